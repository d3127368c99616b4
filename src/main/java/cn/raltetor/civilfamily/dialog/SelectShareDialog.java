/*
 * Bottom sheet that lists four share targets. onCreate inflates the layout, pins the window to the
 * bottom edge and wires each row to onShareSelected with a fixed index. onShareSelected closes the
 * sheet and then reports that index to the listener.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnClickShareDialogListener;

/**
 * class 分享方式选择弹出框（底部）
 * 回调的 type：0 微信好友，1 微信朋友圈，2 QQ，3 新浪微博
 */
public class SelectShareDialog extends Dialog {

    private OnClickShareDialogListener mOnClickShareDialogListener;

    public SelectShareDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Gravity.BOTTOM anchors the sheet to the lower edge of the screen instead of the theme's
        // default placement.
        getWindow().setGravity(Gravity.BOTTOM);
        // 取消只关闭弹框，不回调
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.wechat_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row indexes 0 to 3 are fixed here and must stay in line with how the listener
                // interprets type.
                onShareSelected(0);
            }
        });
        findViewById(R.id.wechat_moments_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareSelected(1);
            }
        });
        findViewById(R.id.qq_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareSelected(2);
            }
        });
        findViewById(R.id.sina_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareSelected(3);
            }
        });
    }

    // 先关闭弹框，再把选中的分享方式交给监听
    private void onShareSelected(int type) {
        // With no listener set, a tap on a row just closes the sheet.
        dismiss();
        if (mOnClickShareDialogListener != null) {
            mOnClickShareDialogListener.onConfirmListener(type);
        }
    }

    /**
     * The listener is read at tap time, so it may be set before or after show().
     */
    public void setOnClickListenerWithCancelAndConfirm(OnClickShareDialogListener onClickShareDialogListener) {
        mOnClickShareDialogListener = onClickShareDialogListener;
    }
}
