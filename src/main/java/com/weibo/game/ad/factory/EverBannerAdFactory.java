/*
 * Maps the strategy's channel to a banner implementation: "facebook" and "google" get their own
 * classes, and every other value, including unsupported networks, gets DefaultBannerAd, which only
 * reports a load failure.
 */
package com.weibo.game.ad.factory;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.impl.DefaultBannerAd;
import com.weibo.game.ad.impl.EverBannerAd;
import com.weibo.game.ad.impl.FacebookBannerAd;
import com.weibo.game.ad.impl.GoogleBannerAd;
import com.weibo.game.ad.intef.GameBannerAdListener;

public class EverBannerAdFactory {


    public static EverBannerAd buildBannerAd(Activity mActivity, String placeId, AdStrategyData adData, GameBannerAdListener bannerAdListener, boolean isTestMode) {

        // Matching is exact and case-sensitive; a null channel throws NullPointerException from
        // the string switch.
        switch (adData.getChannel()) {
            case "facebook":
                return new FacebookBannerAd(mActivity, placeId, adData, bannerAdListener, isTestMode);
            case "google":
                return new GoogleBannerAd(mActivity, placeId, adData, bannerAdListener, isTestMode);
            default:
                return new DefaultBannerAd(mActivity, placeId, adData, bannerAdListener, isTestMode);
        }
    }
}
