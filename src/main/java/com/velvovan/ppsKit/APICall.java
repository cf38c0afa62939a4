/*
 * Base class for a call to the kit's HTTP API. startWithDelegate posts two form fields on a
 * background thread: "method", the apiMethod name that subclasses set, and "data", a JSON object
 * holding the app id, version and device id. Cookies carry across calls through the PPSConnect
 * shared manager, and the outcome goes to the PPSAPICallDelegate. Subclasses then read
 * responseHandler.responseData in getDataStoreInfo. buildSig signs a payload with the session
 * token that AuthToken stores.
 */
package com.velvovan.ppsKit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSData;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSError;
import com.velvovan.iPhoneToAndroid.NSHTTPCookie;
import com.velvovan.iPhoneToAndroid.NSHTTPURLResponse;
import com.velvovan.iPhoneToAndroid.NSMutableData;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSString;
import com.velvovan.iPhoneToAndroid.NSURL;
import com.velvovan.iPhoneToAndroid.NSURLConnection;
import com.velvovan.iPhoneToAndroid.NSURLResponse;
import com.outblaze.galnofen.android.GalnofenManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class APICall extends NSObject implements PPSAPICallProtocol
{
	/**
	 * Fills the identity fields that buildRequestJSONDict sends.
	 */
	public APICall()
	{
		appBundleId = GalnofenManager.getAppPackageName();
		deviceIdentifier = GalnofenManager.getDeviceId();
		
		try
		{
			PackageInfo pInfo = sharedActivity.getPackageManager().getPackageInfo(GalnofenManager.getAppPackageName(), PackageManager.GET_META_DATA);
			appBundleVersion = pInfo.versionName;
			
		} catch(PackageManager.NameNotFoundException e) {
	    	e.printStackTrace();
	    	return;
	    }
		requestMethod = "POST";
		apiMethod = "";
		TAG="APICal";
		
		responseHandler = new PPS_ResponseHandler();
	}

	/**
	 * Returns at once; the request and both delegate callbacks run on the new thread, not on the
	 * caller's thread.
	 */
	public void startWithDelegate(PPSAPICallDelegate delegate) 
	{
		// Stored in a field that the thread reads later, so calling startWithDelegate again on the
		// same object before the first request finishes also redirects the first result.
		mDelegate = delegate;
		
		final APICall call = this;
		Thread t = new Thread(new Runnable() {
	        public void run() {
	              
	    		// Create a new HttpClient and Post Header
	    		  DefaultHttpClient httpclient = new DefaultHttpClient();
	    		  HttpPost httppost = new HttpPost(PPSConstant.PPSKIT_API_URL);
	    		  
	    		  // Reuses the cookies saved by the previous successful call, so server session
	    		  // state carries from one call to the next.
	    		  if (PPSConnect.sharedManager().getCookieStore() != null) httpclient.setCookieStore(PPSConnect.sharedManager().getCookieStore());
	    		   
	    		  try {
	    		    // Add your data
	    		    httppost.setEntity(new UrlEncodedFormEntity(buildRequestData()));
	    		 
	    		    // Execute HTTP Post Request
	    		    String responseBody = httpclient.execute(httppost, 
	    		    		call.responseHandler);
	    		    
	    		    Log.i(TAG,"responseBody : "+ responseBody);
	    		    
	    		    // The store is saved back only after a successful execute; on any exception
	    		    // the shared store keeps its earlier contents.
	    		    PPSConnect.sharedManager().setCookieStore(httpclient.getCookieStore());
	    		    
	    		    if ( mDelegate != null)
	    		    		mDelegate.PPSAPICallSucceed(call, responseBody);
	    		    
	    		  } catch (UnsupportedEncodingException e) {
	    			  Log.e("PPSConnect","error in callAPIMethod1");
	    			  // Every transport failure reports domain "PPSKIT" with code 0, so the
	    			  // delegate cannot tell these three cases apart.
	    			  if (mDelegate != null) mDelegate.PPSAPICallFailed(call, NSError.errorWithDomain("PPSKIT", 0, null));
	    		  } catch (ClientProtocolException e) {
	    			  Log.e("PPSConnect","error in callAPIMethod2");
	    			  if (mDelegate != null) mDelegate.PPSAPICallFailed(call, NSError.errorWithDomain("PPSKIT", 0, null));
	    		  } catch (IOException e) {
	    			  Log.e("PPSConnect","error in callAPIMethod3");
	    			  Log.e("PPSConnect",String.valueOf(e.getMessage()));
	    			  if (mDelegate != null) mDelegate.PPSAPICallFailed(call, NSError.errorWithDomain("PPSKIT", 0, null));
	    		  } finally {
	    			  httpclient.getConnectionManager().shutdown();
	    		  }
	        	}
	    	});
	    	t.start();

		// Debug Code
		Log.i(TAG,"startWithDelegate");
	}

	public void cancel() 
	{
		if (mConnection != null)
		{
			mConnection.cancel();
			mConnection = null;
		}
		
		if (mReceivedData != null)
		{
			mReceivedData = null;
			mReceivedData = null;
		}
	}
	
	public NSDictionary buildRequestJSONDict() 
	{
		return NSDictionary.dictionaryWithObjectsAndKeys("appid",appBundleId, "ver", appBundleVersion, "udid", deviceIdentifier, null);
	}
	
	public String buildRequestJSON()
	{
		String buildStr = null;
		
		// On the non-null path buildRequestJSONDict is called twice, so an override runs twice per
		// request and should give the same result both times.
		if (buildRequestJSONDict() == null)
		{
			Log.i(TAG,"buildRequestJSONDict is null");
			
		}else{
			buildStr = buildRequestJSONDict().JSONString();
		}
		
		
		return buildStr;
	}
	
	public List<BasicNameValuePair> buildRequestData()
	{
		// Once encoded by UrlEncodedFormEntity, this gives a body with method set to, for example,
		// authtoken and data set to the JSON text.
		List<BasicNameValuePair> requestData = new ArrayList<BasicNameValuePair>(2);
		requestData.add(new BasicNameValuePair("method",apiMethod));
		requestData.add(new BasicNameValuePair("data",buildRequestJSON()));
		
		Log.i(TAG,"request : "+ requestData.toString());
		return requestData;
	}
	
	public void connection(NSURLConnection connection, NSURLResponse response)
	{
	    // Check for bad connection
	    if (response.statusCode() != 200 && response.statusCode() != 201)
	    { 
	    	System.out.printf("APICall::connection failed with response code %d", response.statusCode());
	    	cancel();
	    	
	    	if (mDelegate != null)
	    	{
	    		NSError error = NSError.errorWithDomain("PPSKIT",response.statusCode(), null);
	    		mDelegate.PPSAPICallFailed(this,error);
	    	}
	    	
	    	
	        return;
	    }
	    
	    System.out.printf("APICall::connection succeeded with response code %d", response.statusCode());
	   	
    	// Get the URL of the response
        NSURL url = ((NSHTTPURLResponse)response).URL();

        //Get the Header Fields
        NSDictionary headers = ((NSHTTPURLResponse)response).allHeaderFields();

        //Add the cookies to the app
        NSArray cookies = NSHTTPCookie.cookiesWithResponseHeaderFields(headers, url);

        NSHTTPCookieStorage.sharedHTTPCookieStorage().setCookies(cookies, url, null);
        
	    // Empties the buffer after a good response, so later data callbacks collect only this
	    // response's body.
	    mReceivedData.setLength(0);
	}
	
	public void connection(NSURLConnection connection, NSData data) 
	{
		mReceivedData.appendData(data);
	}
	
	public void connectionDidFinishLoading(NSURLConnection connection)
	{
	    String receivedStr = new NSString().initWithData(mReceivedData);
	    System.out.printf("APICall Received String:%s", receivedStr);

	    if (mDelegate != null)
	    {
	    	
	    }
	}
	
	public void connection(NSURLConnection connection, NSError error) 
	{
		// Print out error message
	    System.out.printf("APICall::connection failed: %s", error);

	    // Return error to delegate
	    if (mDelegate != null)
	    {
	    	mDelegate.PPSAPICallFailed(this, error);
	    }
	}
	
	/**
	 * Returns "" when there is no auth datastore, when the datastore has no session token, or when
	 * the MAC fails. Otherwise it returns the HMAC-SHA1 of the payload keyed by the token, written
	 * as 40 lowercase hex characters from the 20-byte digest. Both strings become bytes in the
	 * platform default charset.
	 */
	public String buildSig(String payload)
	{
		 String returnStr = "";
		 
		 // These keys match the ones AuthToken.getDataStoreInfo nests its session token under.
		 if (PPSConnect.sharedManager().objectForKey("ppskit_auth_datastore") == null)
		 {
		     // No authtoken present in the datastore
			 return returnStr;
		 }

		 if (PPSConnect.sharedManager().objectForKey("ppskit_auth_datastore").objectForKey("ppskit_auth_session") == null)
		 {
			 return returnStr;
		 }
		 
		 String authtoken = (String)PPSConnect.sharedManager().objectForKey("ppskit_auth_datastore").objectForKey("ppskit_auth_session");

		 try 
		 {
			Mac hmacSHA1 = Mac.getInstance("HmacSHA1");
			
			SecretKeySpec seckey = new SecretKeySpec(authtoken.getBytes(), "HmacSHA1");
			hmacSHA1.init(seckey);
			
			byte[] digest = hmacSHA1.doFinal(payload.getBytes());
			
			returnStr = hexStringWithByteArray(digest);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		 return returnStr;
	}
	
	/**
	 * Writes two uppercase hex digits per byte, then lowercases the result; %X treats a Byte as
	 * unsigned, so {0x0A, -1} gives "0aff".
	 */
	public static String hexStringWithByteArray(byte[] dataBuffer)
	{
		 String stringBuffer = "";
		
		 for (int i = 0; i < dataBuffer.length; i++)
		 {
			 String byteStr = String.format("%02X",new Byte(dataBuffer[i]));
		     stringBuffer += byteStr;
		 }

		 stringBuffer = stringBuffer.toLowerCase();
		 return stringBuffer;
	}
	
	/**
	 * Appends each byte as one character, not as hex digits, then lowercases the result; the bytes
	 * of "Ab" give "ab".
	 */
	public String hexStringWithNSData(NSData data)
	{
		 String stringBuffer = "";
		
		 byte[] dataBuffer = data.bytes();
		 
		 for (int i = 0; i < data.length(); i++)
		 {
		     String byteStr = String.format("%c",(char)dataBuffer[i]);
		     stringBuffer += byteStr;
		 }

		 stringBuffer = stringBuffer.toLowerCase();
		 return stringBuffer;
	}
	
	
	@Override
	public void setAppBundleVersion(String ver) {
		
	}

	@Override
	public void setAppBundleId(String appid) {
		
	}

	@Override
	public void setDeviceIdentifier(String udid) {
		
	}

	@Override
	public String appBundleId() {
		return null;
	}

	@Override
	public String appBundleVersion() {
		return null;
	}

	@Override
	public String deviceIdentifier() {
		return null;
	}


	@Override
	public NSDictionary getDataStoreInfo() {
		return null;
	}

	@Override
	public void postNotification(NSDictionary datastore) {
		
	}

	@Override
	public void postFailNotification(NSError err) {
		
	}
	
	String appBundleId;
	String appBundleVersion;
	String deviceIdentifier;
	String requestMethod;
	/**
	 * Empty in the base constructor and replaced by each subclass constructor.
	 */
	String apiMethod;
	
	String param;
	NSURLConnection mConnection;
	NSMutableData mReceivedData;
	PPSAPICallDelegate mDelegate;
	String TAG;
	
	PPS_ResponseHandler responseHandler;
}
