package cn.raltetor.civilfamily.module.activities.schoolsearch;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class SchoolSearchPresenter extends BasePresenterImpl<SchoolSearchContract.View> implements SchoolSearchContract.Presenter {

    @Override
    public void gSelectSchool(Observable<SchoolBean> observable) {
        // Runs the school query. This callback is built without a context, unlike the one in the
        // feedback presenter.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<SchoolBean>() {

            @Override
            public void onNext(SchoolBean gSChooolBean) {
                // Only responses that pass assertionObjIsNotNull reach gSelectSchoolSuccess.
                if (assertionObjIsNotNull(gSChooolBean)) {
                    mView.gSelectSchoolSuccess(gSChooolBean);
                }
            }

            @Override
            public void onError(String e) {
                // Errors reach the view only while mView is set.
                if(mView!=null) {
                    mView.onFailure(SchoolSearchContract.FAILURE_GSELECTSCHOOL, e);
                }
            }
        });
    }
}
