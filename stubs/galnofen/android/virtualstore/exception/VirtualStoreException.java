// Stand-in for the Galnofen SDK's virtual store failure.
package galnofen.android.virtualstore.exception;

import galnofen.android.GalnofenException;

public class VirtualStoreException extends GalnofenException {
	public VirtualStoreException(String message) { super(message); }
}
