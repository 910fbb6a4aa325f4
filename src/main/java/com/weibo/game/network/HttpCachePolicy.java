package com.weibo.game.network;

/**
 * 请求的缓存策略
 */
public enum HttpCachePolicy {
    /**
     * 每次成功的返回都存入 CacheManager；请求失败（连不上服务器或服务器出错）时用缓存的返回作答
     */
    Cache_Policy_UseCacheWhenFailed
}
