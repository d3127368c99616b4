/*
 * Binds the payment-choice screen's views to PayChooseActivity and sends their clicks to it.
 * inject looks up each required view by resource id in source and casts it into a field of the
 * target. It then routes clicks on the two pay buttons, the toolbar back icon and the three
 * payment rows to target.onViewClicked. reset nulls the seven fields again. inject needs the
 * layout already set, because findRequiredView fails on a missing id.
 */
package cn.raltetor.civilfamily.module.activities.paychoose;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class PayChooseActivity$$ViewInjector {
  /**
   * The quoted description is passed with each lookup so that a failed lookup can name the field
   * or method that needed the view.
   */
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_num_tv, "field 'mPayNumTv'");
    target.mPayNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.choose_wechat_iv, "field 'mChooseWechatIv'");
    target.mChooseWechatIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.choose_alipay_iv, "field 'mChooseAlipayIv'");
    target.mChooseAlipayIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.choose_cloud_iv, "field 'mChooseCloudIv'");
    target.mChooseCloudIv = (ImageView) view;
    // The default pay button is both stored and clicked. Its click, like every other click here,
    // goes to the single onViewClicked, which tells the views apart by id.
    view = finder.findRequiredView(source, R.id.pay_default_bt, "field 'mPayDefaultBt' and method 'onViewClicked'");
    target.mPayDefaultBt = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_high_bt, "field 'mPayHighBt' and method 'onViewClicked'");
    target.mPayHighBt = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The back icon and the three payment rows get only a click listener, with no field, so the
    // activity never touches them directly.
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wechat_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alibaba_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cloud_ll, "method 'onViewClicked'");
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
   * Only the seven fields are cleared. The click listeners stay on their views and still hold the
   * target.
   */
  public static void reset(cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity target) {
    target.mTitleTv = null;
    target.mPayNumTv = null;
    target.mChooseWechatIv = null;
    target.mChooseAlipayIv = null;
    target.mChooseCloudIv = null;
    target.mPayDefaultBt = null;
    target.mPayHighBt = null;
  }
}
