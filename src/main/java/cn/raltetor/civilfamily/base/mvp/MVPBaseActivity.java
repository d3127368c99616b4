/*
 * Base activity that ties a presenter and request plumbing to the activity lifecycle. onCreate
 * builds the presenter from the subclass's second type argument and attaches the activity as its
 * view. onDestroy first signals mDestroySubject, which ends every observable wrapped by bindObs,
 * and then detaches the view. getRequestService creates the request interface lazily and caches it
 * until setRequestNull. The two refresh helpers close both the refresh and load-more states of a
 * RefreshLayout in one call.
 */
package cn.raltetor.civilfamily.base.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;
import cn.raltetor.civilfamily.utils.LanguageUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Activity 基类：按第二个泛型参数创建 Presenter 并绑定自己，请求随页面销毁而取消。
 */
public class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends FragmentActivity implements BaseView {

    public T mPresenter;

    private RequestInterface mRequestService;

    private final PublishSubject<Object> mDestroySubject = PublishSubject.create();

    @Override
    protected void attachBaseContext(Context newBase) {
        // super stores the wrapped context from LanguageUtil.attachLanguage as the base, so this
        // activity resolves its resources through it.
        super.attachBaseContext(LanguageUtil.attachLanguage(newBase));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = newPresenter(getClass());
        mPresenter.attachView((V) this);
    }

    @SuppressWarnings("unchecked")
    static <P> P newPresenter(Class<?> viewClass) {
        // Reads the type arguments of the runtime class's direct superclass, so a concrete
        // subclass must extend this base directly and give both arguments. Index 1 is the
        // presenter class, which needs an accessible no-argument constructor.
        ParameterizedType type = (ParameterizedType) viewClass.getGenericSuperclass();
        try {
            return ((Class<P>) type.getActualTypeArguments()[1]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create the presenter of " + viewClass, e);
        }
    }

    @Override
    protected void onDestroy() {
        // Emitted before detachView, so bound requests stop before mView becomes null.
        mDestroySubject.onNext(null);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 页面销毁时结束请求。
     */
    public <X> Observable<X> bindObs(Observable<X> observable) {
        return observable.takeUntil(mDestroySubject);
    }

    public RequestInterface getRequestService() {
        if (mRequestService == null) {
            mRequestService = RetroftServiceManager.getService(RequestInterface.class);
        }
        return mRequestService;
    }

    /**
     * 切换服务器地址后调用，下次请求按新的地址重新创建。
     */
    public void setRequestNull() {
        mRequestService = null;
    }

    public void onRefreshAndLoadMoreSuccess(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }

    public void onRefreshAndLoadMoreFailure(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }
}
