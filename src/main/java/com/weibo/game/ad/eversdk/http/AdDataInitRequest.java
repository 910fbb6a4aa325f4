/*
 * Builds a GET query from the app key, user id, device id, a fixed platform value of 1 and the
 * device user-agent, and appends it to the Constant.ad_data_init base. It then hands the URL to a
 * new AdResponseTask, which signs it, sends it and reports the body to the listener. The
 * constructor must run first because it initializes SystemDevice, which the query reads.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

public class AdDataInitRequest extends AdResponseTask {

    private Context mContext;
    public AdDataInitRequest(Context context) {
        super(context);
        this.mContext = context;

        SystemDevice.initDevice(context);
    }

    public void initAdData(String appkey, String userid, OnResponseListener<String> listener) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("app_key=").append(appkey);
        sb.append("&").append("user_id=").append(userid);
        sb.append("&").append("device_id=").append(SystemDevice.getDeviceId(mContext));
        sb.append("&").append("platform=1");
        sb.append("&").append("ua="+SystemDevice.getInstance().UA);
        String paramStr = sb.toString();
        String rootStr = Constant.ad_data_init;
        String url = rootStr + paramStr;

        // The request runs on a new task rather than on this object, so initAdData can be called
        // repeatedly without hitting AsyncTask's one-execute-per-instance rule.
        AdResponseTask runOtherTask = new AdResponseTask(mContext);
        runOtherTask.setOnResponseListener(listener);
        TaskParams params = new TaskParams();
        params.put(AdResponseTask.APPKEY, appkey);
        params.put(AdResponseTask.PARAM_URL, url);
        runOtherTask.execute(params);
    }
}
