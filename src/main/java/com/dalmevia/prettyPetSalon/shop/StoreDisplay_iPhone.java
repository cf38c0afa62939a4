/*
 * Shows the shop's catalogue as a horizontal strip of StoreItem cards that the user drags, flings
 * and taps. Touch handlers move the shared scroll offset mScrollPosX, and the per-frame
 * updateItems applies inertia and spring-back, then creates, positions or removes cards so only a
 * small window around the viewport exists. Tapping a card opens a purchase dialog, equips a theme,
 * or starts a content download. When a download finishes, the inventory is reloaded with an update
 * button appended, and the cards are dropped so the next frame rebuilds them.
 */
package com.dalmevia.prettyPetSalon.shop;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.ITEM_STATE;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLayer_iPhone;
import com.velvovan.downloadManager.SecureContentManager;
import com.velvovan.downloadManager.SecureContentManagerDelegate;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;
import com.velvovan.iPhoneToAndroid.UIAlertView;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITouch;
import com.velvovan.utilities.Utilities;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class StoreDisplay_iPhone extends CCLayer_iPhone implements SecureContentManagerDelegate{
	public CCSprite			 mStoreBG;
	/**
	 * Static, so the scroll position survives when the layer is rebuilt; it is 0 at the first card
	 * and grows negative toward -getMaxPos().
	 */
	public static int		 mScrollPosX			= 0;
	/**
	 * mPrevScrollPosX is the offset at touch-down and anchors the drag; mPrevScrollPosXStep is the
	 * offset before the latest move and feeds the velocity estimate.
	 */
	public int				 mPrevScrollPosX, mPrevScrollPosXStep;
	public float			 mScrollSpeed;
	public NSMutableArray	 mInventoryList;
	public NSMutableArray	 mVisibleItems;
	public CGPoint			 mTouchStartPt, mTouchEndPt;
	public boolean			 mTouchSession;
	public final static int	ITEM_WIDTH_HD		= 533;
	public final static int	ITEM_WIDTH			= 266;
	public final static int	ITEM_PADDING_HD		= 40;
	public final static int	ITEM_PADDING		= 40;
	public final static int	ITEM_BUFFER			= 4;
	public float			   scrollPadding;
	
	public StoreDisplay_iPhone()
	{
		if(Utilities.isiPad()){
		}
		scrollPadding = 110;
		// -1 marks the scroll limit as not yet computed; getMaxPos computes it lazily.
		maxPos = -1;
		mStoreBG = GraphicEngine.createSprite("shopBG.png", 0, 0, this,0);
		mStoreBG.setVisible(true);
        if(Utilities.isiPad()){
        	mStoreBG.setScaleX(Utilities.getWidth()/32f);
        	mStoreBG.setScaleY(Utilities.getHeight()/32f * 1.5f);
        }
		mInventoryList = DataConrtoller.getLocalItems();
		this.schedule("updateItems");
		this.setIsTouchEnabled(true);
		mTouchSession = false;

		
		// Makes the default theme active the first time, while its stored state is still 0.
		if (NSUserDefaults.standardUserDefaults().integerForKey("thm_000") == 0){
            NSUserDefaults.standardUserDefaults().setInteger(ITEM_STATE.ITEM_ACTIVE.toInt(), "thm_000");
		}
		// Registers this layer so it receives the archive download callbacks below.
		SecureContentManager.sharedManager().setFetchArchiveDelegate(this);
	}
	
	@Override
	public void archivesDownloadDidFinish(boolean packageFinished)
	{
		
		NSMutableArray NewInventoryList = DataConrtoller.getLocalItems();
		mInventoryList = null;
		mInventoryList = (NSMutableArray)NSMutableArray.arrayWithArray(NewInventoryList);
		mInventoryList.addObject(NSDictionary.dictionaryWithObjectsAndKeys("updatebtn", "type", "updatebtn", "uid"));
		// the list length changed, so the cached scroll limit must be recomputed
		maxPos = -1;
		// Drops every card because item indices may have shifted; updateItems recreates the
		// visible ones on its next tick.
		while(mVisibleItems.count() > 0){
			StoreItem tItem = (StoreItem)mVisibleItems.objectAtIndex(0);
			this.removeChild(tItem, true);
			mVisibleItems.removeObjectAtIndex(0);
		}
		// The loading overlay shown by DLCOnClick stays up until the whole package has finished.
		if (packageFinished)
		{
			RootViewController.pRootViewController.hideDLCLoading();
		}
	}
	
	@Override
	public void archivesDownloadDidFailWithCode(int errorCode)
	{
		RootViewController.pRootViewController.hideDLCLoading();
	}
	private int maxPos;
	/**
	 * Returns the largest leftward offset, the start position of the last card: (count-1) *
	 * (width+padding). On a phone with 5 entries that is 4 * 306 = 1224, so mScrollPosX ranges
	 * over [-1224, 0].
	 */
	private int getMaxPos()
	{
		if(maxPos == -1){
			int ITEM_WIDTH_workwith,ITEM_PADDING_workwith;
			
			if(Utilities.isiPad()){
				ITEM_WIDTH_workwith = ITEM_WIDTH_HD;
				ITEM_PADDING_workwith = ITEM_PADDING_HD;
			} else {
				ITEM_WIDTH_workwith = ITEM_WIDTH;
				ITEM_PADDING_workwith = ITEM_PADDING;					
			}
			
			maxPos = (int)((mInventoryList.count()-1) * (ITEM_WIDTH_workwith + ITEM_PADDING_workwith));
		}
		return maxPos;
	}
	
	/**
	 * Runs every frame. Without a touch it springs the strip back from either edge, decays the
	 * speed and moves by the rounded speed. During a touch it only smooths the speed, because the
	 * touch handlers set the position. It then syncs the cards with the index window the offset
	 * covers.
	 */
	public void updateItems(float dt)
	{
		if(mInventoryList != null)
		{
			float			InertiaFactor = 0.07f, OOBDragFactor = 0.2f;
			if(Utilities.isiPad()) OOBDragFactor = 0.4f;
			float			OOBFactor;
			
			if(!mTouchSession)
			{
				// Look for out of bounds (left side)
				
				if(-mScrollPosX < 0)
				{
					// Positive here, so the speed turns leftward: at mScrollPosX = 50 on a phone,
					// speed drops by 0.2 * 50 = 10.
					OOBFactor = mScrollPosX;		// Measure how far past the start it is
					mScrollSpeed -= OOBDragFactor * OOBFactor;
	
					if(mScrollSpeed < -10)// a recoil if drag too fast
						mScrollSpeed = -10;
				}
				
				// Look for out of bounds (right side)
				int maxpos = getMaxPos();
				if(-mScrollPosX > maxpos)// out of screen at right side
				{
					if(Utilities.isiPad()){
						// On iPad the strip snaps to the end, so OOBFactor below becomes 0 and
						// only the existing speed remains.
						mScrollPosX = (int)(maxpos * -1);
					}

					OOBFactor = -mScrollPosX - maxpos;		// Measure how far past the end it is
					mScrollSpeed += OOBDragFactor * OOBFactor;
					
					if(mScrollSpeed > 10)
						mScrollSpeed = 10;
				}
				
				// Do inertia from touch
				mScrollSpeed -= InertiaFactor * mScrollSpeed;
				
				// Each frame removes 7% of the speed, so 10 becomes 9.3. Once |speed| < 0.5,
				// rounding gives 0 and the strip stops although the speed is not exactly zero.
				if(mScrollSpeed != 0)
					mScrollPosX += Math.round(mScrollSpeed);
			}
			else
			{
				// Update swipe velocity based on last 2 touch events. Keep a 50% average to smooth it out
				mScrollSpeed = 0.5f * mScrollSpeed + 0.5f * (mScrollPosX - mPrevScrollPosXStep);
			}
			
			
			// Find out which range of items to display on screen
			int firstItem;
			if(Utilities.isiPad()){
				// 573 and 306 are item width plus padding, matching getMaxPos. On a phone,
				// mScrollPosX = -700 gives 700/306 - 1 = 1, so cards 1 to 5 are kept, one spare on
				// the left.
				firstItem = -mScrollPosX / 573 - 1;
			} else {
				firstItem = -mScrollPosX / 306 - 1;
			}

			if(firstItem < 0)
				firstItem = 0;
			
			// The window is five cards wide and is cut at the last inventory index for short
			// lists.
			int lastItem = firstItem + 4;
			
			if(lastItem > mInventoryList.count() - 1)
				lastItem = mInventoryList.count() - 1;
			
			if(mVisibleItems == null)
				mVisibleItems = (NSMutableArray)NSMutableArray.arrayWithCapacity(5);
			
			// Remove all items that fell out of range
			for(int i = 0; i < mVisibleItems.count(); i++)
			{
				StoreItem tItem = (StoreItem)mVisibleItems.objectAtIndex(i);
				
				if(tItem.itemID < firstItem ||
				   tItem.itemID > lastItem)
				{
					removeChild(tItem, true);
					mVisibleItems.removeObjectAtIndex(i);
					// Steps back because the removal shifted the next card into slot i.
					i--;
				}
			}
			for(int i = firstItem; i <= lastItem; i++)
			{
				NSDictionary params = (NSDictionary)mInventoryList.objectAtIndex(i);
				boolean			tFound = false;
				
				// Look for item in the visible list
				for(int j = 0; j < mVisibleItems.count(); j++)
				{
					StoreItem tItem = (StoreItem)mVisibleItems.objectAtIndex(j);
					
					// Existing cards are re-placed and their state is re-read each frame, so
					// purchases made elsewhere show up without a rebuild.
					if(tItem.itemID == i)
					{
						//left bottom side
						if(Utilities.isiPad())
						{
							tItem.setPosition(CGPoint.make(mScrollPosX + (i*573), 230));
						}
						else
						{
							tItem.setPosition(CGPoint.make(mScrollPosX + (i * 306), -10));
						}
						
						int tItemStateIndex = NSUserDefaults.standardUserDefaults().integerForKey((String)params.objectForKey("uid"));
						// The stored integer for the item's uid is used directly as an index into
						// the ITEM_STATE values.
						ITEM_STATE tItemState = ITEM_STATE._sharedValues[tItemStateIndex];
						tItem.setItemState(tItemState);
						tFound = true;
					}
				}
				
				// Make a new one and add it to the list if it wasnt found
				if(!tFound)
				{
					StoreItem	tNewItem = new StoreItem(i,params);

					int tItemStateIndex = NSUserDefaults.standardUserDefaults().integerForKey((String)params.objectForKey("uid"));
					ITEM_STATE tItemState = ITEM_STATE._sharedValues[tItemStateIndex];
					
					this.addChild(tNewItem,1);
					tNewItem.setVisible(true);
					tNewItem.setItemState(tItemState);//set for hand off lock&activate
					
					mVisibleItems.addObject(tNewItem);
					
					//left bottom side
					if(Utilities.isiPad())
					{
						tNewItem.setPosition(CGPoint.make(mScrollPosX + (i*573), 230));
					}
					else
					{
						tNewItem.setPosition(CGPoint.make(mScrollPosX + (i * 306), -10));
					}
				}
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(NSSet touches, UIEvent event){
		boolean ret = false;
		UITouch touch = (UITouch)touches.anyObject();
		mTouchStartPt = convertTouchToNodeSpace(touch.toMotionEvent());
		mTouchEndPt = convertTouchToNodeSpace(touch.toMotionEvent());
		
		if (Utilities.isiPad())
		{
			//if point > bottom and point < top, return don't do update. We know it's go control some thing on the screen.
			if (mTouchStartPt.y > 478 || (mTouchStartPt.y < -78) && mTouchStartPt.x > 435){return false;}// top bottom side/ left bottom corner
		} else {
			if (mTouchStartPt.y > 110 || (mTouchStartPt.y < -135) && mTouchStartPt.x > 143){return false;}// top bottom side/ left bottom corner
		}
		
		mScrollSpeed = 0;
		mPrevScrollPosX = mScrollPosX;
		mPrevScrollPosXStep = mScrollPosX;
		mTouchSession = true;
		ret = true;
		return ret;
	}
	
	@Override
	public boolean ccTouchesMoved(NSSet touches, UIEvent event){
		boolean ret = false;
		UITouch touch = (UITouch)touches.anyObject();
		if(mTouchSession)
		{
			// Finger delta in view coordinates, averaged 50/50 with the previous speed.
			mScrollSpeed = 0.5f * mScrollSpeed + 0.5f * (touch.locationInView(touch.view()).x - touch.previousLocationInView(touch.view()).x);
			mTouchEndPt = convertTouchToNodeSpace(touch.toMotionEvent());
			mPrevScrollPosXStep = mScrollPosX;
			// The offset follows the finger from where the drag began and is clamped to
			// [-getMaxPos(), 0]. So only a fling after release can overshoot and trigger the
			// spring-back.
			mScrollPosX = (int)(mPrevScrollPosX + (mTouchEndPt.x - mTouchStartPt.x));
			
			if(-mScrollPosX < 0)
				mScrollPosX = 0;
			
			int maxpos = getMaxPos();
			if(-mScrollPosX > maxpos)
				mScrollPosX = (int)(maxpos * -1);
			
			ret = true;
		}
		return ret;
	}
	
	@Override
	public boolean ccTouchesEnded(NSSet touches, UIEvent event){
		boolean ret = true;
		UITouch touch = (UITouch)touches.anyObject();
		if(!mTouchSession)
			return false;
		
		mTouchSession = false;
		
		// A tap needs one tap and a horizontal move below 1 unit on a phone or 20 on iPad;
		// anything larger counts as a drag and selects nothing.
		int tapSlop = 1;
		if(Utilities.isiPad())
		{ 
			tapSlop = 20;
		}
			if(touch.tapCount == 1 && Math.abs(mTouchStartPt.x - mTouchEndPt.x) < tapSlop)
			{
				for(int i = 0; i < mVisibleItems.count(); i++)
				{
					StoreItem tItem = (StoreItem)mVisibleItems.objectAtIndex(i);
					
					// Hit-tests the touch against each visible card's thumbnail.
					if(GraphicEngine.isPointInSprite(tItem.getTestSprite(),GraphicEngine.convertTouchPoint(touch.locationInView(touch.view())),0))
					{
						String type = (String) ((NSDictionary)mInventoryList.objectAtIndex(tItem.itemID)).objectForKey("type");
						if (type.equals("theme")){
							// Locked themes open the purchase dialog, and unlocked ones are
							// equipped at once; active ones do nothing.
							if(tItem.getItemState() == ITEM_STATE.ITEM_LOCKED)
							{
								Interface.pInterface.showShopDialog((NSDictionary)mInventoryList.objectAtIndex(tItem.itemID));
							}
							else if(tItem.getItemState() == ITEM_STATE.ITEM_UNLOCKED)
							{
								
								Shop.pShop.setCurrentItem((NSDictionary)mInventoryList.objectAtIndex(tItem.itemID));
								SoundEngine.sharedManager().playSoundName("Click");
								Shop.pShop.useCurrentItem();
							}
						} else if (type.equals("updatebtn")){
							DLCOnClick();
						}
					}
				}
			}
	        // The touch is reported handled whether or not a card was hit.
	        return ret;
	}
	
	public void DLCOnClick(){
		// The overlay is shown before the request; on success it is hidden by the download
		// callbacks above.
		RootViewController.pRootViewController.showDLCLoading();
		if(!SecureContentManager.sharedManager().getDLCListFromURL("http://dlc-store.example/api.php"))
		{
			RootViewController.pRootViewController.hideDLCLoading();
			UIAlertView alertView	= new UIAlertView("Download Fail", "No Internet Connected.", this, "OK");
			alertView.show();
		}
	}
	
	@Override
	public void cleanup(){
		super.cleanup();
	}

	@Override
	public void finalize() throws Throwable{
		if(mInventoryList != null)
			mInventoryList = null;
		
		
		super.finalize();
	}
}
