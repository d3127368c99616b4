/*
 * Defines the view and presenter roles of the collect list: the presenter receives a prepared
 * Observable of CollectBean, and the view gets back either the bean or a failure type with a
 * message.
 */
package cn.raltetor.civilfamily.module.activities.collect;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

/**
 * 我的收藏逻辑约定类
 */

public class CollectContract {
    /**
     * Failure type codes passed to onFailure; the activity's handler treats both types the same
     * way.
     */
    public static final int FAILURE_GCOLLECTLIST = 0;
    public static final int FAILURE_GDELETECOLLECT = 1;

    interface View extends BaseView {
        void gCollectListSuccess(CollectBean collectBean);

        void onFailure(int type, String failureMsg);
    }

    interface Presenter extends BasePresenter<View> {
        void gCollectList(Observable<CollectBean> observable);
    }
}
