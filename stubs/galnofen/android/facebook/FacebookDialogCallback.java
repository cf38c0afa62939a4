// Stand-in for the Galnofen SDK's Facebook dialog callback.
package galnofen.android.facebook;

import android.os.Bundle;

import galnofen.android.facebook.exception.FacebookDialogException;

import org.json.JSONObject;

public interface FacebookDialogCallback {
	void onFacebookDialogRespond(Bundle values, JSONObject cargo, FacebookDialogException e);
}
