/*
 * Builds a drop-down popup listing children, one row per entry of the given list, with the chosen
 * child in green and the others in black. The constructor first checks whether the student ID
 * stored on the application object matches an entry in the list. If it does, that ID decides the
 * green row; otherwise each entry's isDefault flag decides. Tapping a row makes that entry the
 * only default in the caller's list, passes it to the listener set through setOnMenuPopListener,
 * and closes the popup. The showAsDropDown overrides place the popup by absolute screen
 * coordinates only on Android 7.0 (API 24).
 */
package cn.raltetor.civilfamily.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.listener.OnClickSampleDialogListen;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildListBean;

import java.util.List;

public class MenuPopupChildWindow extends PopupWindow {
    private final View mContentView;
    /**
     * May stay null; rows check it at tap time, so a tap with no listener still updates the flags
     * and closes the popup.
     */
    private OnClickSampleDialogListen mOnClickSampleDialogListen;

    public MenuPopupChildWindow(Context context, List<ChildListBean.DataBean> names) {
        super(context);
        //设置弹框的高度为布局文件的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is set along with outside-touchable and focusable so taps
        // outside the content can close the popup; the transparent color keeps only the layout's
        // own look.
        this.setOutsideTouchable(true);
        this.setFocusable(true); //设置PopupWindow可获得焦点
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mContentView = LayoutInflater.from(context).inflate(R.layout.pop_menu_child, null, false);
        LinearLayout ll = (LinearLayout) mContentView.findViewById(R.id.ll);
        //是否选择过孩子
        String sId = null;
        // First pass: sId stays null unless the stored ID is non-empty and equals some entry's
        // student ID, so an ID not in this list falls back to the isDefault flags. Example: stored
        // ID "7" and list IDs "3","7" gives sId "7", and in the second pass only the "7" row turns
        // green.
        for (int i = 0; i < names.size(); i++) {
            ChildListBean.DataBean bean = names.get(i);
            if (!TextUtils.isEmpty(MyApplication.getApplication().mStudentId)&&MyApplication.getApplication().mStudentId.equals(bean.getStudentID())){
                sId = MyApplication.getApplication().mStudentId;
            }
        }
        for (int i = 0; i < names.size(); i++) {
            View view = View.inflate(context, R.layout.item_pop_menu_child, null);
            final ChildListBean.DataBean bean = names.get(i);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            View line = view.findViewById(R.id.view);
            tv.setText(bean.getStudentName());
            // The last row hides its divider, so a single-entry list shows no divider at all.
            if (names.size() - 1 == i) {
                line.setVisibility(View.GONE);
            }
            // With no matched ID, any non-zero isDefault is green, so several rows can be green if
            // several entries carry the flag.
            if (TextUtils.isEmpty(sId)){
                if (bean.getIsDefault() == 0) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_black));
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.color_green));
                }
            }else {
                if (sId.equals(bean.getStudentID())){
                    tv.setTextColor(context.getResources().getColor(R.color.color_green));
                }else {
                    tv.setTextColor(context.getResources().getColor(R.color.color_black));
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears isDefault on every entry of the list passed to the constructor, then
                    // sets it on the tapped one. The caller's list therefore holds exactly one
                    // default afterwards.
                    for (int j = 0; j < names.size(); j++) {
                        names.get(j).setIsDefault(0);
                    }
                    bean.setIsDefault(1);
                    //记录孩子ID和名字
                    if(mOnClickSampleDialogListen != null) {
                        mOnClickSampleDialogListen.onClickSampleDialog(bean);
                    }
                    // Rows are not recolored after a tap; the popup closes and a new instance
                    // reads the updated flags.
                    dismiss();
                }
            });
            ll.addView(view);
        }
        // Set only after all rows are added to the ll container.
        setContentView(mContentView);
    }

    public void setOnMenuPopListener(OnClickSampleDialogListen onClickSampleDialogListen) {
        mOnClickSampleDialogListen = onClickSampleDialogListen;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 only, the popup's top is placed at the anchor's screen Y plus its height, at
        // screen x 0. Example: an anchor at y 200 with height 48 puts the popup top at 248. Other
        // versions use the base placement.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            // 获取在整个屏幕内的绝对坐标
            anchor.getLocationOnScreen(location);
            int y = location[1];
            showAtLocation(
                    anchor, Gravity.NO_GRAVITY, 0, (y + anchor.getHeight()));
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            // 获取在整个屏幕内的绝对坐标
            anchor.getLocationOnScreen(location);
            int y = location[1];
            // On API 24 xoff becomes the absolute screen x, and yoff is not used.
            showAtLocation(
                    anchor, Gravity.NO_GRAVITY, xoff, (y + anchor.getHeight()));
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // On API 24 both yoff and gravity are not used; only xoff and the anchor's bottom edge
        // place the popup.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int y = location[1];
            showAtLocation(
                    anchor, Gravity.NO_GRAVITY, xoff, (y + anchor.getHeight()));
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }

}
