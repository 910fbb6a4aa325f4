/*
 * Implements every lifecycle hook as a single Log.d call, so nothing here changes application or
 * activity state. Output appears only while Log.debug is true, and lines logged before EverSDK
 * switches the flag on are lost. Activities are printed through their toString.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;

/**
 * Fallback plugin used when no channel plugin is configured. No channel needs the lifecycle
 * events, so each one is only logged.
 */
public class DefaultEverActivityPlugin implements IEverActivityPlugin {

	@Override
	public void attachBaseContext(Application application) {
		Log.d("attachBaseContext");
	}

	@Override
	public void onApplicationInit(Application application) {
		Log.d("onApplicationInit");
	}

	@Override
	public void onTerminate(Application application) {
		Log.d("onTerminate");
	}

	@Override
	public void onCreate(Activity activity) {
		// An activity's toString shows its class name and hash code unless the class overrides it.
		Log.d("onCreate:" + activity);
	}

	@Override
	public void onStart(Activity activity) {
		Log.d("onStart:" + activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.d("onResume:" + activity);
	}

	@Override
	public void onPause(Activity activity) {
		Log.d("onPause:" + activity);
	}

	@Override
	public void onStop(Activity activity) {
		Log.d("onStop:" + activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.d("onRestart:" + activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d("onDestroy:" + activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only the two codes are logged; the returned Intent is ignored.
		Log.d("onActivityResult:" + requestCode + "," + resultCode);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Unlike the activity hooks, this one has no Activity, so the log cannot say which screen
		// received the intent.
		Log.d("onNewIntent:" + intent);
	}
}
