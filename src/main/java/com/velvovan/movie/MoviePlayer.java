/*
 * Lazily creates one shared player through sharedManager and stores a content path.
 * setMovieFinishedCallBackTarget wraps a target and signature in an NSInvocationOperation. play
 * runs that invocation immediately, so the callback must be set before play is called.
 */
package com.velvovan.movie;

import com.velvovan.iPhoneToAndroid.NSInvocationOperation;
import com.velvovan.iPhoneToAndroid.UIView;

public class MoviePlayer {
	public static MoviePlayer sharedManager(){
		if (sharedManager == null)
		{
			sharedManager = new MoviePlayer();
		}
		return sharedManager;
	}
	
	public void setOverlayView(UIView view)
	{
		
	}
	
	public void enableController(boolean enable)
	{
		
	}
	
	public void setContentPath(String path)
	{
		this.contentPath = path;
	}
	
	public void setMovieFinishedCallBackTarget(Object target, String signature)
	{
		onFinishInvocation = new NSInvocationOperation(target, signature, null);
		
	}
	
	public void stop()
	{
		
	}
	
	public void play()
	{
		onFinishInvocation.invoke();
	}
	
	public static MoviePlayer sharedManager;
	public String contentPath;
	public NSInvocationOperation onFinishInvocation;
}
