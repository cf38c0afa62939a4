// Stand-in for the Galnofen SDK's banner ad callback.
package galnofen.android.bannerad;

import galnofen.android.bannerad.exception.BannerAdException;

public interface BannerAdCallback {
	void onBannerAdInit(BannerAdEvent event);
	void onBannerAdLoad(BannerAdEvent event, BannerAdResponse response);
	void onBannerAdDismiss(BannerAdEvent event);
	void onBannerAdFail(BannerAdEvent event, BannerAdException e);
}
