/*
 * Small network checks that use the Application context, so they need no page context.
 */
package cn.raltetor.civilfamily.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;

import cn.raltetor.civilfamily.base.MyApplication;

public class NetWorkUtil {

    public static boolean hasNetWork() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 是否为可加载的网络图片地址。
     */
    public static boolean alertImageUri(String uri) {
        return URLUtil.isNetworkUrl(uri);
    }
}
