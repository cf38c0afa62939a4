/*
 * Lists the four character actions; toInt gives each one's position in the cached values array,
 * the row index of animation tables.
 */
package com.velvovan.graphic;

public enum ACTION
{
	STAND,
	WALK,
	SIT,
	SERVING,
	;
	
	static public int NUM_OF_ACTION = 4;
	
	static public ACTION _sharedValues[] = ACTION.values();
	public int toInt()
	{
		for (int i = 0; i < _sharedValues.length; i++)
		{
			if (_sharedValues[i] == this)
				return i;
		}
		
		return -1;
	}
}
