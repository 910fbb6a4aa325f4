// Stand-in for com.facebook.ads.AdView (Facebook Audience Network SDK, not here), for running the
// project here: a banner view that loads from no network. A load for a placement reports onAdLoaded
// and onLoggingImpression, one for an empty placement reports onError (see
// AdError.checkPlacement); events come on the main thread. A tap on the loaded banner reports
// onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final String mPlacementId;
	private AdListener mAdListener;
	private boolean mLoaded;
	private boolean mDestroyed;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		mPlacementId = placementId;
		setMinimumHeight(Math.round(adSize.mHeight * getResources().getDisplayMetrics().density));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoaded && mAdListener != null && !mDestroyed) {
					mAdListener.onAdClicked(AdView.this);
				}
			}
		});
	}

	@Override
	public String getPlacementId() {
		return mPlacementId;
	}

	public AdLoadConfig.Builder<AdListener> buildLoadAdConfig() {
		return new AdLoadConfig.Builder<>();
	}

	public void loadAd(final AdLoadConfig<AdListener> config) {
		mAdListener = config.mAdListener;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mDestroyed) {
					return;
				}
				AdError error = AdError.checkPlacement(mPlacementId);
				mLoaded = error == null;
				if (mAdListener == null) {
					return;
				}
				if (error != null) {
					mAdListener.onError(AdView.this, error);
				} else {
					mAdListener.onAdLoaded(AdView.this);
					mAdListener.onLoggingImpression(AdView.this);
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
		mLoaded = false;
		mMainHandler.removeCallbacksAndMessages(null);
	}
}
