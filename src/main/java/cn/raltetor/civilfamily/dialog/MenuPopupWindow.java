/*
 * Shows a two-item drop-down menu for messages and sharing. Each item closes the popup and reports
 * index 0 or 1 to the listener. setMsgIv swaps the message icon for a dotted variant while the
 * count is positive. On API 24 the showAsDropDown overrides fix the height to the content's
 * measured height before delegating to the base placement.
 */
package cn.raltetor.civilfamily.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.listener.OnMenuPopListener;

public class MenuPopupWindow extends PopupWindow {
    private final View mContentView;
    private OnMenuPopListener mOnMenuPopListener;
    /**
     * Kept so setMsgIv can change the icon after construction, while the popup is hidden or shown.
     */
    private final ImageView mMsgIv;

    public MenuPopupWindow(Context context) {
        super(context);
        //设置弹框的高度为布局文件的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true); //设置PopupWindow可获得焦点
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContentView = LayoutInflater.from(context).inflate(R.layout.pop_menu, null, false);
        mMsgIv = (ImageView) mContentView.findViewById(R.id.pop_msg_iv);
        mContentView.findViewById(R.id.msg_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before notifying; index 0 means the message item and 1 the share item.
                // With no listener set, the tap only closes the popup.
                dismiss();
                if (mOnMenuPopListener != null) {
                    mOnMenuPopListener.onMenuPopListener(0);
                }
            }
        });
        mContentView.findViewById(R.id.share_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnMenuPopListener != null) {
                    mOnMenuPopListener.onMenuPopListener(1);
                }
            }
        });
        setContentView(mContentView);
    }

    public void setOnMenuPopListener(OnMenuPopListener onMenuPopListener) {
        mOnMenuPopListener = onMenuPopListener;
    }

    /**
     * A count of zero or less shows the plain icon; for example, 3 shows the dotted icon.
     */
    public void setMsgIv(int msgCount) {
        mMsgIv.setImageResource(msgCount > 0 ? R.mipmap.ic_pop_msg_point : R.mipmap.ic_pop_msg);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // On API 24 the WRAP_CONTENT height is replaced by the content view's last measured
            // height. The new height stays in effect for later shows of this instance.
            setHeight(mContentView.getMeasuredHeight());
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            setHeight(mContentView.getMeasuredHeight());
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            setHeight(mContentView.getMeasuredHeight());
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

}
