/*
 * Plain holder of a product identifier in one public field.
 */
package com.velvovan.iPhoneToAndroid;

public class SKProduct 
{
	public String productIdentifier; 
}
