/*
 * Byte-array file cache whose asynchronous methods queue the inherited synchronous put, remove and
 * clear on the inherited executor and return at once.
 */
package com.weibo.game.cache.impl;

import com.weibo.game.cache.AsyncCache;
import com.weibo.game.security.MD5;

import java.io.File;

/**
 * 异步文件缓存实现
 */
public class AsyncFileCache extends FileCache implements AsyncCache<String, byte[]> {

    /**
     * 构造方法
     *
     * @param dirPath 本地缓存目录
     */
    public AsyncFileCache(String dirPath) {
        super(dirPath);
    }

    // 以 key 的 MD5 作为文件名
    @Override
    public File getFile(String key) {
        return super.getFile(MD5.md5sum(key));
    }

    @Override
    public void asyncPut(final String key, final byte[] value) {
        // The caller gets no result or exception from the queued work, so a read right after
        // asyncPut may not yet see the value.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                put(key, value);
            }
        });
    }

    @Override
    public void asyncRemove(final String key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                remove(key);
            }
        });
    }

    @Override
    public void asyncClear() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                clear();
            }
        });
    }
}
