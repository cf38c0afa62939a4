// Stand-in for the Galnofen SDK's delivered-products message (source "iap" for a purchase); only a test builds one.
package galnofen.android.virtualstore;

import galnofen.android.message.Message;

import java.util.List;

public class ProductMessage extends Message {
	private final String mSource, mText;
	private final List<ProductPackageBundle> mBundles;

	public ProductMessage(String source, List<ProductPackageBundle> bundles, String text) { mSource = source; mBundles = bundles; mText = text; }
	public String getSource() { return mSource; }
	public List<ProductPackageBundle> getProductPackageBundles() { return mBundles; }
	public String getText(String fallback) { return mText != null ? mText : fallback; }
}
