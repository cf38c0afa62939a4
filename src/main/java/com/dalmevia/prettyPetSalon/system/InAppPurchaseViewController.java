/*
 * Store screen that sells four pet point packages through either the billing helper or a PayPal
 * checkout, credits the points and keeps the point labels current. A product button picks an index
 * into the parallel title, SKU, price and point arrays. The chosen payment path shows a loading
 * overlay and disables the back button until a callback or activity result ends the purchase.
 * Billing results arrive through the Dungeons.Delegate methods, and PayPal results through
 * onActivityResult. The static currentInstance points at the open screen, so point changes made
 * elsewhere can refresh it.
 */
package com.dalmevia.prettyPetSalon.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalonSeasons.R;
import com.velvovan.iPhoneToAndroid.NSBundle;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIAlertView;
import com.velvovan.iPhoneToAndroid.UIViewController;
import com.velvovan.payment.PayPalController;
import com.welroVo.dungeons.BillingService;
import com.welroVo.dungeons.Consts;
import com.welroVo.dungeons.Dungeons;
import com.welroVo.dungeons.Security;

public class InAppPurchaseViewController extends UIViewController implements View.OnClickListener, Dungeons.Delegate 
{
	/**
	 * These values are stored in selectedPaymentMethod so onActivityResult can tell which path
	 * started the purchase.
	 */
	private static final int googleCheckout = 0;
	private static final int paypal = 1;
	
	/**
	 * Set by update and cleared by finish; addPetPoints uses it, not this, to refresh the open
	 * screen.
	 */
	public static InAppPurchaseViewController currentInstance = null;
	public String backStr;
	public String cancelStr;
	public Button loadingScreen;
	public String titleStr;
	public String earnStr;
	
	private TextView pointLabel;
	private int selectingIndex; 
	private int selectedPaymentMethod;
	
	// CONFIG PART
	public static boolean enableGoogleCheckout = true;
	public static final boolean enablePayPal = true;
			
	public static final String paypalAppID = "YOUR_PAYPAL_APP_ID";
	public static final boolean paypalIsSandBox = false;
	public static final String paypalRecipientEmail = "recipient@shop.example";
	
	/**
	 * The four arrays run in parallel, indexed by package 0 to 3 and matching productBtn01 to
	 * productBtn04. For example, index 2 is SKU pet_point_package2, price 5.20 and 460 points.
	 * Keep them the same length and order.
	 */
	public static String[] mTitles = new String[] { "100 Pet Points", "210 Pet Points", "460 Pet Points", "1250 Pet Points" };
	public static String[] mSkus = new String[] { "pet_point_package0" , "pet_point_package1", "pet_point_package2", "pet_point_package3" };
	public static String[] usdPrices = new String[] { "1.30" , "2.60", "5.20", "13.00" };
	
	public static int[] pps = new int[] { 100,   210,   460,    1250 };
	
	/**
	 * Static and shared across instances, so after one successful setup later purchases skip
	 * straight to checkout.
	 */
	public static boolean isPayPalReady = false;
	
	public InAppPurchaseViewController(int rid, NSBundle _bundle)
	{
		super(rid, _bundle);
				
		enableGoogleCheckout = true;

		// Billing start and update are posted to the UI thread because update touches views and
		// registers the delegate.
		sharedActivity.runOnUiThread(new Runnable()
		{	
			@Override
			public void run()
			{
				if(enableGoogleCheckout)
		        	Dungeons.sharedInstance(sharedActivity).onStart();

		        update();
			}
		});		
	}
	
