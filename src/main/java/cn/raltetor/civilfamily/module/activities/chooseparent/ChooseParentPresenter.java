/*
 * Presenter for the choose-parent screen that adds nothing to BasePresenterImpl; the activity
 * handles every choice itself.
 */
package cn.raltetor.civilfamily.module.activities.chooseparent;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;

public class ChooseParentPresenter extends BasePresenterImpl<ChooseParentContract.View>
        implements ChooseParentContract.Presenter {

}
