/*
 * Declares the two hooks a host supplies for loaded banner ads and takeovers; onTakeoverLoad
 * returns a boolean result.
 */
package galnofen.android.cppwrapper;

import galnofen.android.bannerad.BannerAdEvent;
import galnofen.android.bannerad.BannerAdResponse;
import galnofen.android.takeover.TakeoverEvent;
import galnofen.android.takeover.TakeoverResponse;

public interface IGalnofenWrapperHost {
	public void onBannerAdLoad(BannerAdEvent adEvent, BannerAdResponse adResponse);
	public boolean onTakeoverLoad(TakeoverEvent evt, TakeoverResponse resp);
}
