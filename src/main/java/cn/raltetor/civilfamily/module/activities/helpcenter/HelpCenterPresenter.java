/*
 * Help center presenter with no behaviour beyond the base presenter implementation.
 */
package cn.raltetor.civilfamily.module.activities.helpcenter;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;

public class HelpCenterPresenter extends BasePresenterImpl<HelpCenterContract.View> implements HelpCenterContract.Presenter {
}
