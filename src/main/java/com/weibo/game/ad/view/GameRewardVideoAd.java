/*
 * Drives a rewarded video ad that falls back across a list of ad sources. loadRewardVideoAd checks
 * the network and requests a strategy, and the strategy callback builds or reconciles listAD with
 * one EverADRewardVideo per strategy entry, then loads the entry at loadCount. Each load failure
 * moves loadCount to the next entry. Once every entry has failed, the strategy is requested again
 * after a growing delay, up to the strategy's repeat number. Events from all entries return
 * through one inner listener, which forwards them to the caller's IEverRewardAdListener and
 * records statistics; closing an ad starts the next load.
 */
package com.weibo.game.ad.view;

import android.app.Activity;
import android.os.Handler;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.api.LoadAdCombineGeneralApi;
import com.weibo.game.ad.eversdk.core.AdStrategy;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.eversdk.core.RewardAdData;
import com.weibo.game.ad.eversdk.interfaces.IEverRewardAdListener;
import com.weibo.game.ad.factory.EverADFactory;
import com.weibo.game.ad.impl.EverADRewardVideo;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.intef.LoadRewardVideoDataListener;
import com.weibo.game.ad.utils.LoadDataUtils;
import com.weibo.game.ad.utils.LogUtils;
import com.weibo.game.ad.utils.NetCheckUtil;
import com.weibo.game.sinagameadsdk.R;

import java.util.ArrayList;
import java.util.List;

public class GameRewardVideoAd {

    private String adId;
    /**
     * Index into listAD of the entry currently loading. onPause and onResume also act only on this
     * entry; onDestroy destroys every entry.
     */
    private List<EverADRewardVideo> listAD;


    private RewardAdData adData;
    private Activity activity;
    /**
     * Position in listAD of the entry being loaded; raised by each load failure, reset to 0 when a
     * full pass through the entries is exhausted or when an ad starts playing.
     */
    private int loadCount = 0;
    /**
     * Number of the next strategy retry, starting at 1; it sets both the retry delay and the
     * cutoff against the strategy's repeat number, and goes back to 1 on any successful load.
     */
    private int loadStrategyDataCount = 1;
    /**
     * Retry delay unit in milliseconds, multiplied by the retry number.
     */
    private long tryLoadTime = 10000;
    private String tag = GameRewardVideoAd.class.getSimpleName();
    private AdStrategy adStrategy;
    private IEverRewardAdListener rewardAdListener;

    private boolean isTestMode;


    public GameRewardVideoAd(Activity act, String adId) {
        this.activity = act;
        this.adId = adId;
        // Holds the reward set through setRewardData; onRewardedComplete hands this same object to
        // the caller.
        adData = new RewardAdData();
    }

    /**
     * A null activity is ignored without any callback. With no network, failure code loadError is
     * reported and no strategy is requested.
     */
    public void loadRewardVideoAd(Activity activity) {
        if (activity != null) {
            this.activity = activity;
            if (NetCheckUtil.checkNet(activity)) {
                LogUtils.getInstance().e("isReady--->" + isReady(activity));
                loadStrategyData();
            } else {
                if (rewardAdListener != null) {
                    rewardAdListener.onRewardVideoLoadFailed(Constants.loadError, activity.getResources().getString(R.string.net_error));
                }
            }
        }
    }


    /**
     * 测试接入 Google 广告
     */
    private void testBiddingAd() {
        if (listAD == null) {
            listAD = new ArrayList<>();
        }
        AdStrategyData strategyData = new AdStrategyData();
        strategyData.setChannel("google");
        strategyData.setChannelId("ca-app-pub-0000000000000000/0000000000");
        strategyData.setParameter("");
        EverADRewardVideo rewardVideoAD = EverADFactory.buildRevardVideoAD(activity, adId, strategyData, new GameRewardVideoAdListener(), true);
        listAD.add(rewardVideoAD);
        loadVideoData();
    }

