/*
 * Binds MineActivity's widgets and click handlers from a source through a ButterKnife Finder. Six
 * views are stored in fields. Five views send their clicks to the single onViewClicked, which
 * chooses what to do by view id; delete_iv is both a field and a click target. reset clears the
 * six fields and leaves the listeners in place.
 */
package cn.raltetor.civilfamily.module.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class MineActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.mine.MineActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.et, "field 'mEt'");
    target.mEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.delete_iv, "field 'mDeleteIv' and method 'onViewClicked'");
    target.mDeleteIv = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'mSexTv'");
    target.mSexTv = (TextView) view;
    // This view and the three after it are click targets only, with no field kept.
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_bt, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners stay on the views.
   */
  public static void reset(cn.raltetor.civilfamily.module.activities.mine.MineActivity target) {
    target.mTitleTv = null;
    target.mIv = null;
    target.mPhoneTv = null;
    target.mEt = null;
    target.mDeleteIv = null;
    target.mSexTv = null;
  }
}
