/*
 * Keeps one eagerly created instance whose cache field stays null until init builds an
 * AsyncFileCache at the folder's absolute path. Each method reads the volatile field once into a
 * local, so a call racing with init uses either no cache or the finished one.
 */
package com.weibo.game.cache;

import com.weibo.game.cache.impl.AsyncFileCache;

import java.io.File;

/**
 * 网络库的缓存，NetLibrary.init 之后才可用；之前取到的都是 null，写入被忽略
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    private volatile AsyncFileCache fileCache;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * 指定缓存目录，NetLibrary.init 调用
     */
    public void init(File dir) {
        // A second call replaces the cache object for every later call.
        fileCache = new AsyncFileCache(dir.getAbsolutePath());
    }

    public byte[] getCache(String key) {
        AsyncFileCache cache = fileCache;
        return cache == null ? null : cache.get(key);
    }

    public void putCache(String key, byte[] value) {
        AsyncFileCache cache = fileCache;
        if (cache != null) {
            cache.put(key, value);
        }
    }

    // 同步清除，返回时缓存已空
    public void clear() {
        AsyncFileCache cache = fileCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
