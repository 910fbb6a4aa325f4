/*
 * Asked to load interstitial data described by an AdStrategy, with a debug flag.
 */
package com.weibo.game.ad.intef;

import com.weibo.game.ad.eversdk.core.AdStrategy;

public interface LoadInterstitialDataListener {
    void loadInterstitialData(AdStrategy adStrategy, boolean isDebug);
}
