// Stand-in for the Galnofen SDK's loaded takeover (never produced by the stand-ins): showing it closes it at once.
package galnofen.android.takeover;

import galnofen.android.Galnofen;

public class TakeoverResponse {
	private final TakeoverEvent mEvent;

	public TakeoverResponse(TakeoverEvent event) { mEvent = event; }

	public void showBuiltInView() {
		for (TakeoverCallback c : Galnofen.callbacks(TakeoverCallback.class)) c.onTakeoverDismiss(mEvent);
	}
}
