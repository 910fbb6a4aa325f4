/*
 * Loads and shows interstitial ads by trying the channels of a strategy in order, and reloads the
 * whole strategy after a growing delay when every channel fails. loadInterstitialAd checks the
 * network, then loadStrategy fetches the AdStrategy, keeps one EverInterstitialAd per entry, and
 * loads the entry at loadCount. A failure moves to the next entry. After the last one, reLoadData
 * schedules a strategy reload through tryLoadData until the strategy's repeat number is used up,
 * and a success resets both counters. showInterstitialAd shows the first ready ad; loads,
 * failures, closes and clicks go to the optional listener, and loads, failures, clicks and opens
 * are sent as statistics.
 */
package com.weibo.game.ad.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.api.LoadAdCombineGeneralApi;
import com.weibo.game.ad.eversdk.core.AdStrategy;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.eversdk.interfaces.IEverInterstitialAdListener;
import com.weibo.game.ad.factory.EverInterstitialFactory;
import com.weibo.game.ad.impl.EverInterstitialAd;
import com.weibo.game.ad.intef.GameInterstitialAdListener;
import com.weibo.game.ad.intef.LoadInterstitialDataListener;
import com.weibo.game.ad.utils.LoadDataUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.utils.NetCheckUtil;
import com.weibo.game.sinagameadsdk.R;

import java.util.ArrayList;
import java.util.List;

public class GameInterstitialAd {

    public static GameInterstitialAd instance;
    private AdStrategy adStrategy;
    private List<EverInterstitialAd> interstitialAdList;

    //渠道加载计数 != 策略组加载的轮训次数
    private int loadCount = 0;
    /**
     * Number of the next strategy reload, starting at 1. It sets the reload delay, is compared
     * with the strategy's repeat number, and is put back to 1 by any successful load.
     */
    private int loadStrategyDataCount = 1;

    // retry delay step in ms
    private long tryLoadTime = 10000;

    private IEverInterstitialAdListener interstitialAdListener;
    private Context mContext;
    private String adId;
    /**
     * Saved by loadInterstitialAd and used by every later strategy load, including the delayed
     * ones, so that method must run first.
     */
    private Activity activity;

    public GameInterstitialAd(Context context,String adId){
        mContext = context;
        this.adId = adId;
    }

    public void loadInterstitialAd(Activity activity) {
        this.activity = activity;
        if (!NetCheckUtil.checkNet(activity)){
            if (interstitialAdListener != null){
                interstitialAdListener.onInterstitialLoadFailed(Constants.loadError,activity.getResources().getString(R.string.ad_no_load));
            }
            return;
        }
        loadStrategy();
    }

    /**
     * 加载广告详情数据
     */
    private void loadStrategy() {
        // interstitialType matches adType_cp, passed as the fifth argument of statisticsAdData for interstitials.
        LoadAdCombineGeneralApi.getInstance().loadStrategyData(activity, adId, Constants.interstitialType, new LoadInterstitialDataListener() {
            @Override
            public void loadInterstitialData(AdStrategy strategy,boolean isDebug) {
                adStrategy = strategy;
                // A null strategy or null data list stops here with nothing loaded and no
                // callback.
                if(null != strategy && null != strategy.getData()) {
                    LogUtils.getInstance().e("msg--->"+strategy.getMsg());
                    // Same three cases as the banner loader: build all ads the first time, rebuild
                    // only changed entries when the length matches, otherwise rebuild the whole
                    // list.
                    if(null == interstitialAdList) {
                        interstitialAdList = new ArrayList<>();
                        for (int i = 0; i < strategy.getData().size(); i++) {
                            EverInterstitialAd ad = EverInterstitialFactory.buildInterstitialAd(activity, adId,strategy.getData().get(i),new GameInterstitialListener(),isDebug);
                            interstitialAdList.add(ad);
                        }
                    } else if(interstitialAdList.size() == strategy.getData().size()) {
                        for(int i = 0; i < strategy.getData().size(); i++) {
                            if(!interstitialAdList.get(i).isContain(strategy.getData().get(i).getChannel(),strategy.getData().get(i).getChannelId())) {
                                EverInterstitialAd ad = EverInterstitialFactory.buildInterstitialAd(activity, adId,strategy.getData().get(i),new GameInterstitialListener(),isDebug);
                                interstitialAdList.remove(i);
                                interstitialAdList.add(i, ad);
                            }
                        }
                    } else {
                        interstitialAdList.clear();
                        for (int i = 0; i < strategy.getData().size(); i++) {
                            EverInterstitialAd ad = EverInterstitialFactory.buildInterstitialAd(activity, adId,strategy.getData().get(i),new GameInterstitialListener(),isDebug);
                            interstitialAdList.add(ad);
                        }
                    }
                    //广告数据加载完成，调用加载广告接口
                    loadInterstitialsData();
                }
            }
        });

    }

    public void setEverInterstitialListener(IEverInterstitialAdListener listener) {
        this.interstitialAdListener = listener;
    }

