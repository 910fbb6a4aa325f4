// Stand-in for com.applovin.sdk.AppLovinAdDisplayListener (AppLovin SDK, not here), for running the
// project here.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd appLovinAd);

	void adHidden(AppLovinAd appLovinAd);
}
