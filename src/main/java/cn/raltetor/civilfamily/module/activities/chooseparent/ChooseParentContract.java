/*
 * Declares empty View and Presenter interfaces that tie ChooseParentActivity and
 * ChooseParentPresenter to the base MVP types.
 */
package cn.raltetor.civilfamily.module.activities.chooseparent;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

public class ChooseParentContract  {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
