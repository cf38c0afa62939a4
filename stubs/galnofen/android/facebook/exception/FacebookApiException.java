// Stand-in for the Galnofen SDK's Facebook API failure.
package galnofen.android.facebook.exception;

import galnofen.android.GalnofenException;

public class FacebookApiException extends GalnofenException {
	public FacebookApiException(String message) { super(message); }
}
