/*
 * Banner callbacks that carry Audience Network Ad and AdError objects; BannerAdUtils forwards its
 * banner events here.
 */
package com.weibo.game.ad.intef;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public interface FbBannerAdListener {
    void onError(Ad ad, AdError adError);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}
