/*
 * Keeps the app key, app name, screen orientation and current logged-in user as process-wide state
 * in one shared instance, which the static getters read. init fills the first three from a
 * properties resource loaded through the given context's class. It must run before the getters are
 * relied on, or they return null and an orientation of 1. The current user is set separately
 * through setCurrentEverUser.
 */
package com.weibo.game.eversdk;

import android.content.Context;

import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.PropertyUtils;

import java.util.Properties;

/**
 * Gaming information model
 */
public class GameInfo {

    private static String tag = GameInfo.class.getSimpleName();
    private static final String GAMECONFIG = "/assets/game_config.properties";
    private String appKey;
    private EverUser currentEverUser;
    private String appName;

    private int orientation = 1;

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call, so there is exactly one instance per class loader.
         */
        public static GameInfo info = new GameInfo();
    }

    private GameInfo() {

    }

    public static GameInfo getInstance() {
        return InstanceHolder.info;
    }

    public static String getAppKey() {
        return getInstance().appKey;
    }

    public static EverUser getCurrentEverUser() {
        return getInstance().currentEverUser;
    }

    public static void setCurrentEverUser(EverUser user) {
        getInstance().currentEverUser = user;
    }

    public static String getAppName() {
        return getInstance().appName;
    }

    public static int getOrientation() {
        return getInstance().orientation;
    }

    public static void init(Context context) {
        Class<?> clazz = context.getClass();
        Properties properties = PropertyUtils.createFromInputstreamWithUtf8(clazz.getResourceAsStream(GAMECONFIG));
        // Missing keys become empty strings rather than null, so callers of getAppKey and
        // getAppName see "" after init.
        getInstance().appKey = properties.getProperty("appkey", "");
        getInstance().appName = properties.getProperty("appname", "");
        try {
            // The empty default makes Integer.valueOf throw a NumberFormatException when the key
            // is absent or not numeric, for example "landscape". The catch below swallows it and
            // orientation keeps its previous value, initially 1.
            getInstance().orientation = Integer.valueOf(properties.getProperty("orientation",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the static getters, this is an instance method, so it is called as
     * getInstance().setAppKey(...).
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
