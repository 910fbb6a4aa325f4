/*
 * Builds the dialog from the named layout and theme and wires both buttons to dismiss it first and
 * then notify the listener. The listener can be set after construction or never, because every
 * callback checks it for null when it fires. Touching outside is ignored, so only the two buttons
 * and the back key close the dialog.
 */
package com.weibo.game.eversdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.utils.ResUtil;

/**
 * Asks whether to quit the game. Confirm and cancel close the dialog and tell the listener; the
 * back key counts as cancel. Its layout and style are looked up by name in the game's package.
 */
public class SinaGameExitDialog extends Dialog {

	public interface SinaGameExitListener {
		void onConfirm();

		void onCancel();
	}

	private SinaGameExitListener mSinaGameExitListener;

	public SinaGameExitDialog(Activity activity) {
		super(activity, ResUtil.getStyle(activity, "MyDialogStyle"));
		setOwnerActivity(activity);
		// A null root means the layout's own root parameters are ignored, and the dialog window
		// decides the size.
		View view = View.inflate(activity, ResUtil.getLayout(activity, "sina_sdk_exit_dialog"), null);
		view.findViewById(ResUtil.getId(activity, "tv_confirm")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss does not fire the cancel listener, so confirming calls onConfirm only
				// once.
				dismiss();
				if (mSinaGameExitListener != null) {
					mSinaGameExitListener.onConfirm();
				}
			}
		});
		view.findViewById(ResUtil.getId(activity, "tv_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss skips the cancel listener set below, so this button calls onCancel only
				// once.
				dismiss();
				if (mSinaGameExitListener != null) {
					mSinaGameExitListener.onCancel();
				}
			}
		});
		// Runs only when the dialog is cancelled, as by the back key; the buttons close it through
		// dismiss and never reach this.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d("exit dialog cancelled by the back key");
				if (mSinaGameExitListener != null) {
					mSinaGameExitListener.onCancel();
				}
			}
		});
		setContentView(view);
		// Without this, a touch outside would cancel the dialog and call onCancel.
		setCanceledOnTouchOutside(false);
	}

	public void setSinaGameExitListener(SinaGameExitListener listener) {
		mSinaGameExitListener = listener;
	}
}
