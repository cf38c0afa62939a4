// Stand-in for the Galnofen virtual store: no store is reachable, so every query fails and every purchase answers unpaid.
package galnofen.android.virtualstore;

import android.app.Activity;

import galnofen.android.Galnofen;
import galnofen.android.virtualstore.exception.VirtualStoreException;

import java.util.ArrayList;

public class VirtualStore {
	private static VirtualStoreException noStore() { return new VirtualStoreException("no store"); }

	public static void queryProductPackages() {
		for (VirtualStoreCallback c : Galnofen.callbacks(VirtualStoreCallback.class)) c.onProductPackagesQuery(new ArrayList<ProductPackage>(), noStore());
	}
	public static void queryProducts() {
		for (VirtualStoreCallback c : Galnofen.callbacks(VirtualStoreCallback.class)) c.onProductsQuery(new ArrayList<Product>(), noStore());
	}
	public static void restore() {
		for (VirtualStoreCallback c : Galnofen.callbacks(VirtualStoreCallback.class)) c.onProductPackagesRestore(new ArrayList<ProductPackage>(), noStore());
	}
	public static void checkSubscriptions() {
		for (SubscriptionStatusCallback c : Galnofen.callbacks(SubscriptionStatusCallback.class)) c.onSubscriptionsCheck(new ArrayList<ProductPackage>(), noStore());
	}

	/** Fails with the requested package (one bundle of its id, quantity 0); nothing is credited. */
	public static void purchase(String packageId, Activity activity) {
		ArrayList<ProductPackageBundle> bundles = new ArrayList<ProductPackageBundle>();
		bundles.add(new ProductPackageBundle(new Product(packageId), 0));
		ProductPackage pkg = new ProductPackage(packageId, bundles);
		for (PurchaseStatusCallback c : Galnofen.callbacks(PurchaseStatusCallback.class)) c.onProductPackagePurchase(pkg, noStore());
	}
}
