/*
 * Generic single-method callback that is handed a response of type T.
 */
package com.weibo.game.ad.eversdk.interfaces;

public interface OnResponseListener<T> {

    public void onResponse(T response);


}
