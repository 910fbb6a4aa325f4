/*
 * The listener starts as a DefaultEverPaymentListener, so a failed call is at least logged even
 * before setPayListener runs.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

/**
 * Fallback used when no pay implementation is configured. Nothing can be paid, so every pay call
 * fails at once with the game's order id.
 */
public class DefaultEverPayImpl implements IEverPay {

	public IEverPaymentListener listener = new DefaultEverPaymentListener();

	@Override
	public void pay(Activity context, GameUser user, GameProduct product) {
		Log.e("pay: no pay implementation configured");
		// Runs on the caller's thread, so the listener hears onPayFailed before pay returns; a
		// null product throws here.
		listener.onPayFailed(product.getOrderId(), "no pay implementation");
	}

	@Override
	public void setPayListener(IEverPaymentListener listener) {
		// A null listener is stored as given, and the next pay call then throws.
		this.listener = listener;
	}
}
