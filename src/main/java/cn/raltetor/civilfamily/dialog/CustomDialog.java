/*
 * Adds nothing to Dialog: it only passes the context and theme resource id to the superclass.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 空白对话框，内容由 TaskDialog.Builder#create 填充。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
