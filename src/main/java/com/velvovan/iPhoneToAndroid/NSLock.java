/*
 * Empty subclass of NSObject with no locking behavior of its own.
 */
package com.velvovan.iPhoneToAndroid;

public class NSLock extends NSObject
{
}
