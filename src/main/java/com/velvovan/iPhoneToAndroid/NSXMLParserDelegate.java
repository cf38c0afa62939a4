/*
 * Callbacks that NSXMLParser makes while parsing: element start with its attributes, text, a CDATA
 * block as bytes, and element end. The overloads are told apart by their parameter types.
 */
package com.velvovan.iPhoneToAndroid;

public interface NSXMLParserDelegate {
	void parser( NSXMLParser parser, String elementName, String namespaceURI, String qName,
			NSDictionary attributeDict );
	void parser( NSXMLParser parser, String string );
	void parser( NSXMLParser parser, NSData CDATABlock );
	void parser( NSXMLParser parser, String elementName, String namespaceURI, String qName );
}
