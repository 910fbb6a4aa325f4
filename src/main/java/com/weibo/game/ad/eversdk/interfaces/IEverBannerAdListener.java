/*
 * Banner ad callbacks without a channel argument: loaded or failed for a posid with a message,
 * then close and click.
 */
package com.weibo.game.ad.eversdk.interfaces;

public interface IEverBannerAdListener {

    public void onBannerAdLoaded(String posid);

    public void onBannerAdLoadFailed(String posid, String msg);


    public void onBannerAdClose();

    public void onClickBannerAd();
}
