/*
 * Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog (material is served only
 * as an AAR): a platform Dialog whose window fills the screen with a transparent background.
 * setContentView(View) puts the view into the sheet, a FrameLayout at the bottom of the window
 * that BottomSheetBehavior.from accepts; a click outside the sheet cancels the dialog. The sheet
 * shows its content in full, or its top peek height when that is set and smaller.
 */
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {

    /** The sheet the content goes into; it carries its behavior. */
    static final class Sheet extends FrameLayout {
        final BottomSheetBehavior<Sheet> behavior = new BottomSheetBehavior<>(this);

        Sheet(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int peekHeight = behavior.getPeekHeight();
            if (peekHeight >= 0 && getMeasuredHeight() > peekHeight) {
                setMeasuredDimension(getMeasuredWidth(), peekHeight);
            }
        }
    }

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout root = new FrameLayout(getContext());
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        Sheet sheet = new Sheet(getContext());
        sheet.setClickable(true);
        sheet.addView(view);
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        super.setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
