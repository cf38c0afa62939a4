/*
 * Delivers downloadable content on top of DownloadManager's URL-keyed download tracking.
 * getDLCListFromURL posts a listdlc request, the JSON reply comes back through downloadDidFinish
 * and is stored as dlclist.plist, and fetchArchives then compares that list with unpacked.plist to
 * queue up to five archives that are new or have a changed version. Archives are downloaded one at
 * a time, and each is MD5-checked against the list and unzipped into the saved-data directory. The
 * dlc.plist found there is then merged into unpacked.plist before the next download starts.
 * mOpMode is shared between the request methods and downloadDidFinish and decides how a finished
 * body is treated, while progress and failures go to mFetchDelegate, which must be set before any
 * request.
 */
package com.velvovan.downloadManager;

import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSData;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSError;
import com.velvovan.iPhoneToAndroid.NSFileManager;
import com.velvovan.iPhoneToAndroid.NSHTTPURLResponse;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableData;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableString;
import com.velvovan.iPhoneToAndroid.NSMutableURLRequest;
import com.velvovan.iPhoneToAndroid.NSString;
import com.velvovan.iPhoneToAndroid.NSStringEncoding;
import com.velvovan.iPhoneToAndroid.NSURL;
import com.velvovan.iPhoneToAndroid.NSURLConnection;
import com.velvovan.iPhoneToAndroid.NSURLRequestCachePolicy;
import com.velvovan.iPhoneToAndroid.NSURLResponse;
import com.velvovan.iPhoneToAndroid.UIDevice;
import com.velvovan.json.SBJsonParser;
import com.velvovan.json.SBJsonWriter;
import com.velvovan.utilities.Utilities;
import com.velvovan.zipArchive.ZipArchive;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Registers itself as its own DownloadManagerDelegate, so every completed download, whether an API
 * reply or an archive, comes back to downloadDidFinish.
 */
public class SecureContentManager extends DownloadManager implements DownloadManagerDelegate { 
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPVER = "1.5";
	
	public static final String APIKEY = "YOUR_API_KEY";
	/**
	 * Kept apart from DownloadManager's shared instance, so the two sharedManager methods return
	 * different objects with separate task tables.
	 */
	public static SecureContentManager _pContentManager = null;
  /**
   * Cached contents of dlc.plist, cleared after each archive so that the next archive's copy is
   * read again.
   */
  private NSArray _dlcPackInfo;
  /**
   * Cached contents of dlclist.plist, loaded on first use by getDLCList and cleared whenever a new
   * list is written.
   */
  private NSMutableArray _DLCList;
  /**
   * Cached contents of unpacked.plist, loaded on first use by getUnpackList.
   */
  private NSMutableArray _UnpackList;
	
	/**
	 * Set to OP_LIST before the list request and to OP_FETCH once archives are queued;
	 * downloadDidFinish branches on it.
	 */
	public OP_MODE mOpMode;
	/**
	 * Upper bound on how many archives one fetchArchives call queues.
	 */
	public static final int FETCH_COUNT = 5;
	
	/**
	 * The DLC list being processed; its entries are dictionaries read for dlc_id, dlc_ver,
	 * dlc_link and dlc_md5.
	 */
	public NSMutableArray mDLCList;
	/**
	 * Records of unpacked content, each with a uid of the form dlc_<id> and a ver; written back to
	 * unpacked.plist.
	 */
	public NSMutableArray mUnpackList;
	/**
	 * Archives still to download; index 0 is the one currently downloading, so its dlc_md5 is used
	 * to check the finished body.
	 */
	public NSMutableArray mPendingList;
	
	public SecureContentManagerDelegate mFetchDelegate;
	
	public static SecureContentManager sharedManager()
	{
		if(_pContentManager == null)
		{		
			_pContentManager = new SecureContentManager();
		}
		return _pContentManager;
	}

	/**
	 * Report an Event (Track an event) to Secure Content Delivery System for doing device statics and event statics.
	 * @param pEventID Event ID of this event
	 * @param pURL This param is the API URL with pointed IP address. For example: "http://127.0.0.1/API.php".
	 * @return BOOL Return NO means there's an error.
	 */
	public boolean reportEvent(String pEventID, String pURL)
	{
        boolean result = false;
        
        if(!Utilities.haveInternetConnection())
          {
            if(SHOW_LOG)
                System.out.printf("No Internet Connection!");
            result = false;
        }
        else
        {
            
            // The request names the app, its version, the device identifier and the event; mOpMode
            // is left as it is.
            NSDictionary jsondict = NSDictionary.dictionaryWithObjectsAndKeys(
                                                                                SecureContentManager.APPID, "appid",
                                                                                SecureContentManager.APPVER, "ver",
                                                                                UIDevice.currentDevice().uniqueIdentifier(), "udid",
                                                                                pEventID, "eventid");
            
            result = callAPIMethod("event", jsondict, pURL);    
        }
        
        return result;
	}

