/*
 * Cookie parsing placeholder that returns null for any headers and URL.
 */
package com.velvovan.iPhoneToAndroid;

public class NSHTTPCookie extends NSObject
{

    public static NSArray cookiesWithResponseHeaderFields( NSDictionary allHeaderFields, NSURL uRL )
    {
        return null;
    }

}
