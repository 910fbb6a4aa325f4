/*
 * Base class for banner ads. The constructor pulls the channel, channel id and extra parameter
 * from the strategy data and creates a GameAdViewNew container. Subclasses add their network view
 * to that container in addBannerView, which returns it for the caller to place, and then start the
 * request in show. addBannerView must therefore run before show.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameBannerAdListener;
import com.weibo.game.ad.view.GameAdViewNew;

public abstract class EverBannerAd {

	protected String _placeId;
	protected Activity _activity;
	protected GameBannerAdListener _bannerAdListener;
	protected String _channel;
	protected boolean _isTestMode;
	protected String _ex;
	protected String _adId;
	protected int _loadStatus;
	protected GameAdViewNew _gameAdView;

	public EverBannerAd(Activity activity, String keyid, AdStrategyData adStrategyData,
						GameBannerAdListener onAdListener,boolean isTest) {
		_activity = activity;
		_adId = keyid;
		_channel = adStrategyData.getChannel();
		_placeId = adStrategyData.getChannelId();
		_ex = adStrategyData.getParameter();
		_isTestMode = isTest;
		_bannerAdListener = onAdListener;
		_gameAdView = new GameAdViewNew(activity);
	}

	public boolean isContain(String channel,String cid){
		return _channel.equals(channel) && _placeId.equals(cid);
	}

	public abstract GameAdViewNew addBannerView();

	public abstract void show();


}