	/**
	 * Asks the server for the DLC list; returns false when offline or when a request to pURL is
	 * already running.
	 */
	public boolean getDLCListFromURL(String pURL)
	{
		boolean result = false;
		
        if(!Utilities.haveInternetConnection())
          {
            if(SHOW_LOG)
                System.out.printf("No Internet Connection!");
            result = false;
        }
        else
        {
            // Must be set before the request so that the reply is parsed as a list in
            // downloadDidFinish rather than as an archive.
            mOpMode = OP_MODE.OP_LIST;
            
            NSDictionary jsondict = NSDictionary.dictionaryWithObjectsAndKeys(
                                                                            SecureContentManager.APPID, "appid",
                                                                            SecureContentManager.APPVER, "ver",
                                                                            UIDevice.currentDevice().uniqueIdentifier(), "udid");
        
			result = callAPIMethod("listdlc", jsondict, pURL);	
		}
		
		return result;
	}

    /**
     * Loads dlclist.plist only on first use; until _DLCList is reset, later calls return the same
     * array even if the file has changed.
     */
    private NSMutableArray getDLCList() {
        if (_DLCList == null) {
            _DLCList = (NSMutableArray) NSMutableArray.arrayWithContentsOfFile(Utilities.getPathForSavedData("dlclist.plist"));
        }
        return _DLCList;
    }

    /**
     * Same lazy loading for unpacked.plist; the returned array becomes mUnpackList, which is
     * merged into and written back.
     */
    private NSMutableArray getUnpackList() {
        if (_UnpackList == null) {
            _UnpackList = (NSMutableArray) NSMutableArray.arrayWithContentsOfFile(Utilities.getPathForSavedData("unpacked.plist"));
        }
        return _UnpackList;
    }
    
    /**
     * Returns false only when offline or when no DLC list is saved; otherwise true, whether or not
     * anything was queued.
     */
    public boolean fetchArchives()
    {
    	if(!Utilities.haveInternetConnection()) {
              if(SHOW_LOG)
                  System.out.printf("No Internet Connection!");
          	return false;
    	}

        if(mDLCList != null)
            mDLCList = null;
        if(mUnpackList != null)
            mUnpackList = null;
        if(mPendingList != null)
            mPendingList = null;
        
        mDLCList = getDLCList();
        // Without a saved list there is nothing to compare against.
        if(mDLCList == null)
        	return false;

        mUnpackList = getUnpackList();
        if(mUnpackList == null)
        {
    		// A missing unpacked.plist means nothing is unpacked yet, so every list entry is a
    		// candidate.
    		mUnpackList = NSMutableArray.arrayWithCapacity(FETCH_COUNT);
        }
        
        if(SHOW_LOG)
            System.out.printf("Read unpacked.plist");
        
		mPendingList = NSMutableArray.arrayWithCapacity(FETCH_COUNT);
        // Entry i is pending when no unpacked record has both uid dlc_<dlc_id> and the same
        // version. For example, dlc_id 7 at dlc_ver 2 against a record with uid dlc_7 and ver 1 is
        // pending again, so a version change triggers a new download. Candidates beyond
        // FETCH_COUNT are skipped and wait for a later call.
        for(int i = 0; i < mDLCList.count(); i++)
        {
        	boolean isUnpacked = false;
        	for(int j = 0; j < mUnpackList.count(); j++)
        	{
        		String dlc_uid = (String)((NSDictionary)mDLCList.objectAtIndex(i)).objectForKey("dlc_id");
                String dlc_ver = (String)((NSDictionary)mDLCList.objectAtIndex(i)).objectForKey("dlc_ver");
                
                dlc_uid = String.format("dlc_%s", dlc_uid);

                if(dlc_uid.equals((String)((NSDictionary)mUnpackList.objectAtIndex(j)).objectForKey("uid")) && 
                	dlc_ver.equals((String)((NSDictionary)mUnpackList.objectAtIndex(j)).objectForKey("ver")))
        			isUnpacked = true;
        	}
        	if(isUnpacked == false && mPendingList.count() < FETCH_COUNT )
        		mPendingList.addObject(mDLCList.objectAtIndex(i));
        }
        
        // Set even when nothing is pending, so later finished bodies are treated as archives.
        mOpMode = OP_MODE.OP_FETCH;
        
        if(mPendingList.count() != 0 )
        {
        	// Do download here
        	NSDictionary dlcinfo = (NSDictionary)mPendingList.objectAtIndex(0);
			// Needed so the finished archive reaches downloadDidFinish. downloadFile makes
			// DownloadManager first save the body under the URL's last path component, which is
			// where the unzip step looks for it.
			addDelegate(this);
			if(SHOW_LOG)
			    System.out.printf("downloading file:%s", dlcinfo.objectForKey("dlc_link"));
			downloadFile((String)dlcinfo.objectForKey("dlc_link"));
        }
        else
        {
			// true tells the delegate there is no new content.
			mFetchDelegate.archivesDownloadDidFinish(true);
        }
        
        return true;
    }
    
