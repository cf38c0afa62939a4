/*
 * Sends a "confirmrestore" request that reports the user's decision on a restore. The status
 * string is added as "status" to the base JSON body, and the form data carries an extra "sig" pair
 * computed over that body. No reply handling is overridden here.
 */
package com.velvovan.ppsKit;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ConfirmRestore extends APICall {
    /**
     * Status values callers pass to the constructor; either string is sent unchanged as "status".
     */
    public static final String STATUS_COMPLETE = "COMPLETE";
    public static final String STATUS_CANCEL = "USER_CANCELLED";

    /**
     * The status given at construction. It is written into the request JSON on every build.
     */
    protected String mStatus;

    public ConfirmRestore(String status){
        super();
        mStatus = status;
        apiMethod = PPSConstant.PPSKIT_METHOD_CONFIRMRESTORE;
        TAG = "ConfirmRestore";
    }

    /**
     * Creates the confirmation and queues it on the shared PPSConnect manager. The queued instance
     * is returned.
     */
    public static ConfirmRestore apicallWithStatus(String status) {
        ConfirmRestore apicall = new ConfirmRestore(status);
        PPSConnect.sharedManager().callAPIMethod(apicall);
        return apicall;
    }

    @Override
    public List<BasicNameValuePair> buildRequestData(){
        // Copies the base pairs and adds a "sig" pair over the JSON body, which already includes
        // "status".
        List<BasicNameValuePair> oldRequestData = super.buildRequestData();
        List<BasicNameValuePair> newRequestData = new ArrayList<BasicNameValuePair>(oldRequestData.size()+1);
        newRequestData.addAll(oldRequestData);
        newRequestData.add( new BasicNameValuePair("sig",buildSig(buildRequestJSON()) ));
        return newRequestData;
    }

    @Override
    public NSDictionary buildRequestJSONDict()
    {
        // Copies the base fields, adds "status", and returns an immutable dictionary for
        // serialisation and signing.
        NSMutableDictionary jsonDict = NSMutableDictionary.dictionaryWithDictionary(super.buildRequestJSONDict());
        jsonDict.setObject(mStatus, "status");
        return NSDictionary.dictionaryWithDictionary(jsonDict);
    }
}
