// Stand-in for the cocos2d-android engine: a full-screen node that can receive touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode
{
	private boolean touchEnabled;

	public CCLayer()
	{
		setAnchorPoint(0.5f, 0.5f);
		setContentSize(CCDirector.sharedDirector().winSize());
	}

	public boolean isTouchEnabled()	{ return touchEnabled; }

	/** While the layer is in the running scene, the director hands it every touch (the most recently enabled layer first). */
	public void setIsTouchEnabled(boolean enabled)
	{
		if(touchEnabled != enabled)
		{
			touchEnabled = enabled;
			touchTarget(enabled);
		}
	}

	public void setIsAccelerometerEnabled(boolean enabled)	{ }

	public boolean ccTouchesBegan(MotionEvent event)	{ return false; }
	public boolean ccTouchesMoved(MotionEvent event)	{ return false; }
	public boolean ccTouchesEnded(MotionEvent event)	{ return false; }
	public boolean ccTouchesCancelled(MotionEvent event)	{ return false; }
}
