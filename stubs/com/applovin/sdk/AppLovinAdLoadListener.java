// Stand-in for com.applovin.sdk.AppLovinAdLoadListener (AppLovin SDK, not here), for running the
// project here.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd appLovinAd);

	void failedToReceiveAd(int errorCode);
}
