/*
 * Wraps another IEverPay and moves each pay call onto the given activity's UI thread.
 * setPayListener goes to the wrapped object unchanged, so listener results reach whichever
 * listener the wrapped object holds.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

/**
 * 在UI主线程执行
 */
public class MainThreadEverPayImpl implements IEverPay {

	private IEverPay everPayImpl;

	public MainThreadEverPayImpl(IEverPay everPayImpl) {
		// A null delegate is not rejected here; it fails only when pay or setPayListener is
		// called.
		this.everPayImpl = everPayImpl;
	}

	/**
	 * A call with a null or finishing activity is dropped with only a log line, and no listener is
	 * notified.
	 */
	private boolean checkActivity(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	@Override
	public void pay(final Activity activity, final GameUser user, final GameProduct product) {
		if(checkActivity(activity)){
			// runOnUiThread runs the call at once when already on the UI thread and queues it
			// otherwise. The activity check happens only when posting, so a queued call can run
			// after the activity starts finishing.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everPayImpl.pay(activity, user, product);
				}
			});
		}else{
			Log.e("everSDK pay() error , your activity is finish() or null");
		}
	}

	/**
	 * Forwards directly on the caller's thread, with no activity check.
	 */
	@Override
	public void setPayListener(IEverPaymentListener listener) {
		everPayImpl.setPayListener(listener);
	}
}
