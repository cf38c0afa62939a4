// Stand-in for the Galnofen SDK's API call: a name with request and response JSON payloads.
package galnofen.android.core.api;

import org.json.JSONObject;

public class Api {
	public static class Payload {
		private final JSONObject mJson;
		Payload(JSONObject json) { mJson = json; }
		public JSONObject getPayload() { return mJson; }
	}
	public static class Message {
		private final Payload mPayload;
		Message(JSONObject json) { mPayload = new Payload(json); }
		public Payload getApiPayload() { return mPayload; }
	}
	private final String mName;
	private final Message mRequest, mResponse = new Message(new JSONObject());

	public Api(String name, JSONObject request) {
		mName = name;
		mRequest = new Message(request);
	}
	public String getName() { return mName; }
	public Message getApiRequest() { return mRequest; }
	public Message getApiResponse() { return mResponse; }
}
