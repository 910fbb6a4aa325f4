/*
 * Asked to load banner data described by an AdStrategy, with a debug flag.
 */
package com.weibo.game.ad.intef;

import com.weibo.game.ad.eversdk.core.AdStrategy;

public interface LoadBannerDatasListener {
    void loadBannerData(AdStrategy mAdStrategy, boolean isDebug);
}
