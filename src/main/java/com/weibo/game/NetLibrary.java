/*
 * Points two process-wide singletons, SystemDevice and CacheManager, at one context, so later
 * network code gets device data and the cache without needing a context of its own.
 */
package com.weibo.game;

import android.content.Context;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.utils.SystemDevice;

import java.io.File;

/**
 * 网络库入口，使用请求前在 Application 中调用 init
 */
public class NetLibrary {

    /**
     * 读取设备信息，缓存放在应用缓存目录的 net_cache 下
     */
    public static void init(Context context) {
        // The application context outlives any activity, so the singletons hold no activity; a
        // context that has none is used as it is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SystemDevice.getInstance().init(app);
        CacheManager.getInstance().init(new File(app.getCacheDir(), "net_cache"));
    }
}
