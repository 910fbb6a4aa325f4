/*
 * Google banner callbacks. Load, failure and leave-application events carry the mediation adapter
 * class name, which may be empty.
 */
package com.weibo.game.ad.intef;

public interface GoogleBannerAdListener {
    void onAdOpened();

    void onAdImpression();

    void onAdLeftApplication(String adapter);

    void onAdClosed();

    void onAdFailedToLoad(int errCode,String adapter);

    void onAdLoaded(String adapter);

    void onAdClicked();
}
