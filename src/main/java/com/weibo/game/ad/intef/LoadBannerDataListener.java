package com.weibo.game.ad.intef;

/**
 * Asked to load a banner of one network for one unit id.
 */
public interface LoadBannerDataListener {
    void loadData(String unitId, String network, boolean isDebug);
}
