/*
 * Three-way ordering outcome returned by NSComparator.compare.
 */
package com.velvovan.iPhoneToAndroid;

public enum NSComparisonResult
{
    NSOrderedAscending, NSOrderedSame, NSOrderedDescending;
}
