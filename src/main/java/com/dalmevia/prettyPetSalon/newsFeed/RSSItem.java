/*
 * Holds one feed item's text fields as RSSParser fills them; any field not found stays null.
 */
package com.dalmevia.prettyPetSalon.newsFeed;

import com.velvovan.iPhoneToAndroid.NSObject;

public class RSSItem extends NSObject {
	public String title;
	public String link;
	public String pubDate;
	public String description;
	public String lastBuildDate;
}
