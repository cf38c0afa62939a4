// Stand-in for the Galnofen SDK's banner ad failure.
package galnofen.android.bannerad.exception;

import galnofen.android.GalnofenException;

public class BannerAdException extends GalnofenException {
	public BannerAdException(String message) { super(message); }
}
