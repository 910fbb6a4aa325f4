package com.weibo.game.ad.intef;

/**
 * Game-facing banner callbacks. A load failure gives an int code and no message.
 */
public interface GameBannerAdListener {
    void onAdLoaded(String orderId, String ex);

    void onAdFailedToLoad(int errorCode, String orderId, String ex);

    void onAdOpened(String orderId, String ex);

    void onAdClosed(String orderId, String ex);

    void onAdLeftApplication(String orderId, String ex);

    void onAdClicked(String orderId, String ex);

    void onAdImpression(String orderId, String ex);
}
