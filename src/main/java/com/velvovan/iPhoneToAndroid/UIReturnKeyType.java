/*
 * Return key kinds a UITextField can hold in its returnKeyType field.
 */
package com.velvovan.iPhoneToAndroid;

public enum UIReturnKeyType {
	UIReturnKeyDefault,
	UIReturnKeyGo,
	UIReturnKeyGoogle,
	UIReturnKeyJoin,
	UIReturnKeyNext,
	UIReturnKeyRoute,
	UIReturnKeySearch,
	UIReturnKeySend,
	UIReturnKeyYahoo,
	UIReturnKeyDone,
	UIReturnKeyEmergencyCall
	
}
