// Stand-in for the Galnofen SDK's plugin base: the plugin's envars (empty, no server: the host may fill them before Galnofen.addPlugin) and the SDK's context and services.
package galnofen.android.core.plugin;

import galnofen.android.Galnofen;
import galnofen.android.core.GalnofenContext;
import galnofen.android.core.GalnofenServices;

import org.json.JSONObject;

public abstract class BasePlugin {
	private final JSONObject mEnvars = new JSONObject();

	public void init() {}
	public JSONObject getEnvars() { return mEnvars; }
	public GalnofenContext getGalnofenContext() { return Galnofen.getInstance().getGalnofenContext(); }
	public GalnofenServices getGalnofenServices() { return Galnofen.getInstance().getGalnofenServices(); }
}
