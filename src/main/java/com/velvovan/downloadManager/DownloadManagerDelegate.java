/*
 * Callback that receives a finished download's URL and its complete body.
 */
package com.velvovan.downloadManager;

import com.velvovan.iPhoneToAndroid.NSData;

public interface DownloadManagerDelegate {

	public void downloadDidFinish(String sURL, NSData receivedData);
	
}
