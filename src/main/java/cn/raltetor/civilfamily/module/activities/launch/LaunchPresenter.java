/*
 * Launch presenter with no behaviour beyond the base presenter implementation.
 */
package cn.raltetor.civilfamily.module.activities.launch;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;

public class LaunchPresenter extends BasePresenterImpl<LaunchContract.View> implements LaunchContract.Presenter {
}
