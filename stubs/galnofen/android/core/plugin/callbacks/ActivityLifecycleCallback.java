// Stand-in for the Galnofen SDK's activity lifecycle callback.
package galnofen.android.core.plugin.callbacks;

import android.app.Activity;

public interface ActivityLifecycleCallback {
	void onStart(Activity activity);
	void onStop(Activity activity);
	void onDestroy(Activity activity);
}
