/*
 * Plain holder of the role's uid, name, level and server name, all strings. Only uid has a getter;
 * the other fields can only be seen through toString.
 */
package com.weibo.game.eversdk.core;

/**
 * Game role entity, reported by the game after login.
 * 游戏角色实体
 */
public class GameUser {

    /**
     * uid
     */
    private String uid;

    /**
     * Role name
     */
    private String name;

    /**
     * Role level
     */
    private String level;

    /**
     * Server name
     */
    private String serverName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // Unset fields print inside the quotes as the word null, for example name='null'.
        return "GameUser{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", serverName='" + serverName + '\'' +
                '}';
    }
}
