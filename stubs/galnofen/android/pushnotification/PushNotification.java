// Stand-in for Galnofen push notifications: the device is never registered.
package galnofen.android.pushnotification;

public class PushNotification {
	public static String getRegistrationId() { return null; }
}
