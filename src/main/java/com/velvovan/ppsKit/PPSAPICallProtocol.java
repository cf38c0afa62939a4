/*
 * The contract an API call object meets. It covers the app and device identity values sent with a
 * request, and the reply hooks: getDataStoreInfo supplies entries to merge into the shared store,
 * and the notification hooks report results. startWithDelegate and cancel control the request's
 * life.
 */
package com.velvovan.ppsKit;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSError;

public interface PPSAPICallProtocol {
	String  appBundleId();
	void 	setAppBundleId(String AppBundleID);
	String 	deviceIdentifier ();
	void 	setDeviceIdentifier(String DeviceIdentifier);

	String 	appBundleVersion();
	void setAppBundleVersion(String AppBundleVersion);


	/**
	 * Returned entries are merged into the shared store on success, so returning null or an empty
	 * dictionary adds nothing.
	 */
	NSDictionary getDataStoreInfo();
	void postNotification(NSDictionary datastore);
	void postFailNotification(NSError error);

	void startWithDelegate(PPSAPICallDelegate delegate);
	void cancel();
}
