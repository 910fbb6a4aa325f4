/*
 * Declares hooks for the host's lifecycle: three Application events, the seven Activity callbacks
 * from onCreate to onDestroy, plus onActivityResult and onNewIntent. Each call carries only the
 * object it concerns, so an implementation has to keep any state it needs itself.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Lifecycle hooks for both Activity and Application events; onNewIntent receives only the Intent
 * and no Activity.
 */
public interface IEverActivityPlugin {
    void attachBaseContext(Application application);

    void onApplicationInit(Application application);

    void onTerminate(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    /**
     * The Intent is the one Android returns with the result, and it may be null.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
