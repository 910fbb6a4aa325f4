/*
 * A base HTTP listener that logs each callback through the network log and can carry a callback
 * Looper. AnnotationRequest reads that Looper to choose the thread the callbacks are posted to.
 */
package com.weibo.game.http;

import android.os.Looper;

import com.weibo.game.log.Log;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;

/**
 * 只打日志的默认回调，子类按需覆盖
 */
public class SinaGameSDKDefaultHttpListener<T> implements HttpListener<T> {

    /**
     * 回调所在线程的 Looper；null 时回调到发起请求的线程（它有 Looper 时），否则在请求线程中回调
     */
    private final Looper callbackLooper;

    public SinaGameSDKDefaultHttpListener() {
        this(null);
    }

    /**
     * Only subclasses can pin a Looper. The public constructor passes null, which leaves the
     * choice to the calling thread.
     */
    protected SinaGameSDKDefaultHttpListener(Looper callbackLooper) {
        this.callbackLooper = callbackLooper;
    }

    public Looper getCallbackLooper() {
        return callbackLooper;
    }

    @Override
    public void onStart() {
        Log.d("http onStart");
    }

    @Override
    public void onSuccess(T result) {
        Log.d("http onSuccess:" + result);
    }

    @Override
    public void onFailure(ErrorObject errorObject) {
        Log.d("http onFailure:" + errorObject);
    }
}
