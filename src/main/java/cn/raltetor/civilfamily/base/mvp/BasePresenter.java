/*
 * Contract for a presenter bound to one BaseView subtype V, with explicit attach and detach calls.
 */
package cn.raltetor.civilfamily.base.mvp;

public interface BasePresenter<V extends BaseView> {
	void attachView(V view); // 绑定View
	void detachView(); // 解除绑定当前的View
}
