/*
 * Static bridge that lets native game code reach the Galnofen services, the virtual store, app
 * events and the Facebook SDK using only strings, byte arrays and booleans. setActivityRef must
 * run first. It stores a weak reference to the activity and creates the Handler that every
 * Facebook call posts to, so those calls run on the thread that called setActivityRef. Arguments
 * arrive in compact forms, such as comma-separated permission lists and JSON object strings, and
 * are unpacked here into lists, Bundles and JSONObjects. The string getters return an empty string
 * rather than null when there is no session, envars or cargo.
 */
package galnofen.android.cppwrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.Session;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.DuplicateFormatFlagsException;
import java.util.HashMap;
import java.util.Iterator;

import galnofen.android.Galnofen;
import galnofen.android.appevent.AppEvents;
import galnofen.android.core.api.exception.ApiException;
import galnofen.android.facebook.Facebook;
import galnofen.android.pushnotification.PushNotification;
import galnofen.android.takeover.Takeovers;
import galnofen.android.virtualstore.VirtualStore;

import org.cocos2d.utils.Base64;
import org.json.JSONException;
import org.json.JSONObject;

public class GalnofenWrapper {
	
	/**
	 * Weak so the wrapper does not keep a finished activity alive; get() can then return null, and
	 * that null is passed on to the callee unchanged.
	 */
	private static WeakReference<Activity> s_activityref = null;
	/**
	 * Bound to the looper of the thread that called setActivityRef and null until then, so the
	 * Facebook methods require setActivityRef to have run first.
	 */
	private static Handler s_handler;
	
	/**
	 * Set by executeGalnofenApi after its one-time handler registration, and never cleared.
	 */
	static boolean registeredApiHandler=false;
	
	public static void setActivityRef(Activity ref) {
		s_activityref = new WeakReference<Activity>(ref);
		s_handler = new Handler();
	}
		
	/**
	 * Only a missing activity reference is checked. A null params map selects the report overload
	 * without parameters. A DuplicateFormatFlagsException is logged and swallowed so it does not
	 * reach the native caller.
	 */
	public static void reportAppEvent(String event, HashMap<String, String> params) {
		if(s_activityref == null) {
			Log.e("GalnofenWrapper", "Activity Reference not set.");
		} else {
			try {
				if(params != null) {
					AppEvents.report(event, params, s_activityref.get());
				} else {
					AppEvents.report(event, s_activityref.get());
				}
			} catch (DuplicateFormatFlagsException e) {
				Log.e("GalnofenWrapper", "Caught DuplicateFormatFlagsException");
				e.printStackTrace();
			}
			
		}
	}
	
	public static boolean hasTakeover(String spotid) {
		Log.i("GalnofenWrapper", "hasTakeover " + spotid);
	    // True when at least one takeover is available for the spot; availability is asked for
	    // again on every call.
	    return Takeovers.checkAvailability(spotid).getAvailableCount() > 0;
	}
	
	public static void queryProductPackages() {
		VirtualStore.queryProductPackages();
		
		// The push registration id is only logged here, not returned.
		String id = PushNotification.getRegistrationId();
		Log.i("[VirtualStore]regID","reg ID!!!!"+id);
	}
	
	public static void queryProducts() {
		VirtualStore.queryProducts();
	}
	
	public static void purchaseProductPackage(String package_id) {
		if(s_activityref == null) {
			Log.e("GalnofenWrapper", "Activity Reference not set.");
		} else {
			Log.i("GalnofenWrapper", "Purchase Package " + package_id);
			// A purchase needs the activity, so without a reference the request is dropped after
			// the error log.
			VirtualStore.purchase(package_id, s_activityref.get());
		}
	}
	
	public static void restorePurchases() {
		VirtualStore.restore();
	}
	
	public static void checkSubscriptions() {
		VirtualStore.checkSubscriptions();
	}
	
