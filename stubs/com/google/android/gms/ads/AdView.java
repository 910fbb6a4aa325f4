// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not here), for running
// the project here: a banner view that loads from no network. A load with an ad unit id and a size
// reports onAdLoaded and onAdImpression, one without fails; events come on the main thread. A tap
// on the loaded banner reports a click that opens the landing page outside the app.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdSize mAdSize;
	private AdListener mAdListener;
	private ResponseInfo mResponseInfo;
	private boolean mDestroyed;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mResponseInfo != null && mAdListener != null && !mDestroyed) {
					mAdListener.onAdClicked();
					mAdListener.onAdOpened();
					mAdListener.onAdLeftApplication();
				}
			}
		});
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public AdSize getAdSize() {
		return mAdSize;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
		setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public ResponseInfo getResponseInfo() {
		return mResponseInfo;
	}

	/**
	 * The request argument is ignored in this stub, test devices included, unlike the Google
	 * Mobile Ads SDK, which loads an ad for that request.
	 */
	public void loadAd(AdRequest adRequest) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDestroyed) {
					return;
				}
				if (TextUtils.isEmpty(mAdUnitId) || TextUtils.isEmpty(mAdUnitId.trim()) || mAdSize == null) {
					mResponseInfo = null;
					if (mAdListener != null) {
						mAdListener.onAdFailedToLoad(LoadAdError.noAdUnit().getCode());
					}
					return;
				}
				mResponseInfo = ResponseInfo.ADMOB;
				if (mAdListener != null) {
					mAdListener.onAdLoaded();
					mAdListener.onAdImpression();
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
		mResponseInfo = null;
		mMainHandler.removeCallbacksAndMessages(null);
	}
}
