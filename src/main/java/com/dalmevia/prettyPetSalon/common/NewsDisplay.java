/*
 * Runs a scrolling news ticker: a background, a Facebook button, and one label per feed item that
 * slides left every frame. The constructor gets the item list from an RSSParser and polls
 * initFirstItem each second; once the list is non-null that method builds the labels, stops
 * polling and schedules update, which moves and recycles them. mLabelList is shared by update, the
 * touch handler and visit, which clips only its members to the sx, sy, sw, sh scissor rectangle.
 * Tapping the button or a label asks the main layer to show a web page.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.newsFeed.RSSItem;
import com.dalmevia.prettyPetSalon.newsFeed.RSSParser;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.cocos2DiPhoneToAndroid.CCLayer_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.NSString;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UIFont;
import com.velvovan.iPhoneToAndroid.UITouch;
import com.velvovan.utilities.Utilities;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class NewsDisplay extends CCLayer_iPhone {
    
public CCSprite mBackground;	
    
public CCSprite mFBButton;

public CCLabel_iPhone mNewsLabel;

public NSMutableArray mLabelList;

public long mCurrentItemIndex;

public NSArray mNewsList;

public boolean mIsTracking;

public CGPoint mStartPoint;

public CGPoint mTrackPoint;

public RSSParser mParser;

/**
 * Scissor rectangle in window pixels, with the bottom-left origin glScissor expects, set per
 * device in the constructor and applied by visit around each ticker label.
 */
public int sx;
public int sy;
public int sw;
public int sh;


public NewsDisplay()
{
	mBackground = GraphicEngine.createSprite("FacebookNews.jpg",0.f, 0.f, this, 0.f);
	mBackground.setVisible(true);
	
    if (Utilities.isiPad()) {
    	
        mFBButton =GraphicEngine.createSprite("btn_icon_facebook.png", -456.f, 8.f, this, 1.f);
        
        sx = 230;
        sy = 0;
        sw = 798;
        sh = 50;
      
    }
    else {
    	mFBButton =GraphicEngine.createSprite("btn_icon_facebook.png", -211.f, 4.f, this, 1.f);
    	
    	sx = 120;
        sy = 0;
        sw = 390;
        sh = 40;
    }
    
    mFBButton.setVisible(true);
    
    setIsTouchEnabled(true);
    
    mNewsList = null;
    
    firstRun();
    // Retries each second while mNewsList is still null; initFirstItem stops this once the list is
    // present.
    schedule("initFirstItem", 1.f);
    
}

public void firstRun ()
{
	// Only the first call creates the parser and takes its list; later calls change nothing.
	if (mParser == null) {
		// The system property news.feed.url, when set, points the bar at another feed (a stand-in here)
		mParser = new RSSParser(System.getProperty("news.feed.url", "http://www.news.example/appfeed.php"));
		mNewsList = mParser.getNewsItems();
	}
}

