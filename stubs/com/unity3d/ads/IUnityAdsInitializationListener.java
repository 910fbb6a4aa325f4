// Stand-in for com.unity3d.ads.IUnityAdsInitializationListener (Unity Ads SDK, not here), for
// running the project here.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
	void onInitializationComplete();

	void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
