/*
 * One-button notice dialog that keeps its texts in fields until onCreate, which runs on the first
 * show, binds them to the layout. The confirm label can be set before that point or after it. The
 * listener is looked up only when the button is tapped.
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
 * 单按钮提示弹窗：标题（为空时隐藏）、内容和一个确定按钮。确定先关闭弹窗，再回调监听（如已设置）。
 */
public class SingleDialog extends Dialog {

    private final String mTitle;
    private final String mContent;
    /**
     * Null means the layout's own confirm label stays.
     */
    private String mConfirmText;
    /**
     * Stays null until onCreate, which is how setConfirmText knows whether it can update the view
     * directly.
     */
    private TextView mConfirmTv;
    private OnClickCommonDialogListener mOnClickCommonDialogListener;

    public SingleDialog(Context context, String title, String content) {
        super(context, R.style.AlertDialogStyle);
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single);

        TextView titleTv = findViewById(R.id.title_tv);
        // Both a null title and an empty title hide the title row.
        if (TextUtils.isEmpty(mTitle)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(mTitle);
            titleTv.setVisibility(View.VISIBLE);
        }
        TextView contentTv = findViewById(R.id.content_tv);
        contentTv.setText(mContent);

        mConfirmTv = findViewById(R.id.confirm_tv);
        if (mConfirmText != null) {
            mConfirmTv.setText(mConfirmText);
        }
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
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
     * 确定按钮的文字；调用方在 show() 之后设置，此时视图已创建，直接更新。
     */
    public void setConfirmText(String confirmText) {
        // Also kept in the field, so a call made before show() still takes effect when onCreate
        // reads it.
        this.mConfirmText = confirmText;
        if (mConfirmTv != null) {
            mConfirmTv.setText(confirmText);
        }
    }

    public void setOnClickListenerWithCancelAndConfirm(OnClickCommonDialogListener onClickCommonDialogListener) {
        this.mOnClickCommonDialogListener = onClickCommonDialogListener;
    }
}
