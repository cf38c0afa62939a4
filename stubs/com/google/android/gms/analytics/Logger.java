// Stand-in for Google Analytics' logger: keeps the level it is given.
package com.google.android.gms.analytics;

public class Logger {
	private int mLevel;

	public void setLogLevel(int level) { mLevel = level; }
}
