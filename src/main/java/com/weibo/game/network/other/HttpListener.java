/*
 * AnnotationRequest calls onStart first and then exactly one of onSuccess or onFailure.
 */
package com.weibo.game.network.other;

/**
 * 请求回调
 */
public interface HttpListener<T> {

    void onStart();

    void onSuccess(T result);

    void onFailure(ErrorObject errorObject);
}
