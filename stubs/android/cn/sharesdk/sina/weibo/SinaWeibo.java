/*
 * Plain stand-in for ShareSDK's Sina Weibo platform (the ShareSDK service can't be had here): its
 * name for ShareSDK.getPlatform.
 */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
