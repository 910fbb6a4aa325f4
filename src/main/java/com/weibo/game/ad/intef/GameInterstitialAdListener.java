package com.weibo.game.ad.intef;

/**
 * Game-facing interstitial callbacks. A load failure gives an int code and placement, while a show
 * failure gives a string code.
 */
public interface GameInterstitialAdListener {
    void onAdLoaded(String orderId, String ex);

    void onAdFailedToLoad(int errorCode, String msg, String placeId, String ex);

    void onAdShowFailed(String code, String msg, String ex);

    void onAdOpened(String orderId, String ex);

    void onAdClosed(String orderId, String ex);

    void onAdLeftApplication(String orderId, String ex);

    void onAdClicked(String orderId, String ex);

    void onAdImpression(String orderId, String ex);
}
