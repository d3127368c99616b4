package cn.raltetor.civilfamily.module.activities.schoolsearch;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class SchoolSearchPresenter extends BasePresenterImpl<SchoolSearchContract.View> implements SchoolSearchContract.Presenter {

    /**
     * Counts the searches (each starts at page 1); answers of an earlier search are dropped.
     */
    private int mSearch;

    @Override
    public void gSelectSchool(Observable<SchoolBean> observable, final int pageNum) {
        final int search = pageNum == 1 ? ++mSearch : mSearch;
        // Runs the school query. This callback is built without a context, unlike the one in the
        // feedback presenter.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<SchoolBean>() {

            @Override
            public void onNext(SchoolBean schoolBean) {
                // Only responses of the latest search that pass assertionObjIsNotNull reach
                // gSelectSchoolSuccess, with the page they were asked for.
                if (assertionObjIsNotNull(schoolBean) && search == mSearch) {
                    mView.gSelectSchoolSuccess(schoolBean, pageNum);
                }
            }

            @Override
            public void onError(String e) {
                // Errors reach the view only while mView is set, and only for the latest search.
                if(mView!=null && search == mSearch) {
                    mView.onFailure(SchoolSearchContract.FAILURE_GSELECTSCHOOL, e);
                }
            }
        });
    }
}
