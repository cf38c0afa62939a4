/*
 * Byte buffer copied from a source array, with writeToFile saving it to the shared activity's
 * private app storage.
 */
package com.velvovan.iPhoneToAndroid;

import android.content.Context;

import java.io.FileOutputStream;

public class NSData extends NSObject
{
	public static NSData data()
	{
		return new NSData();
	}
	
	public static NSData dataWithBytes( byte[] data, int length )
	{
		return new NSData( data, length );
	}
	
	public byte[] bytes;
	
	public NSData(){}
	
	public NSData( byte[] data, int length )
	{
		// Copies at most the source length, e.g. length 10 with a 4-byte array copies 4 bytes; a
		// negative length throws from the array allocation.
		int l = Math.min( length, data.length );
		bytes = new byte[l];
		for ( int i = 0; i < l; ++i )
		{
			bytes[i] = data[i];
		}
	}
	
	public NSData( byte[] data )
	{
		this( data, data.length );
	}
	
	public String toString()
	{
		return "NSData{length:" + length() + '}';
	}
	
	public int length()
	{
		return bytes.length;
	}
	
	public byte[] bytes()
	{
		return bytes;
	}
	
	public void writeToFile( String fileName, boolean atomic )
	{
    	try {
    		// The name must not contain path separators, since openFileOutput rejects them, and
    		// MODE_PRIVATE overwrites any existing file of that name.
    		FileOutputStream fos = sharedActivity.openFileOutput(fileName, Context.MODE_PRIVATE);
    		try {
    			fos.write(bytes);
    		} finally {
    			fos.close();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
