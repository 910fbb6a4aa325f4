// Stand-in for androidx.core.content.ContextCompat (androidx.core AAR, not on a Maven class path):
// checkSelfPermission only.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

	/**
	 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process.
	 */
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
