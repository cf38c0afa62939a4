/*
 * Turns Amazon in-app purchase results into pet-point credit. sharedObserver builds one observer,
 * registers it with PurchasingManager, maps each SKU to its point count from the parallel arrays
 * in TapjoySetting, and requests item data for those SKUs. A successful purchase of a known SKU
 * goes through petPointsDidBuy, which adds to the static MainScene totals, saves them and shows a
 * confirmation alert. Failed or invalid SKUs show an error alert.
 */
package com.velvovan.payment;

import android.app.Activity;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.CCInAppPurchase;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.TapjoySetting;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIAlertView;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AmazonPaymentsObserver extends BasePurchasingObserver {

	public static AmazonPaymentsObserver sharedObserver()
	{
		// Only the first call builds and registers the observer; later calls return the same
		// instance without requesting item data again.
		if (mSingletonInstance == null)
		{
			mSingletonInstance = new AmazonPaymentsObserver(NSObject.sharedActivity);
			PurchasingManager.registerObserver(mSingletonInstance);
			
            Set<String> skus = new HashSet<String>();

	        // Entry i of the SKU array pairs with entry i of the package-count array, so the count
	        // array must be at least as long.
	        for (int i = 0 ; i < TapjoySetting.getInAppSKUs().length; i++)
        	{
        		skus.add(TapjoySetting.getInAppSKUs()[i]);
        		mSingletonInstance.registerSKU(TapjoySetting.getInAppSKUs()[i], TapjoySetting.getInAppPackageCounts()[i]);
        	}
	        
            PurchasingManager.initiateItemDataRequest(skus);
            
		}
		
		return mSingletonInstance;
	}

	public AmazonPaymentsObserver(AmazonPaymentsDelegate delegate)
	{
		this(MainActivity.pMainActivity);
	}
	
	public AmazonPaymentsObserver(Activity mainActivity) {
		super(mainActivity);
	}

	/**
	 * Keyed by SKU in a HashMap, so registering the same SKU twice keeps only the last point
	 * count.
	 */
	public void registerSKU(String sku, int numPoints)
	{
		mSKUList.put(sku, new Integer(numPoints));
	}
    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        // Statuses other than the three handled here leave the balance untouched and show no
        // alert.
        switch(purchaseResponse.getPurchaseRequestStatus()) {
	        case SUCCESSFUL:
	        	{
		        	String sku = purchaseResponse.getReceipt().getSku();
		        	Integer pp = mSKUList.get(sku);
		        	// A successful receipt whose SKU was never registered grants nothing and shows
		        	// nothing.
		        	if (pp != null)
		        	{
		        		petPointsDidBuy(pp.intValue());
		        		// For a 100-point package this logs "In App Purchase - 100 Pet Points".
		        		FlurryAgent.logEvent("In App Purchase - "+pp.toString() +" Pet Points");		        		
		        	}
	        	}
	        	break;
	        	
	        case FAILED:
	        case INVALID_SKU:
	            notifyProblem();
	            break;
        }
        
        // Runs after every response, whatever its status.
        if(CCInAppPurchase.currentInstance != null)
        {
        	CCInAppPurchase.currentInstance.buttonlock = true; 
        }
    }
 
    /**
     * The points are credited and saved before the sound and alert, so the balance is already
     * stored when the user sees the message; with 500 the alert reads "You purchased 500 Pet
     * Points!".
     */
    public void petPointsDidBuy(int nPetPoints)
    {
    	// Store purchased pet points
    	addPetPoints(nPetPoints);
    	
    	//play sound
    	SoundEngine.sharedManager().playSoundName("Money");
    	 
    	// Notify
    	UIAlertView alertView = new UIAlertView("Purchase Complete!",
    			String.format("You purchased %d Pet Points!\nUse your Pet Points to unlock things in the store!", nPetPoints),null,"OK");
    	alertView.show();

    	updatePetPoint();
    }
    
 	public void notifyProblem()
	{
    	UIAlertView alertView = new UIAlertView("Error","An error has occurred while trying to complete your purchase. Please try again later.",
				null,"OK");
		alertView.show();
	}
	 
 	public void addPetPoints(int nPetPoints)
	{
		// Raises both the spendable balance and the lifetime total by the same amount; there is no
		// sign check, so a negative count would lower both.
		MainScene.nPetPoints += nPetPoints;
		MainScene.nOverallPetPoints += nPetPoints;
		DataConrtoller.savePetPoints();
		
		if(CCInAppPurchase.currentInstance != null)
		{
			CCInAppPurchase.currentInstance.updatePetPoint();
		}
	}
	
 	public void updatePetPoint()
 	{   
 		NSObject.sharedActivity.runOnUiThread(new Runnable() 
	    {
	        public void run() 
	        {
	        }
	    });
 	}
 	
 	private static AmazonPaymentsObserver mSingletonInstance = null;
	private HashMap<String, Integer> mSKUList = new HashMap<String, Integer>();
	
}
