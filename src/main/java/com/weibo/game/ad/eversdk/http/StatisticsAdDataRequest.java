/*
 * Reports one ad counting event to Constant.count_ad_data. Both overloads build the same query:
 * app key, user, ad id, count type, channel, ad type, error message, placement, device id,
 * platform 1, user-agent and SDK version. Each sends it through a new AdResponseTask, which signs
 * it and returns the body to the listener. The overloads differ only in whether an error message
 * is supplied, and the constructor initializes SystemDevice before either one reads it.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

public class StatisticsAdDataRequest extends AdResponseTask {

    private Context mContext;

    public StatisticsAdDataRequest(Context context) {
        super(context);
        this.mContext = context;

        // This must run before either overload, since both read the device id and the user-agent
        // from SystemDevice.
        SystemDevice.initDevice(context);
    }

    public void statisticsAdDataCount(String appkey, String userid, String adid, int countType,
                                      int load_type, int adtype, String placementid,OnResponseListener<String> listener) {
        // The load_type argument is sent as channel_id, and error_msg is always sent empty, so
        // this overload fits events that carry no error.
        String paramStr = "?app_key="+appkey+"&user_id="+userid+"&ad_id="+adid+"&count_type="+countType+"&channel_id="
                +load_type+"&ad_type="+adtype+"&error_msg="+""+"&placment_id="+placementid+"&device_id="+SystemDevice.getDeviceId(mContext)
                +"&platform=1"+"&ua="+SystemDevice.getInstance().UA+"&sdkversion="+Constant.SdkVersion;
        String rootStr = Constant.count_ad_data;
        String resultUrl = rootStr+paramStr;
        AdResponseTask runOtherTask = new AdResponseTask(mContext);
        runOtherTask.setOnResponseListener(listener);
        TaskParams params = new TaskParams();
        params.put(AdResponseTask.APPKEY,appkey);
        params.put(AdResponseTask.PARAM_URL,resultUrl);
        runOtherTask.execute(params);
    }

    public void statisticsAdDataCount(String appkey, String userid, String adid, int countType, int channel_id,
                                      int adType, String placementid, String errormsg, OnResponseListener<String> listener) {
        // errormsg is concatenated as given, so a null argument becomes the text "null" in the
        // query.
        String paramStr = "?app_key="+appkey+"&user_id="+userid+"&ad_id="+adid+"&count_type="+countType+"&channel_id="
                +channel_id+"&ad_type="+adType+"&error_msg="+errormsg+"&placment_id="+placementid+"&device_id="+SystemDevice.getDeviceId(mContext)
                +"&platform=1"+"&ua="+SystemDevice.getInstance().UA+"&sdkversion="+Constant.SdkVersion;
        String rootStr = Constant.count_ad_data;
        String resultUrl = rootStr+paramStr;
        AdResponseTask runOtherTask = new AdResponseTask(mContext);
        runOtherTask.setOnResponseListener(listener);
        TaskParams params = new TaskParams();
        params.put(AdResponseTask.APPKEY,appkey);
        params.put(AdResponseTask.PARAM_URL,resultUrl);
        runOtherTask.execute(params);
    }
}
