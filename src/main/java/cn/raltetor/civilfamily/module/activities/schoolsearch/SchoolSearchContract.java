/*
 * Defines the school search View callbacks and the Presenter call; both carry pageNum so that an
 * answer matches the page it requested.
 */
package cn.raltetor.civilfamily.module.activities.schoolsearch;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class SchoolSearchContract {


    /**
     * Type value passed to onFailure when a search fails.
     */
    public static final int FAILURE_GSELECTSCHOOL = 0;

    interface View extends BaseView {
        void gSelectSchoolSuccess(SchoolBean schoolBean, int pageNum);
        void onFailure(int type,String failureMsg);
    }

    interface  Presenter extends BasePresenter<SchoolSearchContract.View> {
        void gSelectSchool(Observable<SchoolBean> observable, int pageNum);

    }
}
