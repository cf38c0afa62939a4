// Stand-in for the Galnofen SDK's app session callback.
package galnofen.android.appevent.impl;

public interface AppSessionCallback {
	void onNewSessionStart();
}
