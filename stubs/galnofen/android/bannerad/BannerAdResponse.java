// Stand-in for the Galnofen SDK's loaded banner: holds the banner view (the app-event stand-in makes a plain placeholder).
package galnofen.android.bannerad;

import android.view.View;

public class BannerAdResponse {
	private final View mView;

	public BannerAdResponse(View view) { mView = view; }
	public View getBannerAdView() { return mView; }
}
