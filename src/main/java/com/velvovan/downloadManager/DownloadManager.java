package com.velvovan.downloadManager;

import com.velvovan.iPhoneToAndroid.NSData;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSError;
import com.velvovan.iPhoneToAndroid.NSHTTPURLResponse;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableData;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSString;
import com.velvovan.iPhoneToAndroid.NSURL;
import com.velvovan.iPhoneToAndroid.NSURLConnection;
import com.velvovan.iPhoneToAndroid.NSURLRequest;
import com.velvovan.iPhoneToAndroid.NSURLRequestCachePolicy;
import com.velvovan.iPhoneToAndroid.NSURLResponse;
import com.velvovan.utilities.Utilities;

public class DownloadManager {

	public static final boolean SHOW_LOG = true;
	public static DownloadManager _pDownloadManager = null;
	
      // connection, data, saveAsFilename lists store the task info with the download URL string as key
      public NSMutableDictionary connectionList;
      public NSMutableDictionary dataList;
      public NSMutableDictionary saveAsFilenameList;
      public NSMutableArray saveFileListArray;
      public NSMutableArray delegateArray;
      
      public DownloadManager() {
          connectionList = new NSMutableDictionary();
          dataList = new NSMutableDictionary();
          saveAsFilenameList = new NSMutableDictionary();
	      saveFileListArray = new NSMutableArray();
	      delegateArray = new NSMutableArray();
      }

   	/**
   	 * Returns the shared instance
   	 * @return the shared instance
   	 */
   	public static DownloadManager sharedManager()
   	{
   		if(_pDownloadManager == null)
   		{		
   			_pDownloadManager = new DownloadManager();
   		}
   		return _pDownloadManager;
   	}	

      public void addDelegate(DownloadManagerDelegate pDelegate) {
          delegateArray.addObject(pDelegate);
      }
      
      public void removeDelegate(DownloadManagerDelegate pDelegate) {
          delegateArray.removeObject(pDelegate);
      }
      
      /**
       * Start an asynchronous download task for the assigned URL string and store the task info
       * @param sURL the assigned URL string to download
       * @return true if succeeded 
       * @return false if failed
       */
      public boolean requestURL(String sURL) {
          boolean result = false;
          
          if(!Utilities.haveInternetConnection())
            {
              if(SHOW_LOG)
                  System.out.printf("No internet connection");
              return false;
          }
          
          NSURLRequest theRequest = NSURLRequest.requestWithURL(NSURL.URLWithString(sURL), NSURLRequestCachePolicy.NSURLRequestUseProtocolCachePolicy, 60.0f);
          NSURLConnection theConnection = NSURLConnection.create(theRequest, this);
          
          if(theConnection != null)
          {
              if(connectionList.objectForKey(sURL) != null)
              {
                  if(SHOW_LOG)
                      System.out.printf("Cannot download %s! Same task is downloading!", sURL);
              }
              else
              {
                  NSMutableData receivedData = (NSMutableData)NSMutableData.data();
                  connectionList.setObject(theConnection, sURL);
                  dataList.setObject(receivedData, sURL);
                  if(SHOW_LOG)
                      System.out.printf("Start download %s", sURL);
                  result = true;
              }
          }          
          
          return result;
      }
      
      /**
       * Call requestURL(sURL) to start and asynchronous download task and save the downloaded file with a filename suggested by the sURL string 
       * @param sURL the assigned URL string to download
       * @return true if succeeded 
       * @return false if failed
       */
      public boolean downloadFile(String sURL) {
          boolean result = false;
          if(requestURL(sURL))
          {
              saveFileListArray.addObject(sURL);
              result = true;
          }
          return result;
      }

      /**
       * Call requestURL(sURL) to start and asynchronous download task and save the downloaded file with the assigned filename sFilename
       * @param sURL the assigned URL string to download
       * @param sFilename the assigned filaname to store the downloaded content
       * @return true if succeeded 
       * @return false if failed
       */
      public boolean downloadFile(String sURL, String sFilename) {
      boolean result = false;
      if(requestURL(sURL))
      {
          saveFileListArray.addObject(sURL);
          saveAsFilenameList.setObject(sFilename, sURL);
          result = true;
        }
      return result;
      }


