/*
 * Hides the soft keyboard for the window that holds a given text field, using the system input
 * method service.
 */
package cn.raltetor.civilfamily.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {
    /**
     * 隐藏键盘
     */
    public static <E extends EditText> void hideKey(E editText, Context context) {
        // A null field does nothing, but once a field is given the context must be non-null,
        // because getSystemService is called on it.
        if (editText != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