	public void update() 
	{
		currentInstance = this;
		
		View _view = view._view;
		
		Button mBuyButton = (Button) _view.findViewById(R.id.productBtn01);  
		mBuyButton.setOnClickListener(this);
		Button mBuyButton1 = (Button) _view.findViewById(R.id.productBtn02);  
		mBuyButton1.setOnClickListener(this);
		Button mBuyButton2 = (Button) _view.findViewById(R.id.productBtn03);  
		mBuyButton2.setOnClickListener(this);
		Button mBuyButton3 = (Button) _view.findViewById(R.id.productBtn04);  
		mBuyButton3.setOnClickListener(this);
		
		Button mBuyButton4 = (Button) _view.findViewById(R.id.freePetPointBtn);  
		mBuyButton4.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Choose Offer
				if(v.getId() == R.id.freePetPointBtn){
					SoundEngine.sharedManager().playSoundName("Click");
					RootViewController.pRootViewController.showTapjoyOffers();
				}
			}			
		});
		
		Button mBuyButton5 = (Button) _view.findViewById(R.id.backButton);  
		mBuyButton5.setOnClickListener(new View.OnClickListener()
		{ 
			@Override
			public void onClick(View arg0) 
			{
				SoundEngine.sharedManager().playSoundName("Cancel");
				finish();
			}
		});

		pointLabel = (TextView) _view.findViewById(R.id.pointLabel);
		loadingScreen = (Button) _view.findViewById(R.id.loadingScreen);

		// pointLabel must be assigned before this call, since updatePetPoint reads it.
		updatePetPoint();

		// Registers this screen as the billing helper's delegate; the Dungeons.Delegate methods
		// below handle its purchase results.
		if(enableGoogleCheckout)
			Dungeons.sharedInstance(sharedActivity).delegate = this;
	}

	public void finish()
	{
		// Cleared first so addPetPoints stops refreshing a screen that is closing.
		currentInstance = null;
		sharedActivity.runOnUiThread(new Runnable()
		{	
			@Override
			public void run()
			{
				if(enableGoogleCheckout)
				{
		        	Dungeons.sharedInstance(sharedActivity).onStop();
	        		Dungeons.sharedInstance(sharedActivity).onDestroy();
				}
			}
		});
		
		// Back is re-enabled here in case the screen closes while the overlay had disabled it.
		sharedActivity.setBackButtonEnable(true);
		dismissModalViewControllerAnimated(false);
	}
	
	protected Dialog onCreateDialog(int id) {
		return Dungeons.sharedInstance(sharedActivity).onCreateDialog(id);
	}

	@Override
	public void onClick(View v) 
	{
		// -1 marks a click from a view that is not one of the four product buttons.
		int i = -1;
		
		if(v.getId() == R.id.productBtn01)
			i = 0;
		else if(v.getId() == R.id.productBtn02)
			i = 1;
		else if(v.getId() == R.id.productBtn03)
			i = 2;
		else if(v.getId() == R.id.productBtn04)
			i = 3;
		
		if(enableGoogleCheckout)
		{
			// On this path, clicks that map to no package are ignored.
			if(i >= 0)
			{
				selectingIndex = i;
			
				AlertDialog.Builder builder = new AlertDialog.Builder(sharedActivity);
			    // The dialog offers a single choice: only its positive button starts a purchase,
			    // and dismissing it does nothing.
			    builder.setTitle("Payment Method")
			    		.setMessage("Select the payment method")
			           .setPositiveButton("Google Checkout", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int which) {
			            	   payByGoogleCheckout();
			               }
			           });
			    
			    AlertDialog d = builder.create();
			    
			    d.show();
			}
		}
		else
		{
			selectingIndex = i;
			payByPayPal();
		}
	}
	
	private void payByGoogleCheckout()
	{
		selectedPaymentMethod = googleCheckout;
		
		try
        {
        	// The overlay is shown only when the request call returns true; on false nothing
        	// changes and the user can tap again.
        	if(Dungeons.sharedInstance(sharedActivity).requestPurchase(mSkus[selectingIndex]))
        	{
				showLoadingScreen("Connecting to Google. It may take a while, please be patient.");
        	}
        }
		catch(Exception e)
		{
			e.printStackTrace();
			onCreateDialog(1);
		}
	}
	@Override
	public void onPurchaseStateChange(Security.VerifiedPurchase vp) {

    	Log.i("Purchase", "InAppP.onPurchaseStateChange");


        // Only PURCHASED credits points, and CANCELED only clears the overlay; any other state is
        // just logged and leaves the overlay up.
        if (vp.purchaseState == Consts.PurchaseState.PURCHASED)
                {
                        int pid = -1;

                        // A linear search maps the product id back to a package index, e.g.
                        // pet_point_package1 gives pid 1 and 210 points. An id that is not in
                        // mSkus credits nothing.
                        for(int i=0;i<mSkus.length;i++)
                        {
                                if(vp.productId.equals(mSkus[i]))
                                {
                                        pid = i;

                                        break;
                                }
                        }

                        if(pid >= 0)
                        {
                        	Log.i("Purchase", "pet point purchased" + pps[pid] + " order number:" + vp.orderId);
                                petPointsDidBuy(pps[pid]);
                        }
                        else
                        	Log.i("Purchase", "pid not found:"+vp.productId);

                        // The overlay is hidden even when the id is unknown, so the screen is not
                        // left blocked.
                        hideLoadingScreen();
                } 
                else if (vp.purchaseState == Consts.PurchaseState.CANCELED) 
                {
                	Log.i("Purchase", "CANCELED");
                        hideLoadingScreen();
                }	
                else 
                {
                	Log.i("Purchase", "unhandled onPurchaseStateChange:"+vp.purchaseState);
                }
        }
	@Override
	public void onRequestPurchaseResponseCallback(
			BillingService.RequestPurchase request, Consts.ResponseCode response) {
		
		// On RESULT_OK nothing happens here, which leaves the overlay for onPurchaseStateChange to
		// clear.
		if (response != Consts.ResponseCode.RESULT_OK) 
        {
			// if not succeed, hide loading screen
			hideLoadingScreen();
		
			Log.i("Purchase", "onRequestPurchaseResponseCallback" + request.toString()+ " " + response.toString());	
      
        }


	}
	
	@Override
	public void onBillingNotSupported()
	{
		hideLoadingScreen();
	}
	
	
	/**
	 * Adds to both the spendable balance and the lifetime total, saves them, then refreshes
	 * whichever point screens are open. For example, 100 points on a balance of 40 gives 140.
	 */
	public void addPetPoints(int points)
	{
    	MainScene.nPetPoints += points;
    	MainScene.nOverallPetPoints += points;
    	DataConrtoller.savePetPoints();
    	if(currentInstance != null)
    	{
    		currentInstance.updatePetPoint();
    	}
    	//Transfer Pet Points
    	if(TransferPetPointsViewController.currentInstance != null)
    	{
    		TransferPetPointsViewController.currentInstance.updateInfo();
    	}
	
	}
	
	
	private void payByPayPal()
	{

		// The whole flow runs on the UI thread, so the overlay and the checkout activity are
		// handled from it.
		sharedActivity.runOnUiThread(new Runnable()
		{	
			@Override
			public void run()
			{
				selectedPaymentMethod = paypal;
				
				showLoadingScreen("Connecting to PayPal. It may take a while, please be patient");

				if(!isPayPalReady)
				{
					// Setup runs on a worker thread. On success it sets isPayPalReady and calls
					// payByPayPal again, which now takes the else branch and starts checkout.
					Thread t = new Thread(new Runnable()
					{
						@Override
						public void run()
						{
					       	try
							{
						        PayPalController.prepareSharedController(
						        		NSObject.sharedActivity, 
						        		paypalAppID, 
						        		paypalIsSandBox, 
						        		paypalRecipientEmail);
						        
						        isPayPalReady = true;
						        
						        payByPayPal();
							}
							catch(Exception e)
							{
								e.printStackTrace();
								showErrorDialog("Error occurred when connecting with PayPal. Please try again later.");
								hideLoadingScreen();
							}
						}
					});
					
					t.start();
				}
				else
				{
					try
					{						
						// Checkout uses the package's USD price and title, with an item id made of
						// the app package name, a dot and the SKU, e.g.
						// <package>.pet_point_package0.
						Intent i = PayPalController.sharedController().checkoutGood(
								NSObject.sharedActivity, 
								usdPrices[selectingIndex], 
								mTitles[selectingIndex], 
								NSObject.sharedActivity.getPackageName() + "." + mSkus[selectingIndex]);

		        		// onActivityResult does not check request code 1; selectedPaymentMethod
		        		// and resultCode decide the outcome.
		        		NSObject.sharedActivity.startActivityForResult(i, 1);
					}
					catch(Exception e)
					{
						e.printStackTrace();
						showErrorDialog("Error occurred when connecting with PayPal. Please try again later.");
						hideLoadingScreen();
					}			
				}
			}		
		});		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results are ignored unless the PayPal path started the purchase.
		if(selectedPaymentMethod == paypal)
		{
			boolean endPayment = false;
	
			switch(resultCode)
			{
			case Activity.RESULT_OK:
				// The payment succeeded
				data.getStringExtra("com.paypal.android.PAY_KEY");
				
				// Credits pps at selectingIndex, the package picked in onClick, e.g. index 3 gives
				// 1250 points.
				petPointsDidBuy(pps[selectingIndex]);
				
				endPayment = true;
				
				break;
				
			case Activity.RESULT_CANCELED:
				// The payment was canceled
				// keep the default alert messages and hide loading screen	
				endPayment = true;
				
				break;
				
			case 2:
				// The payment failed -- the error id and message come with the result intent
				String errorID = data.getStringExtra("com.paypal.android.ERROR_ID");
				String errorMessage = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
				
				Log.w("PayPal", "errorID:" + errorID + " " + errorMessage);
				
				showErrorDialog("Error occurred when connecting with PayPal. Please try again later.");
				
				endPayment = true;
			}
			
			// Any other result code leaves the overlay shown and the back button disabled.
			if(endPayment)
			{
				hideLoadingScreen();
			}
		}
	}	

	public void petPointsDidBuy(int points)
	{
		addPetPoints(points);
		SoundEngine.sharedManager().playSoundName("Money");

		// %d takes the credited count, e.g. 460 gives "You purchased 460 Pet Points!".
		UIAlertView alertView = new UIAlertView("Purchase Complete!", String.format("You purchased %d Pet Points!\nUse your Pet Points to unlock things in the store!", points), null, "OK");
		alertView.show();
		
		updatePetPoint();
	}
	
	public void updatePetPoint()
	{
		// Posted to the UI thread so callers on any thread can use it.
		sharedActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				pointLabel.setText("" + MainScene.nPetPoints);
				
				if(TransferPetPointsViewController.currentInstance != null)
					TransferPetPointsViewController.currentInstance.updateInfo();
			}
		});
	}
	
	public void showLoadingScreen(String msg)
	{
		// Back is disabled while a purchase is pending; the callbacks that end a purchase call
		// hideLoadingScreen to restore it.
		sharedActivity.setBackButtonEnable(false);
		
		// A Button from the layout serves as the overlay and carries the message text.
		loadingScreen.setVisibility(View.VISIBLE);
		loadingScreen.setText(msg);
	}
	
	public void hideLoadingScreen()
	{
		Log.i("Purchase", "hideLoadingScreen");
		
		sharedActivity.setBackButtonEnable(true);		
		loadingScreen.setVisibility(View.INVISIBLE);
	}

	public void showErrorDialog(String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(sharedActivity);
	    
		builder.setTitle("Failure")
		       .setMessage(msg)
		       .setPositiveButton("OK", null);

	    AlertDialog d = builder.create();
		    
	    d.show();
	}
}
