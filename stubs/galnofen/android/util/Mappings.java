// Stand-in for the Galnofen SDK's key mappings: looks a key up in a JSON object of key -> value.
package galnofen.android.util;

import org.json.JSONObject;

public class Mappings {
	private final JSONObject mMap;

	public Mappings(JSONObject map) { mMap = map; }
	public String map(String key) { return mMap == null ? null : mMap.optString(key, null); }
}
