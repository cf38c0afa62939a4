// Stand-in for the Galnofen SDK's product-and-quantity entry of a package.
package galnofen.android.virtualstore;

public class ProductPackageBundle {
	private final Product mProduct;
	private final int mQuantity;

	public ProductPackageBundle(Product product, int quantity) { mProduct = product; mQuantity = quantity; }
	public Product getProduct() { return mProduct; }
	public int getQuantity() { return mQuantity; }
}
