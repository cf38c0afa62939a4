// Stand-in for the Galnofen SDK's network status.
package galnofen.android.network;

public class NetworkStatus {}
