/*
 * Fallback reward ad that never loads or shows anything. Load and show each report a failure to
 * the listener, using the load error code and the localized no-load message. isReady is always
 * false, so callers that check it never try to show, and the lifecycle hooks do nothing.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.sinagameadsdk.R;

public class DefaultReward extends  EverADRewardVideo{


    public DefaultReward(Activity context, String keyid, AdStrategyData adStrategyData,GameRewardAdListener rewardedAdListener,boolean isTest) {
        super(context, keyid, adStrategyData, rewardedAdListener,isTest);

    }

    @Override
    public void load() {
        // The message is read from the activity's resources, so nothing is reported unless both
        // listener and activity are set.
        if(_rewardAdListener != null && _activity != null){

            _rewardAdListener.onRewardAdFailed(Constants.loadError,_activity.getResources().getString(R.string.ad_no_load),"Default",_ex);

        }
    }

    @Override
    public void show() {
        if(_rewardAdListener != null && _activity != null){
            _rewardAdListener.onRewardShowFailed(Constants.loadError,_activity.getResources().getString(R.string.ad_no_load),_ex);
        }
    }

    @Override
    public boolean isReady() {
        return  false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
