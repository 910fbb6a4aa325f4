/*
 * Carries one purchase from the game into IEverPay.pay: order id, amount, store SKU, display texts
 * and pass-through data. Name and description can only be written here. DefaultEverPayImpl reads
 * only the order id, which it hands back in onPayFailed.
 */
package com.weibo.game.eversdk.core;

/**
 * Product the game sells, with the game's own order id.
 * 游戏商品
 */
public class GameProduct {

    /**
     * The game's order id
     */
    private String orderId;

    /**
     * Amount
     */
    private long amount;

    /**
     * Product id, the store SKU
     */
    private String productId;

    /**
     * Product title
     */
    private String productName;

    /**
     * Product description
     */
    private String productDesc;

    /**
     * Pass-through data
     */
    private String pt;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getAmount() {
        return amount;
    }

    /**
     * Stored exactly as given; nothing here checks its sign or range.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPt() {
        return pt;
    }

    /**
     * Kept verbatim; nothing in this class reads or changes it.
     */
    public void setPt(String pt) {
        this.pt = pt;
    }
}
