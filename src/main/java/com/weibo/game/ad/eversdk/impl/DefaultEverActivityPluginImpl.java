/*
 * Implements every IAdEverActivityPlugin callback with an empty body: the activity lifecycle,
 * application init and terminate, base context attach, activity results and new intents.
 */
package com.weibo.game.ad.eversdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.weibo.game.ad.eversdk.interfaces.IAdEverActivityPlugin;

/**
 * No-op activity plugin. The factory falls back to it when no plugin is configured, and
 * AdCombineLifecycleApi extends it and overrides only the events it needs.
 */
public class DefaultEverActivityPluginImpl implements IAdEverActivityPlugin {
    /**
     * A subclass overrides only the events it needs; any callback it leaves alone does nothing.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * The application-level hooks receive the Application and the activity hooks receive their
     * Activity, except onNewIntent, which gets only the Intent.
     */
    @Override
    public void onApplicationInit(Application application) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void attachBaseContext(Application application) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }
}
