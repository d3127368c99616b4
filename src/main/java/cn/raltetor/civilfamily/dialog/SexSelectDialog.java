/*
 * Dialog that shows a titled list of strings as rows and marks the row at a given position with a
 * selected icon. Tapping a row closes the dialog and reports that row's index. The layout is
 * inflated in the constructor, so setData and setTitle work before show().
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnItemSelectedListener;

import java.util.List;

public class SexSelectDialog extends Dialog {
    private TextView mTitleTv;
    private Context mContext;
    private LinearLayout mLl;
    private OnItemSelectedListener mOnItemSelectedListener;

    public SexSelectDialog(Context context) {
        // Defaults to the Permissiondialog style.
        this(context, R.style.Permissiondialog);
    }

    public SexSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_listselect);
        mContext = context;
        mLl = (LinearLayout) findViewById(R.id.ll);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    public void setData(List<String> list, int position) {
        // Clears old rows so calling setData again replaces the list instead of appending to it.
        mLl.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(mContext, R.layout.dialog_item_samplecheck, null);
            TextView textView = (TextView) view.findViewById(R.id.tv);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            textView.setText(list.get(i));
            // A position outside 0 to size-1, such as -1, marks no row as selected.
            if (position == i) {
                iv.setImageResource(R.mipmap.ic_child_select);
            } else {
                iv.setImageResource(R.mipmap.ic_child_defaut);
            }
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the dialog stays open. With a
                    // listener, the dialog closes before the index is reported.
                    if (mOnItemSelectedListener != null) {
                        dismiss();
                        mOnItemSelectedListener.onItemSelected(finalI);
                    }
                }
            });
            mLl.addView(view);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * This String overload writes to title_tv inside the layout, not to the window title.
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }
}
