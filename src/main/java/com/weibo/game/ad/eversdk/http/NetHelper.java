/*
 * Signs a GET URL with SignUtil, appends the signature and reads the body over HttpURLConnection.
 * Every failure becomes an empty string, so callers test for "" instead of catching exceptions.
 */
package com.weibo.game.ad.eversdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.weibo.game.ad.eversdk.utils.SignUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET, signed like AdResponseExTask ("&signature="). Call it off the main thread.
 */
public class NetHelper {

    /**
     * Connecting may take up to 10000 ms and each read up to 6000 ms; a timeout throws and ends as
     * "".
     */
    private static final int CONNECT_TIMEOUT = 1000 * 10;
    private static final int READ_TIMEOUT = 1000 * 6;
    private static String Tag = "NetHelper";

    /**
     * Returns the body, or "" on any exception or a non-200 status. The URL must already carry a
     * "?" query, because the signature is joined with "&".
     */
    public static String doGet(String appKey, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The signature is computed over the URL without the signature, which is appended only
        // afterwards.
        String sign = SignUtil.getSigns(appKey, url);
        String mUrl = url + "&signature=" + sign;
        Log.e(Tag, "mUrl--" + mUrl);

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // Caching is turned off so that every call reaches the server.
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            int responseCode = conn.getResponseCode();
            StringBuilder sb = new StringBuilder();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a body of several lines comes back joined
                    // into one line.
                    sb.append(line);
                }
                reader.close();
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // This runs on every path, including the returns inside try and catch, so the
            // connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