public void initFirstItem (float dt)
{
	// The first call that sees a list swaps this polling for the per-frame update, so labels are
	// built once.
	if (mNewsList != null) {
		unschedule("initFirstItem");
		
		schedule("update");
		
		float xpos;
		
		if (Utilities.isiPad()) {
			xpos = 700.f;
			
			mNewsLabel =GraphicEngine.createLabel("News:", 0.f, 0.f, this, 2.f, 28);
			mNewsLabel.setVisible(true);
			mNewsLabel.setPosition(CGPoint.make(-380.f+mNewsLabel.getTextureRect().size.width*0.5f, -10.f));
			
			mLabelList = NSMutableArray.arrayWithCapacity(mNewsList.count());
			float padding = 500.f;
			
			// Each label's centre is xpos plus half its width, then xpos moves by half the width
			// plus 500; for two 200-wide labels the centres are 800 and 1400, leaving a 400 gap
			// between edges.
			for (long i=0 ; i<mNewsList.count() ; i++ ) {
				RSSItem item = (RSSItem)mNewsList.objectAtIndex(i);
				CCLabel_iPhone tLabel =GraphicEngine.createLabel(item.title, 0.f, -10.f, this, 3.f, 32);
				tLabel.setPosition(CGPoint.make(xpos+tLabel.getTextureRect().size.width*0.5f, -10.f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccBLACK);
				mLabelList.addObject(tLabel);
				xpos+=tLabel.getTextureRect().size.width*0.5f+padding;
			}
		}
		else {
			xpos = 500.f;
			
			mNewsLabel = GraphicEngine.createLabel("News:", 0.f, 0.f, this, 2.f, 18);
			mNewsLabel.setVisible(true);
			mNewsLabel.setPosition(CGPoint.make(-180.f+mNewsLabel.getTextureRect().size.width*0.5f, -4.f));
			
			mLabelList = NSMutableArray.arrayWithCapacity(mNewsList.count());
			float padding = 250.f;
			
			for (long i=0 ; i<mNewsList.count() ; i++ ) {
				RSSItem item = (RSSItem)mNewsList.objectAtIndex(i);
				CCLabel_iPhone tLabel = CCLabel_iPhone.makeLabel(item.title, new NSString(item.title).sizeWithFont(UIFont.fontWithName("Helvetica", 18)), CCLabel.TextAlignment.LEFT, "Helvetica", 18);
				// Phone labels are sized from the measured text and anchored at the left edge, so
				// xpos is the left edge itself.
				tLabel.setAnchorPoint(CGPoint.make(0.f, 0.5f));
				addChild(tLabel, 3);
				tLabel.setPosition(CGPoint.make(xpos, -4.f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccBLACK);
				mLabelList.addObject(tLabel);
				// A 150-wide title at 500 puts the next one's left edge at 500 + 150 + 250 = 900.
				xpos+=new NSString(item.title).sizeWithFont(UIFont.fontWithName("Helvetica", 18)).width+padding;
			}
		}
		
		mCurrentItemIndex = 0;
	}
}

/**
 * Moves every label one unit left per call, regardless of dt, and sends any label that has left
 * the bar to the end of the list behind the last one.
 */
public void update (float dt)
{
	float padding = 500.f;
	
	if (mLabelList != null) {
		long n = mLabelList.count();
		for (long i=0 ; i<n ; i++ ) {
			CCLabel_iPhone lb = (CCLabel_iPhone)mLabelList.objectAtIndex(i);
			lb.setPosition(CGPoint.make(lb.getPosition().x-1, lb.getPosition().y));
			
			if (Utilities.isiPad()) {
				// A label is recycled once its right edge is past x = -512. Its new centre is the
				// last label's centre plus 500 plus both half widths: last at 600 and 200 wide,
				// this one 100 wide, gives 1250.
				if (lb.getPosition().x < -512.f-lb.getTextureRect().size.width*0.5f) {
					CCLabel_iPhone lastLb = (CCLabel_iPhone)mLabelList.lastObject();
					mLabelList.removeObjectAtIndex(i);
				
					mLabelList.addObject(lb);
					lb.setPosition(CGPoint.make(lastLb.getPosition().x+padding+lastLb.getTextureRect().size.width*0.5f+lb.getTextureRect().size.width*0.5f, lb.getPosition().y));
					// With a single label lastLb is the label itself, so it restarts at the
					// right-hand start position instead.
					if (mLabelList.count() == 1) {
						lb.setPosition(CGPoint.make(700.f+lb.getTextureRect().size.width*0.5f, -10.f));
					}
					// Removal shifts the later labels down one slot and the moved label now sits
					// at the end, so the index and bound drop to visit the next label and skip the
					// re-appended one.
					i--;
					n--;
				}
			}
			else {
				padding = 250.f;
				// A phone label is recycled once its left edge is more than its text width plus
				// 250 left of zero, then placed 250 after the last label's right edge.
				if (lb.getPosition().x < -new NSString(lb.text).sizeWithFont(UIFont.fontWithName("Helvetica", 18)).width-padding) {
					CCLabel_iPhone lastLb = (CCLabel_iPhone)mLabelList.lastObject();
					mLabelList.removeObjectAtIndex(i);
				
					mLabelList.addObject(lb);
					lb.setPosition(CGPoint.make(lastLb.getPosition().x+padding+new NSString(lastLb.text).sizeWithFont(UIFont.fontWithName("Helvetica", 18)).width, lb.getPosition().y));
					if (mLabelList.count() == 1) {
						lb.setPosition(CGPoint.make(500.f, lb.getPosition().y));
					}
					i--;
					n--;
				}
			}
		}
	}
}

@Override
public boolean ccTouchesBegan(NSSet touches, UIEvent event)
{
	if (!getVisible()) {
		return false;
	}
	
	UITouch touch = (UITouch)touches.anyObject();
	CGPoint localPt = convertTouchToNodeSpace(touch.toMotionEvent());
	
	mIsTracking = false;
	
	// Treats the button's position as its centre and compares against half its texture size on
	// each axis. If the button is hit but no main layer exists, the labels are not checked and
	// false is returned.
	if (Math.abs(localPt.x-mFBButton.getPosition().x) < mFBButton.getTextureRect().size.width*0.5f && Math.abs(localPt.y-mFBButton.getPosition().y) < mFBButton.getTextureRect().size.height*0.5f) {
		if (MainScene.idMainLayer != null) {
			
			if (Utilities.isiPad())
				MainScene.idMainLayer.showWebPage("http://www.news.example/appfeed.php?fblink=1");
			else
				MainScene.idMainLayer.showWebPage("http://www.news.example/appfeed.php?fblink=1&iphone=1");
			
			SoundEngine.sharedManager().playSoundName("Click");
			return true;
		}
	}
	else if (mLabelList != null) {
		
		if (Utilities.isiPad()) {
			for (long i=0 ; i<mLabelList.count() ; i++ ) {
				CCLabel_iPhone label = (CCLabel_iPhone)mLabelList.objectAtIndex(i);
				// Labels accept touches within half their width horizontally and 50 units
				// vertically; the tapped label is matched to a feed item by title, so with
				// duplicate titles the first item's link opens.
				if (Math.abs(localPt.x-label.getPosition().x) < label.getTextureRect().size.width*0.5f && Math.abs(localPt.y-label.getPosition().y) < 50.f) {
					for (long j=0 ; j<mNewsList.count() ; j++ ) {
						RSSItem item = (RSSItem)mNewsList.objectAtIndex(j);
						if (item.title.equals(label.text) && MainScene.idMainLayer != null) {
							MainScene.idMainLayer.showWebPage(item.link);
							SoundEngine.sharedManager().playSoundName("Click");
							return true;
						}
					}
				}
			}
		}
		else {
			for (long i=0 ; i<mLabelList.count() ; i++ ) {
				CCLabel_iPhone label = (CCLabel_iPhone)mLabelList.objectAtIndex(i);
				// Phone labels are anchored at their left edge, so the hit area is measured from the middle of the text.
				if (Math.abs(localPt.x-label.getPosition().x-label.getTextureRect().size.width*0.5f) < label.getTextureRect().size.width*0.5f && Math.abs(localPt.y-label.getPosition().y) < 50.f) {
					for (long j=0 ; j<mNewsList.count() ; j++ ) {
						RSSItem item = (RSSItem)mNewsList.objectAtIndex(j);
						if (item.title.equals(label.text) && MainScene.idMainLayer != null) {
							MainScene.idMainLayer.showWebPage(item.link);
							SoundEngine.sharedManager().playSoundName("Click");
							return true;
						}
					}
				}
			}
		}
		
	}
	
	return false;
}

@Override
public boolean ccTouchesMoved(NSSet touches, UIEvent event)
{
	return false;
}

@Override
public boolean ccTouchesEnded(NSSet touches, UIEvent event)
{
	mIsTracking = false;
	
	return false;
}

/**
 * Follows the node's usual visit, but switches on the scissor test around each child in mLabelList
 * so ticker text is clipped to the bar. Children with negative z are drawn before the layer's own
 * draw, the rest after.
 */
@Override
public void visit(GL10 gl)
{
    // quick return if not visible
    if (!getVisible())
        return;

    gl.glPushMatrix();
    
    if (getGrid() != null && getGrid().isActive())
    {
        getGrid().beforeDraw(gl);
        transformAncestors(gl);
    }

    transform(gl);
    
    // news labels are clipped to the ticker area
    for (CCNode child:getChildren()) {
        // Stops at the first non-negative z, which relies on the children being kept in z order.
        if (child.getZOrder() >= 0){
            break;
        }
        
        if (mLabelList != null && mLabelList.containsObject(child)) {
        	gl.glEnable(GL10.GL_SCISSOR_TEST);
        	gl.glScissor(sx, sy, sw, sh);	
        }
        
        child.visit(gl);
        
        if (mLabelList != null && mLabelList.containsObject(child)) {
        	gl.glDisable(GL10.GL_SCISSOR_TEST);	
        }
    }

    draw(gl);
    
    for (CCNode child:getChildren()) {
        if( child.getZOrder() >= 0) {
        	
            if (mLabelList != null && mLabelList.containsObject(child)) {
	        	gl.glEnable(GL10.GL_SCISSOR_TEST);
	        	gl.glScissor(sx, sy, sw, sh);	
	        }
            
            child.visit(gl);
            
            if (mLabelList != null && mLabelList.containsObject(child)) {
	        	gl.glDisable(GL10.GL_SCISSOR_TEST);	
	        }
            
        }
    }
    
    if (getGrid() != null && getGrid().isActive())
    {
        getGrid().afterDraw(gl, this);
    }

    gl.glPopMatrix();
}

@Override
public void cleanup ()
{
	// Stops touch delivery and the ticker update before the base cleanup.
	setIsTouchEnabled(false);
	
	unschedule("update");

	super.cleanup();
}

@Override
public void finalize() throws Throwable 
{
    mNewsList = null;
    mLabelList = null;
    
    super.finalize();
}

}
