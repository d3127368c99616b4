/*
 * Checks and requests Android runtime permissions. getSinglePermission asks hasPermission first
 * and, only when the permission is missing, asks for it through requestPermissions with request
 * code 0.
 */
package cn.raltetor.civilfamily.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static void requestPermissions(Activity context, String[] permission) {
        // The user's answer comes back to the Activity's onRequestPermissionsResult with request
        // code 0.
        ActivityCompat.requestPermissions(context, permission, 0);
    }

    /**
     * Returns true when the permission was missing, and false when it is already granted. A
     * request is made only when the context is an Activity.
     */
    public static boolean getSinglePermission(Context context, String permission, String permisssionMessage) {
        if (!hasPermission(permission, context)) {
            if (context instanceof Activity) {
                requestPermissions((Activity) context, new String[]{permission});
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断是否已获得指定权限
     */
    public static boolean hasPermission(String permission, Context context) {
        boolean granted = false;
        // Before API 23, permissions are granted at install time, so the runtime check is skipped
        // and the result is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //读取要校验的权限状态
            granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            //安卓版本小于6不需要校验
            granted = true;
        }
        return granted;
    }
}
