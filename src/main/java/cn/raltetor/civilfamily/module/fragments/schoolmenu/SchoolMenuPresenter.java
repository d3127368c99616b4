/*
 * Runs each screen request by handing the caller-built Observable to ExecuteHttpManger.executeHttp
 * with a callback, then relays the outcome to the attached view. On success the callback forwards
 * the result to the matching view method only when assertionObjIsNotNull accepts it. On error it
 * passes the message to onFailure with that request's code from SchoolMenuContract, except for the
 * student id request. Every method reads mView.getContext() when called, so a view must be
 * attached first or the call throws NullPointerException.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

/**
 * 处理presenter中的功能
 */
public class SchoolMenuPresenter extends BasePresenterImpl<SchoolMenuContract.View>
        implements SchoolMenuContract.Presenter{
    @Override
    public void gHeadListDefault(Observable<HeadBean> gHeadListDefaultObservable) {
        // onError checks mView for null before calling it, while onNext relies on
        // assertionObjIsNotNull alone.
        ExecuteHttpManger.executeHttp(mView.getContext(), gHeadListDefaultObservable, new NetworkCallback<HeadBean>() {
            @Override
            public void onNext(HeadBean bean) {
                if (assertionObjIsNotNull(bean)) {
                    mView.gHeadListDefaultSuccess(bean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onFailure(SchoolMenuContract.FAILURE_GHEADLISTDEFAULT, message);
                }
            }
        });
    }

    @Override
    public void gDateList(Observable<DateBean> gDateListObservable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), gDateListObservable, new NetworkCallback<DateBean>() {
            @Override
            public void onNext(DateBean dateBean) {
                if (assertionObjIsNotNull(dateBean)) {
                    mView.gDateListSuccess(dateBean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onFailure(SchoolMenuContract.FAILURE_GDATELIST, message);
                }
            }
        });
    }

    @Override
    public void getStudentId(Observable<SchoolBeen> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<SchoolBeen>() {
            @Override
            public void onNext(SchoolBeen schoolBeen) {
                if (assertionObjIsNotNull(schoolBeen)) {
                    mView.getSchoolSuccess(schoolBeen);
                }
            }

            @Override
            public void onError(String message) {
                // The null check guards an empty body, so after a failed student id lookup the
                // view gets neither getSchoolSuccess nor onFailure.
                if (mView != null) {
                    // 获取失败时不通知view
                }
            }
        });
    }

    @Override
    public void gMenuList(Observable<MenuBean> observable) {
        // Unlike the head and date requests, this callback is built with the view context, so the
        // NetworkCallback constructor receives it; pComment does the same.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<MenuBean>(mView.getContext()) {
            @Override
            public void onNext(MenuBean bean) {
                if (assertionObjIsNotNull(bean)) {
                    mView.gMenuListSuccess(bean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onFailure(SchoolMenuContract.FAILURE_GMENULIST, message);
                }
            }
        });
    }

    @Override
    public void pComment(Observable<CommentBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<CommentBean>(mView.getContext()) {
            @Override
            public void onNext(CommentBean commentBean) {
                if (assertionObjIsNotNull(commentBean)) {
                    mView.pCommentSuccess(commentBean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    // Uses FAILURE_PCOMMENT, value 3, so the view can tell a failed comment from a
                    // failed menu load, which uses value 2.
                    mView.onFailure(SchoolMenuContract.FAILURE_PCOMMENT, message);
                }
            }
        });
    }
}