    /**
     * Shows only the first entry that reports ready. If entries exist but none is ready, nothing
     * is shown and no callback fires; the "not loaded" message goes to the listener only when the
     * list is null or empty.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listAD != null && listAD.size() > 0) {
            for (int i = 0; i < listAD.size(); i++) {
                if (listAD.get(i).isReady()) {
                    LoadDataUtils.getInstance(activity).statisticsAdData("000000000", adId, Constants.type_statisticsRequestAdShow, 0, Constants.adType_video, "0");
                    listAD.get(i).show();
                    break;
                }
            }
        } else {
            if (rewardAdListener != null && activity != null) {
                rewardAdListener.showAdFiled(activity.getResources().getString(R.string.ad_no_load));
            }
        }
    }

    public void setRewardAdListener(IEverRewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    public void onDestroy() {
        if (listAD != null && listAD.size() > 0) {
            for (EverADRewardVideo ad : listAD) {
                ad.destroy();
            }
        }
    }

    public void onPause() {
        if (listAD != null && listAD.size() > 0) {
            listAD.get(loadCount).pause();
        }
    }

    public void onResume() {
        if (listAD != null && listAD.size() > 0) {
            listAD.get(loadCount).resume();
        }
    }

    public boolean isReady(Activity activity) {
        if (listAD != null && listAD.size() > 0) {
            for (int i = 0; i < listAD.size(); i++) {
                if (listAD.get(i).isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stored on the shared RewardAdData that onRewardedComplete passes to onReward, so it must be
     * set before a reward is earned to be reported.
     */
    public void setRewardData(int amount, String type) {
        adData.setType(type);
        adData.setAmount(amount);
    }

    private void loadVideoData() {
        LogUtils.getInstance().e("loadVideoData-->" + loadCount);
        if (listAD != null && listAD.size() > 0) {
            // Loads one entry at a time; the next entry is tried only after this one reports
            // failure through onRewardAdFailed.
            listAD.get(loadCount).load();
        }
    }

    private void loadStrategyData() {
        LoadAdCombineGeneralApi.getInstance().loadStrategyData(activity, adId, Constants.videoType, new LoadRewardVideoDataListener() {
            @Override
            public void loadRewardData(AdStrategy strategy, boolean isTestMode) {
                // Kept for reLoadData's repeat count. With a null strategy or null data nothing is
                // built or loaded, and no failure callback is sent.
                adStrategy = strategy;
                if (adStrategy != null && adStrategy.getData() != null) {
                    if (listAD == null) {
                        //不包含要新建
                        listAD = new ArrayList<>();
                        for (int i = 0; i < adStrategy.getData().size(); i++) {
                            EverADRewardVideo rewardVideoAD = EverADFactory.buildRevardVideoAD(activity, adId, adStrategy.getData().get(i), new GameRewardVideoAdListener(), isTestMode);
                            listAD.add(rewardVideoAD);
                        }
                    } else {
                        // Same size: entries are compared position by position, and only those
                        // whose channel and channel id no longer match are rebuilt in place, so
                        // matching entries keep their state; e.g. old [A,B,C] with new [A,X,C]
                        // replaces index 1 only.
                        if (listAD.size() == adStrategy.getData().size()) {
                            for (int i = 0; i < adStrategy.getData().size(); i++) {
                                if (listAD.get(i).isContain(adStrategy.getData().get(i).getChannel(), adStrategy.getData().get(i).getChannelId())) {
                                    LogUtils.getInstance().e("is continue");
                                    continue;
                                } else {
                                    EverADRewardVideo rewardVideoAD = EverADFactory.buildRevardVideoAD(activity, adId, adStrategy.getData().get(i), new GameRewardVideoAdListener(), isTestMode);
                                    listAD.remove(i);
                                    listAD.add(i, rewardVideoAD);
                                }
                            }
                        } else {
                            // Differing size, including a list emptied after a close: every entry
                            // is rebuilt in strategy order.
                            listAD.clear();
                            for (int i = 0; i < adStrategy.getData().size(); i++) {
                                EverADRewardVideo rewardVideoAD = EverADFactory.buildRevardVideoAD(activity, adId, adStrategy.getData().get(i), new GameRewardVideoAdListener(), isTestMode);
                                listAD.add(rewardVideoAD);
                            }
                        }
                    }
                    // Starts from the current loadCount, which reLoadData has reset to 0 before
                    // any retry.
                    loadVideoData();
                }
            }
        });
    }

