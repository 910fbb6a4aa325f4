/*
 * Collects the query pairs and form pairs of one request in insertion order, keeping duplicates.
 * AnnotationRequest chooses GET or POST by whether any form pair exists and sends to the address
 * from getUrl.
 */
package com.weibo.game.network.request;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次请求的地址、query 参数与表单参数
 */
public class RequestURL {

    private final String baseUrl;
    private final List<NameValuePair> getParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> postParams = new ArrayList<NameValuePair>();

    public RequestURL(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addGetParam(String name, String value) {
        getParams.add(new BasicNameValuePair(name, value));
    }

    public void addPostParam(String name, String value) {
        postParams.add(new BasicNameValuePair(name, value));
    }

    /**
     * 有表单参数时用 POST 发送
     */
    public boolean isPost() {
        return !postParams.isEmpty();
    }

    public List<NameValuePair> getPostParams() {
        return postParams;
    }

    /**
     * 带 query 的完整地址，参数按 UTF-8 做 URL 编码
     */
    public String getUrl() {
        if (getParams.isEmpty()) {
            return baseUrl;
        }
        String query = URLEncodedUtils.format(getParams, StandardCharsets.UTF_8);
        // Example: base /a?x=1 with the pair (k, "a b") gives /a?x=1&k=a+b. A base without '?' is
        // joined with '?' instead.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + query;
    }

    @Override
    public String toString() {
        // Used in the request log, so the form pairs appear encoded after the address.
        return isPost() ? getUrl() + " POST " + URLEncodedUtils.format(postParams, StandardCharsets.UTF_8) : getUrl();
    }
}
