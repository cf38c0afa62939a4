// Stand-in for the Galnofen SDK's Facebook login/logout callback.
package galnofen.android.facebook;

import galnofen.android.facebook.exception.FacebookSessionException;

public interface FacebookSessionCallback {
	void onFacebookLogin(FacebookSessionException e);
	void onFacebookLogout(FacebookSessionException e);
}
