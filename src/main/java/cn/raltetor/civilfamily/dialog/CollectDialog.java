/*
 * Dialog with a single tappable row. Tapping the row dismisses the dialog and then reports index 0
 * to the listener passed to setOnClickSampleDialogListen, if one is set. The layout is set in the
 * constructor, so the views exist before show().
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemSelectedListener;

public class CollectDialog extends Dialog {

    private OnItemSelectedListener mOnItemSelectedListener;

    public CollectDialog(Context context) {
        // Uses the Permissiondialog theme when the caller gives none.
        this(context, R.style.Permissiondialog);
    }

    public CollectDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_collect);
        LinearLayout deleteLl = findViewById(R.id.delete_ll);
        deleteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // With no listener set, tapping the row only closes the dialog. The field is read
                // at click time, so the listener may be set after the dialog is built.
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(0);
                }
            }
        });
    }

    /**
     * Set on click item listener
     *
     * @param onItemSelectedListener Call back listener
     */
    public void setOnClickSampleDialogListen(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

}
