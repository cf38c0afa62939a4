// Stand-in for the Galnofen SDK's Facebook Graph API callback.
package galnofen.android.facebook;

import galnofen.android.facebook.exception.FacebookApiException;

import java.util.Map;

import org.json.JSONObject;

public interface FacebookApiCallback {
	void onFacebookApiRespond(Map<String, Object> graphObject, JSONObject cargo, FacebookApiException e);
}
