/*
 * Binds the fragment's layout to its fields and click handling. inject looks up six views by
 * resource id and stores them in the fragment's package-private fields. It then attaches a
 * listener to twelve more views, all forwarding to the fragment's single onViewClicked, which
 * tells them apart by id. reset clears the six stored fields. inject must run after the layout is
 * inflated and before those fields are read, and reset belongs to view teardown.
 */
package cn.raltetor.civilfamily.module.fragments.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class MineFragment$$ViewInjector {
  /**
   * source is the inflated root and finder resolves ids within it; a missing id fails immediately
   * with the quoted description naming the field or method.
   */
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.fragments.mine.MineFragment target, Object source) {
    View view;
    // Stored without a cast, since the field is typed as plain View.
    view = finder.findRequiredView(source, R.id.status_view, "field 'mStatusView'");
    target.mStatusView = view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    // Each later cast must match the widget the layout declares for that id, or a
    // ClassCastException is thrown here.
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_point_iv, "field 'mMessagePointIv'");
    target.mMessagePointIv = (ImageView) view;
    // Click targets are looked up but not stored; only their listeners keep a reference to target.
    view = finder.findRequiredView(source, R.id.personal_info_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        // Forwards the clicked view itself so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.child_info_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payment_record_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collection_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_center_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The settings text and the settings icon are separate targets; onViewClicked opens the same
    // screen for either.
    view = finder.findRequiredView(source, R.id.setting_tv, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_iv, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; a missing report_opinion id would still fail after the earlier fields were
    // already assigned.
    view = finder.findRequiredView(source, R.id.report_opinion, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls only the six stored view fields so they stop holding the old view hierarchy; the click
   * listeners stay on the views being discarded.
   */
  public static void reset(cn.raltetor.civilfamily.module.fragments.mine.MineFragment target) {
    target.mStatusView = null;
    target.mTitleTv = null;
    target.mIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mMessagePointIv = null;
  }
}
