/*
 * Asked to load reward-video data described by an AdStrategy, with a debug flag.
 */
package com.weibo.game.ad.intef;

import com.weibo.game.ad.eversdk.core.AdStrategy;

public interface LoadRewardVideoDataListener {
    void loadRewardData(AdStrategy adStrategy, boolean isDebug);
}
