// Stand-in for the Galnofen SDK's delivered-product callback (where purchases are credited).
package galnofen.android.virtualstore;

public interface ProductMessageCallback {
	void onProductMessageReceive(ProductMessage message);
}