    /**
     * Schedules a strategy reload after count × 10000 ms on a Handler bound to the calling
     * thread's Looper; e.g. count 2 waits 20 seconds. The retry counter is raised only when the
     * task runs.
     */
    public void tryLoadData(final int count) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStrategyData();
                loadStrategyDataCount++;
            }
        }, count * tryLoadTime);
    }

    /**
     * After a failure, loads the next entry while loadCount is still inside the strategy data;
     * otherwise resets loadCount to 0 and schedules a strategy retry while loadStrategyDataCount
     * is at most getRepeatNum. Example with 3 entries and repeat number 2: the third failure
     * schedules retry 1 after 10 s, the next failed pass schedules retry 2 after 20 s, and after
     * another failed pass 3 exceeds 2, so loading stops. Nothing happens without a strategy or
     * with empty data.
     */
    private void reLoadData() {
        if (adStrategy != null) {
            List<AdStrategyData> dataList = adStrategy.getData();
            int count = adStrategy.getRepeatNum();
            if (dataList != null && dataList.size() > 0) {
                LogUtils.getInstance().e("dataList...size" + dataList.size() + "loadcont-->" + loadCount);
                if (loadCount < dataList.size()) {
                    loadVideoData();
                } else {
                    loadCount = 0;
                    if (loadStrategyDataCount <= count) {
                        tryLoadData(loadStrategyDataCount);
                    }
                }
            }
        }
    }

    /**
     * One instance is created per entry, but all of them share the outer fields, so an event from
     * any entry moves the same loadCount and counters.
     */
    private class GameRewardVideoAdListener implements GameRewardAdListener {

        /**
         * 激励视频加载成功
         *
         * @param channel
         */
        @Override
        public void onRewardAdLoaded(String channel, String parameter) {
            // A success ends the retry sequence, so a later exhaustion starts again from a 10
            // second delay.
            loadStrategyDataCount = 1;
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVideoLoaded(channel);
            }
            int channelNum = LoadDataUtils.getInstance(activity).getChannel(channel);
            LoadDataUtils.getInstance(activity).statisticsAdData("000000000", adId, Constants.type_statisticsLoaded, channelNum, Constants.adType_video, parameter);
        }

        /**
         * 激励视频加载失败
         *
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        @Override
        public void onRewardAdFailed(String errorCode, String errorMsg, String channel, String parameter) {
            // The increment must come before reLoadData, which reads loadCount to pick the next
            // entry; the caller is told about each entry's failure, not only the last.
            loadCount++;
            reLoadData();
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVideoLoadFailed(errorCode, errorMsg);
            }
            int channelType = LoadDataUtils.getInstance(activity).getChannel(channel);
            LogUtils.getInstance().e("errorMsg--->" + errorMsg);
            LoadDataUtils.getInstance(activity).statisticsAdData("000000000", adId, Constants.type_statisticsError, channelType, Constants.adType_video, parameter, errorCode + "-" + errorMsg);
        }

        @Override
        public void onRewardAdStart(String channel, String parameter) {
            // Playback start resets to the first entry, so the next load cycle begins at the top
            // of the list.
            if (loadCount != 0) {
                loadCount = 0;
            }
            if (rewardAdListener != null) {
                rewardAdListener.showAdSuccess();
            }
            int channelType = LoadDataUtils.getInstance(activity).getChannel(channel);
            LoadDataUtils.getInstance(activity).statisticsAdData("000000000", adId, Constants.type_statisticsShow, channelType, Constants.adType_video, parameter);
        }

        @Override
        public void onRewardAdClicked(String channel, String parameter) {
            int channelType = LoadDataUtils.getInstance(activity).getChannel(channel);
            LoadDataUtils.getInstance(activity).statisticsAdData("000000000", adId, Constants.type_statisticsClick, channelType, Constants.adType_video, parameter);
        }

        @Override
        public void onRewardedComplete(String channel, String parameter) {
            if (rewardAdListener != null) {
                LogUtils.getInstance().e("onRewardedComplete===>");
                // The reward is reported only when a listener is set; statistics are recorded
                // either way.
                rewardAdListener.onReward(adData);
            }
            int channelType = LoadDataUtils.getInstance(activity).getChannel(channel);
            LoadDataUtils.getInstance(activity).statisticsAdData("000000000", adId, Constants.type_statisticsGetReward, channelType, Constants.adType_video, parameter);
        }

        @Override
        public void onRewardedClose(String channel, String parameter) {
            // Closing starts a new load at once. The list is then cleared but stays non-null, so
            // strategy data arriving for an empty list goes through the size-mismatch branch of
            // loadStrategyData and rebuilds every entry.
            loadRewardVideoAd(activity);
            if (listAD != null && listAD.size() > 0) {
                listAD.clear();
            }
            LogUtils.getInstance().e("onRewardedClose--->");
            if (rewardAdListener != null) {
                rewardAdListener.onRewardVideoClose();
            }
        }

        @Override
        public void onRewardShowFailed(String code, String message, String parameter) {
            // A show failure leaves loadCount unchanged and starts no new load.
            if (rewardAdListener != null) {
                rewardAdListener.showAdFiled(message);
            }
        }
    }

}
