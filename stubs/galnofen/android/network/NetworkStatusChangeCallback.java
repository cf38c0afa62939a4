// Stand-in for the Galnofen SDK's network status callback.
package galnofen.android.network;

public interface NetworkStatusChangeCallback {
	void onNetworkStatusChange(NetworkStatus status);
}
