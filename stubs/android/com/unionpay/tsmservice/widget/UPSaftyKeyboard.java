/*
 * Plain stand-in for the UnionPay SDK's safety keyboard (the SDK can't be had here): its listener
 * members and the anonymous Handler.Callback (compiled as UPSaftyKeyboard$1) that passes the
 * keyboard's show, hide and editor-change messages on to them.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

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

    // 0: keyboard shown, 1: keyboard hidden, 2: editor content changed
    final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            switch (message.what) {
            // Returning false passes unknown codes on to the Handler's own handleMessage.
            default:
                return false;
            case 0:
                if (onShowListener != null)
                    onShowListener.onShow();
                return true;
            case 1:
                if (onHideListener != null)
                    onHideListener.onHide();
                afterHide();
                return true;
            case 2:
            }
            // Case 2 leaves the switch to reach this; editorState updates only while a change listener is
            // set.
            if (onEditorChangeListener != null) {
                editorState = message.arg1;
                onEditorChangeListener.onEditorChanged(editorState);
            }
            return true;
        }
    };

    private void afterHide() {
    }
}
