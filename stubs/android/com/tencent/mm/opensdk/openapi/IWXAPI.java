/*
 * Plain stand-in for the WeChat OpenSDK's API (the SDK can't be had here). The WeChat app is not
 * on this host: sendReq (and registerApp) return true only while a package "com.tencent.mm" is
 * installed, and nothing ever answers a request by itself.
 *
 * A response reaches the app only when the host delivers it, as WeChat would, in an Intent to
 * the app's WXEntryActivity. handleIntent reads it from these extras (the stand-in's own names):
 *   EXTRA_COMMAND_TYPE  int, ConstantsAPI.COMMAND_SENDAUTH or COMMAND_LAUNCH_WX_MINIPROGRAM;
 *                       without it (or with another type) the Intent holds no response
 *   EXTRA_ERR_CODE      int, BaseResp.errCode (BaseResp.ErrCode.*), 0 (ERR_OK) when absent
 *   EXTRA_AUTH_CODE     String, SendAuth.Resp.code
 *   EXTRA_AUTH_STATE    String, SendAuth.Resp.state
 *   EXTRA_EXT_MSG       String, WXLaunchMiniProgram.Resp.extMsg
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    String EXTRA_COMMAND_TYPE = "wxapi_stand_in.command_type";
    String EXTRA_ERR_CODE = "wxapi_stand_in.err_code";
    String EXTRA_AUTH_CODE = "wxapi_stand_in.auth_code";
    String EXTRA_AUTH_STATE = "wxapi_stand_in.auth_state";
    String EXTRA_EXT_MSG = "wxapi_stand_in.ext_msg";

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Hands the Intent's response to handler.onResp; false when the Intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
