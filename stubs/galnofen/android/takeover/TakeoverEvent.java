// Stand-in for the Galnofen SDK's takeover request: the spot and the activity the host sets.
package galnofen.android.takeover;

import android.app.Activity;

public class TakeoverEvent {
	private final String mEvent;
	Activity mActivity;

	public TakeoverEvent(String event) { mEvent = event; }
	public String getEvent() { return mEvent; }
	public void setActivity(Activity activity) { mActivity = activity; }
}
