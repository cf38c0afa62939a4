/*
 * Lists the four facing directions; toInt gives each one's column index into the animation tables.
 */
package com.velvovan.graphic;

public enum DIRECTION
{
	UP,
	RIGHT,
	DOWN,
	LEFT,
	;

	static public int NUM_OF_DIRECTION =4;
	
	static public DIRECTION _sharedValues[] = DIRECTION.values();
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
