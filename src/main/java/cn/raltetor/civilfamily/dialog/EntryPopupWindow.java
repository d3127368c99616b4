/*
 * Small wrap-content popup whose text is chosen once, in the constructor, from type. The window is
 * focusable and closes on touches outside it.
 */
package cn.raltetor.civilfamily.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;

/**
 * 家人审核状态的说明气泡，点外部关闭。
 * type 0：认证未通过（机构未认证该家人，不显示菜单）；type 1：已保存，等待机构审核入住。
 */
public class EntryPopupWindow extends PopupWindow {

    public EntryPopupWindow(Context context, int type) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        // Focusable, so the popup takes key events and the back key can close it.
        this.setFocusable(true);
        // 透明背景，气泡的底色由布局自己画
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_entry, null, false);
        TextView tv = (TextView) contentView.findViewById(R.id.tv);
        // Only 0 selects the first message; 1 and every other value show the pending prompt.
        tv.setText(type == 0 ? R.string.uncertified_student_recipes : R.string.entry_pending_prompt);
        setContentView(contentView);
    }
}
