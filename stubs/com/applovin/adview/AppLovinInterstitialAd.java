// Stand-in for com.applovin.adview.AppLovinInterstitialAd (AppLovin SDK, not here), for running
// the project here: makes the dialog that shows interstitials.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {

	private AppLovinInterstitialAd() {
	}

	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
		return new AppLovinInterstitialAdDialog(sdk);
	}
}
