// Stand-in for the Galnofen SDK's API manager: hands each call to the first registered handler that serves it.
package galnofen.android.core.api;

import galnofen.android.core.api.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApiManager {
	private final ApiHandlerRegistry mRegistry;

	public ApiManager(ApiHandlerRegistry registry) { mRegistry = registry; }

	public void execute(String api, JSONObject params) throws ApiException {
		Api call = new Api(api, params);
		ArrayList<ApiHandler> handlers;
		synchronized (mRegistry) { handlers = new ArrayList<ApiHandler>(mRegistry.mHandlers); }
		for (ApiHandler h : handlers) if (h.handle(call)) return;
		throw new ApiException("no handler for " + api);
	}
}
