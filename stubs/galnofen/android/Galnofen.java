// Stand-in for the Galnofen SDK entry point: holds the registered callback object; no server behind it.
package galnofen.android;

import galnofen.android.core.GalnofenContext;
import galnofen.android.core.GalnofenServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Galnofen {
	private static final Galnofen sInstance = new Galnofen();
	private static Object sCallback;
	private static boolean sReady;
	private final GalnofenContext mContext = new GalnofenContext();
	private final GalnofenServices mServices = new GalnofenServices();

	public static Galnofen getInstance() { return sInstance; }
	public GalnofenContext getGalnofenContext() { return mContext; }
	public GalnofenServices getGalnofenServices() { return mServices; }

	/** Registers callback for every callback interface it implements, replacing the one set before. */
	public static synchronized void setCallback(Object callback) {
		sCallback = callback;
		sReady = true;
	}

	/** The registered callback object, if it implements type (tests reach it here too). */
	public static synchronized <T> List<T> callbacks(Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		if (type.isInstance(sCallback)) found.add(type.cast(sCallback));
		return found;
	}

	public static boolean isReady() { return sReady; }
	public static JSONObject getEnvars() { return new JSONObject(); }
	public static JSONObject getCargo() { return new JSONObject(); }
}
