/*
 * Plain stand-in for ShareSDK's WeChat Moments platform (the ShareSDK service can't be had here): its
 * name for ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
