package com.weibo.game.ad.intef;

/**
 * Game-facing interstitial callbacks. A load failure gives an int code and a message, while a show
 * failure gives a message only.
 */
public interface GameInterstitialAdListener {
    void onAdLoaded(String orderId, String ex);

    void onAdFailedToLoad(int errorCode, String msg, String orderId, String ex);

    void onAdShowFailed(String msg, String orderId, String ex);

    void onAdOpened(String orderId, String ex);

    void onAdClosed(String orderId, String ex);

    void onAdLeftApplication(String orderId, String ex);

    void onAdClicked(String orderId, String ex);

    void onAdImpression(String orderId, String ex);
}
