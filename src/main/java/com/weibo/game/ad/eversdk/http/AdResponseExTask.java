/*
 * Performs one signed HTTP GET on a background thread and passes the response body to a listener
 * on the main thread. The caller puts a URL, which already carries a query string, and an app key
 * into a TaskParams. doInBackground signs them, adds a signature parameter, reads the body and
 * returns it, and onPostExecute forwards that string. It differs from AdResponseTask only in the
 * signing call and the name of the parameter it appends.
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

public class AdResponseExTask extends AsyncTask<TaskParams, String, String> {

    /**
     * 访问超时时间
     */
    private static final int CONNECT_TIMEOUT = 1000 * 10;
    /**
     * Allows 6000 ms between reads once connected; exceeding this or the 10 s connect timeout
     * falls into the generic catch and gives an empty result.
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

    public AdResponseExTask(Context context) {
        this.mContext = context;
    }

    private String mUrl;             /* 请求的地址 */

    private TaskParams mTaskParams;  /* 存放输入参数 */
    private static String Tag = "AdResponseExTask";
    /**
     * Must be set before execute, because onPostExecute calls it directly with whatever
     * doInBackground returned.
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
        // Only the first TaskParams is used. With none passed the task returns null, and that null
        // still reaches the listener.
        if (params != null && params.length > 0) {
            mTaskParams = params[0];
        }

        if (mTaskParams == null) {
            return null;
        }

        mUrl = mTaskParams.getString(PARAM_URL);
        mAppKey = mTaskParams.getString(APPKEY);
        String sign = SignUtil.getSigns(mAppKey,mUrl);
        // The URL is expected to already contain a '?' query, as BindUserRequest's does, so the
        // signature is joined with '&'; the signature covers the URL as it was before this
        // parameter was added.
        mUrl = mUrl+"&signature="+sign;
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
            // A non-200 status skips the body and returns an empty string, so the listener sees
            // the same result as for an empty body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //获取内容
                String line = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    // Lines are concatenated without their line breaks.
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
