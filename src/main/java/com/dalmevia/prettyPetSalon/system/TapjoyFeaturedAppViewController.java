/*
 * Modal screen that shows one featured offer taken from a TapjoyFeaturedAppObject and loads the
 * offer's icon on a worker thread. When download is tapped, it opens the offer's redirect address
 * through the root controller. featuredAppObject must be set before update is called. update
 * copies its fields into this object's public fields and fills the views on the UI thread.
 */
package com.dalmevia.prettyPetSalon.system;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalonSeasons.R;
import com.velvovan.iPhoneToAndroid.NSBundle;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIViewController;
import com.velvovan.utilities.Utilities;
import com.tapjoy.TapjoyFeaturedAppObject;

public class TapjoyFeaturedAppViewController extends UIViewController implements View.OnClickListener
{
	public String redirectURL;
	public String iconURL;
	public Drawable iconDrawable;
	public int amount;
	public String name;
	public String cost;
	public TapjoyFeaturedAppObject featuredAppObject;
	
	/**
	 * Captured when the controller is constructed, so it holds whatever root controller exists at
	 * that point.
	 */
	private RootViewController pRootViewController = RootViewController.pRootViewController;

	public TapjoyFeaturedAppViewController(int rid, NSBundle _bundle)
	{
		super(rid, _bundle);
	}
	
	public void update() 
	{
		sharedActivity.runOnUiThread(new Runnable()
		{	
			@Override
			public void run()
			{
				View _view = view._view;
		        
		        // With no offer object the views keep their layout defaults. In debug mode
		        // redirectURL is set to a fixed address so the download button still opens a page;
		        // otherwise it keeps its previous value.
		        if(featuredAppObject != null)
		        {
		    		iconURL = featuredAppObject.iconURL;
		    		redirectURL = featuredAppObject.redirectURL;
		    		amount = featuredAppObject.amount;
		    		name = featuredAppObject.name;
		    		cost = featuredAppObject.cost;
		    		
		    		RelativeLayout fl = (RelativeLayout) _view.findViewById(R.id.topViewGroup);
		    		fl.setBackgroundColor(Color.argb(127, 0, 0, 0));
		    		
					final ImageView appIcon = (ImageView) _view.findViewById(R.id.appIcon);
					
					// The download runs off the UI thread, and only setImageDrawable is posted
					// back, since views must be changed on the UI thread.
					iconDrawable = null;
					Thread t = new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							iconDrawable = Utilities.getDrawableFromURL(NSObject.sharedActivity, iconURL, "tj_temp");
							
							if(iconDrawable != null)
							{
								NSObject.sharedActivity.runOnUiThread(new Runnable(){

									@Override
									public void run() {
										appIcon.setImageDrawable(iconDrawable);	
									}
			
								});
							}
						}
					});
					
					t.start();

					
		    		TextView tv = (TextView) _view.findViewById(R.id.tapPoint);
		    		// The int is concatenated to text so setText does not read it as a resource
		    		// id.
		    		tv.setText(""+amount);
		    		
		    		TextView tv1 = (TextView) _view.findViewById(R.id.appName);
		    		tv1.setText(name);
		    		TextView tv2 = (TextView) _view.findViewById(R.id.price);
		    		tv2.setText(cost);
		        }
		        else if(GameConstant.isDebugMode)
		        {
		        	redirectURL = "http://www.google.com";
		        }
		        
				Button mBuyButton = (Button) _view.findViewById(R.id.closeButton);  
				mBuyButton.setOnClickListener(TapjoyFeaturedAppViewController.this);
				Button mBuyButton1 = (Button) _view.findViewById(R.id.downloadButton);  
				mBuyButton1.setOnClickListener(TapjoyFeaturedAppViewController.this);
			}
		});	        
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.closeButton)
		{
			dismissModalViewControllerAnimated(false);
		}
		else if(v.getId() ==R.id.downloadButton)
		{
			// Dismisses first, then a short-lived thread posts showWebPage to the UI queue, so the
			// page opens in a later UI task rather than inside this click handler.
			dismissModalViewControllerAnimated(false); 
			new Thread(new Runnable(){
				@Override
				public void run() {
					NSObject.sharedActivity.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							pRootViewController.showWebPage(redirectURL);	
						}
						
					});
				}
				
			}).start();
			
		}
 	}
}
