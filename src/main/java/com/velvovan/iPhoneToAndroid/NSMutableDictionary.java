/*
 * Editable NSDictionary that puts, removes and merges entries directly in the inherited Hashtable.
 * It is also the result type when JSON and plist dictionaries are built.
 */
package com.velvovan.iPhoneToAndroid;

import java.io.Serializable;
import java.util.Hashtable;

public class NSMutableDictionary extends NSDictionary implements Serializable
{
    private static final long serialVersionUID = -1943534867601354855L;

    public NSMutableDictionary()
    {
        super();
    }

    public NSMutableDictionary( Hashtable<String, Object> h )
    {
        super( h );
    }

    public static NSMutableDictionary dictionaryWithCapacity( int capacity )
    {
        // Capacity is ignored.
        return new NSMutableDictionary();
    }

    public static NSMutableDictionary dictionaryWithDictionary( NSDictionary d )
    {
        return new NSMutableDictionary( d._hash );
    }

    public void setObject( Object object, String key )
    {
        // Takes the value first and the key second; a null key or value throws
        // NullPointerException from Hashtable.
        _hash.put( key, object );
    }

    public void removeAllObjects()
    {
        _hash.clear();
    }

    public void removeObjectForKey( String key )
    {
        _hash.remove( key );
    }

    /**
     * Does nothing: the value is not stored.
     */
    public void setValue( Object mSaveData, String numberWithDouble )
    {

    }

    public void setValuesForKeysWithDictionary( NSDictionary productData )
    {
        if ( productData != null )
        {
            NSArray keys = productData.allKeys();
            for (Object zz : keys)
            {
                String key = (String) zz;
                Object value = productData.valueForKey( key );
                // Incoming values overwrite entries with the same key, and a null argument leaves
                // the map unchanged.
                _hash.put( key, value );
            }
        }
    }
}
