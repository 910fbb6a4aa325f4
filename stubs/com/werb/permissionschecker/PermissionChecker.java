// Stand-in for com.werb.permissionschecker.PermissionChecker (the PermissionsChecker library, not
// served by Maven Central): isLackPermissions only.
package com.werb.permissionschecker;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
	private final Activity activity;

	public PermissionChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * True when at least one of the permissions is not granted.
	 */
	public boolean isLackPermissions(String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
				return true;
			}
		}
		return false;
	}
}
