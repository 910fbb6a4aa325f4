// Stand-in for androidx.lifecycle.MutableLiveData (androidx.lifecycle livedata AAR, not on a Maven
// class path): a value holder whose postValue sets the value on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class MutableLiveData<T> {
	private volatile T mData;

	public void postValue(final T value) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Only the field is set; no observers are notified, unlike LiveData.
				mData = value;
			}
		});
	}
}
