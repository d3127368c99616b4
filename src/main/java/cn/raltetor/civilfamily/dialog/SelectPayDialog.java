/*
 * Bottom-anchored dialog that offers three payment methods. Each option reports its constant to
 * the listener and then closes the dialog. The cancel icon closes without any callback. The
 * listener is read at click time, so it can be set before or after show().
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnClickPayDialogListener;

/**
 * class 支付方式选择弹出框
 *
 */
public class SelectPayDialog extends Dialog {

    /**
     * Codes sent through onConfirmListener: 0 for wechat_ll, 1 for alipay_ll, 2 for cloud_pay_ll.
     */
    public static final int PAY_WECHAT = 0;
    public static final int PAY_ALIBABA = 1;
    public static final int PAY_CLOUD = 2;

    private OnClickPayDialogListener mOnClickPayDialogListener;

    public SelectPayDialog(Context context) {
        super(context,R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Set after setContentView inside onCreate so the dialog window sits at the bottom of the
        // screen.
        getWindow().setGravity(Gravity.BOTTOM);
        // Closes without notifying the listener, so callers get no code for a cancel.
        findViewById(R.id.cancel_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.wechat_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the listener sees the dialog still showing.
                if (mOnClickPayDialogListener != null) {
                    mOnClickPayDialogListener.onConfirmListener(PAY_WECHAT);
                }
                dismiss();
            }
        });
        findViewById(R.id.alipay_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPayDialogListener != null) {
                    mOnClickPayDialogListener.onConfirmListener(PAY_ALIBABA);
                }
                dismiss();
            }
        });
        findViewById(R.id.cloud_pay_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPayDialogListener != null) {
                    mOnClickPayDialogListener.onConfirmListener(PAY_CLOUD);
                }
                dismiss();
            }
        });
    }

    /**
     * Despite the name, only the three confirm codes are ever delivered; the cancel icon sends
     * nothing.
     */
    public void setOnClickListenerWithCancelAndConfirm(OnClickPayDialogListener onClickPayDialogListener){
        mOnClickPayDialogListener=onClickPayDialogListener;
    }
}
