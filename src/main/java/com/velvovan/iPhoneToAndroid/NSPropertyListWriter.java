/*
 * Writes a tree of NSDictionary, NSArray, NSData, String and NSNumber values as an XML property
 * list file. writePropertyList builds a DOM document under a plist root element. addChild picks a
 * helper by the value's runtime type, and the array and dictionary helpers call addChild again for
 * each member, so the tree is walked depth first. The finished document is then written to the
 * path by a default Transformer. Any exception while building or writing is printed and the method
 * returns false.
 */
package com.velvovan.iPhoneToAndroid;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.cocos2d.utils.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NSPropertyListWriter extends NSObject
{
	public static boolean writePropertyList(Object object, String path, boolean atomically) 
	{ 
		Document document= null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			document = db.newDocument();

			// The caller's object becomes the root's single child. A top-level value of a type
			// addChild does not handle throws there, and the method returns false.
			Element rootElement = (Element)document.appendChild(document.createElement("plist"));
			addChild(object, rootElement);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}	      

		if (document == null) {
			return false;
		}
		
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(document);
			// A StreamResult built from a String treats it as a system ID, so the path is used as
			// a file location or URI.
			StreamResult result =  new StreamResult(path);
			transformer.transform(source, result);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	      
		return true;
	}
	
	/**
	 * A null object reaches the last branch, where getClass() throws NullPointerException.
	 * writePropertyList catches that exception and the message exception alike, and returns false.
	 */
	public static void addChild(Object object, Element parent) throws Exception 
	{

		if (NSDictionary.class.isInstance(object)) {
			addDictionaryChild((NSDictionary)object, parent);
		}
		else if (NSArray.class.isInstance(object)) {
			addArrayChild((NSArray)object, parent);
		}
		else if (NSData.class.isInstance(object)) {
			addDataChild((NSData)object, parent);
		}
		else if (String.class.isInstance(object)) {			
			addStringChild((String)object,  parent);
		}
		else if (NSNumber.class.isInstance(object)) {			
			addNumberChild((NSNumber)object,  parent);
		}
		else {
			throw new Exception("Unknow object class to be parsed:"+object.getClass().getName());
		}
	}
	
	
	private static void addNumberChild(NSNumber number, Element parent)
	{
		// Every NSNumber is written as a real, including whole numbers: 3 becomes the text "3.0".
		Element	real	= (Element)parent.appendChild( parent.getOwnerDocument().createElement("real") );
		real.setTextContent( ""+number.doubleValue());
	}
	
	private static void addStringChild(String string, Element parent)
	{
		Element	str	= (Element)parent.appendChild( parent.getOwnerDocument().createElement("string") );
		str.setTextContent( string);
	}
	
	private static void addDataChild(NSData data, Element parent) {
		Element	dataElement = (Element)parent.appendChild( parent.getOwnerDocument().createElement("data") );
		
		// The bytes are written as Base64 text, as the plist data element expects.
		String result	= Base64.encodeBytes(data.bytes());
		dataElement.setTextContent( result);
	}
	
	private static void addArrayChild(NSArray array, Element parent) throws Exception
	{
		Element	arrayElement = (Element)parent.appendChild( parent.getOwnerDocument().createElement("array") );
        
		// Members are written in the array's iteration order, and nested containers are expanded
		// in place.
		for (Object object : array) {
			addChild(object, arrayElement);
		}
	}	
	
	private static void addDictionaryChild(NSDictionary dict, Element parent) throws Exception
	{
		Element	dictElement = (Element)parent.appendChild( parent.getOwnerDocument().createElement("dict") );
        
        // Iterating the dictionary yields its keys, and each key is cast to String. Each key
        // element is followed directly by its value's element, which is the key/value pairing a
        // plist dict uses.
        for (Object object : dict) {
        	String key = (String)object;
			Element	keyElement = (Element)dictElement.appendChild( parent.getOwnerDocument().createElement("key") );
			keyElement.setTextContent(key);
			addChild(dict.valueForKey(key), dictElement);
		}
	}
}
