/*
 * Sends a create request to Constant.bind_user carrying the app key, with uid, token and the other
 * fields left empty. It uses a new AdResponseExTask, so the URL is signed with SignUtil.getSigns
 * and sent with a signature parameter.
 */
package com.weibo.game.ad.eversdk.http;

import android.content.Context;

import com.weibo.game.ad.eversdk.Constant;
import com.weibo.game.ad.eversdk.control.TaskParams;
import com.weibo.game.ad.eversdk.interfaces.OnResponseListener;

public class BindUserRequest extends AdResponseExTask {
    private Context mContext;

    public BindUserRequest(Context context) {
        super(context);
        this.mContext = context;
    }

    public void bindUser(String appkey,OnResponseListener<String> listener) {
        // The authtype and operation values are fixed; only appkey varies between calls.
        String urlStr = "?uid=&access_token=&ext=&authtype=1000&auth_params=&operation=create&appkey="+appkey;
        String url = Constant.bind_user+urlStr;
        AdResponseExTask runOtherTask = new AdResponseExTask(mContext);
        runOtherTask.setOnResponseListener(listener);
        TaskParams params = new TaskParams();
        params.put(AdResponseExTask.APPKEY,appkey);
        params.put(AdResponseExTask.PARAM_URL,url);
        runOtherTask.execute(params);
    }
}
