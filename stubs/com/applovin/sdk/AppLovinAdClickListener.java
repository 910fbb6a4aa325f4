// Stand-in for com.applovin.sdk.AppLovinAdClickListener (AppLovin SDK, not here), for running the
// project here.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
	void adClicked(AppLovinAd appLovinAd);
}
