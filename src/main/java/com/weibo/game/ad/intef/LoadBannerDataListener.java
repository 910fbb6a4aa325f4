package com.weibo.game.ad.intef;

/**
 * Asked to load banner data for one ad type and order id.
 */
public interface LoadBannerDataListener {
    void loadData(String ad_type, String orderId, boolean isDebug);
}
