/*
 * Each callback writes one debug line with the callback's name and, on failure, the reason. Like
 * every Log call, it prints nothing while Log.debug is false.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

/**
 * Fallback listener that only logs.
 */
public class DefaultEverSystemListener implements IEverSystemListener {

	@Override
	public void onInitSuccess() {
		Log.d("DefaultEverSystemListener：onInitSuccess");
	}

	@Override
	public void onInitFailed(String message) {
		Log.d("DefaultEverSystemListener：onInitFailed:" + message);
	}

	@Override
	public void onExitSuccess() {
		Log.d("DefaultEverSystemListener：onExitSuccess");
	}

	@Override
	public void onExitFailed(String message) {
		Log.d("DefaultEverSystemListener：onExitFailed:" + message);
	}

}
