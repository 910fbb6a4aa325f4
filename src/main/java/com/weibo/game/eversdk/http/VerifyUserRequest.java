/*
 * Posts a login check to the verify endpoint, signed with the app key, and builds an EverUser from
 * the JSON reply. The check carries user id, access token, auth type and params, operation and an
 * optional ext. Both verify overloads take the same path. Each call overwrites the fields of the
 * inherited parameter object, clears and recomputes the signature, then calls excute with the
 * listener. createParser supplies the conversion to EverUser.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

/**
 * 用户认证接口
 *
 */
public class VerifyUserRequest extends SinaGameSDKHttpRequest<VerifyUserRequest.VerifyUserParameter, EverUser> {

    private static final String URL = BaseUrl + "distsvc/3/user/verify";

    public VerifyUserRequest() {
        super(URL);
    }

    /**
     * 向服务器上传登陆信息和access_token（不带扩展字段）
     *
     * @param uid          游戏SDK用户UID
     * @param access_token
     * @param authtype
     * @param auth_params
     * @param operation    action类型
     * @param listener     回调
     */
    public void verify(String uid, String access_token, String authtype, String auth_params, String operation,
                       HttpListener<EverUser> listener) {
        // Passes null for ext, which is declared with needAddEmptyValue = false.
        this.verify(uid, access_token, null, authtype, auth_params, operation, listener);
    }

    public void verify(String uid, String access_token, String ext, String authtype, String auth_params, String operation,
                       HttpListener<EverUser> listener) {
        // Every field is reassigned on each call because one request object can serve many calls,
        // and DefaultEverUserImpl.getRequest caches one.
        parameter.uid = uid;
        parameter.access_token = access_token;
        // Clearing the signature keeps a signature from an earlier call out of the object that
        // getSign receives. If getSign then throws, the request goes out with a null signature
        // rather than a stale one.
        parameter.signature = null;
        parameter.ext = ext;
        parameter.authtype = authtype;
        parameter.auth_params = auth_params;
        parameter.operation = operation;
        try {
            parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    @Override
    public HttpParameterApi<VerifyUserParameter, EverUser> createParser(VerifyUserParameter parameter) {
        return new SinaGameSDKJSONParse<VerifyUserParameter, EverUser>(parameter, true) {
            @Override
            public EverUser opreateJSON(JSONObject json) {
                return new EverUser(json);
            }
        };
    }

    public static class VerifyUserParameter extends SinaGameSDKHttpPostParameter {
        @HttpReq(httpParams = "access_token", httpType = HttpReq.HttpType.Post)
        public String access_token;
        @HttpReq(httpParams = "auth_params", httpType = HttpReq.HttpType.Post)
        public String auth_params;
        @HttpReq(httpParams = "authtype", httpType = HttpReq.HttpType.Post)
        public String authtype;
        @HttpReq(httpParams = "ext", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String ext;
        @HttpReq(httpParams = "operation", httpType = HttpReq.HttpType.Post)
        public String operation;
        @HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
        public String signature;
        @HttpReq(httpParams = "uid", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String uid;
        @HttpReq(httpParams = "channel", httpType = HttpReq.HttpType.Post)
        public String channel = Config.CURRENT_CHANEL;
        @HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
        public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
        @HttpReq(httpParams = "devicetype", httpType = HttpReq.HttpType.Post)
        public int devicetype = 1;
        /**
         * The timestamp is taken once, when the parameter object is built. verify does not refresh
         * it, so repeated calls on one request object send the same ts.
         */
        @HttpReq(httpParams = "ts", httpType = HttpReq.HttpType.Post)
        public long ts = System.currentTimeMillis();

        public VerifyUserParameter(String url) {
            super(url);
        }
    }

}