	public static void loginFacebookForRead(final String permissions) {
		s_handler.post(new Runnable() {
			@Override
			public void run() {
				// An empty string requests the default read login. Otherwise the string is split
				// on commas, so "email,user_friends" becomes the two-item list [email,
				// user_friends]. Items are not trimmed, so a space after a comma stays in the
				// permission name.
				if(permissions.length() == 0) {
					Facebook.loginForRead(s_activityref.get());
				} else {
					String[] permlist = permissions.split(",");
					ArrayList<String> list = new ArrayList<String>();
					for(int i=0; i<permlist.length; i++)
						list.add(permlist[i]);
					Facebook.loginForRead(s_activityref.get(), list);
				}
			}
		});
	}
	public static void loginFacebookForPublish(final String permissions) {
		s_handler.post(new Runnable() {
			@Override
			public void run() {
				String[] permlist = permissions.split(",");
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0; i<permlist.length; i++)
					list.add(permlist[i]);
				Facebook.loginForPublish(s_activityref.get(), list);
			}
		});
	}
	public static void logoutFacebook() {
		s_handler.post(new Runnable() {
			@Override
			public void run() {
				Facebook.logout();
			}
		});
	}
	
	public static boolean isFacebookLoggedIn() {
		return Facebook.isLoggedIn();
	}
	
	public static void showFacebookDialog(final String dialogName, final String jsonParams, final String jsonCargo) {
		s_handler.post(new Runnable() {
			@Override
			public void run() {
				
				// Null or empty params give a null Bundle rather than an empty one. Malformed
				// cargo JSON is printed and treated as no cargo, so the dialog still opens.
				Bundle params;
				if(jsonParams != null && jsonParams.length() > 0)
					params = fbJsonToBundle(jsonParams);
				else
					params = null;
				JSONObject cargo;

				if(jsonCargo != null && jsonCargo.length() > 0) {
					try {
						cargo = new JSONObject(jsonCargo);
					} catch (JSONException e) {
						cargo = null;
						e.printStackTrace();
					}
				}
				else
					cargo = null;
				Facebook.showDialog(s_activityref.get(), dialogName, params, cargo);				
			}
			
		});
	}
	 
	/**
	 * Overload without binary data; it passes null for dataKey and data so that no byte array is
	 * attached.
	 */
	public static void executeFacebookAPI(final String path, final String jsonParams, final String jsonCargo, final String permissions, final String httpMethod) {
		executeFacebookAPI(path, jsonParams, jsonCargo, permissions, httpMethod, null, null);
	}
	public static void executeFacebookAPI(final String path, final String jsonParams, final String jsonCargo, final String permissions, final String httpMethod, final String dataKey, final byte[] data) {
		s_handler.post(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> list = new ArrayList<String>();
				// Null or empty permissions leave the list empty rather than null; each parsed
				// permission is logged.
				if(permissions != null && permissions.length() > 0) { 
					String[] permlist = permissions.split(",");
					for(int i=0; i<permlist.length; i++) {
						Log.i("GalnofenWrapper", permlist[i]);
						list.add(permlist[i]);
					}
				}
				
				Bundle params;
				if(jsonParams.length() > 0)
					params = fbJsonToBundle(jsonParams);
				else
					params = null;
				JSONObject cargo;
				if(jsonCargo != null && jsonCargo.length() > 0) {
					try {
						cargo = new JSONObject(jsonCargo);
					} catch (JSONException e) {
						cargo = null;
						e.printStackTrace();
					}
				}
				else
					cargo = null;

				// check supports byte array data, pass in separately.
				if(dataKey != null && dataKey.length() > 0 && data != null) {
					// The byte array is added under dataKey only when both the key and the data
					// are present, creating a Bundle if the params were empty. It replaces any
					// value the JSON gave for that same key.
					if(params == null) {
						params = new Bundle();
					}
					params.putByteArray(dataKey, data);
				}
				
				// Only a case-insensitive match of "POST" sends a POST; any other method string,
				// such as "DELETE", is sent as GET.
				Facebook.executeApi(s_activityref.get(), path, params, list, httpMethod.equalsIgnoreCase("POST") ? Facebook.HttpMethod.POST : Facebook.HttpMethod.GET, cargo);
			}
		});
		
	}
	
	public static String getFacebookAccessToken() {
		// Reads the SDK's active session at call time; with no session the empty string is
		// returned, so native code never receives null.
		Session s = Session.getActiveSession();
		if(s == null)
			return "";
		return s.getAccessToken();
	}
	public static String getFacebookAppId() {
		Session s = Session.getActiveSession();
		if(s == null)
			return "";
		return s.getApplicationId();
	}
	
	public static String getEnvars() {
		JSONObject envars = Galnofen.getEnvars();
		if(envars == null)
			return "";
		return envars.toString();
	}
	
	public static String getCargo() {
		JSONObject cargo = Galnofen.getCargo();
		if(cargo == null) {
			return "";
		}
		
		return cargo.toString();
	}
	public static String getGalnofenID() {
		return Galnofen.getInstance().getGalnofenContext().getDeviceId().getInstallId();
	}
	public static boolean isReady() {
		return Galnofen.isReady();
	}
	
	@SuppressWarnings("deprecation")
	public static void executeGalnofenApi(final String api, final String params) {

		// The handler is registered once per process, on the first call. The listener is whatever
		// GalnofenCallbacks instance is current at that moment; later instances are not picked up.
		if(registeredApiHandler == false) {
			TalkApiHandler h = new TalkApiHandler();
			h.setApiListener(GalnofenCallbacks.getCurrentInstance());
			Galnofen.getInstance().getGalnofenServices().getApiHandlerRegistry().registerApiHandler(h);
			registeredApiHandler = true;
		}
			
		// An empty params string becomes an empty JSON object. JSON and API errors are printed and
		// swallowed, so the caller gets no failure signal.
		try {
			JSONObject json_params;
			if(params.length() > 0)
				json_params = new JSONObject(params);
			else
				json_params = new JSONObject();
			
			Galnofen.getInstance().getGalnofenServices().getApiManager().execute(api, json_params);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns a flat JSON object into a Bundle. A string value containing the "[##:BINARY:##]"
	 * marker has every occurrence of the marker removed, and the rest is Base64-decoded into a
	 * byte array. Other strings are stored as strings, and non-string values such as numbers,
	 * booleans or nested objects are skipped. Any parse or decode failure returns a new empty
	 * Bundle, discarding keys that were already added.
	 */
	protected static Bundle fbJsonToBundle(String jsonstr) {
		try {
			JSONObject json_node = new JSONObject(jsonstr);
			Bundle b = new Bundle();
            Iterator<String> itr = json_node.keys();
            while (itr.hasNext()) {
                    String key = itr.next();
                    Object value = json_node.get(key);
                    // If param is String, check "BINARY" identifier
                    if(value.getClass().equals(String.class)) {
                    	String str_value = (String)value;
                    	if(str_value.contains("[##:BINARY:##]")) {
                    		// do decode
                    		b.putByteArray(key, Base64.decode(str_value.replace("[##:BINARY:##]", "")));
                    	}
                    	else {
                    		b.putString(key, str_value);
                    	}
                    }
            }
            return b;	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return new Bundle();
		
	}
	
}
