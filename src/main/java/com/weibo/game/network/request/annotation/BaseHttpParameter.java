/*
 * Holds only the base url, which is final, so a parameter object's target never changes after it
 * is built.
 */
package com.weibo.game.network.request.annotation;

/**
 * 请求参数对象的基类。子类中带 @HttpReq 的字段即请求参数；本类的字段不发送，也不参与签名
 */
public class BaseHttpParameter {

    private final String url;

    public BaseHttpParameter(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
