// Stand-in for the cocos2d-android engine: the director (running scene, frame tick on the main looper run on the engine's own thread, touch dispatch, sizes).
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector
{
	private static CCDirector shared;

	private View view;
	private CCScene runningScene;
	private CGSize screenSize = CGSize.make(480, 320);
	private boolean paused;
	private long frameMillis = 17;
	private Handler handler;
	private final Runnable tick = this::tick;
	/** The engine's render thread: the looper hands it each frame and waits for it, so work the game posts to the UI thread in a frame runs after that frame. */
	private static final ExecutorService renderThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "GLThread");
		t.setDaemon(true);
		return t;
	});
	/** Scheduled selectors, in the order they were scheduled (scheduleUpdate ones first). */
	final List<Timer> timers = new ArrayList<Timer>();
	/** Touch-enabled layers of the running scene, the most recently registered first. */
	final List<CCNode> touchTargets = new ArrayList<CCNode>();

	public static CCDirector sharedDirector()
	{
		if(shared == null)
			shared = new CCDirector();
		return shared;
	}

	public boolean attachInView(View v)
	{
		view = v;
		return true;
	}

	/** The app's context, from the attached view, else the application (for loading assets). */
	static Context context()
	{
		if(shared != null && shared.view != null)
			return shared.view.getContext();
		try
		{
			return (Context)Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public void setDeviceOrientation(int orientation)	{ }
	public void setDisplayFPS(boolean b)	{ }

	/** Frames are posted every round(interval * 1000) ms of the main looper's clock; each one advances the game by that time. */
	public void setAnimationInterval(double interval)	{ frameMillis = Math.max(1, Math.round(interval * 1000)); }

	// ---- sizes and coordinates

	/** The logical stage size; winSize() and getScreenSize() both answer it (480x320 until set). */
	public void setScreenSize(float w, float h)	{ screenSize = CGSize.make(w, h); }
	public CGSize winSize()	{ return CGSize.make(screenSize.width, screenSize.height); }
	public CGSize getScreenSize()	{ return winSize(); }

	/** View pixels per logical unit: the attached view's size over the stage size, or (1, 1) while the view has no size. */
	public CGPoint getUIScale()
	{
		if(view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
			return CGPoint.make(1, 1);
		return CGPoint.make(view.getWidth() / screenSize.width, view.getHeight() / screenSize.height);
	}

	/** View pixels (origin top left) to GL points (origin bottom left). */
	public CGPoint convertToGL(CGPoint ui)
	{
		CGPoint s = getUIScale();
		return CGPoint.make(ui.x / s.x, screenSize.height - ui.y / s.y);
	}

	public void convertToGL(float x, float y, CGPoint out)
	{
		CGPoint p = convertToGL(CGPoint.make(x, y));
		out.x = p.x;
		out.y = p.y;
	}

	public CGPoint convertToUI(CGPoint gl)
	{
		CGPoint s = getUIScale();
		return CGPoint.make(gl.x * s.x, (screenSize.height - gl.y) * s.y);
	}

	// ---- scene and frame loop

	public CCScene getRunningScene()	{ return runningScene; }

	public void runWithScene(CCScene scene)
	{
		exitScene();
		runningScene = scene;
		CCNode n = scene;
		n.onEnter();
		startTicking();
	}

	public void pause()
	{
		paused = true;
		stopTicking();
	}

	public void resume()
	{
		paused = false;
		startTicking();
	}

	public void end()
	{
		paused = false;
		stopTicking();
		exitScene();
	}

	private void exitScene()
	{
		CCNode n = runningScene;
		runningScene = null;
		if(n != null)
		{
			n.onExit();
			n.cleanup();
		}
	}

	private void startTicking()
	{
		stopTicking();
		if(runningScene == null || paused)
			return;
		if(handler == null || handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(tick, frameMillis);
	}

	private void stopTicking()
	{
		if(handler != null)
			handler.removeCallbacks(tick);
	}

	/** One frame: scheduled selectors of running nodes, then their actions; lists are copied, since callbacks change them. */
	private void tick()
	{
		handler.postDelayed(tick, frameMillis);
		try
		{
			renderThread.submit(this::drawFrame).get();
		}
		catch(ExecutionException x)
		{
			if(x.getCause() instanceof Error e)
				throw e;
			throw x.getCause() instanceof RuntimeException r ? r : new RuntimeException(x.getCause());
		}
		catch(InterruptedException x)
		{
			Thread.currentThread().interrupt();
		}
	}

	private void drawFrame()
	{
		float dt = frameMillis / 1000f;
		for(Timer t : new ArrayList<Timer>(timers))
			if(t.target.running && timers.contains(t))
				t.fire(dt);
		CCActionManager.sharedManager().update(dt);
	}

	// ---- touches

	/** Engine internal: the view's touches, handed to the touch-enabled running layers in turn until one handles them. */
	public boolean dispatchTouch(MotionEvent event)
	{
		int kind;
		switch(event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN: case MotionEvent.ACTION_POINTER_DOWN: kind = 0; break;
		case MotionEvent.ACTION_MOVE: kind = 1; break;
		case MotionEvent.ACTION_UP: case MotionEvent.ACTION_POINTER_UP: kind = 2; break;
		case MotionEvent.ACTION_CANCEL: kind = 3; break;
		default: return false;
		}
		for(CCNode n : new ArrayList<CCNode>(touchTargets))
		{
			if(!touchTargets.contains(n))
				continue;
			CCLayer layer = (CCLayer)n;
			boolean handled;
			switch(kind)
			{
			case 0: handled = layer.ccTouchesBegan(event); break;
			case 1: handled = layer.ccTouchesMoved(event); break;
			case 2: handled = layer.ccTouchesEnded(event); break;
			default: handled = layer.ccTouchesCancelled(event);
			}
			if(handled)
				break;
		}
		return true;
	}

	/** A selector scheduled on a node: public void name(float) called every interval seconds (0: every frame). */
	static final class Timer
	{
		final CCNode target;
		final String name;
		final Method method;
		float interval, elapsed;

		Timer(CCNode target, String name, Method method, float interval)
		{
			this.target = target;
			this.name = name;
			this.method = method;
			this.interval = interval;
			method.setAccessible(true);
		}

		void fire(float dt)
		{
			elapsed += dt;
			if(elapsed < interval)
				return;
			float e = elapsed;
			elapsed = 0;
			try
			{
				method.invoke(target, e);
			}
			catch(InvocationTargetException x)
			{
				throw x.getCause() instanceof RuntimeException r ? r : new RuntimeException(x.getCause());
			}
			catch(IllegalAccessException x)
			{
				Log.e("cocos2d", "cannot call " + name + "(float)", x);
			}
		}
	}
}
