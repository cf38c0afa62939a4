/*
 * Full-screen activity that shows one featured offer over a half-transparent backdrop. The offer
 * comes from the intent extras: an icon address, a reward amount, a name, a cost and a redirect
 * address. The close button only finishes the activity. The download button asks the shared root
 * controller to open the redirect address and then finishes.
 */
package com.dalmevia.prettyPetSalon.generated;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.utilities.Utilities;

public class TapjoyFeaturedAppView extends Activity implements View.OnClickListener{
	String redirectURL;

	/**
	 * Read once, when the activity object is built, so it holds whatever root controller exists at
	 * that moment.
	 */
	private RootViewController pRootViewController = RootViewController.pRootViewController;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(com.dalmevia.prettyPetSalonSeasons.R.layout.tapjoy_featured_app_view);
		RelativeLayout fl = (RelativeLayout) findViewById(com.dalmevia.prettyPetSalonSeasons.R.id.frameLayout3);
		// Alpha 127 of 255 gives black at about half opacity, so the screen beneath shows through.
		fl.setBackgroundColor(Color.argb(127, 0, 0, 0));
		Bundle extras = getIntent().getExtras();
		String iconURL = extras.getString("iconURL");
		redirectURL = extras.getString("redirectURL");
		Log.i("redirectURL","redirectURL:"+redirectURL);
		// getInt yields 0 when the amount extra is absent.
		int amount = extras.getInt("amount");
		String name = extras.getString("name");		
		String cost = extras.getString("cost");
		
		ImageView appIcon = (ImageView) findViewById(com.dalmevia.prettyPetSalonSeasons.R.id.appIcon);
		// Called directly inside onCreate; when it returns null, the image view keeps whatever the
		// layout gives it.
		Drawable d = Utilities.getDrawableFromURL(this, iconURL, "tj_temp");
		if(d != null)
			appIcon.setImageDrawable(d);
		
		TextView tv = (TextView) findViewById(com.dalmevia.prettyPetSalonSeasons.R.id.tapPoint);
		// Concatenating with an empty string turns the int into text, e.g. 250 becomes "250";
		// passing the int itself would be read as a resource id.
		tv.setText(""+amount);
		TextView tv1 = (TextView) findViewById(com.dalmevia.prettyPetSalonSeasons.R.id.appName);
		tv1.setText(name);
		TextView tv2 = (TextView) findViewById(com.dalmevia.prettyPetSalonSeasons.R.id.price);
		tv2.setText(cost);
		
		Button mBuyButton = (Button) findViewById(com.dalmevia.prettyPetSalonSeasons.R.id.closeButton);  
		mBuyButton.setOnClickListener(this);
		Button mBuyButton1 = (Button) findViewById(com.dalmevia.prettyPetSalonSeasons.R.id.downloadButton);  
		mBuyButton1.setOnClickListener(this);
		

	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == com.dalmevia.prettyPetSalonSeasons.R.id.closeButton){
			finish();
		}else if(v.getId() ==com.dalmevia.prettyPetSalonSeasons.R.id.downloadButton){
			pRootViewController.showWebPage(redirectURL);
			finish();
		}
 	}
	
	
	
	
}
