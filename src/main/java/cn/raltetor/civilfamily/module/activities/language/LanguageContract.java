/*
 * Empty view and presenter contracts for the language screen, adding nothing to the base MVP
 * types.
 */
package cn.raltetor.civilfamily.module.activities.language;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

public class LanguageContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<LanguageContract.View> {
    }
}
