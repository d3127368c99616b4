/*
 * Fragment counterpart of MVPBaseActivity. onCreate builds the presenter through
 * MVPBaseActivity.newPresenter and attaches itself as the view. onDestroy signals the destroy
 * subject, which ends the observables wrapped by bindObs, before it detaches the view.
 */
package cn.raltetor.civilfamily.base.mvp;

import android.app.Fragment;
import android.os.Bundle;

import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 首页三个 Tab 的基类（平台 Fragment，由 MenuFragmentAdapter 通过 getFragmentManager 切换）。
 */
public class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView {

    public T mPresenter;

    private RequestInterface mRequestService;

    private final PublishSubject<Object> mDestroySubject = PublishSubject.create();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same precondition as the activity: the concrete fragment must directly extend this class
        // and give both type arguments.
        mPresenter = MVPBaseActivity.newPresenter(getClass());
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        mDestroySubject.onNext(null);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public <X> Observable<X> bindObs(Observable<X> observable) {
        return observable.takeUntil(mDestroySubject);
    }

    public RequestInterface getRequestService() {
        if (mRequestService == null) {
            // Created on first use and kept for the life of this fragment instance; nothing here
            // resets it.
            mRequestService = RetroftServiceManager.getService(RequestInterface.class);
        }
        return mRequestService;
    }
}
