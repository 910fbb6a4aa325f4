// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment AAR, not on a Maven class path).
// The demo screen only extends it, so it is a plain Activity here.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
