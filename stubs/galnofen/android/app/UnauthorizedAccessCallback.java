// Stand-in for the Galnofen SDK's unauthorized-access callback.
package galnofen.android.app;

public interface UnauthorizedAccessCallback {
	void onAccessDeny();
}
