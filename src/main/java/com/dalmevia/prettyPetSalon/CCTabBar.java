/*
 * Shows a row of tab sprites that slide down into view and back up, clipped by a GL scissor box so
 * that retracted tabs are hidden. addTab and selectTab lay out every tab again and swap the active
 * and inactive textures. A touch selects the first tab under it and notifies the delegate. Only
 * the first tab is animated; update copies its y to the others each frame and ends the transition
 * when its actions stop. The position, transition and retraction flags are static, so all
 * instances share them. setBarPosition must run before the first addTab because layout reads
 * bar_position.
 */
package com.dalmevia.prettyPetSalon;

import android.util.Log;
import android.view.MotionEvent;

import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.utilities.Utilities;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCTabBar extends CCLayer 
{	
	private static boolean _inTransition;
	private static boolean _isRetracted;
	
	private NSMutableArray tab_list;
	private static CGPoint bar_position;
	private String tab_inactive_path;
	private String tab_active_path;
	private float tab_spacing;
	private int retractY;
	
	private static boolean _iPadMode;
	
	private CCTabBarDelegate tab_delegate;
	private int selected_tab;
	
	private int[] scissorbox;

	public CCTabBar()
	{
		super();
		
		// Starts retracted, so layouts place the tabs retractY above the bar until extendTabs
		// runs.
		_inTransition     = false;
		_isRetracted      = true;
		tab_list          = new NSMutableArray();
		tab_inactive_path = Utilities.getPathForResource("tab1.png");
		tab_active_path   = Utilities.getPathForResource("tab2.png");
		// A negative spacing makes neighbouring tabs overlap by 5 units.
		tab_spacing       = -5.0f;
		selected_tab      = 0;
		tab_delegate      = null;
		setIsTouchEnabled(true);
		
		scissorbox = new int[4];
		
		// Runs update every frame so the other tabs track the animated first tab.
		schedule("update");
		
		if (!Utilities.isiPad())
			retractY = 100;
		else
			retractY = 200;		
	}
	
	public void setBarPosition(CGPoint position)
	{
		bar_position = position;
	}
	
	public void addTab(String tab_icon)
	{
		CCSprite newtab = CCSprite.sprite(tab_inactive_path);
		CCSprite newicon = CCSprite.sprite(Utilities.getPathForResource(tab_icon));
		// The icon is a child of the tab, centred 5 units above the tab's middle, so it moves with
		// the tab.
		newicon.setPosition(CGPoint.make(newtab.getContentSize().width/2,newtab.getContentSize().height/2 + 5));
 		
		tab_list.addObject(newtab);
		newtab.addChild(newicon); 
		
		addChild(newtab, 30000);
		layout();
	}
	
	public void setDelegate(CCTabBarDelegate delegate)
	{
		tab_delegate = delegate;
	}
	
	public void selectTab(int tab_index, boolean is_silent)
	{Log.i("CCTabBar", "SelectTab");
		// Ignores the current index and any index out of range. When is_silent is true, the
		// delegate is not told.
		if (selected_tab != tab_index && tab_index >= 0 && tab_index < tab_list.count())
		{
			selected_tab = tab_index;		
			layout();
			if ((!is_silent) && (tab_delegate != null))
				tab_delegate.ccTabBar(this, tab_index);
		}
	}
	
	public void layout()
	{
		// Skipped while the tabs slide so the running move on the first tab is not overwritten;
		// transitionEnd calls layout again once the move finishes.
		if (_inTransition == false)
		{
			float xpos = bar_position.x;
			float ypos = bar_position.y;
			
			if (_isRetracted)
				ypos += retractY;
		
			for (int i = 0; i < tab_list.count(); i++)
			{
				CCSprite tab = (CCSprite)tab_list.objectAtIndex(i);
				
				tab.setPosition(CGPoint.make(xpos + tab.getContentSize().width/2,ypos - tab.getContentSize().height/2));
				// Tabs are placed left to right from bar_position.x, each one centred, with xpos
				// advancing by the tab width plus tab_spacing.
				xpos += tab.getContentSize().width + tab_spacing;
				
				if (i == selected_tab)
				{
					CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(tab_active_path);
					tab.setTexture(tex);
				}
				else
				{
					CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(tab_inactive_path);
					tab.setTexture(tex);
				}
			} 		
				
			CGPoint uiscale = CCDirector.sharedDirector().getUIScale();
			Log.i("CCTabBar", "UISCALE: " + uiscale.x + ", " + uiscale.y);
			
			// Needs at least one tab. On phone the clip height comes from the first tab; on iPad
			// it is fixed at 91.
			CCSprite tabi = (CCSprite)tab_list.objectAtIndex(0);		

			CGPoint scissorOrigin;
			CGPoint scissorBounds;
			
			if (Utilities.isiPad() == false)
			{			
				scissorOrigin = CGPoint.make(0, bar_position.y - tabi.getContentSize().height);
				scissorBounds = CGPoint.make(1024, tabi.getContentSize().height);
			}
			else
			{
				scissorOrigin = CGPoint.make(0, bar_position.y - 91);
				scissorBounds = CGPoint.make(1024, 91);				
			}
			
			// Converts the box from design units to pixels using the UI scale; for example, an
			// origin y of 260 at scale 1.5 becomes 390. The box spans from bar_position.y down by
			// one tab height, so a tab moved up by retractY is fully clipped once retractY is at
			// least its height.
			scissorbox[0]   = (int)(scissorOrigin.x * uiscale.x); 
			scissorbox[1]   = (int)(scissorOrigin.y * uiscale.y); 
			scissorbox[2]   = (int)(scissorBounds.x * uiscale.x); 
			scissorbox[3]   = (int)(scissorBounds.y * uiscale.y);
		}
	}
	
	public void retractTabs()
	{
		if (_isRetracted == false)
		{
			Log.i("CCTabBar", "Retract");
			float duration = 0.8f;
			
			CCSprite tab = (CCSprite)tab_list.objectAtIndex(0);		
			tab.stopAllActions();
			// layout runs before _inTransition is set so it can first snap the tabs to their
			// extended positions, which the move then starts from.
			layout();
		
			// This move has no end callback; update sees it stop and calls transitionEnd.
			tab.runAction(CCMoveBy.action(duration, CGPoint.make(0,retractY)));
			
			_inTransition = true;		
			_isRetracted = true;
		}
	}
	
	public void extendTabs()
	{
		if (_isRetracted == true)
		{
			Log.i("CCTabBar", "Extend");
			float duration = 0.8f;
			
			CCSprite tab = (CCSprite)tab_list.objectAtIndex(0);		
			tab.stopAllActions();		
			layout();
			
			tab.runAction(CCSequence.actions(CCMoveBy.action(duration, CGPoint.make(0, -retractY)),CCCallFunc.action(this,"transitionEnd")));
			
			_inTransition = true;		
			_isRetracted = false;
		}
	}
	
	public void transitionEnd()
	{
		Log.i("CCTabBar", "Transition End");
		_inTransition = false;
		
		layout();
	}	
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{	
		boolean touched = false;
		// Each test rectangle is centred on the tab position with unscaled content size. The loop
		// stops at the first hit, and the return value tells whether the touch was consumed.
		for (int i = 0; i < tab_list.count(); i++)
		{
			CCSprite tab = (CCSprite)tab_list.objectAtIndex(i);
		
			CGRect testrect = CGRect.make(tab.getPosition().x - tab.getContentSize().width/2, tab.getPosition().y - tab.getContentSize().height/2, tab.getContentSize().width, tab.getContentSize().height);
			if (CGRect.containsPoint(testrect, convertTouchToNodeSpace(event)))
			{
				touched = true;
				selectTab(i, false);	
			
				break;
			}
		}
		return touched;		
	}

    public void update(float dt) 
    {
    	if (tab_list != null)
    	{
    		// Other tabs follow the vertical position of the first (animated) tab
    		CGPoint pt = null;
    		for (int i = 0; i < tab_list.count(); i++)
    		{
    			CCSprite aTab = (CCSprite)tab_list.objectAtIndex (i);		
    			CGPoint pt2 = aTab.getPosition();
    			if (i == 0)
    			{
    				pt = aTab.getPosition();
    				
    				// The first tab's actions finishing ends either kind of transition.
    				if ((aTab.numberOfRunningActions() == 0) && (_inTransition == true))
    					transitionEnd();
    			}
    			else
    			{
    				aTab.setPosition(CGPoint.make(pt2.x, pt.y));
    			}
    		}
    	}
    }   
    
    
    @Override 
    public void visit(GL10 gl) 
    { 
        // Clipping covers only this layer's children: it is enabled before drawing them and
        // disabled afterwards.
        gl.glEnable(GL10.GL_SCISSOR_TEST);
    	
		if (Utilities.isiPad() == false)
		{			
	        gl.glScissor(scissorbox[0],scissorbox[1],scissorbox[2],scissorbox[3]); 
		}
		else
		{
	        gl.glScissor(scissorbox[0],scissorbox[1],scissorbox[2],scissorbox[3]); 
		}
		
        super.visit(gl);
          
        gl.glDisable(GL10.GL_SCISSOR_TEST);
    } 
}
