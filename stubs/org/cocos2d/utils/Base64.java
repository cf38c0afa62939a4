// Stand-in for the cocos2d-android engine: Base64 without line breaks, on java.util.Base64.
package org.cocos2d.utils;

import java.io.IOException;

public class Base64
{
	public static String encodeBytes(byte[] source)
	{
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	/** Line breaks in the text are ignored; text that is not Base64 gives an IOException. */
	public static byte[] decode(String s) throws IOException
	{
		try
		{
			return java.util.Base64.getMimeDecoder().decode(s);
		}
		catch(IllegalArgumentException e)
		{
			throw new IOException(e);
		}
	}
}
