/*
 * Places and loads banner ads of two networks inside containers the game supplies. For Audience
 * Network, addFbBannerView builds a view and puts it in the container, and loadFbBannerView loads
 * the most recently built one. For Google, the steps are addGoogleBannerAdViews, then
 * loadGoogleBannerAdView to build the request and set the size, then showGoogleBannerAdView to
 * send the request. Each network's SDK listener forwards events to the game listener set through
 * the matching setter. removeBannerView empties a known container, and onDestroy destroys every
 * view and drops the shared instance.
 */
package com.weibo.game.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.weibo.game.ad.eversdk.utils.SystemDevice;
import com.weibo.game.ad.intef.FbBannerAdListener;
import com.weibo.game.ad.intef.GoogleBannerAdListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds one Audience Network banner and one Google banner at a time. Each add call replaces those
 * fields, while the maps keep every container added until onDestroy.
 */
public class BannerAdUtils {
    /**
     * Set lazily by getInstance and cleared by onDestroy, so one helper serves all callers between
     * those two calls.
     */
    public static BannerAdUtils instance;
    private static String TAG = "BannerAdUtils";

    private Context mContext;
    /**
     * Overwritten by each add call; addFbBannerView uses it as the context of the new Audience
     * Network view.
     */
    private Activity mActivity;

    private ViewGroup viewGroup;

    /**
     * Holds the newest Google view, which the load, show and adapter-name lookups act on.
     * removeBannerView can also point it back at the view stored for a removed container.
     */
    private com.google.android.gms.ads.AdView googleAdView;
    /**
     * Built by loadGoogleBannerAdView and sent by showGoogleBannerAdView. Until load has run it is
     * null, and show then sends nothing.
     */
    private AdRequest adRequest;
    /**
     * Holds the newest Audience Network view, which loadFbBannerView loads. removeBannerView can
     * also reassign it.
     */
    private AdView adView;

    /**
     * Keys are compared by container identity, so each container has one entry and adding it again
     * replaces the stored view. Insertion order is kept.
     */
    private LinkedHashMap<ViewGroup, com.google.android.gms.ads.AdView> googleMap = new LinkedHashMap<>();
    /**
     * Same container-to-view mapping as googleMap, for Audience Network views.
     */
    private LinkedHashMap<ViewGroup, AdView> fbMap = new LinkedHashMap<>();
    /**
     * Prefix joined to adId to form the placement id, so adId "123" gives
     * "IMG_16_9_APP_INSTALL#123".
     */
    private String FbBannerId = "IMG_16_9_APP_INSTALL#";

    public BannerAdUtils(Context context) {
        this.mContext = context;
    }

