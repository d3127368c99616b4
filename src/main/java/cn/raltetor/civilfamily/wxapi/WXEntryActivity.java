/*
 * Handles the WeChat SDK callbacks that reach this activity. onCreate and onNewIntent pass the
 * incoming intent to a lazily created IWXAPI, which calls back onResp. Mini-program results are
 * parsed from extMsg and either broadcast "authpay" or show the error message. A successful auth
 * hands its code to the presenter and leaves the activity open until the presenter calls back
 * gWechatAccessTokenSuccess or onFailure, which finish it. The presenter's refreshOauth success
 * path does not call back.
 */
package cn.raltetor.civilfamily.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.module.activities.paychoose.WechatListenerBean;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.ToastCommon;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends MVPBaseActivity<WXEntryContract.View, WXEntryPresenter> implements WXEntryContract.View, IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWXAPI().handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Mini-program results show a toast or send a broadcast, then fall through to finish()
        // below. One that returns without a message (extMsg null) carries no result and only
        // finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM && ((WXLaunchMiniProgram.Resp) resp).extMsg != null) {//小程序返回的
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            // extMsg is wrapped in braces before parsing, so it must hold bare JSON members. For
            // example, "errcode":0 becomes {"errcode":0}, and errcode 0 takes the broadcast
            // branch.
            WechatListenerBean listenerBean = new Gson().fromJson("{"+launchMiniProResp.extMsg+"}",WechatListenerBean.class);
            if(listenerBean.getErrcode() == 0){
                Intent intent = new Intent();
                intent.putExtra("type",0);
                intent.setAction("authpay");
                // setPackage limits delivery to receivers inside this app. Extra "type" 0 marks
                // success.
                intent.setPackage(getPackageName());
                this.sendBroadcast(intent);
            }else {
                ToastCommon.toast(this,listenerBean.getErrmsg());
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Denied, cancelled and any other error code break out to finish() without a message.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // 拒绝授权
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户取消
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    // State "hspay" selects the OAuth refresh request under "WeiXinOAuth" instead
                    // of the login token exchange.
                    if ("hspay".equals(authResp.state)){
                        mPresenter.refreshOauth(bindObs(getRequestService().refreshOauth("WeiXinOAuth",code)));
                        return;
                    }
                    // 获取登录授权的code
                    mPresenter.gWechatAccessToken(bindObs(getRequestService().gWechatAccessToken(code)));
                    // Returning skips finish(), so the activity waits for the presenter's
                    // callback.
                    return;
                default:
                    break;
            }
        }
        finish();
    }

    /**
     * Created and registered with the app id on first use only, then reused by both onCreate and
     * onNewIntent.
     */
    private IWXAPI getWXAPI() {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APPID, false);
            mApi.registerApp(AppConfig.WECHAT_APPID);
        }
        return mApi;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this new intent rather than the one that
        // started the activity.
        this.setIntent(intent);
        getWXAPI().handleIntent(intent, this);
        // Finishes right after dispatch, even when onResp returned early to wait for a request.
        finish();
    }

    /**
     * With a STATUS_OK code and non-empty token, broadcasts "authlogin". Type 0 with no token
     * extra means the account exists. Type 1 carries appToken for an account that does not exist.
     * Null data or an empty token sends nothing. Every path finishes.
     */
    @Override
    public void gWechatAccessTokenSuccess(WechatAccessTokenBean wechatAccessTokenBean) {
        if (wechatAccessTokenBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (wechatAccessTokenBean.getData() != null) {
                WechatAccessTokenBean.DataBean data = wechatAccessTokenBean.getData();
                if (data.isAccountExist() && !TextUtils.isEmpty(data.getAppToken())) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 0);
                    intent.setAction("authlogin");
                    intent.setPackage(getPackageName());
                    this.sendBroadcast(intent);
                } else if (!data.isAccountExist() && !TextUtils.isEmpty(data.getAppToken())) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.putExtra("appToken", data.getAppToken());
                    intent.setAction("authlogin");
                    intent.setPackage(getPackageName());
                    this.sendBroadcast(intent);
                }
            }
        } else {
            onFailure(WXEntryContract.FAILURE_GWECHATACCESSTOKEN, wechatAccessTokenBean.getAlert());
        }

        this.finish();
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        ToastCommon.toast(this, failureMsg);
        finish();
    }
}
