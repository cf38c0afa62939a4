// Stand-in for the Galnofen SDK's opt-out change callback.
package galnofen.android.optout;

public interface OptOutChangeCallback {
	void onOptOutChange();
}