    /**
     * The first context passed is kept until onDestroy. Later calls return the same instance and
     * ignore their argument.
     */
    public static BannerAdUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BannerAdUtils(context);
        }
        return instance;
    }

    /**
     * Builds a 50 dp tall banner for FbBannerId plus adId and makes it the container's only child,
     * but does not load it. With a null container nothing happens and adView keeps its previous
     * view.
     */
    public void addFbBannerView(Activity activity, ViewGroup viewGroup, String adId) {
        Log.e(TAG, "isFb----");
        mActivity = activity;
        if (viewGroup != null) {
            adView = new AdView(mActivity, FbBannerId + adId, AdSize.BANNER_HEIGHT_50);
            int childCount = viewGroup.getChildCount();
            // Any earlier child, including a previous banner, is taken out so the new banner is
            // the only child.
            if (childCount > 0) {
                viewGroup.removeAllViews();
            }
            viewGroup.addView(adView);
            fbMap.put(viewGroup, adView);
        }
    }

    /**
     * Loads only the most recently built view, so after adding two containers only the second is
     * loaded. The listener is attached through the load config, so events go to fbAdListener.
     */
    public void loadFbBannerView() {
        if (adView != null) {
            Log.e(TAG, "loadFb---" + adView.getPlacementId());
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(fbAdListener).build());
        }
    }

    /**
     * Creates the Google view with its unit id and listener and places it in the container. Its
     * size is set later, by loadGoogleBannerAdView, which must run before showGoogleBannerAdView.
     */
    public void addGoogleBannerAdViews(Activity activity, ViewGroup viewGroup, String adId) {
        Log.e(TAG, "isGoogle---");
        mActivity = activity;
        if (viewGroup != null) {
            googleAdView = new com.google.android.gms.ads.AdView(activity);
            Log.e(TAG, "adId" + adId);
            googleAdView.setAdUnitId(adId);
            googleAdView.setAdListener(googleAdListener);
            int childCount = viewGroup.getChildCount();
            Log.e(TAG, "google childCount" + childCount);
            if (childCount > 0) {
                viewGroup.removeAllViews();
            }
            viewGroup.addView(googleAdView);
            googleMap.put(viewGroup, googleAdView);
        }
    }

    /**
     * Issues no request itself. It picks a request, the one CommonUtils provides in debug mode or
     * a plain one otherwise, and gives the newest view its adaptive size. The SDK accepts a size
     * only once per view, so call this once per added view.
     */
    public void loadGoogleBannerAdView(Activity activity, boolean isDebug) {
        if (googleAdView != null) {
            Log.e(TAG, "adview is not null");
            if (isDebug) {
                Log.e(TAG, "isDebug---" + isDebug);
                adRequest = CommonUtils.getInstance(activity).getAdRequest();
            } else {
                Log.e(TAG, "else---");
                adRequest = new AdRequest.Builder().build();
            }
            Log.e(TAG, "adRequest is test device---" + adRequest.isTestDevice(activity));
            com.google.android.gms.ads.AdSize adSize = getAdSize(activity);
            Log.e(TAG, "adsize----" + adSize + "deviceId" + SystemDevice.getDeviceId(activity));
            googleAdView.setAdSize(adSize);
            Log.e(TAG, "adView----");
        }
    }

    /**
     * Sends the request prepared by loadGoogleBannerAdView. The outcome arrives through
     * googleAdListener.
     */
    public void showGoogleBannerAdView() {
        if (googleAdView != null) {
            Log.e(TAG, "showGoogleBanner---");
            if (adRequest != null) {
                googleAdView.loadAd(adRequest);
            }
        }
    }

    /**
     * The width in dp is the pixel width divided by density, truncated. For example, 1080 px at
     * density 2.625 gives 411.43, so 411 dp. The result is an anchored adaptive size for the
     * current orientation.
     */
    private com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Determine the screen width in dp to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get the adaptive ad size for that width.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Each event goes to fAdListener only if it is set at the moment the event fires, so the
     * setter may be called after loading. All Audience Network views share this listener, and the
     * Ad argument tells them apart.
     */
    private AdListener fbAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e(TAG, "onError---" + adError.getErrorMessage() + "errorCode" + adError.getErrorCode());
            if (fAdListener != null) {
                fAdListener.onError(ad, adError);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // The null check guards only the log; the game listener still receives a null ad.
            if (ad != null) {
                Log.e(TAG, "onAdLoaded---" + ad.getPlacementId());
            }
            if (fAdListener != null) {
                fAdListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.e(TAG, "onAdClick---");
            if (fAdListener != null) {
                fAdListener.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.e(TAG, "onLoggingImpression---");
            if (fAdListener != null) {
                fAdListener.onLoggingImpression(ad);
            }
        }
    };
    /**
     * Forwards Google events to gAdListener. Load, failure and leave-application events add the
     * mediation adapter class name, read from the googleAdView field at event time. The name is
     * empty when there is no view or no response info.
     */
    private com.google.android.gms.ads.AdListener googleAdListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdClosed() {
            Log.e(TAG, "adClose---");
            super.onAdClosed();
            if (gAdListener != null) {
                gAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            // The name is looked up only when a game listener is set, so otherwise the log shows
            // it empty.
            String className = "";
            if (gAdListener != null) {
                if (googleAdView != null) {
                    ResponseInfo responseInfo = googleAdView.getResponseInfo();
                    if (responseInfo != null) className = responseInfo.getMediationAdapterClassName();
                }
                gAdListener.onAdFailedToLoad(i,className);
            }
            Log.e(TAG, "failed----" + i + "className" + className);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            if (gAdListener != null) {
                String className = "";
                if (googleAdView != null) {
                    ResponseInfo responseInfo = googleAdView.getResponseInfo();
                    if (responseInfo != null) className = responseInfo.getMediationAdapterClassName();
                }
                Log.e(TAG, "onAdLeftApp---className---" + className);
                gAdListener.onAdLeftApplication(className);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.e(TAG, "onAdOpen---");
            if (gAdListener != null) {
                gAdListener.onAdOpened();
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (gAdListener != null) {
                String className = "";
                if (googleAdView != null) {
                    ResponseInfo responseInfo = googleAdView.getResponseInfo();
                    if (responseInfo != null) className = responseInfo.getMediationAdapterClassName();
                }
                gAdListener.onAdLoaded(className);
                Log.e(TAG, "onAdLoaded----className---" + className);
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Log.e(TAG, "onAdClick---");
            if (gAdListener != null) {
                gAdListener.onAdClicked();
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            Log.e(TAG, "onAdImpression===");
            if (gAdListener != null) {
                gAdListener.onAdImpression();
            }
        }
    };
    /**
     * Either listener may be left null; events of that network are then only logged.
     */
    private GoogleBannerAdListener gAdListener;
    private FbBannerAdListener fAdListener;

    public void setGoogleAdListener(GoogleBannerAdListener googleAdListener) {
        this.gAdListener = googleAdListener;
    }

    public void setFbAdListener(FbBannerAdListener fAdListener) {
        this.fAdListener = fAdListener;
    }

    /**
     * Matches the container by identity in each map and removes its children. The map entries stay
     * and the views are not destroyed here, so onDestroy still destroys them. A container in
     * neither map is left untouched.
     */
    public void removeBannerView(ViewGroup viewGroup) {
        if (googleMap != null && googleMap.size() > 0) {
            Set<Map.Entry<ViewGroup, com.google.android.gms.ads.AdView>> googleEntrySet = googleMap.entrySet();
            for (Map.Entry<ViewGroup, com.google.android.gms.ads.AdView> googleEntry : googleEntrySet) {
                ViewGroup group = googleEntry.getKey();
                if (group == viewGroup) {
                    // Side effect: later load and show calls act on the view stored for this
                    // container.
                    googleAdView = googleEntry.getValue();
                    if (googleAdView != null) {
                        Log.e(TAG, "isRemove google");
                        viewGroup.removeAllViews();
                    }
                }
            }
        }
        if (fbMap != null && fbMap.size() > 0) {
            Set<Map.Entry<ViewGroup, AdView>> entrySet = fbMap.entrySet();
            for (Map.Entry<ViewGroup, AdView> entry : entrySet) {
                ViewGroup group = entry.getKey();
                if (group == viewGroup) {
                    // Likewise, later loadFbBannerView calls act on the view stored for this
                    // container.
                    adView = entry.getValue();
                    if (adView != null) {
                        Log.e(TAG, "isRemove fb");
                        viewGroup.removeAllViews();
                    }
                }
            }
        }
    }

    /**
     * Destroys every banner added, of both networks, and lets go of them. The next getInstance
     * starts a new helper.
     */
    public void onDestroy(Activity activity) {
        // The newest Audience Network view is destroyed here even when it was never placed in a
        // container.
        if (adView != null) {
            adView.destroy();
        }
        for (com.google.android.gms.ads.AdView view : googleMap.values()) {
            view.destroy();
        }
        for (AdView view : fbMap.values()) {
            view.destroy();
        }
        // Clearing both maps and the instance means the next getInstance call starts with no
        // views.
        googleMap.clear();
        fbMap.clear();
        instance = null;
    }
}
