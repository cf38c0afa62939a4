// Stand-in for the cocos2d-android engine: the scene-graph node (transform, z-ordered children, actions, schedules).
package org.cocos2d.nodes;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.grid.CCGridBase;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode
{
	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.zero();
	private CGSize contentSize = CGSize.zero();
	private float scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true;
	private int tag = -1, zOrder;
	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	/** True while the node is in the running scene: only then do its schedules and actions tick. */
	boolean running;

	public static CCNode node()	{ return new CCNode(); }

	// ---- properties (getters hand out copies)

	public CGPoint getPosition()	{ return CGPoint.make(position.x, position.y); }
	public void setPosition(CGPoint p)	{ setPosition(p.x, p.y); }
	public void setPosition(float x, float y)	{ position = CGPoint.make(x, y); }
	public CGPoint getAnchorPoint()	{ return CGPoint.make(anchorPoint.x, anchorPoint.y); }
	public void setAnchorPoint(CGPoint p)	{ setAnchorPoint(p.x, p.y); }
	public void setAnchorPoint(float x, float y)	{ anchorPoint = CGPoint.make(x, y); }
	public CGSize getContentSize()	{ return CGSize.make(contentSize.width, contentSize.height); }
	public void setContentSize(CGSize s)	{ contentSize = CGSize.make(s.width, s.height); }
	public float getScaleX()	{ return scaleX; }
	public float getScaleY()	{ return scaleY; }
	public void setScaleX(float s)	{ scaleX = s; }
	public void setScaleY(float s)	{ scaleY = s; }
	public void setScale(float s)	{ scaleX = scaleY = s; }
	public float getRotation()	{ return rotation; }
	public void setRotation(float degrees)	{ rotation = degrees; }
	public boolean getVisible()	{ return visible; }
	public void setVisible(boolean b)	{ visible = b; }
	public void setTag(int t)	{ tag = t; }
	public int getZOrder()	{ return zOrder; }
	public CCNode getParent()	{ return parent; }
	public boolean isRunning()	{ return running; }
	public CCGridBase getGrid()	{ return null; }

	// ---- children, kept sorted by z (stable for equal z)

	public CCNode addChild(CCNode child)	{ return addChild(child, child.zOrder); }

	public CCNode addChild(CCNode child, int z)
	{
		insertChild(child, z);
		child.parent = this;
		if(running)
			child.onEnter();
		return this;
	}

	private void insertChild(CCNode child, int z)
	{
		child.zOrder = z;
		int i = children.size();
		while(i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	public void reorderChild(CCNode child, int z)
	{
		if(children.remove(child))
			insertChild(child, z);
	}

	/** A copy: callers may add or remove children while they walk it. */
	public List<CCNode> getChildren()	{ return new ArrayList<CCNode>(children); }

	/** The first child with this tag, or null. */
	public CCNode getChild(int tag)
	{
		for(CCNode c : children)
			if(c.tag == tag)
				return c;
		return null;
	}

	public void removeChild(CCNode child, boolean cleanup)
	{
		if(child == null || child.parent != this)
			return;
		if(running)
			child.onExit();
		if(cleanup)
			child.cleanup();
		child.parent = null;
		children.remove(child);
	}

	public void removeAllChildren(boolean cleanup)
	{
		for(CCNode c : getChildren())
			removeChild(c, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup)
	{
		if(parent != null)
			parent.removeChild(this, cleanup);
	}

	/** Stops this node's actions and schedules, and those of its children. */
	public void cleanup()
	{
		stopAllActions();
		CCDirector.sharedDirector().timers.removeIf(t -> t.target == this);
		for(CCNode c : getChildren())
			c.cleanup();
	}

	void onEnter()
	{
		running = true;
		if(this instanceof CCLayer && ((CCLayer)this).isTouchEnabled())
			touchTarget(true);
		for(CCNode c : getChildren())
			c.onEnter();
	}

	void onExit()
	{
		for(CCNode c : getChildren())
			c.onExit();
		touchTarget(false);
		running = false;
	}

	/** Engine internal: puts a running touch-enabled layer first in the director's touch list, or takes it out. */
	protected final void touchTarget(boolean on)
	{
		List<CCNode> targets = CCDirector.sharedDirector().touchTargets;
		targets.remove(this);
		if(on && running)
			targets.add(0, this);
	}

	// ---- actions and schedules

	public CCAction runAction(CCAction action)
	{
		CCActionManager.sharedManager().addAction(action, this);
		return action;
	}

	public void stopAllActions()	{ CCActionManager.sharedManager().removeAllActions(this); }
	public int numberOfRunningActions()	{ return CCActionManager.sharedManager().numberOfRunningActions(this); }

	/** Calls public void update(float) every frame. */
	public void scheduleUpdate()	{ addTimer("update", 0, true); }
	/** Calls public void selector(float) every frame. */
	public void schedule(String selector)	{ addTimer(selector, 0, false); }
	/** Calls public void selector(float) every interval seconds. */
	public void schedule(String selector, float interval)	{ addTimer(selector, interval, false); }

	public void unschedule(String selector)
	{
		CCDirector.sharedDirector().timers.removeIf(t -> t.target == this && t.name.equals(selector));
	}

	private void addTimer(String selector, float interval, boolean first)
	{
		List<CCDirector.Timer> timers = CCDirector.sharedDirector().timers;
		for(CCDirector.Timer t : timers)
			if(t.target == this && t.name.equals(selector))
			{
				t.interval = interval;
				return;
			}
		try
		{
			CCDirector.Timer t = new CCDirector.Timer(this, selector, getClass().getMethod(selector, float.class), interval);
			timers.add(first ? 0 : timers.size(), t);
		}
		catch(NoSuchMethodException e)
		{
			Log.e("cocos2d", "schedule: no method public void " + selector + "(float) in " + getClass().getName());
		}
	}

	// ---- transforms: position, anchorPoint * contentSize, scale and rotation (degrees, clockwise)

	/** Layers and scenes sit with their origin at their position; they scale and turn about their anchor. */
	private boolean anchorRelative()	{ return !(this instanceof CCLayer || this instanceof CCScene); }

	private CGPoint toParent(float x, float y)
	{
		float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
		double r = Math.toRadians(rotation);
		float c = (float)Math.cos(r), s = (float)Math.sin(r);
		x = (x - ax) * scaleX;
		y = (y - ay) * scaleY;
		float px = x * c + y * s + position.x, py = -x * s + y * c + position.y;
		return anchorRelative() ? CGPoint.make(px, py) : CGPoint.make(px + ax, py + ay);
	}

	private CGPoint fromParent(float x, float y)
	{
		float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
		double r = Math.toRadians(rotation);
		float c = (float)Math.cos(r), s = (float)Math.sin(r);
		x -= position.x;
		y -= position.y;
		if(!anchorRelative())
		{
			x -= ax;
			y -= ay;
		}
		return CGPoint.make((x * c - y * s) / scaleX + ax, (x * s + y * c) / scaleY + ay);
	}

	public CGPoint convertToWorldSpace(float x, float y)
	{
		CGPoint p = CGPoint.make(x, y);
		for(CCNode n = this; n != null; n = n.parent)
			p = n.toParent(p.x, p.y);
		return p;
	}

	public CGPoint convertToNodeSpace(float x, float y)
	{
		CGPoint p = parent == null ? CGPoint.make(x, y) : parent.convertToNodeSpace(x, y);
		return fromParent(p.x, p.y);
	}

	public CGPoint convertToNodeSpace(CGPoint p)	{ return convertToNodeSpace(p.x, p.y); }

	/** The touch's view position, turned into GL space by the director, then into this node's space. */
	public CGPoint convertTouchToNodeSpace(MotionEvent event)
	{
		return convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
	}

	/** The node's rectangle (0, 0, contentSize) in its parent's space. */
	public CGRect getBoundingBox()
	{
		float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
		for(float x : new float[] { 0, contentSize.width })
			for(float y : new float[] { 0, contentSize.height })
			{
				CGPoint p = toParent(x, y);
				x0 = Math.min(x0, p.x);
				y0 = Math.min(y0, p.y);
				x1 = Math.max(x1, p.x);
				y1 = Math.max(y1, p.y);
			}
		return CGRect.make(x0, y0, x1 - x0, y1 - y0);
	}

	// ---- drawing: nothing is rendered

	public void visit(GL10 gl)	{ }

	public void draw(GL10 gl)	{ }
	public void transform(GL10 gl)	{ }
	public void transformAncestors(GL10 gl)	{ }
}
