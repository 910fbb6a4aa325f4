// Stand-in for com.applovin.sdk.AppLovinAdService (AppLovin SDK, not here), for running the project
// here: loads come from no network and always succeed, on the main thread. The service holds the
// latest loaded ad until it is shown.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinAdService {
	private AppLovinAd mReadyAd;

	AppLovinAdService() {
	}

	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AppLovinAd ad = new AppLovinAd(size, "REGULAR");
				mReadyAd = ad;
				if (listener != null) {
					listener.adReceived(ad);
				}
			}
		});
	}

	/**
	 * For the ad dialog stand-in: whether a loaded ad waits to be shown.
	 */
	public boolean hasReadyAd() {
		return mReadyAd != null;
	}

	/**
	 * For the ad dialog stand-in: the ad was shown, so it no longer waits.
	 */
	public void onAdShown(AppLovinAd ad) {
		if (mReadyAd == ad) {
			mReadyAd = null;
		}
	}
}
