/*
 * Wraps another IEverSystem and moves initSDK and exit onto the activity's UI thread, but only
 * when the activity is non-null and not finishing. Otherwise the call is logged as an error and
 * dropped, with no listener callback. The remaining methods forward to the wrapped instance
 * directly on the caller's thread.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.listener.IEverProductDetailListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

import java.util.List;

/**
 * 在UI主线程执行
 */
public class MainThreadEverSystemImpl implements IEverSystem {

	private IEverSystem everSystemImpl;

	public MainThreadEverSystemImpl(IEverSystem everSystemImpl) {
		this.everSystemImpl = everSystemImpl;
	}

	/**
	 * A finishing activity counts the same as a null one, so work is never queued on an activity
	 * that is going away.
	 */
	private boolean checkActivity(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	@Override
	public void initSDK(final Activity activity) {
		if(checkActivity(activity)){
			// runOnUiThread runs the task at once when already on the UI thread, and otherwise
			// posts it.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everSystemImpl.initSDK(activity);
				}
			});
		}else{
			Log.e("everSDK initSDK() error , your activity is finish() or null");
		}

	}


	@Override
	public void exit(final Activity activity, final boolean isShowExitDialog) {

		if(checkActivity(activity)){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everSystemImpl.exit(activity, isShowExitDialog);
				}
			});
		}else{
			Log.e("everSDK exit() error , your activity is finish() or null");
		}
	}

	@Override
	public void setSystemListener(IEverSystemListener listener) {
		// Forwarded without the activity check or the thread switch.
		everSystemImpl.setSystemListener(listener);
	}

	@Override
	public void checkGameVersion(Activity activity) {
		everSystemImpl.checkGameVersion(activity);
	}

	@Override
	public void setGameName(String gameName) {
		everSystemImpl.setGameName(gameName);
	}

	@Override
	public void setAppKey(String appKey) {
		everSystemImpl.setAppKey(appKey);
	}

	@Override
	public void getProductDetail(Activity activity, List<String> productIds, IEverProductDetailListener listener) {
		everSystemImpl.getProductDetail(activity, productIds, listener);
	}

	@Override
	public void setComments(Activity activity) {
		everSystemImpl.setComments(activity);
	}
}
