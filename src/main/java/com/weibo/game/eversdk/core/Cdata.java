/*
 * Holds a server entity's cdata string through a plain getter and setter for subclasses to
 * inherit; it stays null until setCdata runs.
 */
package com.weibo.game.eversdk.core;

/**
 * Base of the server entities: keeps the "cdata" text the server sends with a user or an order.
 */
public class Cdata {

    /**
     * cdata
     */
    private String cdata;

    /**
     * Get the cdata
     * 获取cdata
     *
     * @return cdata
     */
    public String getCdata() {
        return cdata;
    }

    /**
     * Set the cdata
     * 设置cdata
     *
     * @param cdata cdata
     */
    public void setCdata(String cdata) {
        this.cdata = cdata;
    }
}
