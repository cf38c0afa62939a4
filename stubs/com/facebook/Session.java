// Stand-in for the Facebook SDK 3.x session: there is never an active session.
package com.facebook;

public class Session {
	private Session() {}

	public static Session getActiveSession() { return null; }
	public String getAccessToken() { return null; }
	public String getApplicationId() { return null; }
}
