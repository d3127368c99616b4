/*
 * Two-button dialog that shows caller-supplied text. The text is stored in the constructor and
 * applied in onCreate, which runs when the dialog is first shown. The confirm view only closes the
 * dialog. The cancel view closes it and then calls onConfirmListener on the listener, so the
 * callback comes from the cancel view, not the confirm one.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;

/**
 * 常见意见弹窗
 */
public class CommonOpinionDialog extends Dialog {

    private final String mContent;
    private OnClickCommonDialogListener mOnClickCommonDialogListener;

    public CommonOpinionDialog(Context context, String content) {
        super(context, R.style.AlertDialogStyle);
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_common);

        TextView titleTv = findViewById(R.id.title_tv);
        TextView content2Tv = findViewById(R.id.content2_tv);
        TextView contentTv = findViewById(R.id.content_tv);
        // mContent is final and is set only here, so the text cannot change after construction.
        contentTv.setText(mContent);
        TextView confirmTv = findViewById(R.id.confirm_tv);
        confirmTv.setText(getContext().getResources().getString(R.string.dialog_write_feedback));
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView cancelTv = findViewById(R.id.cancel_tv);
        cancelTv.setText(getContext().getResources().getString(R.string.dialog_continue_return));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnClickCommonDialogListener != null) {
                    mOnClickCommonDialogListener.onConfirmListener();
                }
            }
        });
    }

    /**
     * Set on click item listener
     *
     * @param onClickCommonDialogListener Call back listener
     */
    public void setOnClickListenerWithCancelAndConfirm(OnClickCommonDialogListener onClickCommonDialogListener) {
        // The listener is read when the cancel view is clicked, so it may be set before or after
        // show(); with none set, that button just closes the dialog.
        this.mOnClickCommonDialogListener = onClickCommonDialogListener;

    }
}
