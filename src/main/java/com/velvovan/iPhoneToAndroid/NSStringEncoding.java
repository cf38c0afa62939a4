/*
 * Lists the two string encodings, ASCII and UTF-8, that NSString methods take as arguments.
 */
package com.velvovan.iPhoneToAndroid;

public enum NSStringEncoding {
	NSASCIIStringEncoding,
	NSUTF8StringEncoding
}
