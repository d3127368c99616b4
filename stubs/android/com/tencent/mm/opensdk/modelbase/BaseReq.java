/*
 * Plain stand-in for the WeChat OpenSDK's request base (the SDK can't be had here).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
