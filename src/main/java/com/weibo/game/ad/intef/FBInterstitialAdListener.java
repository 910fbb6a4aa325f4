/*
 * Callbacks for an Audience Network interstitial, named after the SDK's own interstitial events
 * and taking its Ad and AdError objects.
 */
package com.weibo.game.ad.intef;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public interface FBInterstitialAdListener {
    void onError(final Ad ad, final AdError error);

    void onAdLoaded(final Ad ad);

    void onAdClicked(final Ad ad);

    void onLoggingImpression(final Ad ad);

    void onInterstitialDisplayed(final Ad ad);

    void onInterstitialDismissed(final Ad ad);
}
