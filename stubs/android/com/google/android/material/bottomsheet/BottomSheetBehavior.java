/*
 * Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (AAR only): the peek
 * height of a BottomSheetDialog's sheet, which shows at most that many pixels of its content.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {

    private final View mSheet;
    private int mPeekHeight = -1;

    BottomSheetBehavior(View sheet) {
        mSheet = sheet;
    }

    /** The view must be a BottomSheetDialog's sheet, i.e. the parent of its content view. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        if (!(view instanceof BottomSheetDialog.Sheet)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) ((BottomSheetDialog.Sheet) view).behavior;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        mSheet.requestLayout();
    }

    int getPeekHeight() {
        return mPeekHeight;
    }
}
