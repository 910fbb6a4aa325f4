/*
 * Requests the ad strategy for one placement. It joins the app key, placement id, ad type, user
 * id, user-agent, device id and SDK version into a query on Constant.load_test_biding_ad. The
 * query runs on a new AdResponseTask, whose result string goes to the listener.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;
import com.weibo.game.ad.eversdk.utils.SystemDevice;

/**
 * 广告策略请求
 */
public class LoadAdStrategyRequest extends AdResponseTask{

    private static String tag = "LoadAdStrategyRequest";

    private Context mContext;

    public LoadAdStrategyRequest(Context context) {
        super(context);
        this.mContext = context;
    }

    public void loadAdStrategy(String appkey, String placementid,String adtype,String userid,
                               OnResponseListener<String> listener){
        // Reads the user-agent from SystemDevice.getInstance() directly; unlike the init and
        // statistics requests, this class does not call SystemDevice.initDevice itself.
        String paramStr = "?app_key="+appkey+"&platform=1&ad_id="+placementid+"&ad_type="+adtype+"&user_id="
                +userid+"&ua="+SystemDevice.getInstance().UA+"&device_id="+SystemDevice.getDeviceId(mContext)
                +"&sdkversion="+Constant.SdkVersion;
        String rootStr = Constant.load_test_biding_ad;
        String resultUrl = rootStr+paramStr;
        AdResponseTask runOtherTask = new AdResponseTask(mContext);
        runOtherTask.setOnResponseListener(listener);
        TaskParams params = new TaskParams();
        params.put(AdResponseTask.APPKEY,appkey);
        params.put(AdResponseTask.PARAM_URL, resultUrl);
        runOtherTask.execute(params);
    }
}
