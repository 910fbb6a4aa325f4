/*
 * Plain holder for a login outcome: a success flag, a sign-type string, and the response both as
 * raw JSON text and as a parsed JSONObject.
 */
package com.weibo.game.google.bean;

import org.json.JSONObject;

public class LoginData {
    private boolean isSuccess;
    private String singType;
    private String jsonStr;

    /**
     * Set independently of jsonStr; nothing here keeps the two forms consistent.
     */
    private JSONObject jsonObject;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getSingType() {
        return singType;
    }

    public void setSingType(String singType) {
        this.singType = singType;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
