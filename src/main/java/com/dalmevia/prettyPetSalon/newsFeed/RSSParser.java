/*
 * Downloads and parses a feed during the constructor, collecting one RSSItem per item element into
 * a list that getNewsItems returns. The XML parser calls back the overloaded parser methods.
 * Start-element records the element name and opens a new item on "item", end-element appends the
 * item and clears the name, and the text and CDATA callbacks copy content into the open item. The
 * callbacks share currentElementName and currentRSSItem.
 */
package com.dalmevia.prettyPetSalon.newsFeed;

import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSData;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSURL;
import com.velvovan.iPhoneToAndroid.NSXMLParser;
import com.velvovan.iPhoneToAndroid.NSXMLParserDelegate;

public class RSSParser implements NSXMLParserDelegate{
	public NSXMLParser _parser = null;
	public NSMutableArray _RSSItems;
	public RSSItem currentRSSItem;
	public String currentElementName;
	public RSSParser(String urlstr)
	{
		if (_parser != null) {
			_parser = null;
		}
		_RSSItems = new NSMutableArray();
		_parser = new NSXMLParser(NSURL.URLWithString(urlstr));
		_parser.setDelegate(this);
		// A failed parse only prints a message, so the object still builds and getNewsItems still
		// returns the list.
		boolean result=_parser.parse();
		if(result != true)
			System.out.printf("Parse Failed\n");
	}
	public void finalize() throws Throwable 
	{
		_parser = null;
		_RSSItems = null;
		super.finalize();
	}
	public NSArray getNewsItems(){
		return NSArray.arrayWithArray(_RSSItems);
	}
	public void parser(NSXMLParser parser,String elementName,String namespaceURI,
			String qName,NSDictionary attributeDict)
	{
		currentElementName = elementName;
		// A new item replaces the open one, so an item whose end tag never arrives is not added.
		if(elementName.equals("item"))
			currentRSSItem = new RSSItem();
	}
	public void parser(NSXMLParser parser,String elementName,String namespaceURI,
			String qName)
	{
		if(elementName.equals("item"))
			_RSSItems.addObject(currentRSSItem);
		// The name is cleared on every end tag, so text after a closing tag, such as whitespace
		// before the next element, is ignored.
		currentElementName = null;
	}
	public void parser(NSXMLParser parser, NSData CDATABlock) 
	{
		// Text between elements, or before the first item (the channel's own fields), belongs to
		// no item.
		if(currentElementName == null || currentRSSItem == null)
			return;
		if(currentElementName.equals("description"))
			currentRSSItem.description = CDATABlock.toString();
	}
	public void parser(NSXMLParser parser,String string)
	{
		if(currentElementName == null || currentRSSItem == null)
			return;
		// Title and link join successive text callbacks for the same element, so "Cats " then "&
		// Dogs" gives "Cats & Dogs". pubDate and lastBuildDate keep only the last piece.
		if(currentElementName.equals("title")){
			if(currentRSSItem.title != null)
				currentRSSItem.title += string;
			else
				currentRSSItem.title = string;
		}
		else if(currentElementName.equals("link")){
			if(currentRSSItem.link != null)
				currentRSSItem.link += string;
			else
				currentRSSItem.link = string;
		}
		else if(currentElementName.equals("pubDate"))
			currentRSSItem.pubDate = string;
		else if(currentElementName.equals("lastBuildDate"))
			currentRSSItem.lastBuildDate = string;
	}

}
