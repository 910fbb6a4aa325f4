/*
 * Generic over key and value types, and declares only the three changes, no reads.
 */
package com.weibo.game.cache;

/**
 * 在后台线程中写入、删除的缓存
 */
public interface AsyncCache<K, V> {

    void asyncPut(K key, V value);

    void asyncRemove(K key);

    void asyncClear();
}
