/*
 * Binds QuestionfeedbackActivity's views and click handlers. inject finds each view by id in
 * source through the finder, casts it into the activity's fields, and routes clicks on
 * toolbar_right_iv and toolbar_left_iv to target.onViewClicked. reset later sets the same four
 * fields back to null.
 */
package cn.raltetor.civilfamily.module.activities.questionfeedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class QuestionfeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuestionfeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    // The description string names the field and method being filled, for ButterKnife's message if
    // the view is missing.
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv' and method 'onViewClicked'");
    target.mToolbarRightIv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editTextQuestion, "field 'mTextQuestion'");
    target.mTextQuestion = (EditText) view;
    view = finder.findRequiredView(source, R.id.input_tv, "field 'mInputNumTv'");
    target.mInputNumTv = (TextView) view;
    // toolbar_left_iv gets only a click listener and is stored in no field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(QuestionfeedbackActivity target) {
    target.mTitleTv = null;
    target.mToolbarRightIv = null;
    target.mTextQuestion = null;
    target.mInputNumTv = null;
  }
}
