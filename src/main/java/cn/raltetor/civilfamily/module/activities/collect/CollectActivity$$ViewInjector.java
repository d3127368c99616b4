/*
 * Binds CollectActivity's views and click handlers. inject looks up each required view in source
 * through the finder, casts it and stores it in the activity's package-visible fields. It routes
 * clicks on the back icon, the add button and the retry button to the one onViewClicked method,
 * which tells them apart by view id. Because the lookups search source, inject must run after the
 * activity's layout is set. reset clears the four view fields but leaves the click listeners on
 * their views.
 */
package cn.raltetor.civilfamily.module.activities.collect;

import android.view.View;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class CollectActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.collect.CollectActivity target, Object source) {
    View view;
    // The third argument names the field or method, so a missing view fails with a message that
    // says which binding could not be made.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.crv, "field 'mCrv'");
    target.mCrv = (cn.raltetor.civilfamily.view.CateringRecycleView) view;
    view = finder.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'");
    target.mEmptyLl = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
    target.mSrl = (cn.raltetor.civilfamily.view.TFSmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    // All three listeners pass the clicked view to onViewClicked unchanged, so that method must
    // switch on getId to tell the buttons apart.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_bt, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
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
   * Only the stored view references are cleared; listeners already set on the views are not
   * removed here.
   */
  public static void reset(cn.raltetor.civilfamily.module.activities.collect.CollectActivity target) {
    target.mTitleTv = null;
    target.mCrv = null;
    target.mEmptyLl = null;
    target.mSrl = null;
  }
}
