/*
 * Binds SettingActivity's four text fields to its layout and attaches seven click listeners, each
 * passing the clicked view to onViewClicked, which branches on its id. The activity calls inject
 * once, after setContentView. reset clears only the four fields and leaves the listeners attached.
 */
package cn.raltetor.civilfamily.module.activities.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class SettingActivity$$ViewInjector {
  /**
   * source is where the ids are looked up, and every id is required, so a layout missing any of
   * them fails inside findRequiredView before the later bindings run.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.language_tv, "field 'mLanguageTv'");
    target.mLanguageTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_tv, "field 'mVersionTv'");
    target.mVersionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.cache_tv, "field 'mCacheTv'");
    target.mCacheTv = (TextView) view;
    // All seven listeners share one handler, so a new clickable row needs a lookup here and a
    // matching case in onViewClicked's switch.
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cache_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.language_rl, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.protocol_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logout_bt, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Clicks on the version row drive the tap counter in onViewClicked that opens the UDID page.
    view = finder.findRequiredView(source, R.id.rl_version, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.privacy_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the views keep their listeners, and those listeners still
   * reference the activity.
   */
  public static void reset(SettingActivity target) {
    target.mTitleTv = null;
    target.mLanguageTv = null;
    target.mVersionTv = null;
    target.mCacheTv = null;
  }
}
