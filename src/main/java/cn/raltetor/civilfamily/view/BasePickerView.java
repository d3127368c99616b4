package cn.raltetor.civilfamily.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetor.civilfamily.builder.PickerOptions;

/**
 * Common part of the pickers: a panel at the bottom of a mask laid over the decor view, with a
 * title bar (cancel button, title, submit button) above the picker's content. Submit hands the
 * choice to the subclass and dismisses; cancel only dismisses.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context mContext;
    // The mask; it swallows taps so the screen below is not touched while the picker shows.
    private final FrameLayout mRootView;
    private final LinearLayout mPanel;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        mContext = pickerOptions.context;

        mRootView = new FrameLayout(mContext);
        mRootView.setBackgroundColor(pickerOptions.backgroundId);
        mRootView.setClickable(true);
        // Drawn above siblings that have an elevation, without casting a shadow.
        mRootView.setElevation(dp(24));
        mRootView.setOutlineProvider(null);

        mPanel = new LinearLayout(mContext);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(pickerOptions.bgColor);
        mPanel.setClickable(true);
        mRootView.addView(mPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        RelativeLayout titleBar = new RelativeLayout(mContext);
        titleBar.setBackgroundColor(pickerOptions.titleBgColor);
        mPanel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        final Button cancelBtn = createButton(pickerOptions.cancelText != null
                ? pickerOptions.cancelText : mContext.getString(android.R.string.cancel), pickerOptions.cancelColor);
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(cancelBtn, cancelLp);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final Button submitBtn = createButton(pickerOptions.submitText != null
                ? pickerOptions.submitText : mContext.getString(android.R.string.ok), pickerOptions.submitColor);
        RelativeLayout.LayoutParams submitLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(submitBtn, submitLp);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });

        TextView titleTv = new TextView(mContext);
        titleTv.setText(pickerOptions.titleText);
        titleTv.setTextColor(pickerOptions.titleColor);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.titleSize);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine(true);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleTv, titleLp);
    }

    private Button createButton(String text, int color) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setAllCaps(false);
        button.setBackground(null);
        button.setStateListAnimator(null);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /**
     * Puts the picker's own views (the wheels) below the title bar.
     */
    protected void setContentView(View content) {
        mPanel.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called when submit is pressed, before the picker is dismissed.
     *
     * @param v the submit button
     */
    protected abstract void returnData(View v);

    /**
     * Adds the picker over the decor view given to the builder, else over the activity's content.
     */
    public void show() {
        if (mRootView.getParent() != null) {
            return;
        }
        ViewGroup decorView = mPickerOptions.decorView;
        if (decorView == null) {
            decorView = ((Activity) mContext).findViewById(android.R.id.content);
        }
        decorView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
    }

    protected int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
