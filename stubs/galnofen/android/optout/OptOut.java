// Stand-in for the Galnofen SDK's opt-out state: no opt-out is ever recorded.
package galnofen.android.optout;

public class OptOut {
	public boolean getUsageTracking() { return false; }
}
