// Stand-in for the Galnofen SDK's store product: only its id is known.
package galnofen.android.virtualstore;

public class Product {
	private final String mProductId;

	public Product(String productId) { mProductId = productId; }
	public String getProductId() { return mProductId; }
	public String getName() { return null; }
	public String getDescription() { return null; }
	public String getCargo() { return null; }
	public String getType() { return null; }
	public String getImage() { return null; }
}
