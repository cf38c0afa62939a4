// Stand-in for the Galnofen SDK's takeover ad callback.
package galnofen.android.takeover;

import galnofen.android.takeover.exception.TakeoverException;

public interface TakeoverCallback {
	void onTakeoverRequestStart(TakeoverEvent event);
	void onTakeoverLoad(TakeoverEvent event, TakeoverResponse response);
	void onTakeoverDismiss(TakeoverEvent event);
	void onTakeoverFail(TakeoverEvent event, TakeoverException e);
	void onTakeoverRequestEnd(TakeoverEvent event);
}
