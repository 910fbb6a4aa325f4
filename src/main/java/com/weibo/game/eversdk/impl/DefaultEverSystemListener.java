package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

/**
 * Fallback listener that only logs.
 */
public class DefaultEverSystemListener implements IEverSystemListener {

	@Override
	public void onInitSuccess() {
		Log.d("DefaultEverSystemListener\uff1aonInitSuccess");
	}

	@Override
	public void onInitFailed(String message) {
		Log.d("DefaultEverSystemListener\uff1aonInitFailed:" + message);
	}

	@Override
	public void onExitSuccess() {
		Log.d("DefaultEverSystemListener\uff1aonExitSuccess");
	}

	@Override
	public void onExitFailed(String message) {
		Log.d("DefaultEverSystemListener\uff1aonExitFailed:" + message);
	}

}
