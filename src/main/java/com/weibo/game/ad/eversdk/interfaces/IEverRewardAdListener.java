/*
 * Rewarded video callbacks: load and load failure per posid, close, show success or failure with
 * an error message, and onReward, which hands over a RewardAdData.
 */
package com.weibo.game.ad.eversdk.interfaces;

import com.weibo.game.ad.eversdk.core.RewardAdData;

public interface IEverRewardAdListener {

    public void onRewardVideoLoaded(String posid);

    public void onRewardVideoLoadFailed(String posid, String msg);

    public void onRewardVideoClose();

    public void onReward(RewardAdData data);

    public void showAdSuccess();

    public void showAdFiled(String errorMsg);
}
