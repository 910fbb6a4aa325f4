/*
 * Shows one banner at a time by walking the ad channels of a strategy in order until one loads.
 * loadBannerAd checks the network and fetches the AdStrategy for adId, keeping one EverBannerAd
 * per strategy entry in bannerAds. loadBannerDatas then makes the container of the loadCount-th ad
 * the only child and shows it. When an ad fails, BannerAdListener raises loadCount and reLoadData
 * tries the next entry, going back to 0 after the last. Loads, failures, closes and clicks are
 * forwarded to the optional IEverBannerAdListener, and loads, failures and clicks are also sent as
 * statistics through LoadDataUtils.
 */
package com.weibo.game.ad.view;

import android.app.Activity;
import android.content.Context;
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
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.eversdk.interfaces.IEverBannerAdListener;
import com.weibo.game.ad.factory.EverBannerAdFactory;
import com.weibo.game.ad.impl.EverBannerAd;
import com.weibo.game.ad.intef.GameBannerAdListener;
import com.weibo.game.ad.intef.LoadBannerDatasListener;
import com.weibo.game.ad.utils.LoadDataUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.utils.NetCheckUtil;
import com.weibo.game.sinagameadsdk.R;

import java.util.ArrayList;
import java.util.List;

public class GameAdViewEx extends RelativeLayout {
    private String adId;//广告id
    /**
     * Last strategy received, stored even when null; reLoadData uses its entry count to bound the
     * retries.
     */
    private AdStrategy adStrategy;
    /**
     * Index into bannerAds of the channel being tried. It rises on each failure and goes back to 0
     * only after every channel has failed, so a successful load leaves it where it is and the next
     * loadBannerAd starts at that channel.
     */
    private int loadCount = 0;

    /**
     * One ad per strategy entry, at the same index as its entry, kept across loadBannerAd calls so
     * unchanged channels keep their ad objects.
     */
    private List<EverBannerAd> bannerAds;
    private IEverBannerAdListener bannerAdListener;

    private Context mContext;

    public GameAdViewEx(Context context) {
        super(context);
    }

    public GameAdViewEx(Context context,String adId) {
        super(context);
        mContext = context;
        this.adId = adId;
    }


    /**
     * load ad banner
     */
    public void loadBannerAd(final Activity activity){
        // With no network, a loadError failure is reported and no strategy request is made.
        if (!NetCheckUtil.checkNet(activity)){
            if (bannerAdListener != null){
                bannerAdListener.onBannerAdLoadFailed(Constants.loadError,activity.getResources().getString(R.string.ad_no_load));
            }
            return;
        }
        // This class passes bannerType here and adType_banner, its int form, as the fifth argument of
        // statisticsAdData. The interstitial loader uses interstitialType and adType_cp.
        LoadAdCombineGeneralApi.getInstance().loadStrategyData(activity, adId, Constants.bannerType, new LoadBannerDatasListener() {
            @Override
            public void loadBannerData(AdStrategy strategy,boolean isDebug) {
                adStrategy = strategy;
                // A null strategy or null data list ends the load with nothing shown and no
                // callback to bannerAdListener.
                if(null != strategy && null != strategy.getData()) {
                    // The first strategy builds every ad; a strategy of the same length rebuilds
                    // only entries whose channel or channel id changed; any other length rebuilds
                    // the whole list. For example old [A, B] and new [A, C] rebuild index 1 only,
                    // while new [A, B, C] rebuilds all three.
                    if(null == bannerAds) {
                        bannerAds = new ArrayList<>();
                        for(int i = 0; i < strategy.getData().size(); i++) {
                            // Each ad gets its own BannerAdListener, but all of them act on this
                            // view's shared loadCount and list.
                            EverBannerAd ad = EverBannerAdFactory.buildBannerAd(activity, adId,strategy.getData().get(i),new BannerAdListener(),isDebug);
                            bannerAds.add(ad);
                        }
                    } else if(bannerAds.size() == strategy.getData().size()) {
                        for(int i = 0; i < strategy.getData().size(); i++) {
                            if(!bannerAds.get(i).isContain(strategy.getData().get(i).getChannel(), strategy.getData().get(i).getChannelId())) {
                                //创建一个新的广告
                                EverBannerAd ad = EverBannerAdFactory.buildBannerAd(activity, adId,strategy.getData().get(i),new BannerAdListener(),isDebug);
                                // Removing and inserting at the same index keeps the list aligned
                                // with the strategy order that loadCount indexes.
                                bannerAds.remove(i);
                                bannerAds.add(i, ad);
                            }
                        }
                    } else {
                        bannerAds.clear();
                        for(int i = 0; i < strategy.getData().size(); i++) {
                            //创建一个新的广告
                            EverBannerAd ad = EverBannerAdFactory.buildBannerAd(activity, adId,strategy.getData().get(i),new BannerAdListener(),isDebug);
                            bannerAds.add(ad);
                        }
                    }
                    //广告数据加载完成，调用加载广告接口
                    loadBannerDatas();
                }
            }
        });
    }


