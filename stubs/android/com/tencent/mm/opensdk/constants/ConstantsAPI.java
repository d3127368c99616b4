/*
 * Plain stand-in for the WeChat OpenSDK's command types (the SDK can't be had here): the types
 * of the requests and responses the app handles.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

    private ConstantsAPI() {
    }
}
