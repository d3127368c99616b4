/*
 * Empty view and presenter contracts for the help center screen, adding nothing to the base MVP
 * types.
 */
package cn.raltetor.civilfamily.module.activities.helpcenter;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

public class HelpCenterContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<HelpCenterContract.View> {
    }
}
