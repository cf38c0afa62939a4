/*
 * Uploads a save-data dictionary. The request JSON carries the dictionary as "savedata" plus a
 * random integer "sid", and the form data adds a "sig" computed over that JSON. Both notification
 * hooks are empty, so neither success nor failure posts anything to PPSConnect. The data must be
 * set before the queue starts the call, so it is available when the request body is built.
 */
package com.velvovan.ppsKit;

import android.util.Log;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSError;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PushSaveData extends APICall{
    public static final String PPSKIT_SAVEDATA_NOTIFICATION = "ppskit_savedata_notification";
    public static final String PPSKIT_SAVEDATA_FAIL_NOTIFICATION = "ppskit_savedata_fail";
    public static final String PPSKIT_SAVEDATA_ERROR_KEY = "ppskit_savedata_err";

    /**
     * Public because PPSConnect.callAPIMethod2 reads it directly when it builds its "savedata"
     * field.
     */
    public NSDictionary mSaveData;
    /**
     * If SHA1PRNG is unavailable, the exception is printed and this stays null, so building the
     * request body later fails with a NullPointerException.
     */
    private SecureRandom mRandom;

    /**
     * Sets the data before enqueuing, because callAPIMethod may start the call at once through
     * loadNext.
     */
    public static PushSaveData apicallWithSaveDataObject(NSDictionary savedata) {
        PushSaveData apicall = new PushSaveData();
        apicall.setSaveDataObject(savedata);
        PPSConnect.sharedManager().callAPIMethod(apicall);
        return apicall;
    }

    public PushSaveData(){
        super();
        apiMethod = PPSConstant.PPSKIT_METHOD_SAVEDATA;
        mSaveData = null;
        TAG = "PushSaveData";
        try {
            mRandom = SecureRandom.getInstance("SHA1PRNG");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finalize () throws Throwable{
        if(this.mSaveData != null)
        {
            this.mSaveData = null;
            mSaveData = null;
        }
        super.finalize();
    }
    public void setSaveDataObject(NSDictionary savedata) {
        if(mSaveData != null)
        {
            mSaveData = null;
            mSaveData = null;
        }
        this.mSaveData = savedata;
    }

    // override
    @Override
    public void postNotification(NSDictionary datastore) {
    }

    /**
     * Empty override, so a failed upload posts no failure notification.
     */
    @Override
    public void postFailNotification(NSError err) {
    }
    @Override
    public NSDictionary buildRequestJSONDict()
    {
        NSMutableDictionary jsonDict = NSMutableDictionary.dictionaryWithDictionary(super.buildRequestJSONDict());
        jsonDict.setObject(mSaveData, "savedata");
        // mSaveData.JSONString() runs here, so mSaveData must be non-null by the time the body is
        // built.
        Log.i( TAG, "jsonDict : " + jsonDict.JSONString() + " \n mSaveData : " + mSaveData.JSONString());

        //gen random number
        int rnd = mRandom.nextInt();

        // nextInt spans the full int range, so sid may be negative. Each call to this method draws
        // a new value.
        jsonDict.setValue(NSNumber.numberWithInt(rnd), "sid");

        return  NSDictionary.dictionaryWithDictionary(jsonDict);
    }

    @Override
    public List<BasicNameValuePair> buildRequestData(){
        List<BasicNameValuePair> oldRequestData = super.buildRequestData();
        List<BasicNameValuePair> newRequestData = new ArrayList<BasicNameValuePair>(oldRequestData.size()+1);
        newRequestData.addAll(oldRequestData);
        // The signature is computed over a freshly built JSON body, which includes a sid drawn for
        // that build.
        newRequestData.add( new BasicNameValuePair("sig", buildSig(buildRequestJSON()) ));
        // The logged request includes the "sig" value and any save data carried in the base pairs.
        Log.i(TAG,"request : " + newRequestData.toString());
        return newRequestData;
    }
}
