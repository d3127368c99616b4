/*
 * Binds PayQrActivity's title text and QR image fields to their views. Clicks on the back icon and
 * on the save button both go to onViewClicked, which tells them apart by view id; reset clears the
 * two fields.
 */
package cn.raltetor.civilfamily.module.activities.payqr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

//Generated code from Butter Knife. Do not modify!
public class PayQrActivity$$ViewInjector {
  /**
   * Each lookup is required, so the layout must contain all four ids. The description string names
   * the field or method in the error that a missing view raises.
   */
  public static void inject(ButterKnife.Finder finder, final PayQrActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'mIvQR'");
    target.mIvQR = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_save_qr_bt, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the two fields are nulled; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(PayQrActivity target) {
    target.mTitleTv = null;
    target.mIvQR = null;
  }
}
