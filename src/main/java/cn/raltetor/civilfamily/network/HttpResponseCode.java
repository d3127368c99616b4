package cn.raltetor.civilfamily.network;

/**
 * @describe： 响应码
 */
public class HttpResponseCode {
    /**
     * Application-level codes from the response body, not HTTP status codes.
     */
    public static final int STATUS_OK = 100000;  //表示成功
    public static final int STATUS_TOKEN = 400001;  //token过期
}
