/*
 * Hosts one banner from either Google or Facebook inside a RelativeLayout. loadBannerAd asks
 * LoadAdCombineGeneralApi for banner data for adId and the given channel. Its callback picks the
 * network from the returned channel string, gets a view for the unit id from BannerAdUtilsEx, puts
 * it into this layout in place of earlier banners, and then starts that helper's load.
 * getGameAdSize and onDestroy both work from whichever banner views are children at the moment
 * they are called.
 */
package com.weibo.game.ad.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.api.LoadAdCombineGeneralApi;
import com.weibo.game.ad.bean.GameAdSize;
import com.weibo.game.ad.eversdk.core.AdStrategy;
import com.weibo.game.ad.intef.GoogleBannerAdListener;
import com.weibo.game.ad.intef.LoadBannerDataListener;
import com.weibo.game.ad.utils.BannerAdUtilsEx;

public class GameAdView extends RelativeLayout {
    private static String tag = "GameAdView";

    private Context context;
    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null, and
     * loadBannerAd passes it on unchanged.
     */
    private String adId;//广告id
    private String channel;//渠道
    private AdStrategy adStrategy;

    private int loadCount = 0;

    public GameAdView(Context context) {
        super(context);
    }

    public GameAdView(Context context,String adId) {
        super(context);
        this.context = context;
        this.adId = adId;
    }


    //load Banner Ad
    public void loadBannerAd(final Activity activity, String channel){
        // The result arrives through the listener; when adChannel is empty or matches neither
        // Constants.isGoogle nor Constants.isFb, nothing is added or loaded.
        LoadAdCombineGeneralApi.getInstance().loadBannerData(activity, adId, channel, new LoadBannerDataListener() {
            @Override
            public void loadData(String unitId, String adChannel,boolean isDebug) {
                if (!TextUtils.isEmpty(adChannel)){
                    if (adChannel.equals(Constants.isGoogle)){
                        // The Google view is attached to this layout before loadGoogleBannerAdView
                        // is called, so the ad loads into a view that is already in the hierarchy.
                        // An earlier banner of either network is taken off.
                        AdView googleBannerView = BannerAdUtilsEx.getInstance(activity).addGoogleBannerAdViews(activity, unitId);
                        int childCount = getChildCount();
                        if (childCount > 0){
                            for (int i=0;i<childCount;i++){
                                View childAt = getChildAt(i);
                                if (childAt instanceof com.facebook.ads.AdView || childAt instanceof AdView){
                                    removeView(childAt);
                                }
                                // The parent check stops the new view from being added a second
                                // time on later passes, since addView throws IllegalStateException
                                // for a view that already has a parent.
                                if (googleBannerView.getParent() == null){
                                    addView(googleBannerView);
                                }
                            }
                        }else {
                            addView(googleBannerView);
                        }
                        BannerAdUtilsEx.getInstance(activity).loadGoogleBannerAdView(activity, isDebug);
                    }else if (adChannel.equals(Constants.isFb)){
                        // The Facebook branch works like the Google one: the new view is attached,
                        // earlier Google or Facebook banners are removed, and only then is the
                        // load started, here without the debug flag.
                        com.facebook.ads.AdView fbView = BannerAdUtilsEx.getInstance(activity).addFbBannerView(activity, unitId);
                        int childCount = getChildCount();
                        if (childCount > 0){
                            for (int i=0;i<childCount;i++){
                                View childAt = getChildAt(i);
                                if (fbView.getParent() == null){
                                    addView(fbView);
                                }
                                if (childAt instanceof AdView || childAt instanceof com.facebook.ads.AdView){
                                    removeView(childAt);
                                }
                            }
                        }else {
                            addView(fbView);
                        }
                        BannerAdUtilsEx.getInstance(activity).loadFbBannerView();
                    }
                }
            }
        });
    }

    /**
     * Destroys the banner views held by this layout
     */
    public void onDestroy() {
        // Each Google or Facebook banner child has destroy() called on it; other children are
        // untouched and none is removed from the layout.
        int childCount = getChildCount();
        if (childCount>0){
            for (int i = 0;i<childCount;i++){
                View childAt = getChildAt(i);
                if (childAt instanceof AdView){
                    ((AdView) childAt).destroy();
                }
                if (childAt instanceof com.facebook.ads.AdView){
                    ((com.facebook.ads.AdView) childAt).destroy();
                }
            }
        }
    }

    /**
     * get bannerview size
     */
    public GameAdSize getGameAdSize(Activity activity){
        // With no banner children the GameAdSize is returned as its constructor leaves it; if both
        // kinds were present, the one met later in child order sets the final values.
        int childCount = getChildCount();
        GameAdSize gameAdSize = new GameAdSize();
        if (childCount>0){
            for (int i = 0;i<childCount;i++){
                View childAt = getChildAt(i);
                if (childAt instanceof AdView){
                    // The Google size is recomputed from the current screen width rather than read
                    // from the view itself.
                    AdSize adSize = getAdSize(activity);
                    int height = adSize.getHeight();
                    int width = adSize.getWidth();
                    gameAdSize.setHeight(height);
                    gameAdSize.setWidth(width);
                }
                if (childAt instanceof com.facebook.ads.AdView){
                    // Facebook banners are reported at a fixed 320 by 50 whatever the screen size.
                    gameAdSize.setWidth(320);
                    gameAdSize.setHeight(50);
                }
            }
        }
        return gameAdSize;
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in density-independent pixels, truncated: for example 1080 px at density 2.75
        // gives 392.7, so 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }




    /**
     * Every callback body is empty, so these events cause no action in this class.
     */
    private GoogleBannerAdListener googleBannerAdListener = new GoogleBannerAdListener() {
        @Override
        public void onAdLoaded(String msg) {

        }

        @Override
        public void onAdFailedToLoad(int errorCode, String errorMsg) {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdLeftApplication(String msg) {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdImpression() {

        }
    };

}
