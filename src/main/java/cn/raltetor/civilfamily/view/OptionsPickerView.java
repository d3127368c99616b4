package cn.raltetor.civilfamily.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import cn.raltetor.civilfamily.builder.PickerOptions;
import cn.raltetor.civilfamily.interfaces.IPickerViewData;

/**
 * Options picker with up to three linked wheels (platform NumberPickers). The second wheel shows
 * the list of options2Items that belongs to the first wheel's item, the third one the list of
 * options3Items under both. A wheel without data is hidden. Items are shown by
 * IPickerViewData.getPickerViewText() when they implement it, else by toString(). Built by
 * OptionsPickerBuilder.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private final NumberPicker mPicker3;
    private List<? extends T> mOptions1Items;
    private List<? extends List<? extends T>> mOptions2Items;
    private List<? extends List<? extends List<? extends T>>> mOptions3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, dp(8), 0, dp(8));
        mPicker1 = createPicker(wheels);
        mPicker2 = createPicker(wheels);
        mPicker3 = createPicker(wheels);
        mPicker2.setVisibility(View.GONE);
        mPicker3.setVisibility(View.GONE);
        mPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                boolean restore = mPickerOptions.restoreItem;
                refreshOptions2(restore ? 0 : mPicker2.getValue());
                refreshOptions3(restore ? 0 : mPicker3.getValue());
            }
        });
        mPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshOptions3(mPickerOptions.restoreItem ? 0 : mPicker3.getValue());
            }
        });
        setContentView(wheels);
    }

    private NumberPicker createPicker(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(mContext);
        // Choosing is done by scrolling only; no keyboard for the items.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.contentTextSize, mContext.getResources().getDisplayMetrics()));
            picker.setTextColor(mPickerOptions.textColorCenter);
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * A single wheel.
     */
    public void setPicker(List<? extends T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * Up to three linked wheels; null leaves a wheel out. The first wheel starts on the builder's
     * setSelectOptions index, the others on their first item.
     */
    public void setPicker(List<? extends T> options1Items,
                          List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        setValues(mPicker1, options1Items, mPickerOptions.option1);
        refreshOptions2(0);
        refreshOptions3(0);
    }

    private void refreshOptions2(int selected) {
        List<? extends T> items = null;
        int option1 = mPicker1.getValue();
        if (mOptions2Items != null && option1 < mOptions2Items.size()) {
            items = mOptions2Items.get(option1);
        }
        setValues(mPicker2, items, selected);
    }

    private void refreshOptions3(int selected) {
        List<? extends T> items = null;
        int option1 = mPicker1.getValue();
        int option2 = mPicker2.getValue();
        if (mOptions3Items != null && option1 < mOptions3Items.size()) {
            List<? extends List<? extends T>> lists = mOptions3Items.get(option1);
            if (lists != null && option2 < lists.size()) {
                items = lists.get(option2);
            }
        }
        setValues(mPicker3, items, selected);
    }

    private void setValues(NumberPicker picker, List<? extends T> items, int selected) {
        picker.setVisibility(items == null ? View.GONE : View.VISIBLE);
        int count = items == null ? 0 : items.size();
        // A NumberPicker always shows one value at least.
        String[] texts = new String[Math.max(1, count)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = getPickerText(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    private static String getPickerText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    /**
     * Reports the wheels' indexes; a wheel that is left out reports 0. Nothing is reported when
     * the first wheel has no items.
     */
    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener == null || mOptions1Items == null || mOptions1Items.isEmpty()) {
            return;
        }
        int options2 = mPicker2.getVisibility() == View.VISIBLE ? mPicker2.getValue() : 0;
        int options3 = mPicker3.getVisibility() == View.VISIBLE ? mPicker3.getValue() : 0;
        mPickerOptions.optionsSelectListener.onOptionsSelect(mPicker1.getValue(), options2, options3, v);
    }
}
