// Stand-in for the cocos2d-android engine: grid effects are not drawn, and no node has a grid.
package org.cocos2d.grid;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCNode;

public class CCGridBase
{
	public boolean isActive()	{ return false; }
	public void beforeDraw(GL10 gl)	{ }
	public void afterDraw(GL10 gl, CCNode target)	{ }
}
