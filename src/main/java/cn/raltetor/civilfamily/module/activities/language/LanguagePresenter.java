/*
 * Language presenter with no behaviour beyond the base presenter implementation.
 */
package cn.raltetor.civilfamily.module.activities.language;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;

public class LanguagePresenter extends BasePresenterImpl<LanguageContract.View> implements LanguageContract.Presenter {
}
