/*
 * Plain stand-in for a ShareSDK platform (the ShareSDK service can't be had here). share keeps
 * the last parameters, readable with getLastShareParams (a stand-in member, for the host), and
 * delivers nothing anywhere.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

/**
 * Unlike ShareSDK's Platform, this one has no setPlatformActionListener, so no onComplete, onError
 * or onCancel callback ever reports how a share turned out.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private ShareParams mLastShareParams;

    Platform() {
    }

    public void share(ShareParams params) {
        mLastShareParams = params;
    }

    public ShareParams getLastShareParams() {
        return mLastShareParams;
    }

    public static class ShareParams {
        private String mText;
        private String mTitle;
        private String mUrl;
        private String mTitleUrl;
        private Bitmap mImageData;
        private int mShareType;

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return mTitleUrl;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }

        public Bitmap getImageData() {
            return mImageData;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public int getShareType() {
            return mShareType;
        }
    }
}
