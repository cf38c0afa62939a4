/*
 * Queues a "checkrestore" request and checks the server's reply before any restore data is used.
 * The reply must be JSON with string fields "data" and "sig". The code computes an HMAC-SHA1 of
 * "data", keyed with the session string stored under "ppskit_auth_datastore" in the shared
 * PPSConnect store, and compares its hex form with "sig". Only on a match is the parsed data
 * wrapped under PPSKIT_CHECKRESTORE_DATASTORE_KEY, so PPSConnect can merge it into the store and
 * then call postNotification. An auth response must already be in the store, or every reply yields
 * null.
 */
package com.velvovan.ppsKit;

import com.velvovan.iPhoneToAndroid.NSDictionary;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckRestore extends APICall {
    public static final String PPSKIT_CHECKRESTORE_DATASTORE_KEY = "ppskit_checkrestore_datastore";
    public static final String PPSKIT_CHECKRESTORE_NOTIFICATION = "ppskit_checkrestore_notification";
    public static final String PPSKIT_CHECKRESTORE_ERROR_KEY = "error";

    public CheckRestore(){
        super();
        apiMethod = PPSConstant.PPSKIT_METHOD_CHECKRESTORE;
        TAG = "CheckRestore";
    }

    /**
     * Builds the call and hands it to the shared queue, which may start it at once. The same
     * queued instance is returned, so the caller can hold a reference to the request in flight.
     */
    public static CheckRestore apicall() {
        CheckRestore apicall = new CheckRestore();
        PPSConnect.sharedManager().callAPIMethod(apicall);
        return apicall;
    }

    @Override
    public NSDictionary getDataStoreInfo() {
        // A reply that is not JSON, or lacks "data" or "sig", throws in getString and ends here
        // with null, so nothing is merged into the store.
        String responseStr = this.responseHandler.responseData;
        String restoreData = null;
        String sig = null;
        try {
            JSONObject jObject = new JSONObject(responseStr);
             restoreData = jObject.getString("data");
             sig = jObject.getString("sig");
        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        }

        try {
            // With no auth entry in the store there is no key to verify against, so control falls
            // through to the final return null.
            if(PPSConnect.sharedManager().objectForKey("ppskit_auth_datastore") != null)
            {
                String authtoken = (String)PPSConnect.sharedManager().objectForKey("ppskit_auth_datastore").objectForKey("ppskit_auth_session");
                Mac hmacSHA1 = Mac.getInstance("HmacSHA1");
                // The key is the session string's bytes in the platform default charset. The
                // signature is therefore tied to the current session.
                SecretKeySpec seckey = new SecretKeySpec(authtoken.getBytes(), "HmacSHA1");
                hmacSHA1.init(seckey);
                byte[] digest = hmacSHA1.doFinal(restoreData.getBytes());
                String localSig = APICall.hexStringWithByteArray(digest);
                if(localSig.matches(sig))
                {
                    NSDictionary restoreDict = NSDictionary.dictionaryWithJson(restoreData);
                    // Returns a one-entry dictionary. PPSConnect merges its single key into the
                    // shared store with setValuesForKeysWithDictionary.
                    return NSDictionary.dictionaryWithObject(PPSKIT_CHECKRESTORE_DATASTORE_KEY, restoreDict);
                }
                else
                {
                    // signature mismatch
                    return null;
                }
            }
        }
        catch(Exception e)
        {

        }
        // Reached when there is no auth entry or any step above throws (for example a null session
        // string). Both cases give null.
        return null;
    }

    @Override
    public List<BasicNameValuePair> buildRequestData(){
        // Keeps every base form pair in order and appends one "sig" pair, computed over the same
        // JSON body that buildRequestJSON produces.
        List<BasicNameValuePair> oldRequestData = super.buildRequestData();
        List<BasicNameValuePair> newRequestData = new ArrayList<BasicNameValuePair>(oldRequestData.size()+1);
        newRequestData.addAll(oldRequestData);
        newRequestData.add( new BasicNameValuePair("sig",buildSig(buildRequestJSON()) ));
        return newRequestData;
    }
    @Override
    public void postNotification(NSDictionary datastore)
    {
        // Reads the shared store rather than the datastore argument. The notification name is
        // posted only once a verified restore entry has been merged there.
        NSDictionary DataRestore = PPSConnect.sharedManager().objectForKey(PPSKIT_CHECKRESTORE_DATASTORE_KEY);
        if(DataRestore != null)
        {
            PPSConnect.sharedManager().postNotification(PPSKIT_CHECKRESTORE_NOTIFICATION);
        }
    }
}
