/*
 * Creates Google and Audience Network banner views in two steps, creation and then loading, and
 * remembers only the latest view of each kind. The caller gets a view from an add method, puts it
 * into its layout, and then calls the matching load method, which works on whichever view the last
 * add created. The Google banner gets its size at load time, an anchored adaptive size for the
 * current screen width; in test mode its request comes from CommonUtils. Both listeners only log,
 * so load and failure events never reach the caller.
 */
package com.weibo.game.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * Like BannerAdUtils, but it hands the new banner views back to the caller (GameAdView), which
 * adds them itself. It holds the latest Audience Network banner and the latest Google banner.
 */
public class BannerAdUtilsEx {
    public static BannerAdUtilsEx instance;
    private static String TAG = "BannerAdUtilsEx";

    private Context mContext;

    /**
     * Each add method replaces these references, so an earlier view can no longer be loaded
     * through this class.
     */
    private com.google.android.gms.ads.AdView googleAdView;
    private AdView adView;
    /**
     * Prefix joined to adId to form the placement id, as in BannerAdUtils.
     */
    private String FbBannerId = "IMG_16_9_APP_INSTALL#";

    public BannerAdUtilsEx(Context context) {
        this.mContext = context;
    }

    /**
     * The first context passed is kept. Later calls return the same instance.
     */
    public static BannerAdUtilsEx getInstance(Context context) {
        if (instance == null) {
            instance = new BannerAdUtilsEx(context);
        }
        return instance;
    }

    /**
     * Makes a new Audience Network banner; nothing loads until loadFbBannerView.
     */
    public AdView addFbBannerView(Activity activity, String adId) {
        Log.e(TAG, "isFb----");
        // The placement id is the prefix followed by adId, e.g. adId "123" gives
        // "IMG_16_9_APP_INSTALL#123". The size is the 50 dp high banner.
        adView = new AdView(activity, FbBannerId + adId, AdSize.BANNER_HEIGHT_50);
        return adView;
    }

    /**
     * Loads only the banner made by the latest addFbBannerView call.
     */
    public void loadFbBannerView() {
        // Does nothing if addFbBannerView was never called.
        if (adView != null) {
            Log.e(TAG, "loadFb---" + adView.getPlacementId());
            // The listener is attached at load time through the load config, not when the view is
            // built.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(fbAdListener).build());
        }
    }

    /**
     * Makes a new Google banner for the unit id; nothing loads until loadGoogleBannerAdView.
     */
    public com.google.android.gms.ads.AdView addGoogleBannerAdViews(Activity activity, String adId) {
        Log.e(TAG, "isGoogle---" + adId);
        googleAdView = new com.google.android.gms.ads.AdView(activity);
        googleAdView.setAdUnitId(adId);
        // The listener is set when the view is created, before any load, so no event is missed.
        googleAdView.setAdListener(googleAdListener);
        return googleAdView;
    }

    /**
     * Sizes the latest Google banner and loads it, with a test request in test mode. A Google
     * AdView takes its size only once, so call this once per view.
     */
    public void loadGoogleBannerAdView(Activity activity, boolean isDebug) {
        if (googleAdView != null) {
            AdRequest adRequest;
            if (isDebug) {
                // Test mode reuses the CommonUtils request, which marks this device as a test
                // device.
                adRequest = CommonUtils.getInstance(activity).getAdRequest();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            // The size must be set before loadAd; it is computed here so it matches the screen at
            // the moment of loading.
            googleAdView.setAdSize(getAdSize(activity));
            googleAdView.loadAd(adRequest);
        }
    }

    private com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Width in dp, truncated: 1080 px at density 3.0 gives 360.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        // The anchored adaptive size keeps the given width and lets the SDK choose a height for
        // the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private AdListener fbAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Errors are only logged; nothing here retries or falls back to another network.
            Log.e(TAG, "onError---" + adError.getErrorMessage() + "errorCode" + adError.getErrorCode());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.e(TAG, "onAdLoaded---" + ad.getPlacementId());
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.e(TAG, "onAdClick---");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.e(TAG, "onLoggingImpression---");
        }
    };

    private com.google.android.gms.ads.AdListener googleAdListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdFailedToLoad(int i) {
            // This is the int form of the failure callback, and the error code is only logged.
            super.onAdFailedToLoad(i);
            Log.e(TAG, "failed----" + i);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.e(TAG, "onAdLoaded----");
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Log.e(TAG, "onAdClick---");
        }
    };
}
