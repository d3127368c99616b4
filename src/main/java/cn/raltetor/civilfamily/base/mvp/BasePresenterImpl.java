/*
 * Keeps the attached view in mView from attachView until detachView. Subclasses check
 * assertionObjIsNotNull before calling the view, so replies that arrive after mView is cleared are
 * dropped.
 */
package cn.raltetor.civilfamily.base.mvp;

/**
 * Presenter 基类：持有 View，解绑后 mView 为 null，回调里据此判断页面是否还在。
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * 页面还在且数据不为空时才可以交给 View。
     */
    protected boolean assertionObjIsNotNull(Object obj) {
        return mView != null && obj != null;
    }
}