      /**
       * Save the assigned data to the application files directory with the assigned filename sFilename
       * @param pData the NSData data to store
       * @param sFilename the file name
       * @return the saved file path to the application's files ditrectory
       */
      public String saveData(NSData pData, String sFilename) {
          String filePath = Utilities.getPathForSavedData(sFilename);
          
          pData.writeToFile(filePath, false);
          
          return filePath;
      }

      public void connection(NSURLConnection connection, NSURLResponse response) {
              int nStatusCode = ((NSHTTPURLResponse) response).statusCode();

              for (Object obj : connectionList) {
                  String key = (String)obj;
                  if(connection == (NSURLConnection)connectionList.objectForKey(key))
                  {
                      if(nStatusCode == 404)
                      {
                              System.out.printf("404 not found! %s", key);
                              connection.cancel();
                              connectionList.removeObjectForKey(key);
                              dataList.removeObjectForKey(key);
                              saveAsFilenameList.removeObjectForKey(key);
                              saveFileListArray.removeObject(key);
                      }
                      else
                      {
                          NSMutableData pData = (NSMutableData)dataList.objectForKey(key);
                          pData.setLength(0);
                      }
                      break;
                  }
              }   
      }

      public void connection(NSURLConnection connection, NSData data) {
            for (Object obj : connectionList) {
                String key = (String)obj;
                if(connection == (NSURLConnection)connectionList.objectForKey(key))
                {
                    NSMutableData receivedData = (NSMutableData)dataList.objectForKey(key);
                    receivedData.appendData(data);
                    break;
                }               
            }
      }

      public void connection(NSURLConnection connection, NSError error) {
          for (Object obj : connectionList) {
              String key = (String)obj;
              if(connection == (NSURLConnection)connectionList.objectForKey(key))
              {
                  dataList.removeObjectForKey(key);
                  connectionList.removeObjectForKey(key);
                  break;
              }               
          }
                  System.out.printf("Connection failed! Error - %s %s", error.localizedDescription(),
                      ((NSDictionary)error.userInfo()).objectForKey("URLErrorFailingURLString"));
      }

      /**
       * Called by system when the asynchronous connection completion
       * If the URL was requested through downloadFile, it saves the downloaded content to a file, named by the saveAsFilenameList entry or else by the URL
       * It callsback the downloadDidFinish method of the DownloadManageDelegate object 
       * @param connection the NSURLConnection recall this message by the system put a filled data to
       */
      public void connectionDidFinishLoading(NSURLConnection connection) {
          for (Object obj : connectionList) {
              String key = (String)obj;
              if(connection == (NSURLConnection)connectionList.objectForKey(key))
              {
                  String sURL = key;
                NSMutableData receivedData = (NSMutableData)dataList.objectForKey(key);
                  String sFilename = null;
                  
                  if(SHOW_LOG)
                      System.out.printf("Download Succeeded! %s\nReceived %d bytes of data", sURL, receivedData.length());

                  if(saveFileListArray.indexOfObject(sURL) != -1)
                  {
                      sFilename = (String)saveAsFilenameList.objectForKey(sURL);
                                if(sFilename != null)
                                {
                                        saveData(receivedData, sFilename);
                                        saveAsFilenameList.removeObjectForKey(sURL);
                                }
                                else
                                {
                                    NSString tempStr = new NSString(sURL);
                                        saveData(receivedData, tempStr.lastPathComponent());
                                }
                                
                                saveFileListArray.removeObject(sURL);
                  }
                
                  for (Object delegateObj : delegateArray) {
                      DownloadManagerDelegate pDelegate = (DownloadManagerDelegate)delegateObj;
                      pDelegate.downloadDidFinish(sURL, receivedData);
                  }
                  
                  dataList.removeObjectForKey((String)key);
                  connectionList.removeObjectForKey((String)key);
                  break;
              }               
          }
      }
      
      @Override
      public void finalize() throws Throwable
      {
        connectionList= null;
        dataList= null;
        saveAsFilenameList= null;

        saveFileListArray.removeAllObjects();
        saveFileListArray= null;
        delegateArray.removeAllObjects();
        delegateArray= null;
        super.finalize();
      }
}
