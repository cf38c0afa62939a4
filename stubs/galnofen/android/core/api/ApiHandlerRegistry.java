// Stand-in for the Galnofen SDK's API handler registry.
package galnofen.android.core.api;

import java.util.ArrayList;

public class ApiHandlerRegistry {
	final ArrayList<ApiHandler> mHandlers = new ArrayList<ApiHandler>();

	public synchronized void registerApiHandler(ApiHandler handler) { mHandlers.add(handler); }
}
