/*
 * Holds shared constants for connection timeouts, the exit interval, auto-refresh tuning and a
 * missing-permission tag; several values are written as products, such as 5 * 1000.
 */
package cn.raltetor.civilfamily;

public class Constant {

    public static final int CONNECT_TIMEOUT = 20;
    public static final int CONNECT_TIMEOUT_LOGIN = 5 * 1000;
    public static final int EXIT_APP = 2 * 1000;
    public static final int AUTOREFRESH_DELAYED = 0;
    public static final int AUTOREFRESH_DURATION = 200;
    public static final int AUTOREFRESH_DRAGRATE = 1;
    public static final String NO_PERMISSION = "MissingPermission";

}
