/*
 * Dialog with an underlined comment link and a confirm button. The link calls the listener and
 * then closes the dialog; confirm only closes it. Every dismissal finishes the host when the
 * context is an OpinionActivity, so closing the dialog by any path also leaves that screen.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.module.activities.opinion.OpinionActivity;

public class SingleOpinionDialog extends Dialog {

    private OnClickCommonDialogListener mOnClickCommonDialogListener;
    private final Context mContext;

    public SingleOpinionDialog(Context context) {
        super(context,R.style.AlertDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_opinion_single);
        TextView commentTv=(TextView)findViewById(R.id.comment_tv);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        commentTv.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog and its OpinionActivity host
                // still exist; the dismiss that follows then finishes the host.
                if (mOnClickCommonDialogListener!=null){
                    mOnClickCommonDialogListener.onConfirmListener();
                }
                dismiss();
            }
        });
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs on every dismissal, including back-press cancel and both buttons.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface anInterface) {
                if (mContext instanceof OpinionActivity){
                    OpinionActivity opinionActivity = (OpinionActivity) mContext;
                    opinionActivity.finish();
                }
            }
        });
    }

    public void setOnClickListenerWithCancelAndConfirm(OnClickCommonDialogListener onClickCommonDialogListener){
        mOnClickCommonDialogListener=onClickCommonDialogListener;
    }
}
