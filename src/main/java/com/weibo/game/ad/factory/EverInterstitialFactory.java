/*
 * Chooses the interstitial implementation for a strategy entry by its channel name, passing the
 * same activity, placement id, strategy data, listener and test flag to each. Four networks have
 * dedicated classes; anything else becomes DefaultInterstitial.
 */
package com.weibo.game.ad.factory;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.impl.AppLovinInterstitial;
import com.weibo.game.ad.impl.DefaultInterstitial;
import com.weibo.game.ad.impl.EverInterstitialAd;
import com.weibo.game.ad.impl.FacebookInterstitial;
import com.weibo.game.ad.impl.GoogleIntersititial;
import com.weibo.game.ad.impl.UnityInterstitialAd;
import com.weibo.game.ad.intef.GameInterstitialAdListener;

public class EverInterstitialFactory {

    public static EverInterstitialAd buildInterstitialAd(Activity mActivity, String placeId, AdStrategyData adData, GameInterstitialAdListener adListener, boolean isTestMode) {

        // String switch: exact, case-sensitive match, and a null channel throws
        // NullPointerException.
        switch (adData.getChannel()) {
            case "facebook":
                return new FacebookInterstitial(mActivity, placeId, adData, adListener, isTestMode);
            case "google":
                return new GoogleIntersititial(mActivity, placeId, adData, adListener, isTestMode);
            case "unity":
                return new UnityInterstitialAd(mActivity, placeId, adData, adListener, isTestMode);
            case "applovin":
                return new AppLovinInterstitial(mActivity, placeId, adData, adListener, isTestMode);
            default:
                // DefaultInterstitial fails on load and on show, so an unmatched channel surfaces
                // as a listener failure rather than an exception.
                return new DefaultInterstitial(mActivity, placeId, adData, adListener, isTestMode);
        }
    }
}
