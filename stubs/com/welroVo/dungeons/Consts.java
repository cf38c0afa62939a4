// Stand-in for the in-app billing v2 constants: the response codes and purchase states in use.
package com.welroVo.dungeons;

public class Consts {
	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_BILLING_UNAVAILABLE }
	public enum PurchaseState { PURCHASED, CANCELED }
}
