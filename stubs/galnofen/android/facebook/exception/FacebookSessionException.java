// Stand-in for the Galnofen SDK's Facebook login/logout failure.
package galnofen.android.facebook.exception;

import galnofen.android.GalnofenException;

public class FacebookSessionException extends GalnofenException {
	public FacebookSessionException(String message) { super(message); }
}
