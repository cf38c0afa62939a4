/*
 * Asks the server for directives and lets handlers turn them into datastore entries. The call uses
 * the "checkdirectives" method and is handed to the PPSConnect shared manager. The reply is read
 * as a JSON array, and each handler's dictionary is merged into one.
 */
package com.velvovan.ppsKit;

import android.util.Log;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.ppsKit.directiveHandler.DirectiveHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDirectives extends APICall
{
	public static CheckDirectives initWithDirectiveHandlers(
			DirectiveHandler... handlersArray)
	{
		CheckDirectives apicall = new CheckDirectives(handlersArray);
		PPSConnect.sharedManager().callAPIMethod(apicall);
		
		return apicall;
	}
	
	/**
	 * The implicit APICall constructor runs first and sets apiMethod to "", which this line then
	 * replaces.
	 */
	public CheckDirectives( DirectiveHandler[] handlersArray) 
	{
		apiMethod = "checkdirectives";
		handlers = handlersArray;
		TAG = "CheckDirectives";
	}

	@Override
	public NSDictionary getDataStoreInfo() 
	{
	    //create, init, return
		String responseStr = responseHandler.responseData;
	    	
	    Log.i(TAG,"checkrestore responseStr: "+ responseHandler.responseData);

	    NSDictionary dictionary = null;

		try
		{
			
			JSONArray responses = new JSONArray(responseStr);
			
			JSONObject json;

			
			NSMutableDictionary mutableDictionary = new NSMutableDictionary();
			dictionary = mutableDictionary;
			
			// Every handler sees each object's "uid" and "data", in array order; an empty array
			// yields an empty dictionary.
			for (int i1 = 0; i1 < responses.length(); i1++)
			{
				json = responses.optJSONObject(i1);
				
				for( DirectiveHandler d : handlers)
				{
					NSDictionary handlerDict = d.processDirective(json.getInt("uid"), json.getString("data"));

					// Store data if the directive handler returns nonempty
					if (handlerDict != null)
				    {
						mutableDictionary.setValuesForKeysWithDictionary(handlerDict);
				    }
				}
			}
			
		} catch (JSONException e) {
			// Keep the datastore key present with an empty value on parse errors
			dictionary = NSDictionary.dictionaryWithObject(PPSKIT_CHECKDIRECTIVES_DATASTORE_KEY, "");
		}

		// A JSON error anywhere, including a directive that lacks "uid" or "data", drops any
		// entries already merged.
		return dictionary;
	}

	DirectiveHandler[] handlers;
	

	/* Constants */
	public static final String  PPSKIT_CHECKDIRECTIVES_DATASTORE_KEY = "PPSKIT_CHECKDIRECTIVES_DATASTORE_KEY";
	public static final String 	PPSKIT_CHECKDIRECTIVES_NOTIFICATION = "PPSKIT_CHECKDIRECTIVES_NOTIFICTAION";
	
}
