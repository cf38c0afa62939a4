/*
 * Requests a session token and turns the reply into the auth datastore. apicall builds the call,
 * with the "authtoken" method, and passes it to the PPSConnect shared manager. getDataStoreInfo
 * Base64-decodes the reply and decrypts it with the RSA public key of the first certificate in a
 * bundled asset. It returns the cleartext as the session token, with an expiry thirty minutes
 * ahead, under the keys that APICall.buildSig reads. Any caught load or crypto exception yields
 * null.
 */
package com.velvovan.ppsKit;

import android.util.Log;

import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.cocos2d.utils.Base64;

public class AuthToken extends APICall
{
	public AuthToken()
	{
		// APICall's constructor sets apiMethod to "" first, so these assignments must come after
		// it.
		super();
		
		apiMethod = "authtoken";
		TAG = "AuthToken";
		
	}
	
	public static AuthToken apicall() 
	{
		AuthToken apicall = new AuthToken();
		PPSConnect.sharedManager().callAPIMethod(apicall);		
		
		return apicall;
	}
	
	public NSDictionary getDataStoreInfo()  
	{
	    //create, init, return
	    String responseStr = responseHandler.responseData;
	    
	    // No stored reply means no datastore.
	    if (responseStr == null) { 
	        return null;
	    }
	    // Decrypt payload
	    try 
	    {

            // Create an X509 certificate factory
            CertificateFactory certfact = CertificateFactory.getInstance("X.509");

            // Certificate bundled in the assets
            InputStream fis = NSObject.sharedActivity.getAssets().open("pps.1.der");

            // Create a collection of certificates
            Collection<? extends Certificate> c;
            // An asset holding no certificates skips the loop and returns null; a missing asset
            // raises IOException, which also ends in null.
            c = certfact.generateCertificates(fis);
            Iterator<? extends Certificate> i = c.iterator();
            
            // Only the first certificate is used
            while (i.hasNext()) 
            {
                Certificate cert = (Certificate) i.next();
                PublicKey pubkey = cert.getPublicKey();

                // Decrypt using the RSA Key
                Cipher rsaCipher;
				rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // Data not produced with the matching private key normally fails the padding
                // check, which ends in BadPaddingException and a null result.
                rsaCipher.init(Cipher.DECRYPT_MODE, pubkey);
                byte[] ciphertext = Base64.decode(responseStr);
                byte[] cleartext = rsaCipher.doFinal(ciphertext);

                // Parse data for authtoken and expire data
                mSessionToken = new String(cleartext);
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, 30);
                // The expiry comes from the device clock at decode time, not from the reply; a
                // reply decoded at 10:00 expires at 10:30.
                mSessionExpireTime = cal.getTime();
                
                if (mSessionToken == null) return null;

                // Nests the token and expiry under ppskit_auth_datastore, keyed
                // ppskit_auth_session and ppskit_auth_expire; buildSig reads the token from that
                // path.
                return NSDictionary.dictionaryWithObject(PPSKIT_AUTH_DATASTORE_KEY, 
                        NSDictionary.dictionaryWithObjectsAndKeys( 
                                PPSKIT_AUTH_SESSION_KEY,mSessionToken,
                                PPSKIT_AUTH_SESSION_EXPIRE,mSessionExpireTime));
            }
            
        } catch (IOException e) {
        	Log.e(TAG, "Failed to load X509 Certificate: File IO error");
			e.printStackTrace();
        } catch (CertificateException e) {
			Log.e(TAG, "Failed to load X509 Certificate: Format error");
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "Algorithm Not Found");
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			Log.e(TAG, "PKCS1Padding type not found");
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			Log.e(TAG, "Public Key is not valid");
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			Log.e(TAG, "Illegal Block Size");
			e.printStackTrace();
		} catch (BadPaddingException e) {
			Log.e(TAG, "Bad Padding");
			e.printStackTrace();
		}
	    
	    return null;
	}
	
	public static final String PPSKIT_AUTH_DATASTORE_KEY = "ppskit_auth_datastore";
	public static final String PPSKIT_AUTH_SESSION_KEY = "ppskit_auth_session";
	public static final String PPSKIT_AUTH_SESSION_EXPIRE = "ppskit_auth_expire";
	public static final String PPSKIT_AUTH_NOTIFICATION = "ppskit_auth_notification";
	
	public String mSessionToken;
	public Date mSessionExpireTime;
}
