package com.velvovan.iPhoneToAndroid;

/**
 * Parsing is not done; parse always returns false and the delegate is never called.
 */
public class NSXMLParser extends NSObject
{
	public NSXMLParser(NSURL nsURL)
	{
		
	}
	
	public void setDelegate(NSXMLParserDelegate nsxmlParserDelegate)
	{
		
	}
	
	public boolean parse()
	{
		return false;
	}
}
