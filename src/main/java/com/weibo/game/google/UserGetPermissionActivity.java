/*
 * Shows a splash screen, asks for storage-write and phone-state permissions one at a time, and
 * then opens TestActivity and finishes itself. Below API 23 it moves on at once. Each result
 * checks both permissions again: a grant leads to a request for the next missing one, while a
 * denial shows a warning dialog through PromptManager whose confirm button asks again. Every
 * request uses code 0.
 */
package com.weibo.game.google;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.facebook.util.PromptManager;
import com.weibo.game.google.test.TestActivity;
import com.werb.permissionschecker.PermissionChecker;

public class UserGetPermissionActivity extends Activity implements
		ActivityCompat.OnRequestPermissionsResultCallback {
	public static final String TAG = "Unity";
	// 所需的全部权限
	static final String[] PERMISSIONS = new String[] {
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_PHONE_STATE" };
	static final String[] PERMISSIONS1 = new String[] {
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	static final String[] PERMISSIONS2 = new String[] {
			"android.permission.READ_PHONE_STATE" };
	private PermissionChecker permissionChecker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eva_splash_view);
		// Runtime permission requests exist only from API 23; below that, the code goes straight
		// to the next screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			permissionChecker = new PermissionChecker(this);

			if (permissionChecker.isLackPermissions(PERMISSIONS)) {
				if (ContextCompat.checkSelfPermission(this,
						"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
					ActivityCompat.requestPermissions(this, PERMISSIONS1, 0);
				} else if (ContextCompat.checkSelfPermission(this,
						"android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED) {
					ActivityCompat.requestPermissions(this, PERMISSIONS2, 0);
				}

				// Navigation now waits for onRequestPermissionsResult.
				return;
			}
		}
		StartMainActivity();
	}

	private void StartMainActivity() {
		Intent intent = new Intent(this,TestActivity.class);
		startActivity(intent);
		// finish removes this splash from the back stack.
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if (requestCode == 0) {
			// permissionChecker is non-null here, because requests are made only on API 23 and up,
			// where onCreate creates it.
			if (!permissionChecker.isLackPermissions(PERMISSIONS)) {
				StartMainActivity();
				return;
			} else {
				// 上一个权限已授予，继续申请剩余权限；否则提示用户
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (ContextCompat.checkSelfPermission(this,
							"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
						ActivityCompat
								.requestPermissions(this, PERMISSIONS1, 0);
						return;
					} else if (ContextCompat
							.checkSelfPermission(this,
									"android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED) {
						ActivityCompat
								.requestPermissions(this, PERMISSIONS2, 0);
						return;
					}
				} else {
					showWarnDialog();
				}
			}

		}
	}

	private void showWarnDialog() {

		View warnView = View.inflate(this, R.layout.sina_sdk_refuse_permission_warn, null);
		TextView tv_confirm = ((TextView) warnView.findViewById(R.id.tv_confirm));
		RelativeLayout rl_cancel = ((RelativeLayout) warnView.findViewById(R.id.rl_cancel));

		// Cancel only closes the dialog and makes no further request.
		rl_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
				// This re-checks both permissions and asks again for the first missing one.
				if (permissionChecker.isLackPermissions(PERMISSIONS)) {
					if (ContextCompat.checkSelfPermission(UserGetPermissionActivity.this,
							"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
						ActivityCompat
								.requestPermissions(UserGetPermissionActivity.this, PERMISSIONS1, 0);
						return;
					} else if (ContextCompat
							.checkSelfPermission(UserGetPermissionActivity.this,
									"android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_DENIED) {
						ActivityCompat
								.requestPermissions(UserGetPermissionActivity.this, PERMISSIONS2, 0);
						return;
					}
				}
			}
		});
		// Offsets of 0,0 center the warning, and showCustomDialog also asks for the soft keyboard
		// to show.
		PromptManager.showCustomDialog(this, warnView, 0, 0);

	}

}
