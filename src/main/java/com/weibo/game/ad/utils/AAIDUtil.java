/*
 * Looks up the Google advertising id off the main thread. doInBackground asks AdvertisingIdClient
 * using the stored context and returns the id. AsyncTask then runs onPostExecute on the main
 * thread, which hands the string to the listener. Set the listener before execute, because only
 * the listener present when onPostExecute runs gets the result.
 */
package com.weibo.game.ad.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.weibo.game.ad.intef.CommonAAIDListener;

/**
 * 获取Google广告Id
 */
public class AAIDUtil extends AsyncTask<String, Void, String> {
    private static String TAG = "AAIDUtil";

    private static AAIDUtil instance;

    private Context mContext;
    private String aaId;

    public AAIDUtil(Context context) {
        mContext = context;
    }

    private CommonAAIDListener listener;

    public void setListener(CommonAAIDListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (listener != null) {
            listener.loadAAID(s);
        }
    }

    @Override
    protected String doInBackground(String... voids) {
        // If the lookup throws, this initial empty value is what the listener receives.
        String aaId = "";
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            aaId = advertisingIdInfo.getId();
            LogUtils.getInstance().e("aadId----" + aaId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aaId;
    }
}
