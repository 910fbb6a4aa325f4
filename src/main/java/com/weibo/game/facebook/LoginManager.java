/*
 * All state is static, so there is one activity and one listener at a time, and each call replaces
 * what earlier calls stored. A login reports only through the stored listener, whether the button
 * or autoLogin starts it.
 */
package com.weibo.game.facebook;

import android.app.Activity;
import android.util.Log;
import android.view.View;

/**
 * Keeps the Facebook login settings of one screen in static fields. initialize must run before
 * setFaceBookLoginParams; OnDestory lets the screen go.
 */
public class LoginManager {
	private static String TAG = "LoginManager";
	private static Activity mActivity;
	private static LogInStateListener mLogInStateListener;

	public static void initialize(Activity activity) {
		Log.e(TAG, "initialize===>");
		mActivity = activity;
	}

	/**
	 * The login button starts a login, and autoLogin starts one at once. The logout button is
	 * hidden while nobody is logged in.
	 */
	public static void setFaceBookLoginParams(Activity activity, View loginButton, View logOutButton,
			LogInStateListener listener, boolean autoLogin) {
		// Without a prior initialize the method returns before anything is wired: buttons stay
		// inert and no listener is stored.
		if (mActivity == null) {
			Log.e(TAG, "setFaceBookLoginParams===>initialize first");
			return;
		}
		// Replaces the activity stored by initialize.
		mActivity = activity;
		// Stored before autoLogin runs, so the login result reaches this listener.
		mLogInStateListener = listener;
		if (loginButton != null) {
			loginButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					login();
				}
			});
		}
		if (logOutButton != null) {
			logOutButton.setVisibility(View.GONE);
		}
		if (autoLogin) {
			login();
		}
	}

	/**
	 * The Facebook app and SDK are not part of this build, so a login ends in OnLoginError.
	 */
	private static void login() {
		Log.e(TAG, "login===>");
		if (mLogInStateListener != null) {
			mLogInStateListener.OnLoginError("facebook login is not available");
		}
	}

	public static void OnDestory() {
		Log.e(TAG, "OnDestory===>");
		// A login button wired earlier still calls login after this, but with no listener stored
		// nothing is reported.
		mActivity = null;
		mLogInStateListener = null;
	}
}
