/*
 * Looks up the health screen's status bar spacer, toolbar, tab strip and pager in an inflated
 * layout and stores them in the fragment's package-visible fields. It also routes clicks on the
 * search icon to the fragment's onViewClicked. reset clears the four stored views.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.MyTabLayout;

public class HealthFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here. The description
   * string names the field or method in the resulting error.
   */
  public static void inject(ButterKnife.Finder finder, final HealthFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mStatusView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.tl, "field 'mTabLayout'");
    target.mTabLayout = (MyTabLayout) view;
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    // The search icon is only given a listener and is not stored, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(HealthFragment target) {
    target.mStatusView = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
