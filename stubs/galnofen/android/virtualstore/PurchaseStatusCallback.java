// Stand-in for the Galnofen SDK's purchase result callback.
package galnofen.android.virtualstore;

import galnofen.android.virtualstore.exception.VirtualStoreException;

public interface PurchaseStatusCallback {
	void onProductPackagePurchase(ProductPackage productPackage, VirtualStoreException e);
}
