/*
 * Base login flow for a user implementation whose subclass supplies realLogin. login uses loginHit
 * to drop repeated calls while one is pending. Right after a logout, login defers itself by
 * delayTime milliseconds on mHandler. The proxy installed by setLoginListener shares loginHit and
 * isLogin with this class: it clears loginHit on success, failure or cancel, and sets isLogin and
 * stores the user in GameInfo on success. A subclass must therefore report its result through
 * listener, or later logins stay blocked.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.VerifyUserRequest;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;

import java.util.Map;

public abstract class DefaultEverUserImpl implements IEverUser {
	public abstract void realLogin(Activity context,
			Object processTransmitData);

	/**
	 * Created lazily on first use and then kept, so every verify call from this object goes
	 * through the same request instance.
	 */
	private VerifyUserRequest request = null;

	public VerifyUserRequest getRequest() {
		if (request == null) {
			request = new VerifyUserRequest();
		}
		return request;
	}

	private long delayTime = 2500;
	public IEverLoginListener listener = new DefaultEverLoginListener();

	public boolean isLogin = false;
	public boolean loginHit = false;
	public boolean logoutHit = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, and
	 * the delayed login runs on that thread.
	 */
	public Handler mHandler = new Handler();

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public DefaultEverUserImpl() {

	}

	@Override
	public void login(final Activity context, final Object processTransmitData) {
		Log.d("call login");
		// Example: the first call sets loginHit and proceeds. A second call made before any
		// callback clears the flag only logs and returns.
		if (!loginHit) {
			loginHit = true;
			Log.d("login ing....");

			// Example: logout sets logoutHit. The next login posts a runnable that fires after
			// 2500 ms, clears both flags and calls login again, and that second call reaches
			// realLogin.
			if (logoutHit) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						logoutHit = false;
						loginHit = false;
						login(context, processTransmitData);
						Log.d("Delay login");
					}
				}, delayTime);
			} else {
				realLogin(context, processTransmitData);
				Log.d("real login");
			}
		} else {
			Log.d("login has called");
		}
	}

	@Override
	public void logout(Activity context, Object processTransmitData) {
		Log.d("call logout");
		// the next login after a logout is delayed
		isLogin = false;
		// logoutHit is cleared only by the delayed login path, not here.
		logoutHit = true;
	}

	@Override
	public boolean isLogin(Activity context) {
		return isLogin;
	}

	@Override
	public void reportGameUser(final Activity context, final GameUser gameUser) {
		Log.d("reportGameUser:"
				+ (gameUser == null ? "gameUser is null!" : gameUser
						.toString()));

	}

	@Override
	public void showBindDialog(Activity activity) {

	}


	@Override
	public void setLoginListener(IEverLoginListener listener) {
		// Only listeners set through here are wrapped. The initial DefaultEverLoginListener does
		// not reset loginHit or isLogin.
		this.listener = new EverLoginListenerProxy(this, listener);
	}

	public static class EverLoginListenerProxy implements IEverLoginListener {

		private DefaultEverUserImpl everUser;
		private IEverLoginListener listener;

		public EverLoginListenerProxy(DefaultEverUserImpl everUser,
				IEverLoginListener listener) {
			this.everUser = everUser;
			this.listener = listener;
		}

		@Override
		public void onLoginSuccess(EverUser everUser,
				Object processTransmitData) {
			this.everUser.loginHit = false;
			this.everUser.isLogin = true;

			// Stored so that code such as MainThreadEverUserImpl.reportGameUser can read it back
			// through GameInfo.getCurrentEverUser.
			GameInfo.setCurrentEverUser(everUser);// save EverUser
			listener.onLoginSuccess(everUser, processTransmitData);
		}

		@Override
		public void onLoginFailed(String message, Object processTransmitData) {
			this.everUser.loginHit = false;
			listener.onLoginFailed(message, processTransmitData);
		}

		@Override
		public void onLogout(Object processTransmitData) {
			// Only forwards the event; isLogin is cleared by logout instead.
			listener.onLogout(processTransmitData);
		}

		@Override
		public void onLoginCancel(Object processTransmitData) {
			this.everUser.loginHit = false;
			listener.onLoginCancel(processTransmitData);
		}
	}

	@Override
	public void getEventPoint(Activity activity, boolean isInner, boolean isFireBase, String eventName, Map<String, Object> data) {

	}

	@Override
	public void isAutoLogin(Activity activity, boolean isAutoLogin) {

	}

	@Override
	public void putFireBaseEventPoint(Activity activity, String eventName, Bundle data) {
	}
}
