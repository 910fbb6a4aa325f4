/*
 * Builds MD5 signatures from the query part of a URL: the parameters after '?' are split on '&',
 * sorted ignoring case and rejoined, then a suffix is appended and the whole string hashed with
 * MD5Utils. getSign appends '&' and a fixed salt, while getSigns appends '|' and the MD5 of the
 * secret joined to a fixed string.
 */
package com.weibo.game.ad.eversdk.utils;

/**
 * 签名加密工具
 */
public class SignUtil {

    /**
     * 根据url生成sign
     *
     * @param secret    秘钥
     * @param urlString url字符串     gid=aaabbb&pid=133&uid=12&mid=10
     */
    public static String getSign(String secret, String urlString) {
        StringBuilder builder = new StringBuilder();
        // A URL without '?', or with nothing after it, yields an empty string instead of a hash.
        if (urlString.contains("?") && !urlString.endsWith("?")) {
            LogUtil.e("SignUtil", "url--->" + urlString);
            String str = urlString.substring(urlString.indexOf("?") + 1);
            String array[] = str.split("\\&");
            // Sorting makes the signature independent of parameter order; "pid=133&gid=aaabbb"
            // becomes "gid=aaabbb&pid=133" before hashing.
            java.util.Arrays.sort(array, String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < array.length; i++) {
                builder.append(array[i]);
                builder.append("&");
            }

            // Drops the trailing '&' left by the loop.
            String resultParms = builder.toString().substring(0, builder.toString().length() - 1);
            LogUtil.e("SignUtil", "resultParms-->" + resultParms);
            builder = new StringBuilder(resultParms);
            LogUtil.e("SignUtil", "builder-->" + builder);
            builder.append("&");
            builder.append("YOUR_SIGN_SALT");
            String result = MD5Utils.getStringMD5(builder.toString());
            LogUtil.e("SignUtil", "result--->" + result);
            return result;
        }
        return "";
    }

    public static String getSigns(String secret, String urlString) {
        StringBuilder builder = new StringBuilder();
        // Same empty-string result as getSign when the URL has no query.
        if (urlString.contains("?") && !urlString.endsWith("?")) {
            LogUtil.e("SignUtil", "url--->" + urlString);
            String str = urlString.substring(urlString.indexOf("?") + 1);
            String array[] = str.split("\\&");
            java.util.Arrays.sort(array, String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < array.length; i++) {
                builder.append(array[i]);
                builder.append("&");
            }

            String resultParms = builder.toString().substring(0, builder.toString().length() - 1);
            LogUtil.e("SignUtil", "resultParms-->" + resultParms);
            builder = new StringBuilder(resultParms);
            LogUtil.e("SignUtil", "builder-->" + builder);
            builder.append("|");
            // The secret enters the signature only through its own MD5, placed after '|'.
            builder.append(MD5Utils.getStringMD5(secret + "YOUR_APP_SECRET"));
             String result = MD5Utils.getStringMD5(builder.toString());
            LogUtil.e("SignUtil", "result--->" + result);
            return result;
        }
        return "";
    }
}
