package com.velvovan.iPhoneToAndroid;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the document at its URL with Android's pull parser and hands the delegate, in document
 * order, each element start (with its attributes), each piece of text, each CDATA block and each
 * element end. Namespaces are not processed: element names keep their prefix and the namespace
 * URI and qualified name are null.
 */
public class NSXMLParser extends NSObject
{
	private NSURL url;
	private NSXMLParserDelegate delegate;
	
	public NSXMLParser(NSURL nsURL)
	{
		url = nsURL;
	}
	
	public void setDelegate(NSXMLParserDelegate nsxmlParserDelegate)
	{
		delegate = nsxmlParserDelegate;
	}
	
	/**
	 * Returns false when the document can't be read or is not well formed; the callbacks made
	 * before the fault stand.
	 */
	public boolean parse()
	{
		try {
			InputStream in = new URL(url.urlString).openStream();
			try {
				XmlPullParser p = Xml.newPullParser();
				p.setInput(in, null);
				for (int t = p.nextToken(); t != XmlPullParser.END_DOCUMENT; t = p.nextToken()) {
					if (t == XmlPullParser.START_TAG) {
						Hashtable<String, Object> attributes = new Hashtable<String, Object>();
						for (int i = 0; i < p.getAttributeCount(); i++)
							attributes.put(p.getAttributeName(i), p.getAttributeValue(i));
						delegate.parser(this, p.getName(), null, null, new NSDictionary(attributes));
					}
					else if (t == XmlPullParser.END_TAG)
						delegate.parser(this, p.getName(), null, null);
					else if (t == XmlPullParser.TEXT || t == XmlPullParser.IGNORABLE_WHITESPACE || t == XmlPullParser.ENTITY_REF)
						delegate.parser(this, p.getText());
					else if (t == XmlPullParser.CDSECT)
						delegate.parser(this, new NSData(p.getText().getBytes("UTF-8")));
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		} catch (XmlPullParserException e) {
			return false;
		}
	}
}
