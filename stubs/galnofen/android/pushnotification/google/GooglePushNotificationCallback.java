// Stand-in for the Galnofen SDK's Google push registration callback.
package galnofen.android.pushnotification.google;

import galnofen.android.pushnotification.google.exception.GooglePushRegistrationException;

public interface GooglePushNotificationCallback {
	void onGooglePushRegister(String registrationId, GooglePushRegistrationException e);
	void onGooglePushUnregister(String registrationId, GooglePushRegistrationException e);
}
