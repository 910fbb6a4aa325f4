// Stand-in for androidx.core.app.ActivityCompat (androidx.core AAR, not on a Maven class path):
// requestPermissions and the OnRequestPermissionsResultCallback interface.
package androidx.core.app;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class ActivityCompat {

	public interface OnRequestPermissionsResultCallback {
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}

	/**
	 * Asks the system; its answer comes back through the activity's onRequestPermissionsResult.
	 * Before M the install-time state is answered at once to an activity that takes the callback.
	 */
	public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
		// No check here for null or empty permission names, which the library's method rejects
		// with IllegalArgumentException.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(permissions, requestCode);
		} else if (activity instanceof OnRequestPermissionsResultCallback) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					int[] grantResults = new int[permissions.length];
					for (int i = 0; i < permissions.length; i++) {
						grantResults[i] = activity.checkPermission(permissions[i], Process.myPid(), Process.myUid());
					}
					((OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode,
							permissions, grantResults);
				}
			});
		}
	}
}
