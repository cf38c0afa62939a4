// Stand-in for the Galnofen SDK's app event listener.
package galnofen.android.appevent;

import android.app.Activity;

import java.util.Map;

public interface AppEventCallback {
	void onEvent(String event, Map<String, String> params, Activity activity);
}
