// Stand-in for the Galnofen SDK's push registration failure.
package galnofen.android.pushnotification.google.exception;

import galnofen.android.GalnofenException;

public class GooglePushRegistrationException extends GalnofenException {
	public GooglePushRegistrationException(String message) { super(message); }
}
