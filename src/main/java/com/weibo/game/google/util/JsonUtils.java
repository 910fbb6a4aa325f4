/*
 * Converts ProductDetail lists to a JSON array string and back. Both directions use the same five
 * keys, so getNameList output can be parsed by getProductList.
 */
package com.weibo.game.google.util;

import android.text.TextUtils;

import com.weibo.game.eversdk.core.ProductDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 */
public class JsonUtils {


	public static String getNameList(List<ProductDetail> list) {
		if (list == null) {

			// A null list gives null, while an empty list gives "[]".
			return null;
		}
		JSONArray jsonArry = new JSONArray();
		for (ProductDetail productDetail : list) {

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("currencyCode", productDetail.getCurrencyCode());
				jsonObj.put("description", productDetail.getDescription());
				jsonObj.put("price", productDetail.getPrice());
				jsonObj.put("productId", productDetail.getProductId());
				jsonObj.put("title", productDetail.getTitle());

				jsonArry.put(jsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		LogUtils.getInstance().e("jsonArry.to--->" + jsonArry.toString());
		return jsonArry.toString();

	}

	public static List<ProductDetail> getProductList(String proDuctString) {
		List<ProductDetail> list = new ArrayList<>();
		try {
			if (!TextUtils.isEmpty(proDuctString)) {

				// A malformed string throws JSONException, which is caught below, so the method
				// never returns null.
				JSONArray jsonArray = new JSONArray(proDuctString);

				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {

						ProductDetail productDetail = new ProductDetail();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// getString throws if a key is missing, which ends the loop. Products read
						// before it are kept: with three entries where the second lacks "price",
						// the list holds one.
						productDetail.setTitle(jsonObject.getString("title"));
						productDetail.setPrice(jsonObject.getString("price"));
						productDetail.setProductId(jsonObject.getString("productId"));
						productDetail.setDescription(jsonObject.getString("description"));
						productDetail.setCurrencyCode(jsonObject.getString("currencyCode"));

						list.add(productDetail);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}


}
