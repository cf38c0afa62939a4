// Stand-in for Tapjoy's featured-app record.
package com.tapjoy;

public class TapjoyFeaturedAppObject {
	public String iconURL, redirectURL, name, cost;
	public int amount;
}
