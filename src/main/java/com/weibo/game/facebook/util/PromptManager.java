/*
 * Shows and dismisses two kinds of dialog, keeping each in a static field so that a later close
 * call can reach it. showCustomDialog builds a CustomDialog at an offset from the screen center,
 * shows it, and then lets it take focus and the keyboard; closeCustomDialog dismisses it.
 * showCommonDialog builds a transparent dialog at the caller's gravity, but it does nothing while
 * the previous one is still showing; closeMyCustomDialog dismisses that one.
 */
package com.weibo.game.facebook.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.facebook.view.CustomDialog;
import com.weibo.game.facebook.view.CustomTransParentDialog;

public class PromptManager {
	/**
	 * Each showCustomDialog call replaces this reference, so closeCustomDialog reaches only the
	 * most recent dialog.
	 */
	private static CustomDialog	myDialog;		// 自定义dialog
	private static CustomTransParentDialog customDialog;
	private static String TAG = "PromptManager";
	public static CustomDialog showCustomDialog(Context con, View view, int x, int y) {
		Log.e(TAG, "showCustomDialog===>");
		myDialog = new CustomDialog(con, R.style.MyDialogStyle, view); // 显示自定义dialog
		myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window dialogWindow = myDialog.getWindow();
		// A fresh LayoutParams replaces the window's attributes as a whole; with center gravity, x
		// and y are offsets from the center, so 0,0 centers the dialog.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.x = x;
		lp.y = y;
		lp.gravity = Gravity.CENTER;

		dialogWindow.setAttributes(lp);

		myDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		Log.e(TAG, "showCustomDialog===>isShow");
		// Clearing both flags lets the dialog window take focus and the input method, so the
		// following soft-input state can bring up the keyboard.
		myDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// 调整输入法显示
		myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		Log.e(TAG, "showCustomDialog===>end");
		return myDialog;
	}

	public static synchronized void  showCommonDialog(Context con, View view, int gravity, boolean cancelAble) {
		// Only one transparent dialog shows at a time; while one is showing, the new view is
		// dropped.
		if (customDialog != null) {
			if (customDialog.isShowing()) {
				return;
			}
		}
		customDialog = new CustomTransParentDialog(con, R.style.transparentDialog, view);

		Window dialogWindow = customDialog.getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.gravity = gravity;
		dialogWindow.setAttributes(lp);
		customDialog.setCanceledOnTouchOutside(cancelAble);
		customDialog.show();
	}

	/**
	 * Despite its name, this closes the transparent dialog from showCommonDialog.
	 */
	public static void closeMyCustomDialog() {
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}

	/**
	 * This closes the dialog from showCustomDialog; it does nothing if that dialog is absent or
	 * already hidden.
	 */
	public static void closeCustomDialog() {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}

}
