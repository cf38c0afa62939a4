/*
 * Asks the server whether a reward exists for another app, sending that app's bundle ID as
 * "srcappid". It verifies the reply the same way as the restore check: "data" and "sig" are read
 * from the JSON reply, an HMAC-SHA1 of "data" is computed with the stored auth session string as
 * key, and the parsed data is kept only when the hex digest matches. A verified reply is wrapped
 * under PPSKIT_CHECKREWARD_DATASTORE_KEY. After PPSConnect merges it into the shared store,
 * postNotification sees the key and posts the reward notification.
 */
package com.velvovan.ppsKit;

import android.util.Log;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckReward extends APICall {
    public static final String PPSKIT_CHECKREWARD_DATASTORE_KEY = "ppskit_checkreward_datastore";
    public static final String PPSKIT_CHECKREWARD_NOTIFICATION = "ppskit_checkreward_notification";
    public static final String PPSKIT_CHECKREWARD_ERROR_KEY = "error";

    /**
     * The app whose reward is being checked. It is added to the request body as "srcappid" and is
     * fixed at construction.
     */
    protected String targetBundleID;

    public CheckReward(String bundleID){
        super();
        apiMethod = PPSConstant.PPSKIT_METHOD_CHECKREWARD;
        TAG = "CheckReward";
        targetBundleID = bundleID;
    }

    /**
     * Builds the call for the given bundle ID and enqueues it on the shared PPSConnect queue. It
     * returns that same queued object.
     */
    public static CheckReward apicallWithTargetBundleId(String bundleID) {
        CheckReward apicall = new CheckReward(bundleID);
        PPSConnect.sharedManager().callAPIMethod(apicall);
        return apicall;
    }

    @Override
    public NSDictionary buildRequestJSONDict()
    {
        // Starts from a mutable copy of the base request fields, adds "srcappid", and returns an
        // immutable copy. Subclass fields and base fields therefore travel in one JSON body.
        NSMutableDictionary jsonDict = NSMutableDictionary.dictionaryWithDictionary(super.buildRequestJSONDict());
        jsonDict.setObject(targetBundleID, "srcappid");
        return NSDictionary.dictionaryWithDictionary(jsonDict);
    }

    @Override
    public NSDictionary getDataStoreInfo() {
        String responseStr = this.responseHandler.responseData;
        String restoreData ;
        String sig ;
        // Writes the raw reply to standard output and the parsed JSON to the log before
        // verification, so unverified data appears in both.
        System.out.println("checkreward responseStr: " + responseHandler.responseData);
        try {
            JSONObject jObject = new JSONObject(responseStr);
            restoreData = jObject.getString("data");
            sig = jObject.getString("sig");
            Log.i( TAG, "JSON data : " + jObject);
        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        }

        try {
            // Without an auth entry in the store, no HMAC key exists and the method returns null.
            if (restoreData != null && PPSConnect.sharedManager().objectForKey("ppskit_auth_datastore") != null) {
                String authtoken = (String) PPSConnect.sharedManager().objectForKey("ppskit_auth_datastore").objectForKey("ppskit_auth_session");
                Mac hmacSHA1 = Mac.getInstance("HmacSHA1");
                SecretKeySpec seckey = new SecretKeySpec(authtoken.getBytes(), "HmacSHA1");
                hmacSHA1.init(seckey);
                byte[] digest = hmacSHA1.doFinal(restoreData.getBytes());
                String localSig = APICall.hexStringWithByteArray(digest);
                // On a mismatch there is no else branch, so control falls to the final return
                // null. Unverified data never reaches the store.
                if (localSig.matches(sig)) {
                    NSDictionary restoreDict = NSDictionary.dictionaryWithJson(restoreData);
                    return NSDictionary.dictionaryWithObject(PPSKIT_CHECKREWARD_DATASTORE_KEY, restoreDict);
                }
            }
        } catch (Exception e) {
            // Any failure in key lookup, HMAC setup or parsing is logged as a warning and produces
            // null.
            Log.w(TAG, "JSON exception: " + e.getMessage());
        }
        return null;
    }

    @Override
    public List<BasicNameValuePair> buildRequestData(){
        List<BasicNameValuePair> oldRequestData = super.buildRequestData();
        List<BasicNameValuePair> newRequestData = new ArrayList<BasicNameValuePair>(oldRequestData.size()+1);
        newRequestData.addAll(oldRequestData);
        // Appends one "sig" pair after all base pairs. The list is sized for exactly one extra
        // entry.
        newRequestData.add( new BasicNameValuePair("sig",buildSig(buildRequestJSON()) ));
        return newRequestData;
    }


    @Override
    public void postNotification(NSDictionary datastore)
    {
        // Reads mDataStore directly instead of through objectForKey. It posts and logs only when a
        // verified reward entry is present.
        NSDictionary DataRestore = (NSDictionary) PPSConnect.sharedManager().mDataStore.objectForKey(PPSKIT_CHECKREWARD_DATASTORE_KEY);
        if(DataRestore != null)
        {
            PPSConnect.sharedManager().postNotification(PPSKIT_CHECKREWARD_NOTIFICATION);
            Log.i( TAG, DataRestore.JSONString() );
        }
    }
}
