/*
 * Callbacks a started API call uses to report its outcome; PPSConnect implements them to advance
 * its queue.
 */
package com.velvovan.ppsKit;

import com.velvovan.iPhoneToAndroid.NSError;

public interface PPSAPICallDelegate {
	public void PPSAPICallSucceed(Object call, java.lang.String data);
	public void PPSAPICallFailed(Object call, NSError error);
}
