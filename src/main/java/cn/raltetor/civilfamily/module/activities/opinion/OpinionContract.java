/*
 * Pairs the opinion screen with its presenter: the presenter receives ready-made request
 * observables and reports back through a success callback per request, or through onFailure with
 * one of the two type codes below.
 */
package cn.raltetor.civilfamily.module.activities.opinion;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.CommentBean;

import rx.Observable;

/**
 * @description: OpinionActivity mvp
 */
public class OpinionContract {

    /**
     * Passed to onFailure when loading the tag list fails.
     */
    public static final int FAILURE_GGETTAG = 0;

    /**
     * Passed to onFailure when submitting the comment fails.
     */
    public static final int FAILURE_PCOMMENT = 1;


    interface View extends BaseView {

        void gGetTagSuccess(TagBean tagBean);

        void pCommentSuccess(CommentBean commentBean);

        void onFailure(int type, String failureMsg);
    }

    interface Presenter extends BasePresenter<View> {

        void gGetTag(Observable<TagBean> observable);

        void pComment(Observable<CommentBean> observable);
    }
}
