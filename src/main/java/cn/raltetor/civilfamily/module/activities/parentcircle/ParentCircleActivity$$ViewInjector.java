/*
 * Binds ParentCircleActivity's views for ButterKnife. inject looks up each id in source, casts the
 * view into the matching package-visible activity field, and attaches click listeners that forward
 * to onViewClicked; reset later clears those fields. The ids must already exist in the layout set
 * on source, so inject runs after setContentView. Each cast must match the view's real class, or a
 * ClassCastException is thrown.
 */
package cn.raltetor.civilfamily.module.activities.parentcircle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class ParentCircleActivity$$ViewInjector {
  /**
   * finder decides where views are searched, and source is the object it searches, here the
   * activity itself when called through ButterKnife.inject(this). findRequiredView fails with an
   * error that names the description string when an id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final ParentCircleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.nsv, "field 'mNestedScrollView'");
    target.mNestedScrollView = (NestedScrollView) view;
    view = finder.findRequiredView(source, R.id.choose_child_tv, "field 'mChildNameTv'");
    target.mChildNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.mange_ll, "field 'mMangeLl'");
    target.mMangeLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.choose_parent_tv, "field 'mParentNameTv'");
    target.mParentNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_ll, "field 'mBtLl'");
    target.mBtLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.invite_default_bt, "field 'mInviteDefaultBt'");
    target.mInviteDefaultBt = (Button) view;
    // invite_high_bt is both stored in a field and given a listener, so one lookup serves both;
    // onViewClicked tells it apart from the other clickable views by id.
    view = finder.findRequiredView(source, R.id.invite_high_bt, "field 'mInviteHighBt' and method 'onViewClicked'");
    target.mInviteHighBt = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle_title_tv, "field 'mCircleTitleTv'");
    target.mCircleTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNoDataTv'");
    // The view with id no_data_tv is cast to LinearLayout, so in the layout it must be a
    // LinearLayout or a subclass of it.
    target.mNoDataTv = (LinearLayout) view;
    // The next three ids get only a listener and no field, because the activity handles their
    // clicks but never reads them otherwise.
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choose_child_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choose_parent_ll, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Drops the view references stored by inject; the click listeners set there stay attached to the
   * views.
   */
  public static void reset(ParentCircleActivity target) {
    target.mTitleTv = null;
    target.mNestedScrollView = null;
    target.mChildNameTv = null;
    target.mMangeLl = null;
    target.mParentNameTv = null;
    target.mPhoneEt = null;
    target.mBtLl = null;
    target.mInviteDefaultBt = null;
    target.mInviteHighBt = null;
    target.mCircleTitleTv = null;
    target.mLl = null;
    target.mNoDataTv = null;
  }
}
