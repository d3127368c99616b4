package cn.raltetor.civilfamily.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import java.util.Calendar;

import cn.raltetor.civilfamily.listener.OnOptionsSelectListener;
import cn.raltetor.civilfamily.listener.OnTimeSelectListener;

/**
 * Settings gathered by OptionsPickerBuilder and TimePickerBuilder and read by the picker views.
 * Sizes are in sp.
 */
public class PickerOptions {

    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** Where the picker is shown; null means the activity's content view. */
    public ViewGroup decorView;

    public String titleText;
    public int titleSize = 18;
    public int titleColor = Color.BLACK;
    public int titleBgColor = 0xFFF5F5F5;
    /** Null means the platform's android.R.string.ok / android.R.string.cancel. */
    public String submitText;
    public String cancelText;
    public int submitColor = Color.BLACK;
    public int cancelColor = Color.BLACK;
    public int bgColor = Color.WHITE;
    /** Colour of the mask laid over the screen behind the panel. */
    public int backgroundId = 0x80000000;

    public int contentTextSize = 18;
    public int textColorCenter = Color.BLACK;
    /** Whether the lower wheels go back to their first item when the first wheel changes. */
    public boolean restoreItem;
    /** Initially selected index of the first wheel. */
    public int option1;

    /** Initially shown date; null means today. */
    public Calendar date;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