    /**
     * 执行广告的调用
     */
    private void loadBannerDatas() {
        if(null != bannerAds && bannerAds.size()>0) {//广告非空
            // addBannerView returns the GameAdViewNew container holding the chosen channel's
            // banner.
            GameAdViewNew gameAdViewNew = bannerAds.get(loadCount).addBannerView();
            // Both branches leave the new container as the only child, which getGameAdSize relies
            // on when it reads child 0.
            if (getChildCount()>0){
                LogUtils.getInstance().e("removeAllViews--->");
                removeAllViews();
                addView(gameAdViewNew);
            }else {
                LogUtils.getInstance().e("viewCount--->"+getChildCount());
                addView(gameAdViewNew);
            }
            bannerAds.get(loadCount).show();
        }
    }

    /**
     * Must be set before loadBannerAd to hear about a missing network, since that failure is
     * reported synchronously inside that call.
     */
    public void setBannerAdListener(IEverBannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    /**
     * get bannerview size
     */
    public GameAdSize getGameAdSize(Activity activity){
        // Same sizing rule as GameAdView: the adaptive Google size, or a fixed 320 by 50 for
        // Facebook. The banner views sit in the GameAdViewNew that loadBannerDatas adds.
        int childCount = getChildCount()>0 ? ((GameAdViewNew) getChildAt(0)).getChildCount() : 0;
        GameAdSize gameAdSize = new GameAdSize();
        if (childCount>0){
            for (int i = 0;i<childCount;i++){
                View childAt = ((GameAdViewNew) getChildAt(0)).getChildAt(i);
                if (childAt instanceof AdView){
                    AdSize adSize = getAdSize(activity);
                    int height = adSize.getHeight();
                    int width = adSize.getWidth();
                    gameAdSize.setHeight(height);
                    gameAdSize.setWidth(width);
                }
                if (childAt instanceof com.facebook.ads.AdView){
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

        // Same conversion as in GameAdView: 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    /**
     * Ad Callback
     */
    private class BannerAdListener implements GameBannerAdListener {

        /**
         * A load forwards the channel name and records a loaded event; loadCount is not touched
         * here.
         */
        @Override
        public void onAdLoaded(String channel,String parameter) {
            if (bannerAdListener != null){
                bannerAdListener.onBannerAdLoaded(channel);
            }

            int channelType = LoadDataUtils.getInstance(mContext).getChannel(channel);
            LogUtils.getInstance().e("channel--->"+channel);
            LoadDataUtils.getInstance(mContext).statisticsAdData("YOUR_GAME_ID",adId, Constants.type_statisticsLoaded, channelType, Constants.adType_banner,parameter);
        }

        @Override
        public void onAdFailedToLoad(int errorCode,String channel,String parameter) {
            if (bannerAdListener != null){
                // The error code is forwarded as a string with an empty message.
                bannerAdListener.onBannerAdLoadFailed(errorCode+"","");
            }
            // Raised before reLoadData so that the next entry is chosen: with three entries, a
            // failure at index 0 loads index 1, and a failure at index 2 resets to 0 with nothing
            // further loaded.
            loadCount++;
            reLoadData();

            int channelType = LoadDataUtils.getInstance(mContext).getChannel(channel);
            LoadDataUtils.getInstance(mContext).statisticsAdData("YOUR_GAME_ID",adId,Constants.type_statisticsError, channelType, Constants.adType_banner,parameter);
        }

        @Override
        public void onAdClosed(String channel,String parameter) {
            // Closing is only forwarded; no statistics are sent for it.
            if (bannerAdListener != null){
                bannerAdListener.onBannerAdClose();
            }
        }

        @Override
        public void onAdLeftApplication(String channel,String parameter) {
        }

        @Override
        public void onAdClicked(String channel,String parameter) {
            if (bannerAdListener != null){
                bannerAdListener.onClickBannerAd();
            }

            int channelType = LoadDataUtils.getInstance(mContext).getChannel(channel);
            LoadDataUtils.getInstance(mContext).statisticsAdData("YOUR_GAME_ID",adId,Constants.type_statisticsClick, channelType, Constants.adType_banner,parameter);
        }

        @Override
        public void onAdImpression(String channel,String parameter) {
        }

        @Override
        public void onAdOpened(String channel,String parameter) {

        }


    }



    /**
     * retry
     */
    private void reLoadData(){
        // Nothing is retried when the strategy or its data is missing or empty.
        if (adStrategy != null){
            List<AdStrategyData> data = adStrategy.getData();
            if (data != null){
                if (data.size()>0){
                    if (loadCount<data.size()){
                        loadBannerDatas();
                    }else {
                        // Every channel failed: the next loadBannerAd starts again at the first.
                        loadCount = 0;
                    }
                }
            }
        }
    }

}
