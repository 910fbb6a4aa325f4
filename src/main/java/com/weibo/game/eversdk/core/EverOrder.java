package com.weibo.game.eversdk.core;

/**
 * SDK order entity
 * EverOrder
 */
public class EverOrder extends Cdata {

    /**
     * productId
     */
    private String product_id;

    /**
     * Order ID
     */
    private String orderID;

    /**
     * Custom description
     */
    private String cpext;

    /**
     * ext
     */
    private String ext;

    /**
     * Appsflyers Statistics System Event Name
     */
    private String afEvent;

    /**
     * Appsflyers Statistics System:Currency
     */
    private String afCurrency;
    /**
     * Appsflyers Statistics System:Payment Amount
     */private String afAmount;
    /**
     * Get the productId
     * 获取productId
     *
     * @return productId
     */
    public String getProduct_id() {
        // All accessors in this class store and return values unchanged, with no null or format
        // checks.
        return product_id;
    }

    /**
     * set productId
     * 设置productId
     *
     * @param product_id productId
     */
    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * get order ID
     * 获取订单ID
     *
     * @return 获取订单ID
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * set the order ID
     * 设置订单ID
     *
     * @param orderID 订单ID
     */
    public void setOrderID(String orderID) {
        // No uniqueness or format rule is applied; a later call replaces the earlier value.
        this.orderID = orderID;
    }

    /**
     * Get custom descriptions
     * 获取自定义描述
     *
     * @return 自定义描述
     */
    public String getCpext() {
        return cpext;
    }

    /**
     * Set a custom description
     * 设置自定义描述
     *
     * @param cpext 自定义描述
     */
    public void setCpext(String cpext) {
        this.cpext = cpext;
    }

    /**
     * Get additional parameters
     * 获取附加参数
     *
     * @return 附加参数
     */
    public String getExt() {
        return ext;
    }

    /**
     * Set additional parameters
     * 设置附加参数
     *
     * @param ext 附加参数
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Get the Appsflyers Statistics System Event Name
     *
     * @return Appsflyers Statistics System Event Name
     */
    public String getAfEvent() {
        return afEvent;
    }

    /**
     * Set the Appsflyers Statistics System Event Name
     *
     * @param afEvent Appsflyers Statistics System Event Name
     */
    public void setAfEvent(String afEvent) {
        // Any string is accepted; nothing here checks the name against a list of known events.
        this.afEvent = afEvent;
    }

    /**
     * Get the Appsflyers Statistics System:Currency
     *
     * @return 获取触发Appsflyers统计系统币种
     */
    public String getAfCurrency() {
        return afCurrency;
    }

    /**
     * Set the Appsflyers Statistics System:Currency
     *
     * @param afCurrency 触发Appsflyers统计系统币种
     */
    public void setAfCurrency(String afCurrency) {
        // Stored unchecked; the codes in AFPayCurrency are plain strings of the same type.
        this.afCurrency = afCurrency;
    }

    /**
     * Get the trigger AppsFlyers statistics system payment amount.
     * 获取触发Appsflyers统计系统付款金额
     *
     * @return 金额
     */
    public String getAfAmount() {
        return afAmount;
    }

    /**
     * Set the trigger AppsFlyers statistics system payment amount.
     * 设置触发Appsflyers统计系统付款金额
     *
     * @param afAmount 金额
     */
    public void setAfAmount(String afAmount) {
        // Kept as text and never parsed here, so a value that is not a number is stored as given.
        this.afAmount = afAmount;
    }
}
