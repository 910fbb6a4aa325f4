/*
 * Gives the app one entry point for the SDK: each lifecycle, setup and ad call is forwarded to an
 * object obtained from the factory of the singleton instance. Activity and application lifecycle
 * callbacks go to the activity plugin. SDK initialisation, exit and the system listener go to the
 * ever-system object. Ad listener, app id, Google id, test mode and uid go to the ever-ad object.
 * The factory builds each of these on first request and returns that same object on every later
 * call.
 */
package com.weibo.game.ad.eversdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.weibo.game.ad.eversdk.factory.AdSDKControllerFactory;
import com.weibo.game.ad.eversdk.factory.IAdSDKControllerFactory;
import com.weibo.game.ad.eversdk.interfaces.IAdEverActivityPlugin;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystem;
import com.weibo.game.ad.eversdk.interfaces.IAdEverSystemListener;
import com.weibo.game.ad.eversdk.interfaces.IEverAd;
import com.weibo.game.ad.eversdk.interfaces.IEverAdListener;

public class AdEverSDK implements IEverAd, IAdEverSystem, IAdEverActivityPlugin {

	private static final String TAG = "AdEverSDK";

	/**
	 * Set in the constructor, but the overridden methods below only ever read
	 * Holder.instance.adSDKControllerFactory, so only the singleton's factory is actually used.
	 */
	private IAdSDKControllerFactory adSDKControllerFactory = null;

	public AdEverSDK() {
		adSDKControllerFactory = new AdSDKControllerFactory();
	}

	private Context mContext;

	/**
	 * The JVM initialises Holder once, on its first use, so the single instance is built lazily
	 * the first time getInstance runs.
	 */
	private static class Holder {
		public final static AdEverSDK instance = new AdEverSDK();
	}

	/**
	 * Every call returns the same object, the one created when Holder was initialised.
	 */
	public static AdEverSDK getInstance() {
		return Holder.instance;
	}

    @Override
    public void attachBaseContext(Application application) {
        // Goes through Holder.instance, so even an AdEverSDK made with new forwards to the
        // singleton's plugin; the plugin is created on the first lifecycle call and reused by all
        // the later ones.
        IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
        activityPlugin.attachBaseContext(application);
    }

    @Override
	public void onApplicationInit(Application application) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onApplicationInit(application);
	}

	@Override
	public void onTerminate(Application application) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onTerminate(application);
	}

	@Override
	public void onCreate(Activity activity) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onStop(activity);
	}

	@Override
	public void onResume(Activity activity) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onRestart(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onDestroy(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		// Request and result codes pass through unchanged for the plugin to match against its own
		// requests.
		activityPlugin.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		IAdEverActivityPlugin activityPlugin = Holder.instance.adSDKControllerFactory.createActivityPlugin();
		activityPlugin.onNewIntent(intent);
	}

	@Override
	public void exitSinaOverseasSDK(boolean isExitSinaOverseasSDK) {
		// The ever-system object comes back wrapped in MainThreadAdEverSystemImpl, so system calls
		// reach the configured or default implementation through that wrapper.
		IAdEverSystem adEverSystem = Holder.instance.adSDKControllerFactory.createEverSystem();
		adEverSystem.exitSinaOverseasSDK(isExitSinaOverseasSDK);
	}

	@Override
	public void initAdSDK(Activity activity,String appKey) {
		IAdEverSystem adEverSystem = Holder.instance.adSDKControllerFactory.createEverSystem();
		// The appKey is handed on unchanged; this class neither checks nor stores it.
		adEverSystem.initAdSDK(activity,appKey);
	}

	@Override
	public void setAdSystemListener(IAdEverSystemListener listener) {
		IAdEverSystem adEverSystem = Holder.instance.adSDKControllerFactory.createEverSystem();
		// Setting a listener here goes to the same cached system object that initAdSDK uses, so
		// order between the two calls is left to that implementation.
		adEverSystem.setAdSystemListener(listener);
	}

	@Override
	public void setAdListener(IEverAdListener listener) {
		// Ad calls use the ever-ad object, a MainThreadEverAdImpl around either the configured
		// class or OfflineEverAdImpl.
		IEverAd everAd = Holder.instance.adSDKControllerFactory.createEverAd();
		everAd.setAdListener(listener);
	}

	@Override
	public String getAppId(Activity activity) {
		IEverAd everAd = Holder.instance.adSDKControllerFactory.createEverAd();
		// Returns whatever the ever-ad implementation reports; nothing is cached in this class.
		return everAd.getAppId(activity);
	}

	@Override
	public String getGoogleId(Activity activity) {
		IEverAd everAd = Holder.instance.adSDKControllerFactory.createEverAd();
		return everAd.getGoogleId(activity);
	}

	@Override
	public void isTestMode(boolean isTest) {
		IEverAd everAd = Holder.instance.adSDKControllerFactory.createEverAd();
		everAd.isTestMode(isTest);
	}

	@Override
	public void setUid(Context context,String uid) {
		IEverAd everAd = Holder.instance.adSDKControllerFactory.createEverAd();
		everAd.setUid(context,uid);
	}
}
