/*
 * Callback interface that orders two objects by returning an NSComparisonResult.
 */
package com.velvovan.iPhoneToAndroid;

public interface NSComparator
{
    NSComparisonResult compare( Object o1, Object o2 );
}