	// Posts the JSON-encoded object to pURL as the given api method; returns false if the request could not be started
	public boolean callAPIMethod(String method, NSDictionary jsonObject, String pURL)
	{
		boolean result = true;
		
		SBJsonWriter jw = new SBJsonWriter();
		
		// The reply reaches downloadDidFinish through the delegate list.
		addDelegate(this);
		
		String jsonstring = jw.stringWithObject(jsonObject);
		// After percent escaping, &, + and = are escaped by hand so the JSON cannot split or alter
		// the form fields; for example, a value a=b&c is sent as a%3Db%26c.
		jsonstring = (new NSString(jsonstring)).stringByAddingPercentEscapesUsingEncoding(NSStringEncoding.NSASCIIStringEncoding).replace("&", "%26").replace("+", "%2B").replace("=", "%3D");
	
		// The body is a form with two fields, method and data.
		String reqstr = String.format("method=%s&data=%s", method, jsonstring);
		NSData reqdata = NSData.dataWithBytes(NSString.string(reqstr).UTF8String().getBytes(), reqstr.length());
		
	    NSMutableURLRequest theRequest = new NSMutableURLRequest(NSURL.URLWithString(pURL), NSURLRequestCachePolicy.NSURLRequestUseProtocolCachePolicy, 60.0f);
	    
	    
	    theRequest.setHTTPMethod("POST");
	    theRequest.setValue("application/x-www-form-urlencoded", "content-type");
	    theRequest.setHTTPBody(reqdata);
	    	
	    // Tasks are keyed by pURL, so a second call to a URL whose reply is still pending is
	    // refused and returns false; the reply body is later found under that key.
	    NSURLConnection theConnection = connectionList.objectForKey(pURL) == null ? NSURLConnection.create(theRequest, this) : null;
	    
	    if(theConnection != null && connectionList.objectForKey(pURL) == null)
	    {
	        NSMutableData receivedData = (NSMutableData)NSMutableData.data();
	        connectionList.setObject(theConnection, pURL);
	        dataList.setObject(receivedData, pURL);
	    }
	    else
	    {
	        result = false;
	    }
		
	    return result;
	}

	/**
	 * Each byte becomes two hex digits and the result is lowercased to match dlc_md5, so the text
	 * is twice as long as the data; for example, bytes 0x0A and 0x3C give 0a3c.
	 */
	public String hexStringWithNSData(NSData data) {
		NSMutableString stringBuffer = NSMutableString.stringWithCapacity(data.length() * 2);
		byte[]dataBuffer = data.bytes();
		for (int i = 0; i < data.length(); i++) {
			stringBuffer.appendFormat("%02X", dataBuffer[i]);
		}
		return stringBuffer.lowercaseString();
	}
	
	/**
	 * Must be called before any request, because the response and error callbacks use this
	 * delegate without a null check.
	 */
	public void setFetchArchiveDelegate(SecureContentManagerDelegate delegate)
	{
		mFetchDelegate = delegate;
	}

