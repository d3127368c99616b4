/*
 * Minimal view contract in the MVP pair; a presenter gets its Context from it.
 */
package cn.raltetor.civilfamily.base.mvp;

import android.content.Context;

public interface BaseView {
	Context getContext();
}
