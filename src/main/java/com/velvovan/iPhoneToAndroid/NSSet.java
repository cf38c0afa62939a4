/*
 * Keeps objects in an ArrayList in insertion order, without removing duplicates. Iteration, count
 * and anyObject all read that one list.
 */
package com.velvovan.iPhoneToAndroid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class NSSet extends NSObject implements Iterable<Object>,  Serializable
{
	public NSSet () {
		_array = new ArrayList<Object>();
	}
	
	/**
	 * Elements are added in array order; a null array throws NullPointerException.
	 */
	public NSSet(Object[] objects) {
		this();
		for (Object object : objects) {
			_array.add(object);
		}
	}
	
	public Iterator<Object> iterator() {
        return _array.iterator();
    }
	
	public int count() {
		return _array.size();
	}
	
	public Object anyObject() {
		// Returns the first object added, and throws IndexOutOfBoundsException when the set is
		// empty.
		return _array.get(0);
	}
	
	protected ArrayList<Object> _array;
}
