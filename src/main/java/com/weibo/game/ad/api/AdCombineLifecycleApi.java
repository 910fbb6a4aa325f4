/*
 * Forwards host activity lifecycle callbacks to the ad code. Resume and pause go to IronSource,
 * destroy releases the banner and interstitial helpers, and every other callback does nothing. One
 * shared instance is kept in a static field that the constructor sets.
 */
package com.weibo.game.ad.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ironsource.mediationsdk.IronSource;
import com.weibo.game.ad.eversdk.impl.DefaultEverActivityPluginImpl;
import com.weibo.game.ad.eversdk.interfaces.IAdEverActivityPlugin;
import com.weibo.game.ad.utils.BannerAdUtils;
import com.weibo.game.ad.utils.InterstitialAdUtils;

public class AdCombineLifecycleApi extends DefaultEverActivityPluginImpl implements IAdEverActivityPlugin {
    private Context mContext;
    private static AdCombineLifecycleApi instance;

    /**
     * Each construction overwrites the static instance, so the most recently built object is the
     * one getInstance returns.
     */
    public AdCombineLifecycleApi() {
        instance = this;
    }


    /**
     * When no instance exists yet, the new object's constructor stores itself. The first call
     * therefore creates it, and later calls return it.
     */
    public static AdCombineLifecycleApi getInstance() {
        return instance == null ? new AdCombineLifecycleApi() : instance;
    }

    @Override
    public void onApplicationInit(Application provider) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // This is paired with the pause call below, so IronSource sees each foreground change of
        // the activity.
        IronSource.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }


    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Both helpers are looked up with this activity before release, and the banner helper also
        // receives the activity itself.
        BannerAdUtils.getInstance(activity).onDestroy(activity);
        InterstitialAdUtils.getInstance(activity).onDestory();

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onTerminate(Application provider) {
    }

    @Override
    public void attachBaseContext(Application provider) {
    }
}
