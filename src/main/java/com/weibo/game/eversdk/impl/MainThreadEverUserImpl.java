/*
 * Decorator over another IEverUser. login, logout and reportGameUser run on the activity's UI
 * thread only when the activity is non-null and not finishing; otherwise they log an error and are
 * dropped with no callback. isAutoLogin is also moved to the UI thread but has no activity check.
 * Every other method, including the two extra login overloads, forwards directly on the caller's
 * thread. State such as isLogin therefore comes from the wrapped instance, read on whichever
 * thread asks.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;

import java.util.Map;

public class MainThreadEverUserImpl implements IEverUser {

	private IEverUser everUserImpl;

	public MainThreadEverUserImpl(IEverUser everUserImpl) {
		this.everUserImpl = everUserImpl;
	}

	private boolean checkActivity(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	@Override
	public void login(final Activity activity, final Object data) {
		// A dropped login never reaches the wrapped instance, so no login listener callback
		// follows.
		if(checkActivity(activity)){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everUserImpl.login(activity, data);
				}
			});
		}else{
			Log.e("everSDK login error , your activity is finish()");
		}
	}

	@Override
	public void personalCenter(Activity activity) {
		everUserImpl.personalCenter(activity);
	}

	@Override
	public void logout(final Activity activity, final Object data) {
		if(checkActivity(activity)){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everUserImpl.logout(activity, data);
				}
			});
		}else{
			Log.e("everSDK logout error , your activity is finish()");
		}
	}

	@Override
	public void isAutoLogin(final Activity activity, final boolean isAutoLogin) {
		// There is no checkActivity here, so a null activity throws NullPointerException on the
		// caller's thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				everUserImpl.isAutoLogin(activity, isAutoLogin);
			}
		});
	}

	@Override
	public void showBindDialog(final Activity context) {
		everUserImpl.showBindDialog(context);
	}

	@Override
	public boolean isLogin(Activity activity) {
		// Read directly on the caller's thread, which may differ from the UI thread where login
		// and logout update it.
		return everUserImpl.isLogin(activity);
	}

	@Override
	public void getEventPoint(Activity activity, boolean isInner, boolean isFireBase, String eventName, Map<String, Object> data) {
		everUserImpl.getEventPoint(activity, isInner, isFireBase, eventName, data);
	}

	@Override
	public void reportGameUser(final Activity activity, final GameUser gameUser) {
		if(checkActivity(activity)){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EverUser everUser = GameInfo.getCurrentEverUser();
					String uid = everUser != null ? everUser.getUID() : null;
					if (TextUtils.isEmpty(uid)) {
						uid = gameUser.getUid();
					}
					// The wrapped instance receives the caller's gameUser unchanged.
					everUserImpl.reportGameUser(activity, gameUser);
				}
			});
		}else{
			Log.e("everSDK reportGameUser error , your activity is finish()");
		}
	}

	@Override
	public void setLoginListener(IEverLoginListener listener) {
		everUserImpl.setLoginListener(listener);
	}

	@Override
	public void putFireBaseEventPoint(Activity activity, String eventName, Bundle data) {
		everUserImpl.putFireBaseEventPoint(activity, eventName,data);
	}

	@Override
	public void putAFEventPoint(Activity activity, String eventName, Map<String, Object> data) {
		everUserImpl.putAFEventPoint(activity, eventName,data);
	}

	@Override
	public void putAFPayEventPoint(Activity activity, String eventName, String data) {
		everUserImpl.putAFPayEventPoint(activity, eventName,data);
	}

	@Override
	public void putFBEventPoint(Activity activity, String eventName, Map<String, Object> data) {
		everUserImpl.putFBEventPoint(activity, eventName,data);
	}

	@Override
	public void setAFCurrency(Activity activity, String priceCurrency) {
		everUserImpl.setAFCurrency(activity, priceCurrency);
	}

	@Override
	public void setAFCurrencyUnit(Activity activity, String priceCurrencyUnit) {
	}


	@Override
	public void putFBPayEventPoint(Activity activity, String eventName, String currency, String revenue, String state, Map<String, Object> properties) {
		everUserImpl.putFBPayEventPoint(activity, eventName, currency, revenue, state, properties);

	}

	/**
	 * These overloads skip both the activity check and the UI-thread hop.
	 */
	@Override
	public void login(Activity activity, boolean isAutoLogin) {
		everUserImpl.login(activity, isAutoLogin);
	}


	@Override
	public void login(Activity activity) {
		everUserImpl.login(activity);
	}
}
