// Stand-in for the Galnofen SDK's plugin marker interface.
package galnofen.android.core.plugin.interfaces;

public interface Plugin {}
