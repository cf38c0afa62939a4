/*
 * Empty NSObject subclass that carries no event data of its own.
 */
package com.velvovan.iPhoneToAndroid;

public class UIEvent extends NSObject {}
