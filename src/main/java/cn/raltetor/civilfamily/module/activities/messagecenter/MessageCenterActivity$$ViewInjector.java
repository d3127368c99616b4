/*
 * Wires MessageCenterActivity to its layout. inject stores the title, the message list, the
 * empty-state container and the refresh layout on the target's fields. It sends taps on both the
 * toolbar's left icon and the retry button to the same onViewClicked(View), which tells them apart
 * by the tapped view's id. reset clears the four fields but leaves both listeners in place.
 */
package cn.raltetor.civilfamily.module.activities.messagecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

public class MessageCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.messagecenter.MessageCenterActivity target, Object source) {
    View view;
    // The quoted text with each lookup names the field or method that the view serves.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.crv, "field 'mCrv'");
    target.mCrv = (CateringRecycleView) view;
    view = finder.findRequiredView(source, R.id.empty_ll, "field 'mEmptyLl'");
    target.mEmptyLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
    target.mSrl = (TFSmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // p0 is the tapped view. Its id decides in onViewClicked whether the screen closes or
          // reloads.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.try_bt, "method 'onViewClicked'");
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
   * Only the fields are cleared. Both click listeners still hold target.
   */
  public static void reset(cn.raltetor.civilfamily.module.activities.messagecenter.MessageCenterActivity target) {
    target.mTitleTv = null;
    target.mCrv = null;
    target.mEmptyLl = null;
    target.mSrl = null;
  }
}
