/*
 * Plays the intro movie once the view appears and blocks rotation while it runs. On finish or skip
 * it stops the movie, fires an optional one-shot callback and dismisses itself. The player is a
 * shared singleton, set up again on each appearance, and it calls back into this controller
 * through the finish-selector name.
 */
package com.dalmevia.prettyPetSalon;

import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSTimer;
import com.velvovan.iPhoneToAndroid.UIColor;
import com.velvovan.iPhoneToAndroid.UIViewController;
import com.velvovan.movie.MoviePlayer;
import com.velvovan.utilities.Utilities;

public class MoviePlayerViewController extends UIViewController 
{
	public boolean bCanRotate;
	
	public MoviePlayerViewController()
	{
		bCanRotate = true;
		_callBackTarget = null;
		_callBackSelector = null;
		_isPlaying = false;
	}	
	
	public void viewDidAppear(boolean animated) 
	{
		view.setBackgroundColor(UIColor.clearColor());
		
		// Tablet-sized devices get a separate movie resource.
		if (Utilities.isiPad())
		{
			MoviePlayer.sharedManager().setContentPath(Utilities.getPathForResource("PetShop_Quality_M.mov"));
		}
		else
		{
			MoviePlayer.sharedManager().setContentPath(Utilities.getPathForResource("Intro.mp4"));
		}		
		// The selector is matched by name, so renaming playMoiveDidFinished breaks the finish
		// callback.
		MoviePlayer.sharedManager().setMovieFinishedCallBackTarget(this, "playMoiveDidFinished");
		MoviePlayer.sharedManager().setOverlayView(view);
		MoviePlayer.sharedManager().enableController(false);
	
		// Playback starts from a one-shot timer half a second later, not here.
		NSTimer.scheduledTimerWithTimeInterval(0.5f, this, "playMovie", null, false);
	}
	
	public void viewDidDisappear(boolean animated) 
	{
	}
	
	public void viewDidUnload() 
	{
		super.viewDidUnload();
	}
	
	public void finalize() throws Throwable
    {
		_callBackTarget = null;
		_callBackSelector = null;
		
		super.finalize();
    }
	
	public void playMovie()
	{
		MoviePlayer.sharedManager().play();
		
		bCanRotate = false;
		
		_isPlaying = true;
	}
	
	public void playMoiveDidFinished()
	{
		MoviePlayer.sharedManager().stop();
			
		bCanRotate = true;
		
		_isPlaying = false;
		
		// Target and selector are cleared after firing, so a second finish does not call the
		// callback again.
		if(_callBackTarget != null && _callBackSelector != null)
		{
			_callBackTarget.performSelector(_callBackSelector);
			_callBackTarget = null;
			_callBackSelector = null;
		}
				
		dismissModalViewControllerAnimated(true);
	}
	
	public void setMovieFinishedCallBackTarget(NSObject target, String selector)
	{
		_callBackTarget = target;
		_callBackSelector = selector;
	}
	
	public void skipOnClick()
	{
		// Guards against finishing twice when the movie has not started or has already ended.
		if(_isPlaying)
			playMoiveDidFinished();
	}
	
	public boolean _isPlaying ;
	public NSObject _callBackTarget ;
	public String _callBackSelector ;
}
