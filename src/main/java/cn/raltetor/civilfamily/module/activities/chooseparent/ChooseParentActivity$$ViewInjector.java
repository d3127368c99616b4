/*
 * Binds ChooseParentActivity to its layout. inject looks up each view by id in source and stores
 * the title, back and jump views in the activity's fields. It also attaches a click listener to
 * the back view, the jump view, the twelve role views and the other view, and each listener
 * forwards the tap to target.onViewClicked. The activity's onViewClicked then tells the taps apart
 * by view id. reset clears only the three stored fields and leaves the listeners on the views.
 */
package cn.raltetor.civilfamily.module.activities.chooseparent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;

public class ChooseParentActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error if the id is not found in source, and the
   * quoted text names the field or method the view was meant for in that error. The casts fail in
   * the same way if the layout puts a different widget type under an id.
   */
  public static void inject(ButterKnife.Finder finder, final cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity target, Object source) {
    View view;
    // title_tv must be a TextView; the activity sets its text right after injection.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    // The back view is both stored and clickable. Its listener passes the tapped view so
    // onViewClicked can match R.id.toolbar_left_iv.
    view = finder.findRequiredView(source, R.id.toolbar_left_iv, "field 'mToolbarLeftIv' and method 'onViewClicked'");
    target.mToolbarLeftIv = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jump_iv, "field 'mJumpIv' and method 'onViewClicked'");
    // Stored as a TextView; the activity's onCreate makes it visible when type is 0.
    target.mJumpIv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // From here on the views only get listeners and are not kept in fields. role_iv1 to role_iv12
    // and other_iv all route to the same onViewClicked, which maps each id to a numeric choice.
    view = finder.findRequiredView(source, R.id.role_iv1, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv2, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv3, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv4, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv5, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv6, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv7, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv8, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv9, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv10, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv11, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.role_iv12, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.other_iv, "method 'onViewClicked'");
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
   * Clears the three stored views so the activity no longer holds them. The listeners set in
   * inject are not removed, and the role and other views have no fields to clear.
   */
  public static void reset(cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity target) {
    target.mTitleTv = null;
    target.mToolbarLeftIv = null;
    target.mJumpIv = null;
  }
}
