// Stand-in for com.applovin.sdk.AppLovinAdRewardListener (AppLovin SDK, not here), for running the
// project here.
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {
	void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> response);

	void userOverQuota(AppLovinAd appLovinAd, Map<String, String> response);

	void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> response);

	void validationRequestFailed(AppLovinAd appLovinAd, int errorCode);

	void userDeclinedToViewAd(AppLovinAd appLovinAd);
}
