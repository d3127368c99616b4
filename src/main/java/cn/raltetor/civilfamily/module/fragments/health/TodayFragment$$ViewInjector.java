/*
 * Connects the fragment's layout to its fields. inject looks up five views under source and casts
 * each into the matching field of target. It also puts a click listener on the retry button that
 * forwards to target.onViewClicked. reset later sets those five fields back to null.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.view.View;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class TodayFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up an id under source. The quoted string names the target in
   * the error ButterKnife raises when that view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.fragments.health.TodayFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mbv, "field 'mMenuBannerView'");
    target.mMenuBannerView = (cn.raltetor.civilfamily.view.MenuBannerView) view;
    view = finder.findRequiredView(source, R.id.indicators_ll, "field 'mIndicatorsLl'");
    target.mIndicatorsLl = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'");
    target.mEmptyLl = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.unnetwork_ll, "field 'mUnnetworklL'");
    target.mUnnetworklL = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.try_bt, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the five view fields are cleared; the click listener set in inject is not removed here.
   */
  public static void reset(cn.raltetor.civilfamily.module.fragments.health.TodayFragment target) {
    target.mMenuBannerView = null;
    target.mIndicatorsLl = null;
    target.mLl = null;
    target.mEmptyLl = null;
    target.mUnnetworklL = null;
  }
}
