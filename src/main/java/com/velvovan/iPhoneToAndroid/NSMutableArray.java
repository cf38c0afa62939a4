/*
 * Growable NSArray that edits the inherited _array list in place through add, insert, replace and
 * remove calls.
 */
package com.velvovan.iPhoneToAndroid;

public class NSMutableArray extends NSArray
{    
    static public NSMutableArray array( Object[] data )
    {
        return new NSMutableArray( data );
    }
        
    static public NSMutableArray array()
    {
        return new NSMutableArray();
    }
    
    static public NSMutableArray arrayWithCapacity(long numItems)
    {
    	// Capacity is ignored; the list grows as items are added.
    	return new NSMutableArray();
    }
    
    static public NSArray arrayWithArray(NSArray array)
    {
    	return new NSMutableArray((Object[])array._array.toArray());
    }
    public NSMutableArray()
    {
        super();
    }
    
    public NSMutableArray( Object[] data )
    {
        super( data );
    }
    
    public void removeAllObjects()
    {
    	_array.clear();
    }
    
    public void addObject(Object object)
    {
        _array.add(object);
    }
    
    public void removeObjectAtIndex(long i)
    {
    	// Removes by position: the long is narrowed to int, so the int overload of List.remove is
    	// chosen rather than the object one.
    	_array.remove((int)i);
    }
    
    public void removeObject(Object anObject)
    {
    	// Removes only the first element equal to anObject and does nothing if none matches.
    	_array.remove(anObject);
    }
    
    public NSEnumerator objectEnumerator()
    {
    	return new NSEnumerator(_array.iterator());
    }
    
    public void replaceObjectAtIndex(int index, Object anObject)
    {
    	_array.set(index, anObject);
    }
    
    public void insertObject(Object anObject, int index)
    {
    	_array.add(index, anObject);
    }
    
    public void removeLastObject()
    {
    	// Throws IndexOutOfBoundsException on an empty array, since the index becomes -1.
    	_array.remove(_array.size()-1);
    }    
    
}
