// Stand-in for the Galnofen SDK's store query callback.
package galnofen.android.virtualstore;

import java.util.List;

import galnofen.android.virtualstore.exception.VirtualStoreException;

public interface VirtualStoreCallback {
	void onProductPackagesQuery(List<ProductPackage> productPackages, VirtualStoreException e);
	void onProductPackagesRestore(List<ProductPackage> productPackages, VirtualStoreException e);
	void onProductsQuery(List<Product> products, VirtualStoreException e);
}
