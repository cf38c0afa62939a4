package com.velvovan.iPhoneToAndroid;

/**
 * Exists only so code written against this type compiles.
 */
public class EAGLContext extends NSObject
{
    // Stub class -- do nothing
}
