/*
 * Shows short toasts: toast and toastSuccess build them on the application context, while the
 * nativityToast overloads use the context passed in.
 */
package cn.raltetor.civilfamily.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示：toast 为普通提示，toastSuccess 为居中的成功提示，nativityToast 为系统原生 Toast。
 */
public class ToastCommon {

    public static void toast(Context context, String msg) {
        // A null message shows nothing; toast(Context, int) also ends here after looking up its
        // string.
        if (msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void toastSuccess(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        // Centred with no x or y offset, instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void nativityToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void nativityToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
