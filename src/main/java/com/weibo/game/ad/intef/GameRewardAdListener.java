/*
 * Each callback carries the order id of the serving network and the ex string, except
 * onRewardShowFailed, which has no order id. Both failure callbacks take a string code.
 */
package com.weibo.game.ad.intef;

/**
 * 激励视频广告的回调
 */
public interface GameRewardAdListener {
    void onRewardAdLoaded(String orderId, String ex);

    void onRewardAdStart(String orderId, String ex);

    void onRewardAdFailed(String code, String msg, String orderId, String ex);

    void onRewardShowFailed(String code, String msg, String ex);

    void onRewardAdClicked(String orderId, String ex);

    void onRewardedComplete(String orderId, String ex);

    void onRewardedClose(String orderId, String ex);

}
