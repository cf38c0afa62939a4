/*
 * Numeric wrapper that stores every value as a single double and converts it on read, truncating
 * toward zero for the integer views.
 */
package com.velvovan.iPhoneToAndroid;

public class NSNumber extends NSValue
{
    private double value = 0;

    public static Object numberWithInt( long intNum )
    {
        // Longs above 2^53 lose precision in the double, e.g. 9007199254740993 becomes
        // 9007199254740992.
        return new NSNumber( (double) intNum );
    }

    public static NSNumber numberWithLongLong( long longlongNum )
    {
        return new NSNumber( (double) longlongNum );
    }

    public static NSNumber numberWithBoolean( boolean boolNum )
    {
        double dValue = (double) (boolNum ? 1.0 : 0.0);
        return new NSNumber( dValue );
    }

    public static Object numberWithDouble( double doubleNum )
    {
        return new NSNumber( doubleNum );
    }

    public NSNumber( double _value )
    {
        super( null );
        this.value = _value;
    }

    public int intValue()
    {
        // The cast truncates, so 2.7 gives 2 and -2.7 gives -2.
        return (int) value;
    }

    public long longLongValue()
    {
        return (long) value;
    }

    public boolean boolValue()
    {
        // Only positive values are true, so -1 gives false.
        return (value > 0.0);
    }

    public float floatValue()
    {
        return (float) value;
    }

    public double doubleValue()
    {
        return (double) value;
    }
    
	/**
	 * Compares both values as doubles, so 1.5 equals 1.7 is false, 2.0 equals 2.7 is false,
	 * and 2.0 equals 2.0 is true.
	 */
	public boolean equals(NSNumber number) {
		// This overloads rather than overrides Object.equals, so collections that call
		// equals(Object) compare by identity instead.
		return value==number.doubleValue();
	}    
}
