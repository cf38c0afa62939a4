// Stand-in for the Galnofen SDK's cancelled purchase.
package galnofen.android.virtualstore.exception;

public class VirtualStorePurchaseCancelledException extends VirtualStoreException {
	public VirtualStorePurchaseCancelledException(String message) { super(message); }
}
