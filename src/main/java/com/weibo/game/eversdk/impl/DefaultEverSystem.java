package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.listener.IEverProductDetailListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.widget.SinaGameExitDialog;
import com.weibo.game.log.Log;

import java.util.List;

public class DefaultEverSystem implements IEverSystem {

	/**
	 * This field is static, so one listener is shared by every instance. Calling setSystemListener
	 * on any instance replaces it for all of them.
	 */
	public static IEverSystemListener systemListener = new DefaultEverSystemListener();
	
	@Override
	public void initSDK(Activity context) {
		Log.d("initSDK");
	}

	@Override
	public void exit(final Activity context, boolean showDialog) {
		// Without the dialog, exit is reported as successful at once.
		if (showDialog) {
			getExitDialog(context).show();
		} else {
			systemListener.onExitSuccess();
		}
	}

	@Override
	public void setSystemListener(IEverSystemListener listener) {
		systemListener = listener;
	}

	protected SinaGameExitDialog mSinaGameExitDialog;

	/**
	 * The dialog is built once per activity and then reused. A call with another activity (one
	 * recreated, for example) builds a new dialog on it.
	 */
	protected SinaGameExitDialog getExitDialog(Activity context) {
		if (mSinaGameExitDialog == null || mSinaGameExitDialog.getOwnerActivity() != context) {
			mSinaGameExitDialog = new SinaGameExitDialog(context);
			mSinaGameExitDialog
					.setSinaGameExitListener(new SinaGameExitDialog.SinaGameExitListener() {
						@Override
						public void onConfirm() {
							systemListener.onExitSuccess();
						}

						@Override
						public void onCancel() {
							systemListener.onExitFailed("cancel exit");
						}
					});
		}
		return mSinaGameExitDialog;
	}

	protected SinaGameExitDialog getExitDialog(Activity context,
			SinaGameExitDialog.SinaGameExitListener listener) {
		// The listener is applied only when the dialog is created for this activity. If the other
		// overload built it already, this listener is ignored.
		if (mSinaGameExitDialog == null || mSinaGameExitDialog.getOwnerActivity() != context) {
			mSinaGameExitDialog = new SinaGameExitDialog(context);
			mSinaGameExitDialog.setSinaGameExitListener(listener);
		}
		return mSinaGameExitDialog;
	}

	@Override
	public void setGameName(String gameName) {
	}

	@Override
	public void setAppKey(String appKey) {
	}

	@Override
	public void checkGameVersion(Activity activity) {
	}

	@Override
	public void getProductDetail(Activity activity, List<String> productIds, IEverProductDetailListener listener) {

	}

	@Override
	public void setComments(Activity activity) {

	}
}
