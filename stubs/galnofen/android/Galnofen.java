// Stand-in for the Galnofen SDK entry point: holds the registered callback object and plugins; no server behind it.
package galnofen.android;

import galnofen.android.core.GalnofenContext;
import galnofen.android.core.GalnofenServices;
import galnofen.android.core.plugin.BasePlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Galnofen {
	private static final Galnofen sInstance = new Galnofen();
	private static Object sCallback;
	private static boolean sReady;
	private static final ArrayList<BasePlugin> sPlugins = new ArrayList<BasePlugin>();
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

	/** Runs the plugin's init() and adds it: it then gets the callbacks it implements (app events). */
	public static synchronized void addPlugin(BasePlugin plugin) {
		plugin.init();
		sPlugins.add(plugin);
	}

	/** The registered callback object and plugins that implement type (tests reach them here too). */
	public static synchronized <T> List<T> callbacks(Class<T> type) {
		ArrayList<T> found = new ArrayList<T>();
		if (type.isInstance(sCallback)) found.add(type.cast(sCallback));
		for (BasePlugin p : sPlugins) if (type.isInstance(p)) found.add(type.cast(p));
		return found;
	}

	public static boolean isReady() { return sReady; }
	public static JSONObject getEnvars() { return new JSONObject(); }
	public static JSONObject getCargo() { return new JSONObject(); }
}
