/*
 * Google interstitial callbacks. Load, failure, open and click carry an adapter name, and a
 * failure also carries an int code.
 */
package com.weibo.game.ad.intef;

public interface GoogleInterstitialAdListener {
    void onAdLoaded(String adapter);

    void onAdImpression();

    void onAdFailedToLoad(int i,String adapter);

    void onAdOpened(String adapter);

    void onAdClosed();

    void onAdLeftApplication();

    void onAdClicked(String adapter);
}
