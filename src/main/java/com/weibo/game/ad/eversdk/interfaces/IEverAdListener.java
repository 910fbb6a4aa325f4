/*
 * Collects callbacks for banner, interstitial and rewarded video ads in one listener, where each
 * ad kind reports loaded, load failure with posid and message, close and click, each tagged with
 * the AdChannel involved.
 */
package com.weibo.game.ad.eversdk.interfaces;

import com.weibo.game.ad.eversdk.enmu.AdChannel;

public interface IEverAdListener {
    public void onBannerAdLoaded(AdChannel adChannel, String posid);

    public void onBannerAdLoadFailed(AdChannel adChannel, String posid, String msg);

    public void onBannerAdClose(AdChannel adChannel);

    public void onClickBannerAd(AdChannel adChannel);

    public void onInterstitialAdLoaded(AdChannel adChannel, String posid);

    public void onInterstitialLoadFailed(AdChannel adChannel, String posid, String msg);

    public void onInterstitialAdClose(AdChannel adChannel);

    public void onClickInterstitialAd(AdChannel adChannel);

    public void onRewardVideoLoaded(AdChannel adChannel, String posid);

    public void onRewardVideoLoadFailed(AdChannel adChannel, String posid, String msg);

    public void onRewardVideoClose(AdChannel adChannel);

    /**
     * Unlike the ad events above, onPlayComplete and the three show results below carry no
     * AdChannel, so a receiver cannot tell from them which channel finished or showed.
     */
    public void onPlayComplete();

    public void onClickRewardVideoAd(AdChannel adChannel);

    public void showAdSuccess();

    public void showAdCancle();

    public void showAdFiled(String errorMsg);
}
