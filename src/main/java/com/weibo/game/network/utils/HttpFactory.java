/*
 * Builds a DefaultHttpClient from plain values, so callers need no Apache parameter classes. Each
 * call returns a new client with its own connection manager, which fits AnnotationRequest's use of
 * one client per request.
 */
package com.weibo.game.network.utils;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class HttpFactory {

    /**
     * 创建 HttpClient
     *
     * @param headers    每个请求都带的头，创建时复制一份
     * @param retryCount 出现 IO 异常时的重试次数（连接被拒绝、已发出的请求不重试）
     * @param timeout    连接与读取超时，毫秒
     * @param proxy      代理，null 为直连
     */
    public static AbstractHttpClient createHttpClient(Map<String, String> headers, int retryCount, int timeout,
                                                      HttpHost proxy) {
        HttpParams params = new BasicHttpParams();
        // One value governs both connecting and waiting for data. HttpClient treats 0 as no limit.
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        // Sets the charset used for request content that doesn't name one.
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        if (proxy != null) {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        List<Header> defaultHeaders = new ArrayList<Header>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Header entries whose value is null are dropped instead of being sent.
                if (entry.getValue() != null) {
                    defaultHeaders.add(new BasicHeader(entry.getKey(), entry.getValue()));
                }
            }
        }
        // DEFAULT_HEADERS makes the client add these headers to every request it sends.
        params.setParameter(ClientPNames.DEFAULT_HEADERS, defaultHeaders);
        DefaultHttpClient client = new DefaultHttpClient(params);
        // A retryCount of 0 turns retries off.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
        return client;
    }
}
