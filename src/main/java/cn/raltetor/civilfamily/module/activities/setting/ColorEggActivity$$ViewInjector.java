/*
 * Binds ColorEggActivity's two text fields to views in its layout and sends clicks on the toolbar
 * back icon and the UDID row to the activity's onClick, while reset drops the field references.
 */
package cn.raltetor.civilfamily.module.activities.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class ColorEggActivity$$ViewInjector {
  /**
   * Each lookup fails with the quoted description if source lacks that id, and target is final so
   * the two listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final ColorEggActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_udid, "field 'tvUdid'");
    target.tvUdid = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_udid, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ColorEggActivity target) {
    target.tvTitle = null;
    target.tvUdid = null;
  }
}
