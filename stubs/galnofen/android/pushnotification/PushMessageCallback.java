// Stand-in for the Galnofen SDK's push message callback.
package galnofen.android.pushnotification;

public interface PushMessageCallback {
	void onPushMessageReceive(PushMessage message);
}
