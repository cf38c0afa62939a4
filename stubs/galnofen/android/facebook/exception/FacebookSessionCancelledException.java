// Stand-in for the Galnofen SDK's cancelled Facebook login.
package galnofen.android.facebook.exception;

public class FacebookSessionCancelledException extends FacebookSessionException {
	public FacebookSessionCancelledException(String message) { super(message); }
}
