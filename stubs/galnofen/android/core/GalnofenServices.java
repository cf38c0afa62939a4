// Stand-in for the Galnofen SDK's service registry: API handlers and manager, and the opt-out state.
package galnofen.android.core;

import galnofen.android.core.api.ApiHandlerRegistry;
import galnofen.android.core.api.ApiManager;
import galnofen.android.optout.OptOut;

public class GalnofenServices {
	private final ApiHandlerRegistry mRegistry = new ApiHandlerRegistry();
	private final ApiManager mManager = new ApiManager(mRegistry);
	private final OptOut mOptOut = new OptOut();

	public ApiHandlerRegistry getApiHandlerRegistry() { return mRegistry; }
	public ApiManager getApiManager() { return mManager; }
	public OptOut getOptOut() { return mOptOut; }
}
