/*
 * Binds the edit-child screen's views to the activity's fields and routes its clicks to the
 * activity. inject looks up each view by resource ID in the given source, casts it and stores it
 * in the matching field, then attaches a listener to eight clickable views that all call the
 * single onViewClicked handler. reset clears the stored view fields and leaves the listeners in
 * place. The activity calls inject right after setting its layout, so every ID must exist in that
 * layout before any field is read.
 */
package cn.raltetor.civilfamily.module.activities.editchild;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class EditChildActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditChildActivity target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing; the quoted text names the field or method in
    // that failure, so the cast on the next line always gets a real view.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'mNameEt'");
    target.mNameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'mSexTv'");
    target.mSexTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.school_tv, "field 'mSchoolTv'");
    target.mSchoolTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_tv, "field 'mClassTv'");
    target.mClassTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.nurse_tv, "field 'mNurseTv'");
    target.mNurseTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.parent_tv, "field 'mParentTv'");
    target.mParentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right'");
    target.iv_right = (ImageView) view;
    // Each of these anonymous listeners forwards the clicked view to the same handler, which tells
    // the sources apart by view ID. A new clickable ID therefore needs both a binding here and a
    // case in onViewClicked.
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
    view = finder.findRequiredView(source, R.id.sex_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.class_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nurse_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parent_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_bt, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.base_ll, "method 'onViewClicked'");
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
   * Only the eight view fields are nulled. The click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(EditChildActivity target) {
    target.mTitleTv = null;
    target.mNameEt = null;
    target.mSexTv = null;
    target.mSchoolTv = null;
    target.mClassTv = null;
    target.mNurseTv = null;
    target.mParentTv = null;
    target.iv_right = null;
  }
}
