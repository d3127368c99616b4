/*
 * Notice whose only button dismisses it. The dismiss listener installed in onCreate turns every
 * dismissal, including a back-key cancel, into finishing the host activity.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import cn.raltetor.civilfamily.R;

/**
 * 问题反馈提交成功的提示。确定关闭弹窗；弹窗以任何方式关闭时，宿主若是 Activity 就一并结束。
 */
public class SingleQuestionDialog extends Dialog {

    /**
     * Kept separately because Dialog wraps a themed context, so getContext() would not be the
     * Activity that the instanceof check needs.
     */
    private final Context mContext;

    public SingleQuestionDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question_single);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 提交成功后没有别的地方关闭反馈页，所以关闭提示时结束宿主。
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface anInterface) {
                // With a non-Activity context the dialog just closes and nothing is finished.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
