// Stand-in for the Galnofen SDK's in-app purchase tracking callback.
package galnofen.android.appevent.impl;

import java.util.HashMap;

public interface TrackIapCallback {
	void onPurchaseEventRequest(TrackIapInfo info);
	void onPurchaseEventComplete(TrackIapInfo info);
	void onPurchaseEventCancel(TrackIapInfo info);
	void onPurchaseEventFail(TrackIapInfo info, HashMap<String, String> error);
	void onRestoreEventRequest();
	void onRestoreEventComplete(HashMap<String, String> params);
	void onRestoreEventFail(HashMap<String, String> params);
}
