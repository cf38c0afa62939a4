package com.velvovan.iPhoneToAndroid;

/**
 * Exists only so code written against this type compiles.
 */
public class CGImageRef extends NSObject
{
    // Stub class -- do nothing
}
