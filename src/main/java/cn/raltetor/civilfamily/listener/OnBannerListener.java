/*
 * Reports a banner tap with its position, an id and the banner's data.
 */
package cn.raltetor.civilfamily.listener;

import cn.raltetor.civilfamily.module.fragments.health.BannersBean;

/**
 * banner 监听
 */
public interface OnBannerListener {
    void onBannerListener(int pos, int aid, BannersBean.DataBean data);
}
