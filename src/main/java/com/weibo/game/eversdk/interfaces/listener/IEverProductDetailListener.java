/*
 * Callback with one method that delivers product details as a list.
 */
package com.weibo.game.eversdk.interfaces.listener;

import com.weibo.game.eversdk.core.ProductDetail;

import java.util.List;

public interface IEverProductDetailListener {
    void productDetail(List<ProductDetail> productDetailList);
}
