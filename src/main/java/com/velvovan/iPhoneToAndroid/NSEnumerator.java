package com.velvovan.iPhoneToAndroid;

import java.util.Iterator;
import java.util.NoSuchElementException;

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
            // Running past the end yields null; other iterator exceptions, such as concurrent modification, propagate.
            if ( _iterator.hasNext() )
            {
                result = _iterator.next();
            }
        }
        catch( NoSuchElementException e )
        {

        }
		return result;
	}
}
