package cn.raltetor.civilfamily.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Calendar;

import cn.raltetor.civilfamily.builder.PickerOptions;

/**
 * Date picker (year, month, day) on the platform DatePicker in its spinner form. Submit reports
 * the chosen day at 00:00 local time. Built by TimePickerBuilder.
 */
public class TimePickerView extends BasePickerView {

    private final DatePicker mDatePicker;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        // The Widget.DatePicker style selects the spinner mode without the calendar.
        mDatePicker = new DatePicker(mContext, null, 0, android.R.style.Widget_DatePicker);
        Calendar date = pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance();
        mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        FrameLayout content = new FrameLayout(mContext);
        content.addView(mDatePicker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        setContentView(content);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), v);
    }
}
