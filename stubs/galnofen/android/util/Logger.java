// Stand-in for the Galnofen SDK's logger: writes to android.util.Log under the class's name.
package galnofen.android.util;

import android.util.Log;

public class Logger {
	private final String mTag;

	public Logger(Class<?> owner) { mTag = owner.getSimpleName(); }
	public void d(String message) { Log.d(mTag, message); }
	public void d(Throwable t) { Log.d(mTag, "", t); }
	public void e(String message) { Log.e(mTag, message); }
}
