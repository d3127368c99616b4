/*
 * Plain stand-in for the UnionPay SDK's safety keyboard (the SDK can't be had here): only the
 * members that the first commit's UPSaftyKeyboard$1 uses, so that file compiles. It must not
 * declare anonymous classes, whose compiled name would clash with UPSaftyKeyboard$1.
 */
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangeListener {
        void onEditorChanged(int state);
    }

    OnShowListener onShowListener;
    OnHideListener onHideListener;
    OnEditorChangeListener onEditorChangeListener;
    int editorState;

    static void access$3000(UPSaftyKeyboard keyboard) {
    }
}
