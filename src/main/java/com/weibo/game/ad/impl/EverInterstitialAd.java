/*
 * Base class for interstitial ads. The constructor copies the channel, channel id and extra
 * parameter from the strategy data, and keeps the activity and listener for subclasses to use in
 * load, show and isReady.
 */
package com.weibo.game.ad.impl;

import android.app.Activity;

import com.weibo.game.ad.eversdk.core.AdStrategyData;
import com.weibo.game.ad.intef.GameInterstitialAdListener;

public abstract class EverInterstitialAd {
	protected String _placeid;
	protected Activity _activity;
	protected GameInterstitialAdListener _adListener;
	protected String _channel;
	protected boolean _isTestMode;
	protected String _ex;
	protected String _adid;
	protected int _loadstatus;

	public EverInterstitialAd(Activity activity, String keyid, AdStrategyData adStrategyData,
							  GameInterstitialAdListener adListener, boolean isTestMode) {
		_activity = activity;
		_adid = keyid;
		_channel = adStrategyData.getChannel();
		_placeid = adStrategyData.getChannelId();
		_ex = adStrategyData.getParameter();
		_isTestMode = isTestMode;
		_adListener = adListener;
	}

	/**
	 * An instance matches only when both its channel and its channel id equal the given values.
	 */
	public boolean isContain(String channel,String cid){
		return _channel.equals(channel) && _placeid.equals(cid);
	}

	public abstract void load();

	public abstract void show();

	public abstract boolean isReady();


}
