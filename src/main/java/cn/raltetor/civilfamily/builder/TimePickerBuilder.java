/*
 * Collects picker settings into a single PickerOptions that starts from its defaults. Each setter
 * returns the builder for chaining, and build hands that same options object, not a copy, to a new
 * TimePickerView.
 */
package cn.raltetor.civilfamily.builder;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Calendar;

import cn.raltetor.civilfamily.listener.OnTimeSelectListener;
import cn.raltetor.civilfamily.view.TimePickerView;

/**
 * Builds a TimePickerView (year, month and day). The listener gets the chosen date when the
 * submit button is pressed.
 */
public class TimePickerBuilder {

    /**
     * Every view this builder builds is given this same object, so calling build twice yields
     * views that share one options instance.
     */
    private final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        // The listener is fixed at construction; no setter here replaces it.
        mPickerOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return this;
    }

    /**
     * Date shown first; without it the picker opens on today.
     */
    public TimePickerBuilder setDate(Calendar date) {
        // Stores the caller's Calendar itself, so changing that Calendar later changes what this
        // options object holds.
        mPickerOptions.date = date;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        mPickerOptions.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setTitleSize(int titleSize) {
        mPickerOptions.titleSize = titleSize;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        mPickerOptions.titleColor = titleColor;
        return this;
    }

    /**
     * Null leaves submitText unset, which PickerOptions documents as the platform OK text.
     */
    public TimePickerBuilder setSubmitText(String submitText) {
        mPickerOptions.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        mPickerOptions.submitColor = submitColor;
        return this;
    }

    /**
     * Null keeps the default text (android.R.string.cancel).
     */
    public TimePickerBuilder setCancelText(String cancelText) {
        mPickerOptions.cancelText = cancelText;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
