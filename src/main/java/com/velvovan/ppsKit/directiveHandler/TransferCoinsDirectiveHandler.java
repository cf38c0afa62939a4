package com.velvovan.ppsKit.directiveHandler;

import android.util.Log;

import com.dalmevia.prettyPetSalon.system.CCTransferCoinsView;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;

/**
 * Turns an "xfercoins" directive into the transfer view's settings (xfercoins_datastore) with every
 * key filled in, typed as the view reads them. Missing or non-integer values get defaults.
 */
public class TransferCoinsDirectiveHandler implements DirectiveHandler {
	public static String DIRECTIVE_TYPE_XFERCOINS = "xfercoins";
	public static String XFRCOINS_DIR_ACTIVE_KEY = "active";
	public static String XFRCOINS_DIR_AMZ_ACTIVE_KEY = "amz_active";
	public static String XFRCOINS_DIR_FREQ_KEY = "freq";
	public static String XFRCOINS_DIR_UID_KEY = "uid";
	public static String XFRCOINS_DIR_STEP_KEY = "step";
	public static String XFRCOINS_DIR_BASE_KEY = "base";
	public static String XFRCOINS_DIR_SCALE_KEY = "scale";

	
	String TAG ="TransferCoinsDirectiveHandler";
	
	@Override
	public NSDictionary processDirective(int directiveUID, String json) {
		
		NSDictionary dict = null;
		NSMutableDictionary newsavedata;
		try 
		{
			// If the JSON cannot be parsed, the error is logged and dict stays null, so nothing is
			// stored.
			dict = NSDictionary.dictionaryWithJson(json);
		}
		catch(Exception e)
		{
			Log.e(TAG,"TransferCoinsDirectiveHandler::processDirective:withData: :: "+e.getMessage());
		}
		if(dict != null)
		{
			Log.i(TAG,"directive : "+ dict.JSONString());
			newsavedata = NSMutableDictionary.dictionaryWithCapacity(6);
					
			if(dict.objectForKey("type").equals( DIRECTIVE_TYPE_XFERCOINS ))
			{
				// Only the exact string "1" turns the flag on; any other value, or a missing key,
				// stores false.
				if (dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_ACTIVE_KEY)!=null && dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_ACTIVE_KEY).equals("1")) {
					newsavedata.setObject(true, TransferCoinsDirectiveHandler.XFRCOINS_DIR_ACTIVE_KEY);
				} else {
					newsavedata.setObject(false, TransferCoinsDirectiveHandler.XFRCOINS_DIR_ACTIVE_KEY);
				}
				
				// Stored only when sent, as the view lets amz_active override active
				if (dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_AMZ_ACTIVE_KEY)!=null) {
					newsavedata.setObject(dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_AMZ_ACTIVE_KEY).equals("1"), TransferCoinsDirectiveHandler.XFRCOINS_DIR_AMZ_ACTIVE_KEY);
				}

				// A numeric field is taken only if it parses as an int, kept as an Integer (freq, step)
				// or a Double (base, scale). Otherwise freq and step fall back to 0, base to
				// 2147483647 and scale to 1.
				if (dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_FREQ_KEY)!=null && isInteger((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_FREQ_KEY))) {
					newsavedata.setObject(Integer.valueOf((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_FREQ_KEY)),TransferCoinsDirectiveHandler.XFRCOINS_DIR_FREQ_KEY);
				} else {									
					newsavedata.setObject(0,TransferCoinsDirectiveHandler.XFRCOINS_DIR_FREQ_KEY); 
				}

				if (dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_STEP_KEY)!=null && isInteger((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_STEP_KEY))) {
					newsavedata.setObject(Integer.valueOf((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_STEP_KEY)),TransferCoinsDirectiveHandler.XFRCOINS_DIR_STEP_KEY); 
				} else { 
					newsavedata.setObject(0,TransferCoinsDirectiveHandler.XFRCOINS_DIR_STEP_KEY);
				}

				if (dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_BASE_KEY)!=null && isInteger((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_BASE_KEY))) {
					newsavedata.setObject(Double.valueOf((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_BASE_KEY)),TransferCoinsDirectiveHandler.XFRCOINS_DIR_BASE_KEY);
				} else { 
					newsavedata.setObject((double) Integer.MAX_VALUE, TransferCoinsDirectiveHandler.XFRCOINS_DIR_BASE_KEY);
				}

				if (dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_SCALE_KEY)!=null && isInteger((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_SCALE_KEY))) {
					newsavedata.setObject(Double.valueOf((String) dict.objectForKey(TransferCoinsDirectiveHandler.XFRCOINS_DIR_SCALE_KEY)),TransferCoinsDirectiveHandler.XFRCOINS_DIR_SCALE_KEY);
				} else { 
					newsavedata.setObject(1.0,TransferCoinsDirectiveHandler.XFRCOINS_DIR_SCALE_KEY);
				}
				
				// The uid comes from the caller's directiveUID, not from the JSON.
				newsavedata.setObject(directiveUID,TransferCoinsDirectiveHandler.XFRCOINS_DIR_UID_KEY);
				NSUserDefaults.standardUserDefaults().setObject(newsavedata, CCTransferCoinsView.XFERCOINS_VIEW_DATASTORE_KEY);
				
			}
		}
		// Always returns null, whether or not anything was stored.
		return null;
	}

	// True if the value parses as an int
	private static boolean isInteger(String value) {
		// Accepts "12" and "-3". Rejects "1.5", "" and "2147483648", which overflows int.
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
