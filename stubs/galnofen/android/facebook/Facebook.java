// Stand-in for Galnofen's Facebook bridge: there is no session, so logins, dialogs and API calls are refused through the callbacks.
package galnofen.android.facebook;

import android.app.Activity;
import android.os.Bundle;

import galnofen.android.Galnofen;
import galnofen.android.facebook.exception.FacebookApiException;
import galnofen.android.facebook.exception.FacebookDialogException;
import galnofen.android.facebook.exception.FacebookSessionException;

import java.util.ArrayList;

import org.json.JSONObject;

public class Facebook {
	public enum HttpMethod { GET, POST }

	private static final String NO_SESSION = "no Facebook session";

	public static void loginForRead(Activity activity) { refuseLogin(); }
	public static void loginForRead(Activity activity, ArrayList<String> permissions) { refuseLogin(); }
	public static void loginForPublish(Activity activity, ArrayList<String> permissions) { refuseLogin(); }

	private static void refuseLogin() {
		for (FacebookSessionCallback c : Galnofen.callbacks(FacebookSessionCallback.class)) c.onFacebookLogin(new FacebookSessionException(NO_SESSION));
	}

	/** There is no session to close: the logout succeeds at once. */
	public static void logout() {
		for (FacebookSessionCallback c : Galnofen.callbacks(FacebookSessionCallback.class)) c.onFacebookLogout(null);
	}

	public static boolean isLoggedIn() { return false; }

	public static void showDialog(Activity activity, String dialog, Bundle params, JSONObject cargo) {
		for (FacebookDialogCallback c : Galnofen.callbacks(FacebookDialogCallback.class)) c.onFacebookDialogRespond(null, cargo, new FacebookDialogException(NO_SESSION));
	}

	public static void executeApi(Activity activity, String path, Bundle params, ArrayList<String> permissions, HttpMethod method, JSONObject cargo) {
		for (FacebookApiCallback c : Galnofen.callbacks(FacebookApiCallback.class)) c.onFacebookApiRespond(null, cargo, new FacebookApiException(NO_SESSION));
	}
}
