/*
 * Sample activity that drives the SDK by hand: onCreate initialises EverSDK, registers login,
 * system and payment listeners whose callbacks log and toast, and wires five buttons. The buttons
 * start a sample purchase, open the bind dialog, or clear the current user and call isAutoLogin
 * with true or false; pay and bind require a current user. Every lifecycle callback is forwarded
 * to EverSDK, and a small helper sets up Facebook login with this activity as its state listener.
 */
package com.weibo.game.google.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverLoginListener;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.facebook.LogInStateListener;
import com.weibo.game.facebook.LogOutStateListener;
import com.weibo.game.facebook.bean.User;
import com.weibo.game.google.GloableParam;

/**
 * 演示sdk用法代码
 */
public class TestActivity extends FragmentActivity implements View.OnClickListener, LogInStateListener, LogOutStateListener {
	private static final String TAG = "TEST_ACT";
	/**
	 * Set first thing in onCreate; every toast in the listeners uses it as context.
	 */
	private Activity act;
	Button facebookOut;
	Button facebookbutton;
	CallbackManager callbackManager;
	private LoginManager loginManager;




	private IEverLoginListener userListener = new IEverLoginListener() {

		@Override
		public void onLogout(Object pt) {
			Log.i(TAG, "onLogout:pt:" + pt);
			Toast.makeText(act, "执行onLogout,透传参数:" + pt.toString(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onLoginSuccess(EverUser everUser, Object pt) {
			Log.i(TAG, "onLoginSuccess:" + everUser.toString() + ",pt:" + pt);
			Toast.makeText(act, "执行onLoginSuccess,user:" + everUser + ",透传参数:" + pt, Toast.LENGTH_LONG).show();

			//在用户成功登陆后调用用户数据上传接口，上传用户信息/角色信息
			GameUser user = new GameUser();
			// Builds the user report from the login result; level and server name are sent empty.
			user.setUid(everUser.getUID());
			user.setName(everUser.getUserName());
			user.setLevel("");
			user.setServerName("");
			EverSDK.getInstance().reportGameUser(TestActivity.this, user);
		}

		@Override
		public void onLoginFailed(String errorMsg, Object pt) {
			Log.i(TAG, "onLoginFailed:" + errorMsg + ",pt:" + pt);
			Toast.makeText(act, "执行onLoginFailed：error" + errorMsg + ",透传参数:" + pt, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onLoginCancel(Object pt) {
			Log.i(TAG, "onLoginCancel:,pt:" + pt);
			Toast.makeText(act, "执行onLoginCancel,透传参数:" + pt, Toast.LENGTH_LONG).show();
		}
	};

	private IEverSystemListener systemListener = new IEverSystemListener() {

		@Override
		public void onInitSuccess() {
			Log.i(TAG, "onInitSuccess");
			Toast.makeText(act, "执行onInitSuccess", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onInitFailed(String errorMsg) {
			Log.i(TAG, "onInitFailed：" + errorMsg);
			Toast.makeText(act, "执行onInitFailed" + errorMsg, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onExitSuccess() {
			Log.i(TAG, "onExitSuccess");
			Toast.makeText(act, "执行onExitSuccess", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onExitFailed(String errorMsg) {
			Log.i(TAG, "onExitFailed：" + errorMsg);
			Toast.makeText(act, "onExitFailed:" + errorMsg, Toast.LENGTH_LONG).show();
		}
	};

	private IEverPaymentListener payListener = new IEverPaymentListener() {

		@Override
		public void onPaySuccess(String orderId) {
			Toast.makeText(act, "执行onPaySuccess，订单号：" + orderId, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPayFailed(String orderId, String errorMsg) {
			Toast.makeText(act, "执行onPayFailed，订单号：" + orderId + ",error:" + errorMsg, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onPayCancel(String orderId) {
			Toast.makeText(act, "执行onPayCancel，订单号：" + orderId, Toast.LENGTH_LONG).show();

		}
	};
	private static byte[] myIV  = new byte[] { '2', '3', '4', '5', '6', '7', '8', '9' };
	String key="YOUR_BASE64_ENCODED_PUBLIC_KEY";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		act = this;
		// SDK setup and listener registration happen before super.onCreate, so the listeners are
		// in place before the layout is set and EverSDK.onCreate runs.
		EverSDK.getInstance().initSDK(this);
		// Auto-login is passed false at start; the bt_auto button passes true later.
		EverSDK.getInstance().isAutoLogin(this,false);
		EverSDK.getInstance().setLoginListener(userListener);
		EverSDK.getInstance().setSystemListener(systemListener);
		EverSDK.getInstance().setPayListener(payListener);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_test);
		findViewById(R.id.bt_auto).setOnClickListener(this);
		findViewById(R.id.bt_not_auto).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.button5).setOnClickListener(this);
		// Forwarded after the content view is set and the click handlers are attached.
		EverSDK.getInstance().onCreate(this);

	}

	/**
	 * Only delegates to login.
	 */
	private void initFaceBook(){
		login();

	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button2:
				// Pay needs a current user; otherwise a toast asks the player to log in.
				if (GameInfo.getCurrentEverUser() != null) {
					GameUser user = new GameUser();
					GameProduct product = new GameProduct();
					// The order id is built from the current time in milliseconds, so a clock
					// reading of 123 gives "orderID:123".
					product.setOrderId("orderID:" + System.currentTimeMillis());
					product.setAmount(1);
					product.setProductDesc("物品描述");
					product.setProductId("pxcs01");
					product.setProductName("物品标题");
					product.setPt("透传参数");
					// The GameUser passed here is empty; only the product carries data.
					EverSDK.getInstance().pay(act, user, product);
				} else {
					Toast.makeText(act, "请先登入", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.button4:
				// button4 is wired in onCreate but does nothing.
				break;

			case R.id.button5:
				if (GameInfo.getCurrentEverUser() == null) {
					Toast.makeText(act, "请先登入", Toast.LENGTH_LONG).show();
				} else {
					EverSDK.getInstance().showBindDialog(this);
				}
				break;
			case R.id.bt_auto:
				// Stores this activity in GloableParam and drops any current user before calling
				// isAutoLogin with true; bt_not_auto below does the same with false.
				GloableParam.context = this;
				if (GameInfo.getCurrentEverUser() != null)
					GameInfo.setCurrentEverUser(null);
				EverSDK.getInstance().isAutoLogin(this,true);
				break;
			case R.id.bt_not_auto:
				GloableParam.context=this;
				if(GameInfo.getCurrentEverUser()!=null)
					GameInfo.setCurrentEverUser(null);
				EverSDK.getInstance().isAutoLogin(this,false);
				break;

		}
	}

	/**
	 * Like the other lifecycle overrides below, calls super first and then forwards to EverSDK.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		EverSDK.getInstance().onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		EverSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EverSDK.getInstance().onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		EverSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EverSDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EverSDK.getInstance().onDestroy(this);
		// Also tears down the Facebook login manager after EverSDK.
		com.weibo.game.facebook.LoginManager.OnDestory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result to EverSDK along with this activity, then logs the codes.
		EverSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
		Log.e("personProfile", "code:" + requestCode + ":" + resultCode);
	}

	/**
	 * The body is empty and does not call super, so the back key does not close this activity.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * The Facebook logout and login-success callbacks are left empty; only login errors are
	 * printed.
	 */
	@Override
	public void OnLogOutListener(boolean isLogOut, String message) {

	}

	@Override
	public void OnLoginError(String message) {
		System.out.println(message);
	}


	@Override
	public void OnLoginSuccess(User user, String message) {

	}

	/**
	 * Initialises the Facebook login manager before handing it this activity, the facebookbutton
	 * field and a false flag.
	 */
	private void login(){
		com.weibo.game.facebook.LoginManager.initialize(this);
		com.weibo.game.facebook.LoginManager.setFaceBookLoginParams(this,facebookbutton,null,this,false);
	}
}
