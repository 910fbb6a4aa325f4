// Stand-in for com.applovin.sdk.AppLovinAdVideoPlaybackListener (AppLovin SDK, not here), for running the
// project here.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
	void videoPlaybackBegan(AppLovinAd appLovinAd);

	void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched);
}
