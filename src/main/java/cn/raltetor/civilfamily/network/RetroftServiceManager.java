/*
 * Builds Retrofit services with RxJava call adapting and Gson conversion, all sharing one lazily
 * created OkHttpClient. The client's cookie jar keeps one cookie in SharedPreferences through
 * SPUtil. It sends that cookie on any request whose URL the cookie matches. A fresh Retrofit is
 * built on each getService or getPayService call, so a service a caller already holds keeps its
 * old base URL.
 */
package cn.raltetor.civilfamily.network;

import cn.raltetor.civilfamily.Constant;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.utils.SPUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务：普通接口在 AppConfig.BASE_IP + AppConfig.BASE_API，支付接口在 AppConfig.BASE_PAY_IP。
 * 地址在创建服务时读取，运行中切换环境后新建的服务即用新地址。
 * 会话 cookie 拆成六个字段存在 SPUtil 里（启动页据此判断是否已登录，退出登录时删除）。
 */
public class RetroftServiceManager {

    /**
     * Created once under the class lock in client() and then reused, so every service shares one
     * connection pool and cookie jar.
     */
    private static OkHttpClient sClient;

    public static <S> S getService(Class<S> service) {
        return create(AppConfig.BASE_IP + AppConfig.BASE_API, service);
    }

    public static <S> S getPayService(Class<S> service) {
        return create(AppConfig.BASE_PAY_IP, service);
    }

    private static <S> S create(String baseUrl, Class<S> service) {
        // Retrofit rejects a base URL that does not end with a slash, so both AppConfig addresses
        // must end with one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            // All three timeouts use Constant.CONNECT_TIMEOUT seconds; in OkHttp a value of 0
            // means no timeout at all.
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(Constant.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(Constant.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(Constant.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .cookieJar(new SPCookieJar())
                    .build();
        }
        return sClient;
    }

    /**
     * 会话 cookie 存在 SharedPreferences：string/domain/name/path/value/expiresat_cookies。
     */
    private static class SPCookieJar implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Each cookie overwrites the same six keys, so when a response sets several cookies
            // only the last one in the list is kept. The writes use apply and reach disk in the
            // background.
            for (Cookie cookie : cookies) {
                MyApplication context = MyApplication.getApplication();
                SPUtil.putString(context, "string_cookies", cookie.toString());
                SPUtil.putString(context, "domain_cookies", cookie.domain());
                SPUtil.putString(context, "name_cookies", cookie.name());
                SPUtil.putString(context, "path_cookies", cookie.path());
                SPUtil.putString(context, "value_cookies", cookie.value());
                SPUtil.putLong(context, "expiresat_cookies", cookie.expiresAt());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            MyApplication context = MyApplication.getApplication();
            String domain = SPUtil.getString(context, "domain_cookies");
            String name = SPUtil.getString(context, "name_cookies");
            String path = SPUtil.getString(context, "path_cookies");
            String value = SPUtil.getString(context, "value_cookies");
            // The default of -1 makes an expiry that was never saved count as expired, since it is
            // below any current time.
            long expiresAt = SPUtil.getLong(context, "expiresat_cookies", -1);
            // If any field is missing or the expiry is past, no cookie is sent. OkHttp gives a
            // cookie without an expiry a far-future expiresAt, so such a cookie passes this check.
            if (domain == null || name == null || path == null || value == null
                    || expiresAt < System.currentTimeMillis()) {
                return Collections.emptyList();
            }
            // Only domain, name, path, value and expiry are restored. Builder.domain makes the
            // rebuilt cookie match subdomains of the stored domain as well.
            Cookie cookie = new Cookie.Builder().domain(domain).name(name).path(path).value(value)
                    .expiresAt(expiresAt).build();
            // matches compares the cookie's domain, path and secure flag with the URL, so a cookie
            // for another host is not sent.
            return cookie.matches(url) ? Collections.singletonList(cookie) : Collections.<Cookie>emptyList();
        }
    }
}
