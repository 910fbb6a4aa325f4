/*
 * Keeps a reference to the version check's JSON object exactly as passed, without reading or
 * copying it, and declares no accessor for it.
 */
package com.weibo.game.eversdk.core;

import org.json.JSONObject;

/**
 * Game version information from the version check.
 * 游戏版本信息
 */
public class GameVersion {

    /**
     * The version check's response body as the server sent it
     */
    private JSONObject json;

    /**
     * According to the version check result generate a new object.
     * 根据版本检查结果生成一个新对象
     * @param json 版本检查结果
     */
    public GameVersion(JSONObject json) {
        this.json = json;
    }
}
