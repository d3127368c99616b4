/*
 * Binds SchoolSearchActivity's views and click handlers. inject finds each id in source through
 * the finder and stores six views in the activity's fields. It sends clicks on clean_iv,
 * cancel_tv, toolbar_left_iv and try_bt to target.onViewClicked, which tells them apart by view
 * id. reset sets only the six fields back to null; the click listeners stay on the views.
 */
package cn.raltetor.civilfamily.module.activities.schoolsearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

public class SchoolSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SchoolSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = (EditText) view;
    // clean_iv is both stored and given a listener, because the activity shows or hides it as the
    // search text becomes empty or not.
    view = finder.findRequiredView(source, R.id.clean_iv, "field 'mCleanIv' and method 'onViewClicked'");
    target.mCleanIv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // These casts require views of type TFSmartRefreshLayout and CateringRecycleView at these ids
    // in the layout, or they throw ClassCastException.
    view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
    target.mSrl = (TFSmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.crv, "field 'mCateringRecycleView'");
    target.mCateringRecycleView = (CateringRecycleView) view;
    view = finder.findRequiredView(source, R.id.no_tasks_ll, "field 'mNoTaskLl'");
    target.mNoTaskLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    // cancel_tv, toolbar_left_iv and try_bt get listeners only, with no field, so reset skips
    // them.
    view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.try_bt, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(SchoolSearchActivity target) {
    target.mSearchEt = null;
    target.mCleanIv = null;
    target.mSrl = null;
    target.mCateringRecycleView = null;
    target.mNoTaskLl = null;
    target.mTitleTv = null;
  }
}
