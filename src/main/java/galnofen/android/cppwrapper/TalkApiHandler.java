package galnofen.android.cppwrapper;

import galnofen.android.GalnofenException;
import galnofen.android.core.api.Api;
import galnofen.android.core.api.ApiHandler;
import galnofen.android.core.api.ApiListener;

import java.util.Collections;

/**
 * Handler for the game's server-side "talk" APIs run through GalnofenWrapper.executeGalnofenApi.
 * That service cannot be reached, so every call is answered apiFailed with "no service".
 */
public class TalkApiHandler implements ApiHandler {
	private ApiListener mListener;

	public void setApiListener(ApiListener listener) {
		mListener = listener;
	}

	@Override
	public boolean handle(Api api) {
		if (mListener != null) {
			mListener.apiFailed(api, Collections.<GalnofenException>singletonList(new GalnofenException("no service")));
		}
		return true;
	}
}
