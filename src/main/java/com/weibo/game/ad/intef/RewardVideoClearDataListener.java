/*
 * Told, as a single boolean, whether reward-video data was cleared.
 */
package com.weibo.game.ad.intef;

public interface RewardVideoClearDataListener {
    void isClearData(boolean isClear);
}
