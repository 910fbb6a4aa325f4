package com.weibo.game.eversdk.core;

import com.weibo.game.eversdk.Config;

import org.json.JSONObject;

/**
 * User entity. 用户实体
 */

public class EverUser extends Cdata {

    /**
     * uid
     */
    public  String x;

    /**
     * suid
     */
    private String sUid;

    /**
     * channel
     */
    private String channel;

    /**
     * Token
     */
    private String token;

    /**
     * nickname
     */
    private String userName;
    /**
     * Holds the "authorize_status" object as JSON text, or null when the login result has none.
     */
    public String authorizeStatus;

    public String getAuthorizeStatus() {
        return authorizeStatus;
    }

    public void setAuthorizeStatus(String authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    /**
     * Empty constructor.
     * 空构造
     */
    public EverUser() {
    }

    /**
     * According to the login results generate a new object.
     * 根据登陆结果生成一个新对象
     * @param jsonObject 登陆结果
     */
    public EverUser(JSONObject jsonObject) {
        this();
        // Both x and sUid take "uid"; getUID returns sUid, not x.
        setUserID( jsonObject.optString("uid",""));
        setsUid(jsonObject.optString("uid",""));
        // Missing string keys become empty strings rather than null.
        setToken(jsonObject.optString("access_token",""));
        JSONObject status = jsonObject.optJSONObject("authorize_status");
        // Null when the key is absent or its value is not a JSON object.
        setAuthorizeStatus(status == null ? null : status.toString());
        setCdata(jsonObject.optString("cdata",""));
        // The channel comes from Config, not from the login result.
        setChannel(Config.CURRENT_CHANEL);
    }

    private void setsUid(String sUid) {
        this.sUid = sUid;
    }

    private void setChannel(String channel) {
        this.channel = channel;
    }

    private void setUserID(String x) {
        this.x = x;
    }

    private void setToken(String token) {
        this.token = token;
    }

    /**
     * The JSON constructor never sets the name, so it stays null until this is called.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Return to user ID
     * 返回用户ID
     * @return 用户ID
     */
    public String getUID() {
        return sUid;
    }

    /**
     * Returns the channel of the login
     * 返回登录的渠道
     *
     * @return 登录渠道
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Back to the user token
     * 返回用户Token
     * @return 用户token
     */
    public String getToken() {
        return token;
    }

    /**
     * Return user nickname
     * 返回用户昵称
     * @return 用户昵称
     */
    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "EverUser{" +
                "sUid='" + sUid + '\'' +
                ", channel='" + channel + '\'' +
                ", token='" + token + '\'' +
                ", userName='" + userName + '\'' +
                ", x='" + x + '\'' +
                ", authorizeStatus='" + authorizeStatus + '\'' +
                '}';
    }
}
