/*
 * Facebook Audience Network rewarded video. The constructor makes one RewardedVideoAd for
 * _placeid. load requests it unless it is already loaded, and show plays it only when it is loaded
 * and not invalidated. The listener maps SDK events onto the reward listener: error to failure,
 * load, click, impression to reward start, video completion to completion, and closing to close.
 * destroy releases the SDK object and clears the field; after that, load and show do nothing and
 * isReady returns false.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.weibo.game.ad.Constants;
import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameRewardAdListener;
import com.weibo.game.ad.utils.LogUtils;

public class FacebookReward extends  EverADRewardVideo {

	RewardedVideoAd fbRewardedVideoAd;

	public FacebookReward(Activity activity, String keyid, AdStrategyData adStrategyData, GameRewardAdListener rewardedAdListener, boolean isTest) {
		super(activity, keyid, adStrategyData, rewardedAdListener, isTest);

		fbRewardedVideoAd =
				new RewardedVideoAd(
						_activity,_placeid);
	}

	@Override
	public void load() {
		if(fbRewardedVideoAd != null) {
			LogUtils.getInstance().e("load--->");
			// An ad that is already loaded is not requested again; the listener is told at once,
			// so callers still get a load callback.
			if (!fbRewardedVideoAd.isAdLoaded()){
				fbRewardedVideoAd.loadAd(fbRewardedVideoAd.buildLoadAdConfig().withAdListener(fbVideoAdListener).build());
			}else {
				if(_rewardAdListener != null){
					_rewardAdListener.onRewardAdLoaded(Constants.order_facebook,_ex);
				}
			}
		}
	}

	@Override
	public void show() {
		if (fbRewardedVideoAd != null) {
				// An invalidated or not yet loaded ad is skipped silently, with no callback to the
				// listener.
				if (fbRewardedVideoAd.isAdInvalidated()){
					return;
				}
				if (fbRewardedVideoAd.isAdLoaded()){
					fbRewardedVideoAd.show();
				}

		}
	}

	@Override
	public boolean isReady() {

		if (fbRewardedVideoAd!=null){
			LogUtils.getInstance().e("isAdLoded-->"+fbRewardedVideoAd.isAdLoaded());
			return fbRewardedVideoAd.isAdLoaded();
		}

		return false;
	}

	@Override
	public void destroy() {
		if (fbRewardedVideoAd != null){
			fbRewardedVideoAd.destroy();
			fbRewardedVideoAd = null;
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	private RewardedVideoAdListener fbVideoAdListener = new RewardedVideoAdListener() {
		@Override
		public void onError(Ad ad, AdError adError) {
			LogUtils.getInstance().e("error-->"+adError.getErrorMessage());
			if(_rewardAdListener != null){
				// The code is turned into a string and the message is prefixed with "facebook":
				// code 5 with message "abc" arrives as "5" and "facebookabc".
				_rewardAdListener.onRewardAdFailed(""+adError.getErrorCode(),"facebook"+adError.getErrorMessage(),Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			LogUtils.getInstance().e("load-->");
			if(_rewardAdListener != null){
				_rewardAdListener.onRewardAdLoaded(Constants.order_facebook,_ex);
			}

		}

		@Override
		public void onAdClicked(Ad ad) {
			if(_rewardAdListener != null){
				_rewardAdListener.onRewardAdClicked(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			if(_rewardAdListener != null){
				_rewardAdListener.onRewardAdStart(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onRewardedVideoCompleted() {
			if(_rewardAdListener != null){
				_rewardAdListener.onRewardedComplete(Constants.order_facebook,_ex);
			}
		}

		@Override
		public void onRewardedVideoClosed() {
			if(_rewardAdListener != null){
				_rewardAdListener.onRewardedClose(Constants.order_facebook,_ex);
			}
		}
	};
}
