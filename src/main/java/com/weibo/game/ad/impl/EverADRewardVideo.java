/*
 * Base class for each network's reward video ad. The constructor copies the channel, channel id
 * and extra parameter out of the strategy data, and keeps the activity and listener. It also
 * starts a reward of amount 1 and type "Default", which setReward can replace. Subclasses
 * implement loading, showing, readiness and lifecycle, and report results through the shared
 * listener, passing _ex back in their callbacks.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.eversdk.core.RewardAdData;
import com.weibo.game.ad.intef.GameRewardAdListener;

public abstract class  EverADRewardVideo{

    protected String _placeid;
    protected Activity _activity;
    protected GameRewardAdListener _rewardAdListener;
    protected String _channel;
    protected RewardAdData rewardAdData;
    protected boolean  _isTestMode;
    protected String _ex;
    protected String _adid;
    protected int _loadstatus;


    public EverADRewardVideo(Activity activity, String keyid, AdStrategyData adStrategyData,GameRewardAdListener rewardedAdListener,boolean isTest) {
        _activity = activity;
        _adid = keyid;
        _channel = adStrategyData.getChannel();
        _placeid = adStrategyData.getChannelId();
        _ex = adStrategyData.getParameter();
        _isTestMode = isTest;
        rewardAdData = new RewardAdData();
        rewardAdData.setAmount(1);
        rewardAdData.setType("Default");
        _rewardAdListener = rewardedAdListener;
    }


    /**
     * Matching uses String.equals, so it is case-sensitive, and both the channel and the channel
     * id must be equal.
     */
    public boolean isContain(String channel,String cid){
        return _channel.equals(channel) && _placeid.equals(cid);
    }

    public void setReward(int amount, String type){
        rewardAdData.setAmount(amount);
        rewardAdData.setType(type);
    }

    public void putLog(){
    }

    public abstract void load();

    public abstract void show();

    public abstract boolean isReady();

    public abstract void destroy();

    public abstract void pause();

    public abstract void resume();

}
