/*
 * Shared string constants: the server URL, the method names sent as the "method" form value and
 * assigned to each call's apiMethod, datastore keys, and the JSON field names used when building
 * request bodies.
 */
package com.velvovan.ppsKit;

public class PPSConstant {
	// The system property ppskit.api.url, read once, points the client at another server (tests: a stand-in)
	public static final String PPSKIT_API_URL = System.getProperty("ppskit.api.url", "http://api.ppskit.example/api.php");
	/**
	 * Method names are compared with equals, for example savedata in PPSConnect.callAPIMethod2, so
	 * each must match exactly what the server expects.
	 */
	public static final String PPSKIT_METHOD_AUTHTOKEN = "authtoken";
	public static final String PPSKIT_METHOD_SAVEDATA = "savedata";
	public static final String PPSKIT_METHOD_CHECKRESTORE = "checkrestore";
	public static final String PPSKIT_METHOD_CONFIRMRESTORE = "confirmrestore";
	public static final String PPSKIT_METHOD_LISTDLC = "listdlc";
	public static final String PPSKIT_METHOD_REPORTDL = "reportdl";

	public static final String PPSKIT_METHOD_TJCOMPONENTS = "tjcomponents";
	public static final String PPSKIT_METHOD_SHOWTAPJOY = "showtapjoy";
	public static final String PPSKIT_METHOD_CHECKREWARD = "checkreward";
	public static final String PPSKIT_METHOD_CONFIRMREWARD = "confirmreward";
    public static final String PPSKIT_METHOD_REJECTREWARD = "rejectreward";
    public static final String PPSKIT_METHOD_EVENTS ="events";
	public static final String PPSKIT_METHOD_EVENT ="event";
	public static final String PPSKIT_METHOD_CHECKDIRECTIVES = "checkdirectives";

	public static final String PPSKIT_TJC_KEY_IAD = "iad";
	public static final String PPSKIT_TJC_KEY_ADMOB = "admob";
	
	public static final String PPSKIT_TJC_DATASTORE_KEY = "tjc_datastore";
	/**
	 * JSON keys under which PPSConnect.callAPIMethod2 places the device ID, package name and app
	 * version.
	 */
	public static final String PPSKIT_PARAM_UDID = "udid";
	public static final String PPSKIT_PARAM_APPID = "appid";
	public static final String PPSKIT_PARAM_APPVER = "ver";

}
