/*
 * Connects the feedback screen's views to OpinionActivity's fields and routes its two clickable
 * views to onViewClicked. inject looks up each id in the source through the finder and casts the
 * result to the field's type. reset clears the four view fields but leaves the click listeners on
 * their views.
 */
package cn.raltetor.civilfamily.module.activities.opinion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.view.TagFlowLayout;

public class OpinionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.opinion.OpinionActivity target, Object source) {
    View view;
    // The quoted text names the member being filled, so a failed lookup can say which binding had
    // no view.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tfl, "field 'mFlowLayout'");
    target.mFlowLayout = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.et, "field 'mEditText'");
    target.mEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv, "field 'mTextView'");
    target.mTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    // The back icon and the commit button share one handler, and onViewClicked tells them apart by
    // view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commit_tv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  public static void reset(cn.raltetor.civilfamily.module.activities.opinion.OpinionActivity target) {
    target.mTitleTv = null;
    target.mFlowLayout = null;
    target.mEditText = null;
    target.mTextView = null;
  }
}
