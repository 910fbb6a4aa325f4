// Stand-in for com.weibo.game.eversdk.core.EverSDKJNI, the bridge to the game engine's native
// library, which is not here. nativeInit hands the engine the application context; with no
// engine loaded it only logs the call.
package com.weibo.game.eversdk.core;

import android.content.Context;
import android.util.Log;

public class EverSDKJNI {

	public static void nativeInit(Context context) {
		Log.d("EverSDKJNI", "nativeInit: no native engine, context " + context.getPackageName());
	}
}
