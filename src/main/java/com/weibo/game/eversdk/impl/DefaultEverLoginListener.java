/*
 * Fallback login listener that only logs each callback together with its transmit data.
 * DefaultEverUserImpl starts with one of these until setLoginListener replaces it.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;

public class DefaultEverLoginListener implements IEverLoginListener {

	@Override
	public void onLoginSuccess(EverUser everUser, Object object) {
		// everUser.toString() is called directly, so a null user throws NullPointerException here.
		Log.d("DefaultEverLoginListener：onLoginSuccess：" + "EverUser:" + everUser.toString() + ",pt:" + object);
	}

	@Override
	public void onLoginFailed(String message, Object object) {
		Log.d("DefaultEverLoginListener：onLoginFailed:" + message + ",pt:" + object);
	}

	@Override
	public void onLogout(Object object) {
		Log.d("DefaultEverLoginListener：onLogout:" + object);
	}

	@Override
	public void onLoginCancel(Object object) {
		Log.d("onLoginCancel:" + object);
	}

}
