// Stand-in for the Galnofen SDK's cancelled Facebook dialog.
package galnofen.android.facebook.exception;

public class FacebookDialogCancelledException extends FacebookDialogException {
	public FacebookDialogCancelledException(String message) { super(message); }
}
