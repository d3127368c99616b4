/*
 * Connects AddChildActivity to its inflated layout. inject looks up seven views by id and casts
 * them into the activity's fields. It also gives eight clickable views a listener that forwards
 * the clicked view to onViewClicked, which switches on the view id. reset nulls those seven fields
 * again, but the click listeners stay on the views. inject has to run before the activity touches
 * any of these fields.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class AddChildActivity$$ViewInjector {
  /**
   * source is the object the Finder searches for ids, here the activity itself, because it calls
   * ButterKnife.inject(this). Every lookup is required, so a missing id stops the binding instead
   * of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final AddChildActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    // The cast assumes the layout declares title_tv as a TextView; a view of any other type throws
    // ClassCastException here.
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'mNameEt'");
    // name_et is the only EditText, and the activity attaches its input filters to it and reads
    // the child's name from it.
    target.mNameEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'mSexTv'");
    target.mSexTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.nurse_tv, "field 'mNurseTv'");
    target.mNurseTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.school_tv, "field 'mSchoolTv'");
    target.mSchoolTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.class_tv, "field 'mClassTv'");
    target.mClassTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.parent_tv, "field 'mParentTv'");
    target.mParentTv = (TextView) view;
    // All eight listeners share one handler. To add a clickable row, bind it here and also add its
    // id to the switch in onViewClicked.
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
    view = finder.findRequiredView(source, R.id.sex_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.school_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.class_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nurse_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parent_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_bt, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // In onViewClicked, the base_ll case hides the keyboard for the name field.
    view = finder.findRequiredView(source, R.id.base_ll, "method 'onViewClicked'");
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
   * Only the seven fields are cleared here. The views keep their listeners, and those listeners
   * still hold a reference to target.
   */
  public static void reset(AddChildActivity target) {
    target.mTitleTv = null;
    target.mNameEt = null;
    target.mSexTv = null;
    target.mNurseTv = null;
    target.mSchoolTv = null;
    target.mClassTv = null;
    target.mParentTv = null;
  }
}
