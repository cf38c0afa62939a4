package com.velvovan.iPhoneToAndroid;

import java.util.Iterator;

/**
 * Wraps an iterator so that running past the end returns null instead of throwing.
 */
public class NSEnumerator extends NSObject
{
	Iterator<Object> _iterator;
	
	public NSEnumerator( Iterator<Object> iterator )
	{
		_iterator = iterator;
	}
	
	public Object nextObject()
	{
	    Object result = null;
	    try
        {
            // Any exception from the iterator, such as concurrent modification, also yields null.
            if ( _iterator.hasNext() )
            {
                result = _iterator.next();
            }
        }
        catch( Exception e )
        {

        }
		return result;
	}
}
