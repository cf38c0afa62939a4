// Stand-in for the Galnofen SDK's API execution failure.
package galnofen.android.core.api.exception;

import galnofen.android.GalnofenException;

public class ApiException extends GalnofenException {
	public ApiException(String message) { super(message); }
}
