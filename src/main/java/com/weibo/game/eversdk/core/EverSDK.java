/*
 * Singleton facade that serves every user, system, payment and activity-lifecycle call by asking
 * the factory for the matching controller on each call and forwarding the arguments unchanged.
 * onApplicationInit does the setup: it stores the context, starts the network and native layers,
 * loads GameInfo, notifies the activity plugin, and then sets logging from the app's debuggable
 * flag. onCreate also sends one launch-statistics request, "active" or "open", depending on a
 * marker file kept in the activity's cache directory. getContext returns null until
 * onApplicationInit has run.
 */
package com.weibo.game.eversdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.weibo.game.NetLibrary;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.factory.ISDKControllerFactory;
import com.weibo.game.eversdk.factory.SDKControllerFactory;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.InitRequest;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverProductDetailListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.utils.PropertyUtils;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;

import java.util.List;
import java.util.Map;

/**
 * SDK
 * SDK
 */

public class EverSDK implements IEverUser, IEverSystem, IEverActivityPlugin, IEverPay {

    /**
     * Instance
     * 实例
     */
    private static class Holder {

        /**
         * Class-initialization rules make this creation lazy and thread-safe without locking. It
         * happens on the first getInstance call.
         */
        public static final EverSDK instance = new EverSDK();
    }

    /**
     * Factory.
     * 工厂
     */
    private ISDKControllerFactory factory = null;
    /**
     * Global context
     * 全局上下文
     */
    private Context context;

    private boolean pluginInstall = false;

    /**
     * Private constructor.
     * 私有构造
     */
    private EverSDK() {
        // The factory is set once here and never replaced. Every forwarding method reaches it
        // through getInstance(), so all calls share the singleton's factory.
        factory = new SDKControllerFactory();
    }

    /**
     * Get instance.
     * 获取实例
     * @return 实例
     */
    public static EverSDK getInstance() {
        return Holder.instance;
    }

    @Override
    public void attachBaseContext(Application context) {
        // Only forwards the call; the context field is not set here.
        getInstance().factory.createEverActivityPlugin().attachBaseContext(context);
    }

    @Override
    public void onApplicationInit(Application context) {
        // Stored before GameInfo.init below, which reads this.context to locate the config
        // resource.
        this.context = context;
        NetLibrary.init(context);
        EverSDKJNI.nativeInit(context);
        // GameInfo is filled before the plugin is notified on the next line.
        GameInfo.init(this.context);
        getInstance().factory.createEverActivityPlugin().onApplicationInit(context);
        // Runs last, so anything the earlier steps log follows whatever Log.debug held beforehand.
        logEnable(isApkDebugable(this.context));
    }

    /**
     * Switches SDK and network library logging.
     *
     * @param isDebug whether logging is enabled
     */
    private void logEnable(boolean isDebug) {
        // Both the SDK's own Log and the network library's Log are switched together, so they stay
        // in the same state.
        Log.debug = isDebug;
        com.weibo.game.log.Log.setEnabled(isDebug);
    }

