/*
 * Wires MealUnitActivity to its layout. inject looks up the title text, the supplier list
 * container and the no-data container in source, and stores them on the target's fields. It also
 * makes a tap on the toolbar's left icon call onViewClicked. reset nulls the three fields again
 * and leaves the click listener on the view.
 */
package cn.raltetor.civilfamily.module.activities.mealunit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class MealUnitActivity$$ViewInjector {
  /**
   * The quoted text with each lookup names the field or method that the view is for, so a missing
   * id can be traced to its use.
   */
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.mealunit.MealUnitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nodata_ll, "field 'mNoDataLl'");
    target.mNoDataLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are cleared, so the left icon's listener still holds target.
   */
  public static void reset(cn.raltetor.civilfamily.module.activities.mealunit.MealUnitActivity target) {
    target.mTitleTv = null;
    target.mLl = null;
    target.mNoDataLl = null;
  }
}
