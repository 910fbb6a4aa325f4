// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not here), for running
// the project here: initialization completes at once, on the main thread, with the AdMob adapter
// ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Collections;

public class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, final OnInitializationCompleteListener listener) {
		final InitializationStatus status = new InitializationStatus(Collections.singletonMap(
				ResponseInfo.ADMOB.getMediationAdapterClassName(), new AdapterStatus("Ready", 0)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInitializationComplete(status);
				}
			}
		});
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd(context);
	}
}
