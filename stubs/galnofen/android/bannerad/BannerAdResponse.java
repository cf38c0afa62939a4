// Stand-in for the Galnofen SDK's loaded banner (never produced by the stand-ins: no ad is served).
package galnofen.android.bannerad;

import android.view.View;

public class BannerAdResponse {
	private final View mView;

	public BannerAdResponse(View view) { mView = view; }
	public View getBannerAdView() { return mView; }
}
