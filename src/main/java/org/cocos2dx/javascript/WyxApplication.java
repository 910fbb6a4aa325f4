/*
 * Routes app startup into the EverSDK singleton, passing this Application to it when the base
 * context is attached and again at creation, and writes an error-level log line for each step.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.weibo.game.eversdk.core.EverSDK;

public class WyxApplication extends Application {

    private static final String TAG = "TEST_ACT";


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "WyxApplication:create");
        EverSDK.getInstance().onApplicationInit(this);
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e(TAG, "WyxApplication:attachBaseContext");
        // Android calls this before onCreate, so the SDK receives the application here first.
        EverSDK.getInstance().attachBaseContext(this);
    }

    /**
     * 该方法一般不会得到执行
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
