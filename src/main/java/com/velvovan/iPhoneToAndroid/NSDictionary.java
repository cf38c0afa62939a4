/*
 * String-keyed map over a Hashtable that shares the NSSet base type with arrays. Constructors copy
 * the given table, and keys and values come out as NSArray snapshots. Iteration walks the keys,
 * not the values. Plist loading goes through NSPropertyListReader, and JSON parsing fills an
 * NSMutableDictionary.
 */
package com.velvovan.iPhoneToAndroid;

import android.util.Log;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSDictionary extends NSSet
{
    /**
     * Hashtable rejects null keys and values, so every put into this table throws
     * NullPointerException for either.
     */
    protected Hashtable<String, Object> _hash;

    public static NSDictionary dictionaryWithContentsOfFile( String filename )
    {
        // Yields null if the asset fails to parse and throws ClassCastException if its root is not
        // a dict.
        return (NSDictionary) NSPropertyListReader.propertyListFromFilePathName( filename );
    }

    public static NSDictionary dictionaryWithDictionary( NSDictionary d )
    {
        return new NSDictionary( d._hash );
    }

    public static NSDictionary dictionaryWithObject( String key, Object object )
    {
        NSDictionary result = new NSDictionary();
        result._hash.put( key, object );
        return result;
    }

    public static NSDictionary dictionaryWithObjectsAndKeys( Object... objects )
    {
        NSDictionary result = new NSDictionary();
        // Arguments are read as key then value; a trailing unpaired element is ignored, e.g. five
        // arguments store two entries. Each even slot must be a String or the cast throws.
        for (int i = 0; i < objects.length / 2; i++)
        {
            String key = (String) objects[i * 2];
            Object value = objects[i * 2 + 1];
            result._hash.put( key, value );
        }
        return result;
    }

    public NSDictionary copy()
    {
        // Shallow clone: the table is copied but its values are shared, and the constructor then
        // clones it a second time.
        Hashtable<String, Object> h = (Hashtable<String, Object>) _hash.clone();
        return new NSDictionary( h );
    }

    public NSDictionary()
    {
        _array = null;
        _hash = new Hashtable<String, Object>();
    }

    public NSDictionary( Hashtable<String, Object> hash )
    {
        // Cloning means later changes to the source table do not reach this dictionary.
        _hash = (Hashtable<String, Object>) hash.clone();
    }

    public Iterator<Object> iterator()
    {
        return allKeys().iterator();
    }

    public Object objectForKey( Object key )
    {
        // Any key is converted through toString, so a number key 5 looks up "5"; a null key
        // throws.
        String strKey = key.toString();
        return valueForKey( strKey );
    }

    public Object valueForKey( String key )
    {
        return _hash.get( key );
    }

    public NSArray allKeys()
    {
        Set<String> keys = _hash.keySet();
        // Key order follows Hashtable iteration, not insertion order.
        return new NSArray( keys.toArray( new String[keys.size()] ) );
    }

    public NSArray allValues()
    {
        return new NSArray( _hash.values().toArray() );
    }

    public int count()
    {
        return _hash.size();
    }

    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject json = new JSONObject();

        final NSArray keys = allKeys();
        for (Object zz : keys)
        {
            String key = (String) zz;
            Object value = valueForKey( key );
            // Nested dictionaries are converted recursively, other values are put as they are
            if ( NSDictionary.class.isAssignableFrom( value.getClass() ) )
            {
                NSDictionary dict = (NSDictionary) value;
                json.put( key, dict.toJSONObject() );
            }
            else
            {
                // Values such as NSArray or NSNumber are handed to JSONObject as they are, without
                // conversion.
                json.put( key, value );

            }
        }
        return json;
    }

    public String JSONString()
    {
        String result = null;
        try
        {
            // A JSONException leaves result null, so callers get null rather than an exception.
            result = toJSONObject().toString();
        }
        catch ( JSONException e )
        {
        }
        return result;
    }

    static public NSDictionary dictionaryWithJson( String jsonString )
    {
        NSMutableDictionary result = new NSMutableDictionary();
        try
        {
            JSONObject json = new JSONObject( jsonString );
            final JSONArray names = json.names();

            // names() is null for an empty JSON object
            for (int i = 0; names != null && i < names.length(); i++)
            {
                final String name = names.getString( i );
                // Values keep their org.json types, so nested objects stay JSONObject rather than
                // becoming dictionaries.
                result.setObject( json.get( name ), name );
            }
        }
        catch ( JSONException e )
        {
            Log.e( "NSDictionary", "Fail in dictionaryWithJson" );
            // Invalid JSON text returns null after logging.
            result = null;
        }
        return result;
    }

}
