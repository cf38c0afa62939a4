// Stand-in for the Galnofen SDK's app context: the running activity, its version name and the device's id.
package galnofen.android.core;

import android.content.Context;

import com.outblaze.galnofen.android.GalnofenManager;
import com.velvovan.iPhoneToAndroid.NSObject;

public class GalnofenContext {
	public static class DeviceId {
		public String getInstallId() { return GalnofenManager.getDeviceId(); }
	}
	private final DeviceId mDeviceId = new DeviceId();

	public Context getContext() { return NSObject.sharedActivity; }
	public DeviceId getDeviceId() { return mDeviceId; }

	public String getPackageVersionName() {
		try {
			Context c = getContext();
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}
}
