/*
 * Sends a signed GET to the pay/order endpoint and turns the JSON reply into an EverOrder. One
 * inherited parameter object is reused across calls. Every getOrder overload funnels into one of
 * two full overloads, either the title/description one or the paytype/ext one. That overload
 * copies its arguments into the fields, clears and recomputes the signature, and then executes the
 * request with the caller's listener.
 */
package com.weibo.game.eversdk.http;

import android.util.Log;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

public class PayOrderRequest extends SinaGameSDKHttpRequest<PayOrderRequest.PayOrderParameter, EverOrder> {
	private final static String URL = BaseUrl + "distsvc/3/pay/order";

	public static class PayOrderParameter extends SinaGameSDKHttpGetParameter {
		@HttpReq(httpParams = "cid")
		public String cid = Config.CURRENT_CHANEL;
		@HttpReq(httpParams = "deviceid")
		public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
		@HttpReq(httpParams = "devicetype")
		public int devicetype = 1;
		@HttpReq(httpParams = "ts")
		public long ts;
		@HttpReq(httpParams = "signature")
		public String signature;

		@HttpReq(httpParams = "uid")
		public String uid;
		@HttpReq(httpParams = "suid")
		public String suid;
		@HttpReq(httpParams = "access_token")
		public String access_token;
		@HttpReq(httpParams = "cporderid")
		public String cporderid;
		@HttpReq(httpParams = "cpext", needAddEmptyValue = false)
		public String cpext;

		@HttpReq(httpParams="orderTitle",needAddEmptyValue=false)
		public String orderTitle;
		
		@HttpReq(httpParams="orderDesc",needAddEmptyValue=false)
		public String orderDesc;
		
		@HttpReq(httpParams = "ext",needAddEmptyValue=false)
		public String ext;
		
		@HttpReq(httpParams="paytype",needAddEmptyValue=false)
		public String paytype;
		/**
		 * ts is set only here, so repeated orders on the same request instance are signed with the
		 * same timestamp.
		 */
		public PayOrderParameter(String url) {
			super(url);
			ts = System.currentTimeMillis();
		}
	}

	public PayOrderRequest() {
		super(URL);
	}

	@Override
	public HttpParameterApi<PayOrderParameter, EverOrder> createParser(final PayOrderParameter parameter) {
		return new SinaGameSDKJSONParse<PayOrderParameter, EverOrder>(parameter, true) {

			@Override
			public EverOrder opreateJSON(JSONObject job) {
				Log.e("payRequest", "job===" + job);
				EverOrder bean = new EverOrder();
				// optString yields "" for any key absent from the reply, so missing fields become
				// empty strings rather than null.
				bean.setCdata(job.optString("cdata"));
				bean.setOrderID(job.optString("id"));
				bean.setProduct_id(job.optString("product_id"));
				bean.setAfAmount(job.optString("af_amount"));
				bean.setAfCurrency(job.optString("af_currency"));
				bean.setAfEvent(job.optString("af_event"));
				bean.setCpext(job.optString("cpext"));
				bean.setExt(job.optString("ext"));
				return bean;
			}
		};
	}
	
	/**
	 * Takes effect only if called before getOrder. Those methods sign and send the current field
	 * values, and the getOrder that takes a paytype overwrites it itself.
	 */
	public void setPayType(String payType){
		parameter.paytype = payType;
	}
	
	public void getOrder(EverUser user, long amount, String orderId, String privateData,
			HttpListener<EverOrder> listener) {
		// user.x is sent as uid and getUID() as suid.
		getOrder(user.x, user.getUID(), user.getToken(), amount, orderId, privateData, listener);
	}
	public void getOrder(EverUser user, long amount, String orderId, String privateData, String orderName, String orderDesc, 
			HttpListener<EverOrder> listener) {
		getOrder(user.x, user.getUID(), user.getToken(), amount, orderId, privateData, orderName,orderDesc, listener);
	}

	public void getOrder(String uid, String suid, String access_token, long amount, String orderId,
			String privateData, HttpListener<EverOrder> listener) {

		// Passes null title and description, so a previous call's values are cleared.
		getOrder(uid, suid, access_token, amount, orderId, privateData, null,null, listener);
	}
	
	public void getgoogleOrder(EverUser user, String orderId, String privateData,String paytype,
			String ext,HttpListener<EverOrder> listener) {
		// Uses getUID() for both uid and suid and goes through the paytype/ext overload, which
		// sends no title or description fields of its own.
		getOrder(user.getUID(), user.getUID(), user.getToken(), orderId, privateData, paytype, ext,listener);
	}

	public void getOrder(String uid, String suid, String access_token, long amount, String orderId,
			String privateData, String orderName,String orderDesc, HttpListener<EverOrder> listener) {

		// This overload leaves ext and paytype untouched, so values set by setPayType or an
		// earlier paytype call are still signed and sent.
		parameter.uid = uid;
		parameter.suid = suid;
		parameter.access_token = access_token;
		parameter.cporderid = orderId;
		parameter.cpext = privateData;
		parameter.orderTitle = orderName;
		parameter.orderDesc = orderDesc;
		// Cleared first so that if signing throws, the request goes out with no signature rather
		// than one left over from an earlier call.
		parameter.signature = null;
		try {
			parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(listener);
	}
	
	public void getOrder(String uid, String suid, String access_token, String orderId,
			String privateData,String paytype,String ext,HttpListener<EverOrder> listener) {

		parameter.uid = uid;
		parameter.suid = suid;
		parameter.access_token = access_token;
		parameter.cporderid = orderId;
		parameter.cpext = privateData; 
		// orderTitle and orderDesc are not reset here, so any left from an earlier
		// title/description call are still signed and sent.
		parameter.ext = ext; 
		parameter.paytype = paytype; 
		parameter.signature = null;
		try {
			parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(listener);
	}


}
