/*
 * Runs one signed HTTP GET off the main thread and delivers the body to an OnResponseListener on
 * the main thread. The request classes in this package build a URL and an app key into TaskParams
 * and call execute on a new instance of this task. doInBackground appends a sign parameter
 * computed by SignUtil.getSign from the key and the full URL, connects, reads the body when the
 * status is 200 and returns it. onPostExecute then passes the result on.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SignUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdResponseTask extends AsyncTask<TaskParams, String, String> {

    /**
     * 访问超时时间
     */
    private static final int CONNECT_TIMEOUT = 1000 * 10;
    /**
     * Read timeout in milliseconds (6 s); a timeout during connect or read is caught below and
     * turned into an empty string.
     */
    private static final int READ_TIMEOUT = 1000 * 6;
    /**
     * 失败重试次数
     */
    private static final int MAX_RETRY_TIMES = 5;

    /**
     * 请求地址参数名
     */
    public static final String PARAM_URL = "url";

    public static final String APPKEY = "appKey";

    private Context mContext;
    private String mAppKey;

    public AdResponseTask(Context context) {
        this.mContext = context;
    }

    private String mUrl;             /* 请求的地址 */

    private TaskParams mTaskParams;  /* 存放输入参数 */
    private static String Tag = "AdResponseTask";
    /**
     * Raw type, so any listener is accepted; it must be set before execute because onPostExecute
     * invokes it unconditionally.
     */
    private OnResponseListener listener;

    public void setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(String ret) {
        super.onPostExecute(ret);
        listener.onResponse(ret);
    }

    @Override
    protected String doInBackground(TaskParams... params) {
        // Extra TaskParams beyond the first are ignored; an empty call leaves mTaskParams null and
        // the listener receives null.
        if (params != null && params.length > 0) {
            mTaskParams = params[0];
        }

        if (mTaskParams == null) {
            return null;
        }

        mUrl = mTaskParams.getString(PARAM_URL);
        mAppKey = mTaskParams.getString(APPKEY);
        String sign = SignUtil.getSign(mAppKey,mUrl);
        // The sign is computed over the unsigned URL, including its query, and then appended with
        // '&', which relies on callers having started the query with '?'.
        mUrl = mUrl+"&sign="+sign;
        Log.e(Tag,"mUrl--"+mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            return null;
        }

        HttpURLConnection conn = null;
        try {
            URL url = new URL(mUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            //连接
            int responseCode = conn.getResponseCode();
            StringBuilder sb = new StringBuilder();
            // Only HTTP 200 returns content; any other status, for example 404 or 500, returns an
            // empty string.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //获取内容
                String line = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    // Each line is appended without its newline, so a multi-line body arrives as a
                    // single line.
                    sb.append(line);
                }
                reader.close();
            }
            conn.disconnect();
            return sb.toString();
        } catch (MalformedURLException e) {
            if (conn != null) {
                conn.disconnect();
            }
            return "";
        } catch (Exception e) {
            if (conn != null) {
                conn.disconnect();
            }
            return "";
        }
    }
}
