/*
 * A process-wide manager that runs API calls one at a time. callAPIMethod appends a call to a
 * queue, and loadNext starts only the head, with this object as its delegate. The success and
 * failure callbacks remove that call and start the next one, so the queue is the only way requests
 * advance. On success, the call's getDataStoreInfo result is merged into a shared dictionary that
 * later calls read through objectForKey, and the call may then post a notification. A notification
 * is only a name kept in a set, which consumers poll with hasNotification. callAPIMethod2 is a
 * separate path: it posts a request on its own thread without using the queue.
 */
package com.velvovan.ppsKit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSError;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;
import com.outblaze.galnofen.android.GalnofenManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class PPSConnect extends NSObject implements PPSAPICallDelegate{
	/**
	 * Created on the first sharedManager call and reused afterwards. The request classes all reach
	 * the queue and store through this instance.
	 */
	private static PPSConnect sharedManager = null;

	//! Hold all the reponse from api call.
	NSMutableDictionary mDataStore;
	/**
	 * Names of posted notifications. It is a set, so posting the same name twice leaves one entry.
	 */
	private Set<String> notificationCenter;
	/**
	 * Pending calls. The head is the call in flight, and it stays in the vector until a delegate
	 * callback removes it.
	 */
	Vector<APICall> mRequestQueue;
	// currently is loading
	boolean mIsLoading;
	String TAG = "PPSConnect";
	private CookieStore mCookieStore = null;
	// create shared instance
	public static PPSConnect sharedManager(){
		if (sharedManager==null)
			sharedManager = new PPSConnect();
		return sharedManager;
	}
	public void setCookieStore(CookieStore c){
		mCookieStore = c;
	}
	public CookieStore getCookieStore(){
		return mCookieStore;
	}
	// creator
	public PPSConnect(){
		mDataStore = new NSMutableDictionary();
		mRequestQueue = new Vector<APICall>();
		mIsLoading = false;
		notificationCenter = new HashSet<String>();
	}


	// Call API Request
	public void callAPIMethod(APICall apicall){
		// Adding and checking the loading flag under one lock stops two callers from both starting
		// the head. While a call is loading, a new one waits for a callback's loadNext.
		synchronized(mRequestQueue){ 
			mRequestQueue.add(apicall);
			if (!mIsLoading) loadNext();			
		}
	}

	public void loadNext(){

		// With no connection nothing starts and the flag is cleared, so queued calls wait until a
		// later callAPIMethod or callback calls loadNext.
		if(Utilities.haveInternetConnection())
		{
		synchronized(mRequestQueue){
		if (mRequestQueue.size()>0) {
			// The head is started but not removed. Removal happens only in PPSAPICallSucceed or
			// PPSAPICallFailed.
			mRequestQueue.firstElement().startWithDelegate(this);
			mIsLoading = true;
		}else{
			mIsLoading = false;
		}}
		}
		else
		{
			mIsLoading = false;
		}
	}

	//! Call one of the concrete api call
	public void callAPIMethod2(final APICall apicall) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				// send request and get respose 
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(PPSConstant.PPSKIT_API_URL);

				try {
					try {
						// Add your data
						NSMutableDictionary dataDict = new NSMutableDictionary();

						PackageInfo pInfo;
						try {
							// If the package lookup fails, the stack trace is printed and "ver" is
							// simply left out of the body.
							pInfo = sharedActivity.getPackageManager().getPackageInfo(GalnofenManager.getAppPackageName(),PackageManager.GET_META_DATA);
							dataDict.setObject(pInfo.versionName, PPSConstant.PPSKIT_PARAM_APPVER);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						} 

						dataDict.setObject(GalnofenManager.getDeviceId(), PPSConstant.PPSKIT_PARAM_UDID);
						dataDict.setObject(GalnofenManager.getAppPackageName(), PPSConstant.PPSKIT_PARAM_APPID);
						if(apicall.apiMethod.equals(PPSConstant.PPSKIT_METHOD_SAVEDATA))
						{
							// The cast depends on the savedata method name being used only by
							// PushSaveData, which exposes mSaveData publicly.
							PushSaveData t_apicall = (PushSaveData)apicall;
							dataDict.setObject(t_apicall.mSaveData, "savedata");
						}

						Log.i(TAG,"PPSConnect - dataDict.JSONString()  :  " + dataDict.JSONString()); 
						List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
						nameValuePairs.add(new BasicNameValuePair("method", apicall.apiMethod));
						nameValuePairs.add(new BasicNameValuePair("data", dataDict.JSONString()));

						httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

						// Execute HTTP Post Request
						String responseBody = httpclient.execute(httppost, apicall.responseHandler);

						Log.i(TAG,"PPSConnect - responseBody : " + responseBody);

						// The class check is exact, so subclasses of CheckRestore do not take this
						// branch.
						if (apicall.getClass().equals(CheckRestore.class)
								&& responseBody!=null && !responseBody.equals("-1")) {
							mDataStore.setValuesForKeysWithDictionary(apicall.getDataStoreInfo());
							if(mDataStore != null)
								apicall.postNotification(mDataStore);
						}
					} catch (UnsupportedEncodingException e) {
					} catch (ClientProtocolException e) {
					} 
				} catch (IOException e) {
					Log.e("PPSConnect", "IOException", e);
				} finally {
					// The HTTP connection manager is shut down in the finally block, whether the
					// post succeeded or failed.
					httpclient.getConnectionManager().shutdown();
				}                 

			} 
		});
		t.start();
	}

	//! Get an object for key. 
	public NSDictionary objectForKey(String key){
		// Returns null after release, for an absent key, or for a null value. A value that is not
		// a dictionary fails at the cast.
		if(mDataStore == null)
		{
			return null;
		}
		synchronized (mDataStore) {
			if (((NSDictionary)mDataStore.objectForKey(key))!=null)
				return (NSDictionary)mDataStore.objectForKey(key);
		}

		return null;
	}	


	@Override
	public void PPSAPICallSucceed(Object call, java.lang.String data) {
		Log.i(TAG, "PPSAPICallSucceed : " + ((APICall) call).apiMethod);
		try
		{
			// getMethod searches public methods, including inherited ones, so any call with a
			// public getDataStoreInfo takes the merge path.
			Method m = ((Object)call).getClass().getMethod("getDataStoreInfo",  (Class [])null);
			if(m != null)
			{
				// The merge and the notification run under the store lock, so readers using
				// objectForKey never see a half-merged reply. postNotification receives the whole
				// store, not just this call's entries.
				synchronized (mDataStore) {
					mDataStore.setValuesForKeysWithDictionary(((APICall)call).getDataStoreInfo());
					((APICall)call).postNotification(mDataStore);
				}
			}
		}catch (NoSuchMethodException e)
		{
			Log.w(TAG,call.getClass().toString() + " no Method - getDataStoreInfo");
		};

		try
		{
			synchronized (mRequestQueue) {
				// The finished call is taken out of the queue before loadNext, so the next head is
				// a different call.
				mRequestQueue.remove(call);
			}
		}
		catch (NoSuchElementException ex)
		{
			Log.e( TAG, "call = " + ((Object)call).toString()  + " and Queue = " +  mRequestQueue.toString());
		}

		loadNext();
	}

	@Override
	public void PPSAPICallFailed(Object call, NSError error) {
		Log.i(TAG, "PPSAPICallFailed : " + ((APICall) call).apiMethod);
		// On failure nothing is merged and no failure notification is posted here. The call is
		// dropped and the queue moves on.
		synchronized (mRequestQueue) {
			mRequestQueue.remove(call);
		}
		loadNext();

	}
	/**
	 * Posting only records the name. Consumers find it with hasNotification and clear it with
	 * removeNotification.
	 */
	public void postNotification(String notificatiobnName){
		notificationCenter.add(notificatiobnName);
		Log.i(TAG,"Added Notification : " + notificatiobnName);
	}
	public void removeNotification(String notificatiobnName){
		notificationCenter.remove(notificatiobnName);
	}
	public void removeAllNotification(String notificatiobnName){
		// The name argument is ignored; every posted notification is cleared.
		notificationCenter.removeAll(notificationCenter);
	}
	public boolean hasNotification(){
		return !notificationCenter.isEmpty();
	}
	public boolean hasNotification(String notificatiobnName){
		return notificationCenter.contains(notificatiobnName);
	}
	
	//! release.
	public void release(){
		// Empties and nulls both the queue and the store on the shared instance. objectForKey then
		// returns null, because it checks mDataStore for null first.
		mRequestQueue.removeAllElements();
		mRequestQueue = null;
		mDataStore.removeAllObjects();
		mDataStore = null;
	}
}