    /**
     * Reports an "active" event on first launch and "open" afterwards.
     *
     * @param activity current activity
     */
    private void statisticsInit(Activity activity) {
        InitRequest ir = new InitRequest();
        // The marker lives in the cache directory, which Android may clear. After clearing, the
        // next launch reports "active" again.
        final String path = activity.getCacheDir().getAbsolutePath() + "/statistics";
        //Load Initialized attribute information from the local Attribute Interactive Class
        final String init = PropertyUtils.loadPropString(path, "init", "");
        String type;
        if (TextUtils.isEmpty(init)) {
            type = "active";
        } else {
            type = "open";
        }
        // The marker is written only on success. If the first report fails, the next launch again
        // sends "active". Once one report succeeds, every later launch sends "open".
        ir.init(type, new SinaGameSDKDefaultHttpListener<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                //Preservation initiation
                PropertyUtils.savePropString(path, "init", "open");
            }
        });
    }

    @Override
    public void onTerminate(Application context) {
        getInstance().factory.createEverActivityPlugin().onTerminate(context);
    }

    @Override
    public void isAutoLogin(Activity activity, boolean isAutoLogin) {
        getInstance().factory.createEverUser().isAutoLogin(activity, isAutoLogin);
    }

    @Override
    public void showBindDialog(Activity activity) {
        getInstance().factory.createEverUser().showBindDialog(activity);
    }

    @Override
    public void getEventPoint(Activity activity, boolean isHidden, boolean isCustom, String eventName, Map<String, Object> params) {
        getInstance().factory.createEverUser().getEventPoint(activity,isHidden,isCustom,eventName,params);
    }

    @Override
    public void onCreate(Activity activity) {
        getInstance().factory.createEverActivityPlugin().onCreate(activity);
        // Runs after the plugin's onCreate. Each onCreate call sends one statistics request, so an
        // activity recreated three times sends three.
        statisticsInit(activity);
    }

    @Override
    public void onStop(Activity activity) {
        getInstance().factory.createEverActivityPlugin().onStop(activity);
    }

    @Override
    public void onResume(Activity activity) {
        getInstance().factory.createEverActivityPlugin().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        getInstance().factory.createEverActivityPlugin().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        getInstance().factory.createEverActivityPlugin().onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        getInstance().factory.createEverActivityPlugin().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getInstance().factory.createEverActivityPlugin().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        getInstance().factory.createEverActivityPlugin().onNewIntent(intent);
    }

    @Override
    public void login(Activity activity, Object otherParams) {
        // login has three overloads (Object, boolean and none). Each forwards to the
        // same-signature method of the user controller.
        getInstance().factory.createEverUser().login(activity, otherParams);
    }

    @Override
    public void logout(Activity activity, Object otherParams) {
        getInstance().factory.createEverUser().logout(activity, otherParams);
    }

    @Override
    public boolean isLogin(Activity activity) {
        return getInstance().factory.createEverUser().isLogin(activity);
    }

    @Override
    public void reportGameUser(Activity activity, GameUser gameUser) {
        getInstance().factory.createEverUser().reportGameUser(activity, gameUser);
    }

    @Override
    public void setLoginListener(IEverLoginListener loginListener) {
        getInstance().factory.createEverUser().setLoginListener(loginListener);
    }

    @Override
    public void putFireBaseEventPoint(Activity activity, String eventName, Bundle bundle) {
        getInstance().factory.createEverUser().putFireBaseEventPoint(activity,eventName,bundle);

    }

    @Override
    public void putAFEventPoint(Activity activity, String eventName, Map<String, Object> map) {
        getInstance().factory.createEverUser().putAFEventPoint(activity,eventName,map);

    }

    @Override
    public void putAFPayEventPoint(Activity activity, String eventName, String amount) {
        // The amount is passed as a string; any parsing or currency handling happens in the user
        // controller, not here.
        getInstance().factory.createEverUser().putAFPayEventPoint(activity,eventName,amount);

    }

    @Override
    public void putFBEventPoint(Activity activity, String eventName, Map<String, Object> map) {
        getInstance().factory.createEverUser().putFBEventPoint(activity,eventName,map);

    }

    @Override
    public void setAFCurrency(Activity activity, String currency) {
        getInstance().factory.createEverUser().setAFCurrency(activity,currency);

    }

    @Override
    public void setAFCurrencyUnit(Activity activity, String currencyUnit) {
        getInstance().factory.createEverUser().setAFCurrencyUnit(activity,currencyUnit);

    }

    @Override
    public void putFBPayEventPoint(Activity activity, String eventName, String amount, String currency, String productName, Map<String, Object> map) {
        getInstance().factory.createEverUser().putFBPayEventPoint(activity,eventName,amount,currency,productName,map);

    }

    @Override
    public void login(Activity activity, boolean showBind) {
        getInstance().factory.createEverUser().login(activity, showBind);
    }

    @Override
    public void login(Activity activity) {
        getInstance().factory.createEverUser().login(activity);
    }

    @Override
    public void personalCenter(Activity activity) {
        getInstance().factory.createEverUser().personalCenter(activity);
    }

    @Override
    public void initSDK(Activity activity) {
        // Goes to the system controller. The activity-plugin setup is handled separately by
        // onApplicationInit and onCreate.
        getInstance().factory.createEverSystem().initSDK(activity);
    }

    @Override
    public void exit(Activity activity, boolean isShowExitDialog) {
        getInstance().factory.createEverSystem().exit(activity, isShowExitDialog);
    }

    @Override
    public void setSystemListener(IEverSystemListener systemListener) {
        getInstance().factory.createEverSystem().setSystemListener(systemListener);
    }

    @Override
    public void pay(Activity activity, GameUser user, GameProduct product) {
        // Payment and its listener use the pay controller, while getProductDetail below uses the
        // system controller.
        getInstance().factory.createEverPay().pay(activity, user, product);
    }

    @Override
    public void setPayListener(IEverPaymentListener payListener) {
        getInstance().factory.createEverPay().setPayListener(payListener);
    }

    @Override
    public void getProductDetail(Activity activity, List<String> productIds, IEverProductDetailListener listener) {
        getInstance().factory.createEverSystem().getProductDetail(activity, productIds, listener);
    }

    @Override
    public void setComments(Activity activity) {
        getInstance().factory.createEverSystem().setComments(activity);
    }

    @Override
    public void onStart(Activity activity) {
        getInstance().factory.createEverActivityPlugin().onStart(activity);
    }

    @Override
    public void checkGameVersion(Activity activity) {
        getInstance().factory.createEverSystem().checkGameVersion(activity);
    }

    @Override
    public void setGameName(String gameName) {
        // Only forwards to the system controller; this method itself does not change the values
        // GameInfo loaded from config.
        getInstance().factory.createEverSystem().setGameName(gameName);
    }

    @Override
    public void setAppKey(String appKey) {
        getInstance().factory.createEverSystem().setAppKey(appKey);
    }

    /**
     * Get the global context
     * 获取全局context
     *
     * @return Application
     */
    public Context getContext() {
        // Holds the Application passed to onApplicationInit and is null before that call.
        return context;
    }

    // Treated as debuggable when the flags cannot be read.
    public static boolean isApkDebugable(Context context) {
        boolean debuggable = true;
        try {
            final ApplicationInfo info = context.getApplicationInfo();
            // Masking keeps only the debuggable bit. A release build whose flags lack it gives 0
            // here and so returns false, which turns logging off in onApplicationInit.
            if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                debuggable = false;
            }
        } catch (Exception e) {
        }
        return debuggable;
    }


}