	// Returns true if every entry of the archive resolves to a path inside baseDir
	private boolean entriesStayInside(String zipPath, String baseDir) {
		ZipFile zf = null;
		try {
			// Canonical paths resolve .. segments and symbolic links, so an entry such as ../x
			// maps outside base.
			String base = new File(baseDir).getCanonicalPath();
			// The trailing separator stops a sibling such as base2 from passing the prefix test
			// for base.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			zf = new ZipFile(zipPath);
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				String target = new File(base, entries.nextElement().getName()).getCanonicalPath();
				// An entry that resolves to base itself, such as ./, is allowed.
				if (!target.equals(base) && !target.startsWith(prefix))
					return false;
			}
			return true;
		} catch (IOException e) {
			// An unreadable archive fails the check, so the unzip is skipped.
			return false;
		} finally {
			if (zf != null) {
				try {
					// Close errors are ignored because the result has already been decided.
					zf.close();
				} catch (IOException e) {
				}
			}
		}
	}

    /**
     * Cached until downloadDidFinish deletes dlc.plist and clears _dlcPackInfo after each archive.
     */
    private NSArray getDlcPackInfo() {
        if (_dlcPackInfo == null) {
            _dlcPackInfo = NSArray.arrayWithContentsOfFile(Utilities.getPathForSavedData("dlc.plist"));
        }
        return _dlcPackInfo;
    }

	public void downloadDidFinish(String sURL, NSData receivedData) {

    	// In list mode the body is a JSON array of DLC entries.
    	if(mOpMode == OP_MODE.OP_LIST)
    	{
	    	// Call this delegate function to process data and save as a plist when the process is done.
	 		removeDelegate(this);
	 		if(SHOW_LOG)
	 		    System.out.printf("Received Data:%s", new String(receivedData.bytes())); 
	     	SBJsonParser parser = new SBJsonParser();
	       	NSArray dlclist = (NSArray)parser.objectWithString(new String(receivedData.bytes())); 
	       	dlclist.writeToFile(Utilities.getPathForSavedData("dlclist.plist"), true);
	       	// Dropping the cache makes fetchArchives read the list that was just written.
	       	_DLCList = null;

            // Starts the archive phase, which switches mOpMode to OP_FETCH.
            fetchArchives();
    	}
    	else if(mOpMode == OP_MODE.OP_FETCH && mPendingList != null && mPendingList.count() != 0)
    	{
    		// The checksum covers the whole received body and is compared, as lowercase hex, with
    		// the dlc_md5 of the head pending entry; on a mismatch nothing is unpacked, but the
    		// downloaded file is still deleted below.
    		byte checksum[] = Utilities.CC_MD5(receivedData.bytes());
			NSData hashData = NSData.dataWithBytes(checksum, checksum.length);

			String localCheckSum = hexStringWithNSData(hashData);
		    String remoteCheckSum = (String)((NSDictionary)mPendingList.objectAtIndex(0)).objectForKey("dlc_md5");
			if(SHOW_LOG)
            {
			    System.out.printf("LOCAL CHECKSUM:%s", localCheckSum);
			    System.out.printf("REMOTE CHECKSUM:%s", remoteCheckSum);
            }
    		if(localCheckSum.equals(remoteCheckSum))
    		{
    			// Do unzip here
    			ZipArchive za = new ZipArchive();
    			boolean opened = false;
    			// The entry check runs before opening, so an archive whose entries would land
    			// outside the saved-data directory is never extracted; opened records whether
    			// UnzipOpenFile succeeded, so a failed extraction still closes the archive.
    			if(entriesStayInside(Utilities.getPathForSavedData(NSString.string(sURL).lastPathComponent()), Utilities.getPathForSavedData(""))
    					&& (opened = za.UnzipOpenFile(Utilities.getPathForSavedData(NSString.string(sURL).lastPathComponent()))) == true
    					&& za.UnzipFileTo(Utilities.getPathForSavedData(""), true) == true)
    			{
					za.UnzipCloseFile();

                    // Read dlc.plist
                    NSArray dlcPackInfo = getDlcPackInfo();

                    if(dlcPackInfo != null)
                    {
                        // Each pack entry becomes an unpacked record with its dlc_* keys renamed
                        // and its uid prefixed with dlc_, matching the form fetchArchives compares
                        // against.
                        for(int i = 0; i < dlcPackInfo.count(); i++)
                        {
                            NSDictionary packData = (NSDictionary)dlcPackInfo.objectAtIndex(i);

                            NSMutableDictionary itemData = NSMutableDictionary.dictionaryWithCapacity(10);
                            itemData.setObject(String.format("dlc_%s", packData.objectForKey("dlc_id")), "uid");
                            itemData.setObject(packData.objectForKey("dlc_cost"), "cost");
                            itemData.setObject(packData.objectForKey("dlc_cost_type"), "cost_type");
                            itemData.setObject(packData.objectForKey("dlc_data"), "data");
                            itemData.setObject(packData.objectForKey("dlc_desc"), "desc");
                            itemData.setObject(packData.objectForKey("dlc_name"), "name");
                            itemData.setObject(packData.objectForKey("dlc_type"), "type");
                            itemData.setObject(packData.objectForKey("dlc_ver"), "ver");

                            // An existing record with the same uid is replaced, so a newer version
                            // overwrites the old one instead of being added twice; setting
                            // itemData to null marks it as handled.
                            for(int j = 0; j < mUnpackList.count(); j++)
                            {
                                String tarUID = (String)((NSDictionary)mUnpackList.objectAtIndex(j)).objectForKey("uid");
                                String uid = (String)itemData.objectForKey("uid");

                                if(tarUID.equals(uid))
                                {
                                    mUnpackList.replaceObjectAtIndex(j, itemData);
                                    itemData = null;
                                    break;
                                }
                            }

                            if(itemData != null)
                            {
                                mUnpackList.addObject(itemData);
                            }
                        }
                    }

                    // Write unpacked list back to unpacked.plist
                    mUnpackList.writeToFile(Utilities.getPathForSavedData("unpacked.plist"), true);

			// false signals that one archive was unpacked and more may still be pending.
			mFetchDelegate.archivesDownloadDidFinish(false);
    			}
    			else if(opened)
    				za.UnzipCloseFile();
    		}
        	
    		// Remove zip file
    		NSFileManager filemgr = new NSFileManager();    
			// The zip is deleted whether or not the checksum and the unzip succeeded.
			filemgr.removeItemAtPath(Utilities.getPathForSavedData(NSString.string(sURL).lastPathComponent()));
    		
    		// dlc.plist is deleted and its cache dropped so that the next archive's copy is not
    		// mixed up with this one.
    		NSError error = filemgr.removeItemAtPath(Utilities.getPathForSavedData("dlc.plist"));
    		_dlcPackInfo = null;
    		
    		// If dlc.plist cannot be removed, the method returns here, leaving the head entry in
    		// place and starting no further download.
    		if (error != null) {
		        System.out.println("downloadDidFinish - cannot remove file");
	            System.out.println(error.localizedDescription());
	            return;
    		}
		  	
	        // The finished entry is dropped only now, so index 0 stays the in-flight archive while
	        // its checksum is checked.
	        mPendingList.removeObjectAtIndex(0);
	        
	        if(mPendingList.count() != 0 )
	        {
	        	// Do download here
			if(SHOW_LOG)
				System.out.printf("Downloading %s",((NSDictionary)mPendingList.objectAtIndex(0)).objectForKey("dlc_link"));
	        	// Downloads run one at a time, each started from the completion of the previous
	        	// one.
	        	downloadFile((String)((NSDictionary)mPendingList.objectAtIndex(0)).objectForKey("dlc_link"));
	        }
	        else
	        {
	        	// The delegate is removed only once the queue is empty, which ends the chain.
	        	removeDelegate(this);
		       	mFetchDelegate.archivesDownloadDidFinish(true);
	        }
    		
    	}
	}
	
	/**
	 * Any status other than 200 is reported, API calls included; the base class then still runs
	 * and cancels and forgets the task only on 404.
	 */
	public void connection(NSURLConnection connection, NSURLResponse response) {

            int nStatusCode = ((NSHTTPURLResponse) response).statusCode();
            if(nStatusCode!=200) {
                mFetchDelegate.archivesDownloadDidFailWithCode(nStatusCode);
            }
            super.connection(connection, response);
	}

	/**
	 * Reported with code 0; the base class then drops the task and logs the failing URL.
	 */
	public void connection(NSURLConnection connection, NSError error) {

		// Failed to download all archives.
		mFetchDelegate.archivesDownloadDidFailWithCode(0);
		super.connection(connection, error);
	}
	
      /**
       * Drops the list references before the base class clears its own tables.
       */
      @Override
      public void finalize() throws Throwable
      {
		if(mDLCList != null)
			mDLCList = null;
		if(mUnpackList != null)
			mUnpackList = null;
		if(mPendingList != null)
			mPendingList = null;
        super.finalize();
      }
}
