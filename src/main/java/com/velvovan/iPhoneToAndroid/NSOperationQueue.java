/*
 * addOperation ignores the operation, so it never runs.
 */
package com.velvovan.iPhoneToAndroid;

public class NSOperationQueue extends NSObject
{
    public void addOperation( NSInvocationOperation operation )
    {
    }
 }
