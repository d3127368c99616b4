/*
 * Guide presenter with no behaviour beyond the base presenter implementation.
 */
package cn.raltetor.civilfamily.module.activities.guide;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;

public class GuidePresenter extends BasePresenterImpl<GuideContract.View> implements GuideContract.Presenter {
}
