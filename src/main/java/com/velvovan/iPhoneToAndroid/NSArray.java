/*
 * Read-only list wrapper over the _array list inherited from NSSet. It is built from an Object
 * array, from a copy of another NSArray's contents, or from a plist asset parsed by
 * NSPropertyListReader, and it is written out through NSPropertyListWriter.
 */
package com.velvovan.iPhoneToAndroid;

public class NSArray extends NSSet
{      
    public static NSArray arrayWithContentsOfFile(String resourcesPath)
    {
    		// The cast throws ClassCastException if the plist root is not an array, while a parse
    		// failure passes null straight through.
    		return (NSArray)NSPropertyListReader.propertyListFromFilePathName(resourcesPath);
    }
	
    static public NSArray arrayWithArray(NSArray array)
    {
    	Object[] arrayCopy = (Object[])array._array.toArray();
        NSArray result = new NSArray(arrayCopy);
        return result;
    }    
    
    static public NSArray arrayWithObjects(Object...data)
    {
    	return new NSArray(data);
    }	
    
    public NSArray()
    {
    	super();    
    }
    
    public NSArray(Object[] data)
    {
        super(data);
    }    
    
    /**
     * The long index is narrowed to int, so values beyond the int range wrap.
     */
    public Object objectAtIndex( long index )
    {
        return _array.get( (int) index );
    }
    
    public int indexOfObject( Object object )
    {
        int result = _array.indexOf( object );
        if (result == -1) result = -1;
        return result;
    }
    
    public Object lastObject()
    {
        return count() == 0 ? null : _array.get( count() - 1 );
    }
    
    public boolean containsObject( Object object )
    {
        return indexOfObject( object ) != -1;
    }
    
    public void writeToFile( String filename , boolean flag )
    {    	
            NSPropertyListWriter.writePropertyList( this , filename , flag );
    }
}
