// Stand-in for the Galnofen SDK's store package: its id (also its name) and bundles; no catalogue details.
package galnofen.android.virtualstore;

import java.util.ArrayList;

public class ProductPackage {
	public static class AppStoreInfo {
		public String getLocalPriceWithCurrency() { return null; }
	}
	private final String mPackageId;
	private final ArrayList<ProductPackageBundle> mBundles;

	public ProductPackage(String packageId, ArrayList<ProductPackageBundle> bundles) { mPackageId = packageId; mBundles = bundles; }
	public String getPackageId() { return mPackageId; }
	public String getName() { return mPackageId; }
	public ArrayList<ProductPackageBundle> getProductPackageBundles() { return mBundles; }
	public String getDescription() { return null; }
	public String getPrice() { return null; }
	public String getImage() { return null; }
	public String getCargo() { return null; }
	public String getFlags() { return null; }
	public String getSection() { return null; }
	public String getDuration() { return null; }
	public boolean isVisible() { return true; }
	public int getOrder() { return 0; }
	public AppStoreInfo getAppStoreInfo() { return null; }
}
