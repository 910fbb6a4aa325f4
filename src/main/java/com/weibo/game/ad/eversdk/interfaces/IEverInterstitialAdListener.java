/*
 * Interstitial ad callbacks without a channel argument: loaded or failed for a posid with a
 * message, then close and click.
 */
package com.weibo.game.ad.eversdk.interfaces;

public interface IEverInterstitialAdListener {
    public void onInterstitialAdLoaded(String posid);

    public void onInterstitialLoadFailed(String posid, String msg);

    public void onInterstitialAdClose();

    public void onClickInterstitialAd();
}
