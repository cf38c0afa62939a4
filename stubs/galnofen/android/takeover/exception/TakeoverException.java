// Stand-in for the Galnofen SDK's takeover failure.
package galnofen.android.takeover.exception;

import galnofen.android.GalnofenException;

public class TakeoverException extends GalnofenException {
	public TakeoverException(String message) { super(message); }
}
