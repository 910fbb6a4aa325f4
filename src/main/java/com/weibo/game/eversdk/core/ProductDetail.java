/*
 * Mutable holder of a product's store listing: id, title, description, price and currency code,
 * each a string read and written through plain accessors.
 */
package com.weibo.game.eversdk.core;

/**
 * Store details of one product.
 * 商品详情
 */
public class ProductDetail {

    private String productId;

    private String title;

    private String description;

    /**
     * Price is kept as text in whatever form the setter received; nothing here parses or formats
     * it.
     */
    private String price;

    private String currencyCode;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
