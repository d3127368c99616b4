/*
 * Empty view and presenter contracts for the guide screen, adding nothing to the base MVP types.
 */
package cn.raltetor.civilfamily.module.activities.guide;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

public class GuideContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<GuideContract.View> {

    }
}
