// Stand-in for com.facebook.ads.RewardedVideoAdListener (Facebook Audience Network SDK, not here),
// for running the project here.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
	void onRewardedVideoCompleted();

	void onRewardedVideoClosed();
}
