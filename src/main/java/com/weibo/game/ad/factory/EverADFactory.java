/*
 * Picks the rewarded-video implementation for an ad network by matching the strategy's channel
 * string against fixed names, and returns it unloaded for the caller to load and show. Unknown
 * channels fall back to DefaultReward.
 */
package com.weibo.game.ad.factory;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.impl.ApplovinReward;
import com.weibo.game.ad.impl.DefaultReward;
import com.weibo.game.ad.impl.EverADRewardVideo;
import com.weibo.game.ad.impl.FacebookReward;
import com.weibo.game.ad.impl.GoogleRewardNew;
import com.weibo.game.ad.impl.UnityReward;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.LogUtils;

public class EverADFactory {

    /**
     * The placeId parameter is not forwarded to any implementation; a null channel makes the
     * string switch throw NullPointerException right after the log line.
     */
    public static EverADRewardVideo buildRevardVideoAD(final Activity mActivity, final String placeId, final AdStrategyData adData, final GameRewardAdListener rewardAdListener, final boolean isTestMode) {
        LogUtils.getInstance().e("channel--->" + adData.getChannel());
        switch (adData.getChannel()) {
            case "facebook":
                // Facebook and Google receive the channel name as their second constructor
                // argument, while the other branches receive the channel id.
                return new FacebookReward(mActivity, adData.getChannel(), adData, rewardAdListener, isTestMode);
            case "google":
                return new GoogleRewardNew(mActivity, adData.getChannel(), adData, rewardAdListener, isTestMode);
            case "unity":
                LogUtils.getInstance().e("unity-->" + isTestMode);
                return new UnityReward(mActivity, adData.getChannelId(), adData, rewardAdListener, isTestMode);
            case "applovin":
                return new ApplovinReward(mActivity, adData.getChannelId(), adData, rewardAdListener, isTestMode);
            default:
                return new DefaultReward(mActivity, adData.getChannelId(), adData, rewardAdListener, isTestMode);

        }

    }
}
