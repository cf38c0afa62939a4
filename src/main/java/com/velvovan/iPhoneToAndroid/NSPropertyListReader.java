/*
 * Parses an XML property list from the app's assets into the wrapper types. A dict becomes an
 * NSMutableDictionary, an array an NSMutableArray, a string a String, integer and real an
 * NSNumber, data an NSData, and true and false an NSNumber of 1 or 0. The entry point reads the
 * asset through the shared activity, checks that the root is plist, and returns the first child
 * element that parses; nested elements recurse through parseElement. Any failure is printed and
 * yields null instead of an exception.
 */
package com.velvovan.iPhoneToAndroid;

import java.io.FileNotFoundException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.utils.Base64;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NSPropertyListReader extends NSObject
{
    public static NSObject propertyListFromFilePathName(String filePathName)
    {
        NSObject result = null;
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Reads from the assets of NSObject.sharedActivity, so the path is relative to the
            // assets folder. If no activity is set, the resulting exception is caught below and
            // null is returned.
            Document doc = db.parse( sharedActivity.getAssets().open( filePathName ) );
            if ( !doc.getDocumentElement().getNodeName().equals( "plist" ) )
            {
                throw new Exception( "Not a plist file" );
            }
            NodeList nodeList = doc.getDocumentElement().getChildNodes();

            // Whitespace text between tags is skipped by the element check, and the first element
            // that yields a non-null value ends the loop.
            for (int i = 0; i < nodeList.getLength(); i++)
            {
                Node node = nodeList.item( i );
                if ( node.getNodeType() == Node.ELEMENT_NODE )
                {
                    Element element = (Element) node;
                    result = (NSObject) parseElement( element );
                    if ( result != null )
                    {
                        break;
                    }
                }
            }
        }
        catch ( FileNotFoundException e )
        {
            // A missing asset is reported on standard error without a stack trace. Every other
            // failure, including a non-plist root or an unknown tag, prints its stack trace below.
            System.err.print( "Plist file not found:" + filePathName + "\n" );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return result;
    }

    private static Object parseElement( Element element ) throws Exception
    {
        Object result = null;
        if ( element.getNodeName().equals( "dict" ) )
        {
            result = parseElementToDictionary( element );
        }
        else if ( element.getNodeName().equals( "array" ) )
        {
            result = parseElementToArray( element );
        }
        else if ( element.getNodeName().equals( "string" ) )
        {
            result = parseElementToString( element );
        }
        else if ( element.getNodeName().equals( "integer" ) )
        {
            result = parseElementToInteger( element );
        }
        else if ( element.getNodeName().equals( "real" ) )
        {
            result = parseElementToNumber( element );
        }
        else if ( element.getNodeName().equals( "data" ) )
        {
            result = parseElementToData( element );
        }
        else if ( element.getNodeName().equals( "true" ) || element.getNodeName().equals( "false" ) )
        {
            result = parseElementToBoolean( element );
        }
        else
        {
            // Unknown tags such as date abort the whole parse rather than being skipped.
            throw new Exception( "Parsable node is expected but " + element.getNodeName() + " is found" );
        }
        return result;
    }

    private static NSData parseElementToData( Element dataElement ) throws Exception
    {
        NSData result = null;
        NodeList nodeList = dataElement.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item( i );
            // Only text children are read; the text is Base64, as the plist data element holds it.
            if (node.getNodeType() == Node.TEXT_NODE)
            {
                // If several text nodes exist, the last one wins. With no text child the result
                // stays null, which a dict rejects with an exception.
                result = new NSData( Base64.decode( node.getNodeValue() ) );
            }
        }
        return result;
    }

    private static NSDictionary parseElementToDictionary( Element dictElement ) throws Exception
    {
        NSMutableDictionary result = new NSMutableDictionary();

        // Children alternate key then value, tracked by counting element children only: even
        // positions must be key tags and odd positions hold the value for the last key.
        String key = null;
        int index = 0;

        NodeList nodeList = dictElement.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item( i );
            if ( node.getNodeType() == Node.ELEMENT_NODE )
            {
                Element element = (Element) node;
                if ( index % 2 == 0 )
                {
                    if ( element.getNodeName().equals( "key" ) )
                    {
                        key = parseElementToString( element );
                        if ( key == null )
                        {
                            throw new Exception( "Unexpected null key" );
                        }
                    }
                    else
                    {
                        throw new Exception( "Key node is expected but " + element.getNodeName() + " is found" );
                    }
                }
                else
                {
                    Object object = parseElement( element );
                    if ( object == null )
                    {
                        throw new Exception( "Unexpected null value" );
                    }
                    else
                    {
                        // A repeated key overwrites the earlier value, and a trailing key with no
                        // value is dropped silently.
                        result.setObject( object, key );
                    }
                }
                index++;
            }
        }
        return result;
    }

    private static NSArray parseElementToArray( Element arrayElement ) throws Exception
    {
        NSMutableArray result = new NSMutableArray();
        NodeList nodeList = arrayElement.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item( i );
            if ( node.getNodeType() == Node.ELEMENT_NODE )
            {
                Element element = (Element) node;
                Object object = parseElement( element );
                // Array elements keep document order.
                result.addObject( object );
            }
        }
        return result;
    }

    private static String parseElementToString( Element stringElement )
    {
        // Reads only the first child node, so an empty tag gives an empty string. Text split into
        // several nodes, e.g. by an XML comment, keeps only its first piece.
        return ( stringElement.getChildNodes().getLength() == 0 ) ? "" : stringElement.getChildNodes().item( 0 ).getNodeValue();
    }

    private static NSNumber parseElementToInteger( Element intElement )
    {
        String strValue = parseElementToString( intElement );
        // Integer.parseInt accepts only the 32-bit range, so 3000000000 throws and aborts the
        // parse; surrounding whitespace also throws.
        return new NSNumber( Integer.parseInt( strValue ) );
    }

    private static NSNumber parseElementToNumber( Element realElement )
    {
        String strValue = parseElementToString( realElement );
        // Double.parseDouble tolerates surrounding whitespace, e.g. " 1.5 " gives 1.5.
        return new NSNumber( Double.parseDouble( strValue ) );
    }

    private static NSNumber parseElementToBoolean( Element boolElement )
    {
        // The value comes from the tag name alone, and any content is ignored.
        return boolElement.getNodeName().equals( "true" ) ? NSNumber.numberWithBoolean( true ) : NSNumber.numberWithBoolean( false );
    }    
}
