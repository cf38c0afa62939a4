// Stand-in for the Galnofen SDK's banner request: the spot, and the size and activity the host sets.
package galnofen.android.bannerad;

import android.app.Activity;

public class BannerAdEvent {
	private final String mEvent;
	private BannerSize mSize;
	private Activity mActivity;

	public BannerAdEvent(String event) { mEvent = event; }
	public void setBannerSize(BannerSize size) { mSize = size; }
	public void setActivity(Activity activity) { mActivity = activity; }
}
