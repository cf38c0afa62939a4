/*
 * Empty NSObject subtype with no fields or methods of its own.
 */
package com.velvovan.iPhoneToAndroid;

public class NSRange extends NSObject {

}
