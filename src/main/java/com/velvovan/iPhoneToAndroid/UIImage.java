/*
 * Loads an image from the app's assets through the shared activity and reports its intrinsic size,
 * giving zero when loading failed.
 */
package com.velvovan.iPhoneToAndroid;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

/**
 * An image loaded from an asset path, as Utilities.getPathForResource names it.
 */
public class UIImage extends NSObject {
	private Drawable drawable;

	public UIImage(String path) {
		try {
			InputStream in = sharedActivity.getAssets().open(path);
			drawable = Drawable.createFromStream(in, path);
			in.close();
		} catch (Exception e) {
			Log.e("UIImage", "cannot load " + path);
		}
	}

	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * A null drawable reports 0, so callers can size an image that failed to load without checking
	 * for it.
	 */
	public float getWidth() {
		return drawable == null ? 0 : drawable.getIntrinsicWidth();
	}

	public float getHeight() {
		return drawable == null ? 0 : drawable.getIntrinsicHeight();
	}
}
