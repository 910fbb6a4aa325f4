/*
 * Mutable holder filled through setters from an order query result. Only orderStatus and cpOrderID
 * can be read back here; channel, both ids, the two times and the amounts are stored but have no
 * getters.
 */
package com.weibo.game.eversdk.core;

/**
 * Status of an SDK order, as the order query returns it.
 * 订单状态
 */
public class EverOrderStatus {

    /**
     * 1 paid, 0 pending, -1 pay error
     */
    private int orderStatus;

    private String channel;

    private String sUid;

    private String userID;

    /**
     * The game's order id
     */
    private String cpOrderID;

    private String addTime;

    private String updateTime;

    /**
     * Both amounts are plain ints and read 0 when their setter was never called.
     */
    private int amount;

    private int actualAmount;

    /**
     * Compare the result with the 1, 0 and -1 codes on the field; a status that was never set
     * reads 0, the same as pending.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }
}
