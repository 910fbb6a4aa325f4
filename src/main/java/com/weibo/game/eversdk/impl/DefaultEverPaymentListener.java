/*
 * Each callback writes one debug line with the callback's name, the order id and, on failure, the
 * reason. Like every Log call, it prints nothing while Log.debug is false.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

/**
 * Fallback listener that only logs.
 */
public class DefaultEverPaymentListener implements IEverPaymentListener {

	@Override
	public void onPaySuccess(String orderId) {
		Log.d("DefaultEverPaymentListener：onPaySuccess：" + "orderId:" + orderId);
	}

	@Override
	public void onPayFailed(String orderId, String message) {
		Log.d("DefaultEverPaymentListener：onPayFailed:" + message + ",orderId:" + orderId);
	}

	@Override
	public void onPayCancel(String orderId) {
		Log.d("DefaultEverPaymentListener：onPayCancel:" + orderId);
	}

}
