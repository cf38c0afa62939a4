// Stand-in for the Galnofen SDK's envars lifecycle callback.
package galnofen.android.core.plugin.callbacks;

public interface EnvarsLifecycleCallback {
	void onEnvarsLoad();
	void onEnvarsUpdate();
}
