/*
 * Wraps a Java String in the public str field and offers NSString-style helpers over it. These
 * cover factories, comparison, path splitting, lowercasing, percent-escaping and measuring text
 * with a cocos2d label. Most helpers return a plain String rather than a new NSString.
 */
package com.velvovan.iPhoneToAndroid;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

public class NSString extends NSObject {
	/**
	 * The constructors keep the given reference, so new NSString(null) holds null and the helpers
	 * that read str then throw NullPointerException.
	 */
	public String str;
	
	public NSString()
	{
		str = "";
	}
	
	public NSString(String s)
	{
		str = s;
	}

	
	static public Object stringWithCString(char[] cString, NSStringEncoding NSASCIIStringEncoding)
	{
		// Copies the chars into a new String; the result is typed Object, so callers cast it to
		// NSString.
		return (Object)new NSString(String.valueOf(cString));
	}
	
	static public NSString string(String str)
	{
		return (NSString)new NSString(str);
	}
	
	public boolean isEqualToString(NSString nsstring) {
		return str.equals(nsstring.str);
	}
	
	/**
	 * The size a one-line label of this text takes in the font.
	 */
	public CGSize sizeWithFont(UIFont font) {
		return CCLabel.makeLabel(str, font.fontName, font.pointSize).getContentSize();
	}
	
	public String initWithData(NSMutableData mReceivedData) {
		String s = null;
		
		return s;
	}
	
	public String lastPathComponent() {
		// split drops trailing empty pieces, so "dir/file.png" and "dir/file.png/" both give
		// "file.png". A string of only slashes splits to an empty array and returns "".
		String[] pathComponent = str.split("/");	
		return pathComponent.length == 0 ? "" : pathComponent[pathComponent.length - 1]; 
	}
	
	public String stringByAddingPercentEscapesUsingEncoding(NSStringEncoding enc) {
		String s = null;
        int length = str.length();
        char[] inputBuffer;
        // Each input char takes at most three output chars (%XY), so length * 3 always fits.
        char[] outputBuffer = new char[length * 3];
        char[] hexits = "0123456789ABCDEF".toCharArray();

        inputBuffer = str.toCharArray(); 
        
        int bytes = 0;
        for (int characterIndex=0; characterIndex<length; characterIndex++) {
                int character = inputBuffer[characterIndex];
                // control characters, space and URL-reserved characters are percent-encoded
                if (
                        (character <= ' ') ||
                        (character == '<') ||
                        (character == '>') ||
                        (character == '`') ||
                        (character == '#') ||
                        (character == '%') ||
                        (character == '^') ||
                        (character == '"') ||
                        (character == '{') ||
                        (character == '}') ||
                        (character == '[') ||
                        (character == ']') ||
                        (character == '\\') ||
                        (character == '|')) {
                        outputBuffer[bytes++] = '%';
                        // Every escaped character is at most '|' (0x7C), so two hex digits of its
                        // low byte encode it. For example, a space (32) becomes %20 and '#' (35)
                        // becomes %23.
                        outputBuffer[bytes++] = hexits[(character >> 4) & 0xf];
                        outputBuffer[bytes++] = hexits[character & 0xf];
                } else {
                        outputBuffer[bytes++] = (char)character;
                }
        }

        // Equal counts mean no character was escaped, so the original string is returned.
        if (length == bytes) {
                s = str;
        } else {
                s = String.valueOf(outputBuffer, 0, bytes);
        }
        return s;
	}
	
	public String UTF8String() {
		return str;
	}
	
	public String toString() {
		return str;
	}
	
	public String lowercaseString() {
		return str.toLowerCase();
	}
	
	/**
	 * This overload takes an NSString and so does not override Object.equals(Object). Calls
	 * through an Object-typed reference, and hash-based collections, use identity instead.
	 */
	public boolean equals(NSString nsstring) {
		return str.equals(nsstring.str);
	}
}
