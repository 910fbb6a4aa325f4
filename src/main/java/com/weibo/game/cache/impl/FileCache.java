/*
 * Stores each key as one file of that name in a cache folder, reading and writing whole byte
 * arrays. Every operation synchronizes on the instance, so reads and writes through one object
 * never overlap; separate instances on the same folder do not share that lock. The single-thread
 * executor is static and protected, so all instances and subclasses share one queue and one
 * worker.
 */
package com.weibo.game.cache.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 文件缓存：每个 key 存为缓存目录下的一个文件
 */
public class FileCache {

    /**
     * 所有文件缓存共用的后台写线程
     */
    protected static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FileCache");
            // A daemon worker never keeps the process from exiting, so queued work can be lost at
            // shutdown.
            t.setDaemon(true);
            return t;
        }
    });

    private final File dir;

    /**
     * 构造方法
     *
     * @param dirPath 本地缓存目录
     */
    public FileCache(String dirPath) {
        this.dir = new File(dirPath);
    }

    public File getFile(String key) {
        // The key is used as the file name unchanged, relative to the cache folder.
        return new File(dir, key);
    }

    /**
     * 没有缓存或读取失败时返回 null
     */
    public synchronized byte[] get(String key) {
        File file = getFile(key);
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The array is sized from the length at open; if the file shrinks meanwhile, readFully
            // throws and the method returns null.
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 先写临时文件再改名，读到的总是完整的内容
    public synchronized void put(String key, byte[] value) {
        File file = getFile(key);
        // When the folder is missing and cannot be created, the value is dropped without any
        // report.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // The temporary file sits in the same folder as its target, named after the key plus
        // ".tmp".
        File tmp = new File(dir, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            return;
        }
        // When the rename fails, the temporary file is removed, so the old value stays and the new
        // one is lost.
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    public synchronized void remove(String key) {
        getFile(key).delete();
    }

    public synchronized void clear() {
        // listFiles gives null when the folder is missing; delete fails on a non-empty subfolder,
        // so only plain files and empty folders inside are removed.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
