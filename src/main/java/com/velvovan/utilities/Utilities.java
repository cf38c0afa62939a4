/*
 * Static helpers used across the app, many of which read the activity through sharedActivity, so
 * that reference must be set before they are called. isiPad probes the assets for an HD iPad
 * background image, and getPathForResource uses the answer to route images and plists to "-hd"
 * folders. The other helpers check connectivity, show a connection alert, hash bytes with MD5, pad
 * or cut numbers as text, download a Drawable with retries, and derive screen scale factors
 * against a 320 by 480 base.
 */
package com.velvovan.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.iPhoneToAndroid.NSInvocationOperation;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Utilities extends NSObject {
	 /**
	  * Set true only when the probe asset fails to open; after that, isiPad returns the cached
	  * false without touching the assets. A successful open leaves this false, so in that case the
	  * probe repeats on each call.
	  */
	 private static boolean HDDETECT = false;
	 /**
	  * Cached answer for isiPad; it holds a meaningful value only once isiPad has run.
	  */
	 private static boolean ISHD = false;
	
	static public boolean isiPad()
	{
		if (!HDDETECT)
		{
            // Existence is tested by opening images-hd/btn_BG_iPad.png from the assets: an
            // IOException means the file is absent.
            AssetManager assetMgr = sharedActivity.getAssets();
            InputStream is = null;
            
            try {
            	is = assetMgr.open("images-hd/btn_BG_iPad.png");
			} catch (IOException e) {
				 HDDETECT = true;
				 ISHD = false;
			}

            if (is!=null)
            {
            	try {
					is.close();
				} catch (IOException e) {
				}
            }
            
            // Still false here only when the open succeeded, so the HD asset exists and the device
            // counts as an iPad.
            if (!HDDETECT)
            {
            	ISHD = true;
            }
		}
		
		return ISHD;
	}
	
	static public boolean isiPhone()
	{
		return !isiPad();
	}
	
	public static boolean haveInternetConnection()
	{	    
		boolean result = false;
		
		//Begin check internet connection
	    ConnectivityManager cm = 
	        (ConnectivityManager) Utilities.sharedActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // A missing connectivity service or no active network both mean offline. Otherwise a
	    // network that is connected or still connecting counts as true.
	    if (cm != null && cm.getActiveNetworkInfo() != null)
	    {
	        result = cm.getActiveNetworkInfo().isConnectedOrConnecting();
	    }
	    else
	    {
	        result = false;
	    }
	    
	    return result;
	}
	
	public static void showInternetConnectionAlert()
	{
		// The dialog is built only when uiThreadCheck returns true. uiThreadCheck is handed an
		// invocation that calls this same static method with no arguments.
		if (uiThreadCheck(new NSInvocationOperation(Utilities.class,
				"showInternetConnectionAlert", new Class[0], new Object[0])))
		{
			AlertDialog.Builder d = new AlertDialog.Builder(Utilities.sharedActivity);
			d.setTitle("Connection Error");
			d.setMessage("Please make sure your device is connected to the Internet.");
			d.setPositiveButton("OK", null);
			d.show();
		}
	}
		
	/**
	 * Builds folder/name, choosing the folder from the extension. Matching uses contains rather
	 * than endsWith, and the first matching branch wins, so "clip.mp4.png" goes to movies. Only
	 * plists and images get "-hd" on iPad: "bg.png" gives "images-hd/bg.png" there and
	 * "images/bg.png" otherwise, while "tap.wav" always gives "sounds/tap.wav".
	 */
	public static String getPathForResource(String resourceName)
	{
		boolean needCheckHD = false;
		String folder;

		if (resourceName.contains(".mov") || resourceName.contains(".mp4")) {
			folder = "movies";
		} else if (resourceName.contains(".plist")) {
			needCheckHD = true;
			folder = "plists";
		} else if (resourceName.contains(".png") || resourceName.contains(".jpg")) {
			needCheckHD = true;
			folder = "images";
		} else if (resourceName.contains(".wav") || resourceName.contains(".mp3")) {
			folder = "sounds";
		} else {
                // Unknown types are logged to stderr but still get a path; for example, "data.bin"
                // becomes "others/data.bin".
                System.err.println("Unknow file type:"+resourceName);
                folder = "others";		
		}

		if (needCheckHD) {
			if (isiPad()) {
				folder = folder + "-hd";
			}
		}

		String path = folder + "/" + resourceName;

		return path;
    }
    
    public static String getPathForSavedData(String pathRelativeToDocFolder)
    {
    	// Only prefixes the folder: "save.dat" becomes "documents/save.dat", with no check that
    	// the file exists.
    	String path = "documents" + "/" + pathRelativeToDocFolder; 

    	return path;
    }
    
    /**
     * Returns the 16-byte MD5 digest of the whole buffer. If the platform has no MD5 provider, it
     * prints the stack trace and returns null.
     */
    public static byte[] CC_MD5(byte[] inBuf)
    {
            MessageDigest algorithm;
            byte[] result = null;
            
            try {
                    algorithm = MessageDigest.getInstance("MD5");
                    algorithm.reset();
                    algorithm.update(inBuf);
                    result = algorithm.digest();
            } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
            }
            
            return result;
    }

    /**
     * Left-pads the decimal text with zeros up to zeroPlaceCount characters. For example, (3, 7)
     * gives "007", while (2, 123) returns "123" unchanged because it is already longer.
     */
    public static String formatNumber(int zeroPlaceCount, int num)
    {
        String result = ""+num;
        
        int appendZeroCount = zeroPlaceCount-result.length();
        
        if (appendZeroCount>0)
        {
                String appendZero = "";
                
                for(int i=0;i<appendZeroCount;i++)
                        appendZero += "0";
                
                result = appendZero+result;
                
        }
        
        return result;
        
    }
    
    
    /**
     * Forces exactly floatingDigitCount characters after the decimal point, padding with zeros or
     * cutting. (3, 2.5f) gives "2.500"; (2, 3.14159f) gives "3.14", because cutting truncates
     * rather than rounds. A count of 0 keeps the point, giving "3.".
     */
    public static String formatNumber(int floatingDigitCount, float num)
    {
        
            
        String result = Float.toString(num);
        int docPos = result.indexOf('.'); //position of decimal point
        // Float.toString leaves out the point only for NaN and Infinity, so these become, for
        // example, "NaN.0" before the digit count is applied.
        if (docPos==-1)
                {
                        //not found, then there is no floating digit, append to "."
                        docPos = result.length();
                        result += ".0";
                }
        
        // Counts every character after the point; for example, 5 for "3.14159".
        int currentFloatingDigitCount = result.length()-docPos-1;
        
        if (currentFloatingDigitCount < floatingDigitCount)
        {
                int appendZeroCount = floatingDigitCount - currentFloatingDigitCount;
                for(int i=0;i<appendZeroCount;i++)
                        result += "0";
        }
        else if (currentFloatingDigitCount > floatingDigitCount)
        {
                int newLength = docPos+floatingDigitCount+1;
                result = result.substring(0, newLength);
        }
                
        return result;
    }
    
    /**
     * Makes up to three attempts. An exception, including a failed cast when the URL content is
     * not an InputStream, or a null Drawable moves on to the next attempt, and null is returned
     * after the third. saveFilename is used only as the stream's source name.
     */
    public static Drawable getDrawableFromURL(Context ctx, String urlString, String saveFilename)
    {
        int numRetry = 3; 
        
        for(int i=0;i<numRetry;i++)
        {
                try
                {
                        InputStream is = (InputStream) fetch(urlString);
                        Drawable d;
                        try {
                                d = Drawable.createFromStream(is, saveFilename);
                        } finally {
                                // The stream is closed whether or not decoding succeeds, before
                                // the null check decides on a retry.
                                if (is != null)
                                        try { is.close(); } catch (IOException closeEx) { }
                        }
                        if (d!=null)
                                return d;
                        
                }
                catch(Exception e)
                {
                        e.printStackTrace();
                }
        }
        
        return null;
    }

    /**
     * Returns whatever URL.getContent yields, which getDrawableFromURL casts to InputStream. A
     * malformed address or an I/O error prints the trace and yields null.
     */
    public static Object fetch(String address) {
        URL url;
        Object content = null;
        try {
                url = new URL(address);
                content = url.getContent();
        } catch (Exception e) {
                e.printStackTrace();
        }
        return content;
    }
    
    /**
     * Copies the director's UI scale onto both axes of the sprite, replacing any earlier scale.
     */
    public static void scale(CCSprite sprite)
    {
    	CGPoint s = CCDirector.sharedDirector().getUIScale();
    	sprite.setScaleX(s.x);
    	sprite.setScaleY(s.y);
    }
    
    /**
     * Ratios of the display's pixel size to a 320 by 480 base: a 640 by 960 screen gives (2, 2),
     * and 720 by 1280 gives about (2.25, 2.67). Metrics are read through
     * MainActivity.pMainActivity rather than sharedActivity, so that field must also be set.
     */
    public static CGPoint getScale()
    {
    	final float DEFAULT_WIDTH = 320.0f;
    	final float DEFAULT_HEIGHT = 480.0f;
    	
    	// get the current display info
    	DisplayMetrics metrics = new DisplayMetrics();
    	MainActivity.pMainActivity.getWindowManager()
    	.getDefaultDisplay().getMetrics(metrics);	
    	
    	float scaleX = metrics.widthPixels / DEFAULT_WIDTH;
    	float scaleY = metrics.heightPixels / DEFAULT_HEIGHT;
    	
    	return CGPoint.ccp(scaleX, scaleY);
    }
    
    /**
     * Same width ratio as getScale's x, but read through sharedActivity; a screen 480 pixels wide
     * gives 1.5.
     */
    public static float getScaleX()
    {
    	final float DEFAULT_WIDTH = 320.0f;
    	
    	// get the current display info
    	DisplayMetrics metrics = new DisplayMetrics();
    	Utilities.sharedActivity.getWindowManager()
    	.getDefaultDisplay().getMetrics(metrics);	
    	
    	return metrics.widthPixels / DEFAULT_WIDTH;
    }

    /**
     * Height measured against 480: an 800-pixel-tall display gives about 1.67.
     */
    public static float getScaleY()
    {
    	final float DEFAULT_HEIGHT = 480.0f;
    	
    	// get the current display info
    	DisplayMetrics metrics = new DisplayMetrics();
    	Utilities.sharedActivity.getWindowManager()
    	.getDefaultDisplay().getMetrics(metrics);	
    	
    	return metrics.heightPixels / DEFAULT_HEIGHT;
    }
    
    /**
     * The result is taken from RootViewController.ccScreenSize rather than from the display
     * metrics.
     */
    public static float getWidth()
    {
    	CGRect visibleRect = RootViewController.ccScreenRect;
    	float visibleWidth = CGRect.maxX(visibleRect);
    	DisplayMetrics metrics = new DisplayMetrics();
    	Utilities.sharedActivity.getWindowManager()
    	.getDefaultDisplay().getMetrics(metrics);

    	
    	return (float)RootViewController.ccScreenSize.width;
    }
    
    
    public static float getHeight()
    {
    	CGRect visibleRect = RootViewController.ccScreenRect;
    	float visibleHeight = CGRect.maxY(visibleRect);
    	DisplayMetrics metrics = new DisplayMetrics();
    	Utilities.sharedActivity.getWindowManager()
    	.getDefaultDisplay().getMetrics(metrics);	

    	
    	return (float)RootViewController.ccScreenSize.height;
    }
    
    /**
     * Density is the display's scale relative to a 160 dpi baseline; for example, 1.5 on a 240 dpi
     * screen.
     */
    public static float getDPIScale()
    {
    	// get the current display info
    	DisplayMetrics metrics = new DisplayMetrics();
    	Utilities.sharedActivity.getWindowManager()
    	.getDefaultDisplay().getMetrics(metrics);	
    	return metrics.density;
    }
    
}
