/*
 * Calls a target's selector once after a delay. The constructor wraps the target, selector and
 * arguments in an NSInvocationOperation, and start schedules an NSTimerTask on a java.util.Timer.
 * When the task runs it calls kick, which makes the invocation and then cancels the Timer.
 */
package com.velvovan.iPhoneToAndroid;

import java.util.Timer;
import java.util.TimerTask;

public class NSTimer extends NSObject
{
	private class NSTimerTask extends TimerTask
	{
		public NSTimer timer;
		
		public NSTimerTask(NSTimer o_timer)
		{
			timer = o_timer;
		}
		
		@Override
		public void run()
		{
			timer.kick();
		}
	}
	
	static public void scheduledTimerWithTimeInterval(float seconds, Object target, String selector, Object[] contents, boolean repeat)
	{
		NSTimer timer = new NSTimer(seconds, target, selector, contents, repeat);
		timer.start();
	}
	
	public NSTimer(float seconds, Object target, String selector, Object[] contents, boolean repeat)
	{
		// Seconds are truncated to whole milliseconds: 0.25 gives 250 and 0.0004 gives 0.
		interval = (int)(1000 * seconds);
		timer = new Timer();
		invocation = new NSInvocationOperation(target, selector, contents);
	}
	
	public void start()
	{
		timer.schedule(new NSTimerTask(this), interval);
	}
	
	protected void kick()
	{
		try
		{
			invocation.invoke();
		}
		finally
		{
			// Cancelling in finally stops the Timer even when the invocation throws.
			timer.cancel();
		}
	}

	private Timer timer;
	long interval;
	boolean isRepeat;
	private NSInvocationOperation invocation;
}
