/*
 * Binds MainActivity's two view fields: inject finds each required view by id in source through
 * finder and casts it to the field's type, and reset sets both fields back to null.
 */
package cn.raltetor.civilfamily.module.activities.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.MenuBottomView;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.main.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFramelayout'");
    target.mFramelayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mbv, "field 'mMbv'");
    target.mMbv = (MenuBottomView) view;
  }

  public static void reset(cn.raltetor.civilfamily.module.activities.main.MainActivity target) {
    target.mFramelayout = null;
    target.mMbv = null;
  }
}
