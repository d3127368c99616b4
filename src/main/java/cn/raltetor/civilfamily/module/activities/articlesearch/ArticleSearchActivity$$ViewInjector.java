/*
 * Wires ArticleSearchActivity to its layout. inject looks up each view by id in source through the
 * ButterKnife finder, casts it to the field's type and stores it on the target. For eleven of the
 * views it also installs a click listener that forwards the clicked view to target.onViewClicked,
 * so the activity tells the clicks apart by view id. Lookups run at once, so the layout must
 * already be set; the activity calls ButterKnife.inject right after setContentView. reset nulls
 * the fourteen stored fields but leaves the listeners on the views.
 */
package cn.raltetor.civilfamily.module.activities.articlesearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

/**
 * Holds no state; both methods are static and act only on the target passed in.
 */
public class ArticleSearchActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it, and source is the object the
   * finder searches for each id.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleSearchActivity target, Object source) {
    View view;
    // findRequiredView does not hand back null for a missing id; the quoted text names the field
    // and method it reports in that failure, so each id here must exist in the layout with the
    // type cast to below.
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.clean_iv, "field 'mCleanIv' and method 'onViewClicked'");
    target.mCleanIv = (ImageView) view;
    // Each listener is a separate anonymous instance, but all do the same thing: pass the tapped
    // view p0 on to onViewClicked, whose switch on getId picks the action.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.crv, "field 'mCrv'");
    target.mCrv = (CateringRecycleView) view;
    // The no_tasks_ll container lands in mNodataLl, which the activity registers as the list's
    // empty view.
    view = finder.findRequiredView(source, R.id.no_tasks_ll, "field 'mNodataLl'");
    target.mNodataLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
    target.mSrl = (TFSmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.one_month_tv, "field 'mOneMonthTv' and method 'onViewClicked'");
    target.mOneMonthTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.three_month_tv, "field 'mThreeMonthTv' and method 'onViewClicked'");
    target.mThreeMonthTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.six_month_tv, "field 'mSixMonthTv' and method 'onViewClicked'");
    target.mSixMonthTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customize_tv, "field 'mCustomizeTv' and method 'onViewClicked'");
    target.mCustomizeTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.customize_ll, "field 'mCustomizeLl'");
    target.mCustomizeLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.start_tv, "field 'mStartTv' and method 'onViewClicked'");
    target.mStartTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.end_tv, "field 'mEndTv' and method 'onViewClicked'");
    target.mEndTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reset_tv, "field 'mResetTv' and method 'onViewClicked'");
    target.mResetTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jump_tv, "field 'mJumpTv' and method 'onViewClicked'");
    target.mJumpTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // cancel_tv and try_bt are needed only for their clicks, so no field is assigned and reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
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

  /**
   * Drops the stored view references from the target; the listeners set by inject stay on the
   * views.
   */
  public static void reset(ArticleSearchActivity target) {
    target.mSearchEt = null;
    target.mCleanIv = null;
    target.mCrv = null;
    target.mNodataLl = null;
    target.mSrl = null;
    target.mOneMonthTv = null;
    target.mThreeMonthTv = null;
    target.mSixMonthTv = null;
    target.mCustomizeTv = null;
    target.mCustomizeLl = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mResetTv = null;
    target.mJumpTv = null;
  }
}
