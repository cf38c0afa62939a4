// Stand-in for the Galnofen SDK's subscription check callback.
package galnofen.android.virtualstore;

import java.util.List;

import galnofen.android.virtualstore.exception.VirtualStoreException;

public interface SubscriptionStatusCallback {
	void onSubscriptionsCheck(List<ProductPackage> productPackages, VirtualStoreException e);
}
