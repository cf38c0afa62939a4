// Stand-in for the Galnofen SDK's API result listener.
package galnofen.android.core.api;

import galnofen.android.GalnofenException;

import java.util.List;

public interface ApiListener {
	void apiSuccess(Api api);
	void apiFailed(Api api, List<GalnofenException> errors);
}
