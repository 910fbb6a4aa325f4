/*
 * Holds URL query helpers behind a lazily created singleton: appending one parameter, URL-encoding
 * each parameter value in place, and splitting a query string into a key-value map. The only field
 * is the instance itself, so calls share no other state.
 */
package com.weibo.game.ad.eversdk.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class StringUtils {

    private static StringUtils instance;

    /**
     * Creates the instance on first call under a class lock, re-checking inside so two racing
     * threads do not both construct one.
     */
    public static StringUtils getInstance() {
        if (instance == null) {
            synchronized (StringUtils.class) {
                if (instance == null) {
                    instance = new StringUtils();
                }
            }
        }

        return instance;
    }

    public String addParamsForUrl(String targetUrl, String params, String value) {
        // Picks the separator from whether a query exists; "a.com" gives "a.com?k=v" and
        // "a.com?x=1" gives "a.com?x=1&k=v", with the value left unencoded.
        if (targetUrl.contains("?")) {
            targetUrl = targetUrl + "&" + params + "=" + value;
        } else {
            targetUrl = targetUrl + "?" + params + "=" + value;
        }
        return targetUrl;
    }

    /*
     * URL-encodes the value of every query parameter in the url
     */
    public String encodeUrlParams(String urlString) {
        // A url with no query has nothing to encode.
        if (!urlString.contains("?")) {
            return urlString;
        }
        String str = urlString.substring(urlString.indexOf("?") + 1);
        String targetUrl = urlString;

        String array[] = str.split("\\&");
        for (int i = 0; i < array.length; i++) {
            String params = array[i];
            // Takes everything after the first '='; a segment without '=' has indexOf -1, so v
            // becomes the whole segment.
            String v = params.substring(params.indexOf("=") + 1);
            Log.e("encodeParams之前", params);
            Log.e("encodeParams之前v", v);
            String codeResult = params;
            // If UTF-8 encoding fails the segment stays unchanged.
            try {
                codeResult = params.replace(v, URLEncoder.encode(v, "utf-8"));
                Log.e("encodeParams之后", codeResult);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Each encoded segment is substituted back into the full URL by text replacement, so
            // the part before '?' is carried over from the original.
            targetUrl = targetUrl.replace(params, codeResult);
        }
        return targetUrl;
    }

    public HashMap<String, String> getMapByParams(String params) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Empty segments, as in "a=1&&b=2", are skipped, and a repeated key keeps its last value.
        String array[] = params.split("\\&");
        for (int i = 0; i < array.length; i++) {
            String singlePrams = array[i];
            if (singlePrams.length() > 0) {
                // A segment without '=' is a key with an empty value.
                String v = singlePrams.contains("=") ? singlePrams.substring(singlePrams.indexOf("=") + 1) : "";
                // The key is the text before the first '=', so "k=a=b" maps k to "a=b".
                String k = singlePrams.contains("=") ? singlePrams.substring(0, singlePrams.indexOf("=")) : singlePrams;
                Log.e("getMapByParams", "value:" + v);
                Log.e("getMapByParams", "key:" + k);
                map.put(k, v);
            }
        }

        return map;
    }
}
