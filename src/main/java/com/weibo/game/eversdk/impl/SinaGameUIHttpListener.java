/*
 * Passes the activity's main looper to SinaGameSDKDefaultHttpListener, which delivers the
 * callbacks through it. Only the looper is kept, not the activity itself, and a null activity
 * throws here.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.http.SinaGameSDKDefaultHttpListener;

/**
 * Http listener whose callbacks run on the UI thread of the given activity, whatever thread sent
 * the request.
 */
public class SinaGameUIHttpListener<T> extends SinaGameSDKDefaultHttpListener<T> {

    public SinaGameUIHttpListener(Activity activity) {
        super(activity.getMainLooper());
    }
}
