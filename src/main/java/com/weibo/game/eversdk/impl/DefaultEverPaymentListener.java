package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

/**
 * Fallback listener that only logs.
 */
public class DefaultEverPaymentListener implements IEverPaymentListener {

	@Override
	public void onPaySuccess(String orderId) {
		Log.d("DefaultEverPaymentListener\uff1aonPaySuccess\uff1a" + "orderId:" + orderId);
	}

	@Override
	public void onPayFailed(String orderId, String message) {
		Log.d("DefaultEverPaymentListener\uff1aonPayFailed:" + message + ",orderId:" + orderId);
	}

	@Override
	public void onPayCancel(String orderId) {
		Log.d("DefaultEverPaymentListener\uff1aonPayCancel:" + orderId);
	}

}
