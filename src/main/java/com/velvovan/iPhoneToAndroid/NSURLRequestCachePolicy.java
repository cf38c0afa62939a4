/*
 * Names the six cache policies that NSURLRequest.requestWithURL takes as an argument.
 */
package com.velvovan.iPhoneToAndroid;

public enum NSURLRequestCachePolicy {
	NSURLRequestUseProtocolCachePolicy,
	NSURLRequestReloadIgnoringLocalCacheData,
	NSURLRequestReturnCacheDataElseLoad, 
	NSURLRequestReturnCacheDataDontLoad, 
	NSURLRequestReloadIgnoringLocalAndRemoteCacheData,
	NSURLRequestReloadRevalidatingCacheData 
};