    /**
     * show ad
     */
    public void showInterstitialAd(Activity activity) {
        // Ads are checked in strategy order and the first ready one is shown. If none is ready the
        // method returns with no callback, because the failure is reported only when the list is
        // missing or empty.
        if (interstitialAdList != null && interstitialAdList.size()>0){
            for (int i=0;i<interstitialAdList.size();i++){
                if (interstitialAdList.get(i).isReady()){
                    interstitialAdList.get(i).show();
                    return;
                }
            }
        }else {
            if (interstitialAdListener != null){
                interstitialAdListener.onInterstitialLoadFailed(Constants.loadError,activity.getResources().getString(R.string.ad_no_load));
            }
        }
    }

    private void loadInterstitialsData(){
        if (interstitialAdList != null && interstitialAdList.size()>0){
            LogUtils.getInstance().e("loadCount--->"+loadCount+"get--->"+interstitialAdList.get(loadCount));
            // Only starts the load; the result comes back through GameInterstitialListener.
            interstitialAdList.get(loadCount).load();
        }
    }

    /**
     * Example with three entries and a repeat number of 2: when all three fail, loadCount returns
     * to 0 and a reload is scheduled after 10 s. If all fail again the count is 2, so the next
     * reload waits 20 s. After that the count is 3, above 2, and loading stops.
     */
    private void reLoadData(){
        if (adStrategy != null){
            List<AdStrategyData> data = adStrategy.getData();
            int repeat_num = adStrategy.getRepeatNum();
            if (data != null && data.size()>0){
                if (loadCount<data.size()){// try the next channel
                    LogUtils.getInstance().e("reLoad--->"+loadCount);
                    loadInterstitialsData();
                }else {// all channels failed: reload the strategy up to repeat_num times

                    loadCount = 0;
                    if (loadStrategyDataCount<=repeat_num){
                        tryLoadData(loadStrategyDataCount);
                    }
                }
            }
        }
    }

    public void tryLoadData(int times){
        // The delay is times multiplied by 10000 ms, so for example 3 gives 30 s; new Handler()
        // binds to the Looper of the calling thread, which must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStrategy();
                // The count rises when the reload actually runs, not when it is scheduled.
                loadStrategyDataCount++;
            }
        },times*tryLoadTime);
    }


    private class GameInterstitialListener implements GameInterstitialAdListener{

        /**
         * A load forwards the channel name, records a loaded event, and resets both counters, so
         * the next failure chain starts at the first channel with the full reload budget.
         */
        @Override
        public void onAdLoaded(String channel, String parameter) {
            if (interstitialAdListener != null){
                interstitialAdListener.onInterstitialAdLoaded(channel);
            }

            int channelType = LoadDataUtils.getInstance(mContext).getChannel(channel);
            LoadDataUtils.getInstance(mContext).statisticsAdData("YOUR_GAME_ID",adId, Constants.type_statisticsLoaded, channelType, Constants.adType_cp,parameter);

            if (loadCount!=0){
                loadCount = 0;
            }
            loadStrategyDataCount = 1;
        }

        @Override
        public void onAdFailedToLoad(int errorCode,String errorMsg, String channel, String parameter) {
            if (interstitialAdListener != null){
                // The error code is forwarded as a string with an empty message.
                interstitialAdListener.onInterstitialLoadFailed(errorCode+"","");
            }
            // Raised before reLoadData so that the next entry is loaded, or the strategy reload is
            // scheduled once loadCount reaches the entry count.
            loadCount++;
            reLoadData();

            int channelType = LoadDataUtils.getInstance(mContext).getChannel(channel);
            // Failure statistics also carry the message reported by the channel.
            LoadDataUtils.getInstance(mContext).statisticsAdData("YOUR_GAME_ID",adId,Constants.type_statisticsError, channelType, Constants.adType_cp,parameter,errorMsg);
        }

        @Override
        public void onAdClosed(String channel,String parameter) {
            // Closing is only forwarded; no statistics are sent.
            if (interstitialAdListener != null){
                interstitialAdListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onAdClicked(String channel,String parameter) {
            if (interstitialAdListener != null){
                interstitialAdListener.onClickInterstitialAd();
            }

            int channelType = LoadDataUtils.getInstance(mContext).getChannel(channel);
            LoadDataUtils.getInstance(mContext).statisticsAdData("YOUR_GAME_ID",adId,Constants.type_statisticsClick, channelType, Constants.adType_cp,parameter);
        }

        @Override
        public void onAdLeftApplication(String channel,String parameter) {

        }

        @Override
        public void onAdShowFailed(String msg, String channel, String parameter) {

        }

        @Override
        public void onAdImpression(String channel,String parameter) {

        }

        /**
         * Opening is not forwarded to the listener; it is recorded only as a show event.
         */
        @Override
        public void onAdOpened(String channel,String parameter) {
            int channelType = LoadDataUtils.getInstance(mContext).getChannel(channel);
            LoadDataUtils.getInstance(mContext).statisticsAdData("YOUR_GAME_ID",adId,Constants.type_statisticsShow, channelType, Constants.adType_cp,parameter);
        }
    }
}
