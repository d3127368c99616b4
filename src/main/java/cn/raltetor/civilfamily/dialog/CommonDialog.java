/*
 * Two-button confirmation dialog that keeps its texts in fields and binds them to the layout in
 * onCreate, which runs on the first show. The confirm label can be supplied before or after that
 * point. The listener is read only when the button is tapped, so it may be set at any time before
 * then.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;

/**
 * 通用确认弹窗：标题（为空时隐藏）、内容、补充说明（为空时隐藏），取消与确定两个按钮。
 * 两个按钮都会关闭弹窗，确定在关闭后回调监听。
 */
public class CommonDialog extends Dialog {

    private final String mTitle;
    private final String mContent;
    private final String mContent2;
    /**
     * Null keeps the label defined in the layout.
     */
    private String mConfirmText;
    /**
     * Null until onCreate has run; setConfirmText uses this to tell whether the view exists yet.
     */
    private TextView mConfirmTv;
    private OnClickCommonDialogListener mOnClickCommonDialogListener;

    public CommonDialog(Context context, String title, String content, String content2) {
        super(context, R.style.AlertDialogStyle);
        this.mTitle = title;
        this.mContent = content;
        this.mContent2 = content2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        TextView titleTv = findViewById(R.id.title_tv);
        // TextUtils.isEmpty treats both null and an empty string as absent.
        if (TextUtils.isEmpty(mTitle)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(mTitle);
            titleTv.setVisibility(View.VISIBLE);
        }
        TextView contentTv = findViewById(R.id.content_tv);
        contentTv.setText(mContent);
        TextView content2Tv = findViewById(R.id.content2_tv);
        if (TextUtils.isEmpty(mContent2)) {
            content2Tv.setVisibility(View.GONE);
        } else {
            content2Tv.setText(mContent2);
            content2Tv.setVisibility(View.VISIBLE);
        }

        mConfirmTv = findViewById(R.id.confirm_tv);
        if (mConfirmText != null) {
            mConfirmTv.setText(mConfirmText);
        }
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback, so the dialog is already closed when the
                // listener is invoked; with a null listener the tap just closes it.
                dismiss();
                if (mOnClickCommonDialogListener != null) {
                    mOnClickCommonDialogListener.onConfirmListener();
                }
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 确定按钮的文字；调用方在 show() 之后设置，此时视图已创建，直接更新。
     */
    public void setConfirmText(String confirmText) {
        // Also stored in the field, so a call made before show() is applied when onCreate reads
        // mConfirmText.
        this.mConfirmText = confirmText;
        if (mConfirmTv != null) {
            mConfirmTv.setText(confirmText);
        }
    }

    public void setOnClickListenerWithCancelAndConfirm(OnClickCommonDialogListener onClickCommonDialogListener) {
        this.mOnClickCommonDialogListener = onClickCommonDialogListener;
    }
}
