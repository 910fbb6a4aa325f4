/*
 * Generic single-method callback that is handed request parameters of type T.
 */
package com.weibo.game.ad.eversdk.interfaces;

public interface OnRequestListener<T> {
    void onRequest(T params);
}
