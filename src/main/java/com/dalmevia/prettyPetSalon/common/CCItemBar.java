/*
 * Builds a horizontal bar of item buttons and persists each item's count and level in
 * NSUserDefaults. Each entry is a dictionary holding ITEM_COUNT and ITEM_LEVEL, stored under
 * "SYS_SPITEM_BTN_" plus the button name. Each button is a group node holding a CCTimerSprite (tag
 * 1000), a background, a count label (tag 1001) and an optional "buy" bubble (tag 3000). layout
 * lines the groups up from _barPos and refreshes each label from the stored count. It reads
 * _barPos.x, so setBarPosition must run before addButton or the mod methods. A touch on an
 * unlocked, updated button calls triggerButton, which locks the sprite and reports the button name
 * to the delegate.
 */
package com.dalmevia.prettyPetSalon.common;

import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.itemEffects.ItemEffect;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCItemBar extends CCLayer {

	public interface CCItemBarDelegate {

		/**
		 * Called with the bar and the button's name when a button is triggered on.
		 */
		public void ccItemBar(CCItemBar itembar, String buttonname);
	}

	public NSMutableArray _buttonList = new NSMutableArray();
	public CCItemBarDelegate delegate;
	public CGPoint _barPos;
	/**
	 * 32 on iPad and 15 otherwise; used as the count label's font size.
	 */
	public int CCSTATUSBAR_FONT_SIZE;

	public CCItemBar() {

		super();

		this.setIsTouchEnabled(true);
		CCSTATUSBAR_FONT_SIZE = Utilities.isiPad() ? 32 : 15;

		// preload the bubble sprite
		CCSprite.sprite(Utilities.getPathForResource("sp_buy.png"));
	}

	public void setBarPosition(CGPoint pos) {
		_barPos = pos;
		layout();
	}

	/**
	 * A stored entry wins over the passed item_count. item_level is only written when no entry
	 * exists yet, so later calls with new defaults leave saved values unchanged.
	 */
	public void addButton(String buttonName, String buttonPath, int item_count, int item_level) {
		/*
		 * try to fetch the item count from preferences
		 * else use the default provided
		 */
		
		NSMutableDictionary btn_entry = (NSMutableDictionary) NSUserDefaults.standardUserDefaults().objectForKey(String.format("SYS_SPITEM_BTN_%s", buttonName));
		int btn_count, btn_level;
		if(btn_entry == null)
		{
			btn_entry = new NSMutableDictionary();
			btn_entry.setObject(item_count, "ITEM_COUNT");
			btn_entry.setObject(item_level, "ITEM_LEVEL");
			NSUserDefaults.standardUserDefaults().setObject(btn_entry, String.format("SYS_SPITEM_BTN_%s", buttonName));
		}else{
			btn_count = (Integer)btn_entry.objectForKey("ITEM_COUNT");
			btn_level = (Integer)btn_entry.objectForKey("ITEM_LEVEL");
			item_count = btn_count;
		}
		
		CCNode buttonGroup = CCNode.node();

	
		CCTimerSprite button = new CCTimerSprite(Utilities.getPathForResource(buttonPath));
		button.setOverlayPath("sp_effect.png");
		button.setLightPath("sp_effect.png");
		button.name = buttonName;
		// Tag 1000 is how every other method finds the timer sprite in its group.
		button.setTag(1000);

		CCSprite bg = CCSprite.sprite(Utilities
				.getPathForResource("sp_bar.png"));

		CCLabel label = CCLabel.makeLabel(String.format("%d", item_count), CGSize.make(100,
				35), CCLabel.TextAlignment.CENTER, "DEFAULT_FONT",
				CCSTATUSBAR_FONT_SIZE);
		label.setAnchorPoint(CGPoint.make(0.5f, 0.5f));
		label.setTag(1001);

		// This puts the background's top-left corner at the group origin, since its centre is at
		// (w/2, -h/2).
		bg.setPosition(CGPoint.make(bg.getContentSize().width / 2,
				-bg.getContentSize().height / 2));

		if (!Utilities.isiPad()) {
			button.setPosition(CGPoint.make(bg.getPosition().x, bg.getPosition().y - 15));
			label.setPosition(CGPoint.make(bg.getPosition().x, bg.getPosition().y + 3));

		} else {
			// On iPad the offsets scale with screen height against 320. At height 768 the button
			// drops 15 * 768 / 320 = 36 units.
			button.setPosition(CGPoint.make(bg.getPosition().x,
					bg.getPosition().y - 15.0f * Utilities.getHeight() / 320.0f));
			label.setPosition(CGPoint.make(bg.getPosition().x,
					bg.getPosition().y + 0.8f * Utilities.getHeight() / 320));
		}

		// Z order puts the button beneath the background, with the count label on top.
		buttonGroup.addChild(button, 0);
		buttonGroup.addChild(bg, 1);
		buttonGroup.addChild(label, 2);

		this.addChild(buttonGroup);
		_buttonList.addObject(buttonGroup);


		// align the buttons
		layout();
	}

	public void setDelegate(CCItemBarDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Every group whose sprite has this name is affected. true locks the sprite and tells the
	 * delegate; false only unlocks it.
	 */
	public void triggerButton(String buttonName, boolean state) {

		for (int i = 0; i < _buttonList.count(); i++) {
			CCNode buttonGroup = (CCNode) _buttonList.objectAtIndex(i);
			CCTimerSprite buttonSprite = (CCTimerSprite) buttonGroup.getChild(1000);

			if (buttonSprite.name.equals(buttonName)) {
				if (state) {

					buttonSprite.lock();

					if (this.delegate != null) {
						this.delegate.ccItemBar(this, buttonSprite.name);
					}

				} else {
					buttonSprite.unlock();
				}
			}
		}
	}

	/**
	 * Clearing updated makes touches ignore this button until the sprite's next update tick has
	 * recomputed cooldownRatio from the new effect.
	 */
	public void attachItemEffect(ItemEffect fx, String buttonName) {

		for (int i = 0; i < _buttonList.count(); i++) {
			CCNode buttonGroup = (CCNode) _buttonList.objectAtIndex(i);
			CCTimerSprite buttonSprite = (CCTimerSprite) buttonGroup.getChild(1000);

			if (buttonSprite.name.equals(buttonName)) {
				buttonSprite.itemEffect = fx;
				buttonSprite.updated = false;
			}
		}
	}

	/**
	 * Adds count, which may be negative, to the stored count. A result below zero is refused
	 * without saving: stored 2 with count -3 gives -1 and returns false. With no stored entry
	 * nothing changes, and the method still returns true.
	 */
	public boolean modItemCountForButton(String buttonName, int count)
	{
		NSMutableDictionary btn_entry = (NSMutableDictionary) NSUserDefaults.standardUserDefaults().objectForKey(String.format("SYS_SPITEM_BTN_%s", buttonName));
		
		int btn_item_count = 0;
		if(btn_entry != null)
		{
			btn_item_count = (Integer)btn_entry.objectForKey("ITEM_COUNT");
			btn_item_count += count;
			
			if(btn_item_count < 0) return false;
			
			btn_entry.setObject(btn_item_count, "ITEM_COUNT");
			NSUserDefaults.standardUserDefaults().setObject(btn_entry, String.format("SYS_SPITEM_BTN_%s", buttonName));
		}
		
		layout();
		
		return true;
	}
	
	/**
	 * Works like modItemCountForButton but on ITEM_LEVEL. layout does not display the level.
	 */
	public boolean modItemLevelForButton(String buttonName, int count)
	{
		NSMutableDictionary btn_entry = (NSMutableDictionary) NSUserDefaults.standardUserDefaults().objectForKey(String.format("SYS_SPITEM_BTN_%s", buttonName));
		
		int btn_item_level = 0;
		if(btn_entry != null)
		{
			btn_item_level = (Integer)btn_entry.objectForKey("ITEM_LEVEL");
			btn_item_level += count;
			
			if(btn_item_level < 0) return false;
			
			btn_entry.setObject(btn_item_level, "ITEM_LEVEL");
			NSUserDefaults.standardUserDefaults().setObject(btn_entry, String.format("SYS_SPITEM_BTN_%s", buttonName));
		}
		
		layout();
		
		return true;
	}
	
	/**
	 * A button counts as locked while its cooldownRatio is non-zero. A name that matches no button
	 * also reports locked.
	 */
	public boolean isButtonLocked(String buttonName) {


		for (int i = 0; i < _buttonList.count(); i++) {
			CCNode buttonGroup = (CCNode) _buttonList.objectAtIndex(i);
			CCTimerSprite buttonSprite = (CCTimerSprite) buttonGroup
					.getChild(1000);
			if (buttonSprite.name.equals(buttonName)) {
				return buttonSprite.cooldownRatio != 0.0;
			}
		}
		return true;
	}

	/**
	 * Showing adds one bubble per group only if none exists yet. It starts at scale 0 and pulses
	 * between 1.0 and 0.9 every 0.8 seconds, repeated 99999 times. Hiding stops the pulse and
	 * removes the bubble.
	 */
	public void setBubblesVisible(boolean is_visible) {

		float fScale1 = 1.0f;
		float fScale2 = 0.9f;
		float fTime1 = 0.4f;
		float fTime2 = 0.4f;
		for (int i = 0; i < _buttonList.count(); i++) {
			CCNode buttonGroup = (CCNode) _buttonList.objectAtIndex(i);
			CCTimerSprite buttonSprite = (CCTimerSprite) buttonGroup.getChild(1000);

			CCNode bubble = (CCNode)buttonGroup.getChild(3000);
			
			if(is_visible)
			{
				if (bubble == null ) {

					bubble = CCSprite.sprite(Utilities.getPathForResource("sp_buy.png"));
					// The bubble hangs below the button: its centre is half the button height plus
					// a third of its own height under the button centre.
					bubble.setPosition(CGPoint.make(buttonSprite.getPosition().x, buttonSprite.getPosition().y - buttonSprite.getContentSize().height / 2
							- ((CCSprite) bubble).getContentSize().height / 3));
					bubble.setTag(3000);
					bubble.setScale(0);
					buttonGroup.addChild(bubble);

					bubble.runAction(CCRepeat.action(
							CCSequence.actions(CCScaleTo.action(fTime1, fScale1), CCScaleTo.action(fTime2, fScale2)), 99999));
				}
			} else {
				if(bubble != null)
				{
					bubble.stopAllActions();
					buttonGroup.removeChild(bubble, true);
				}
			}
		}

	}

	/**
	 * Groups are placed left to right from _barPos, each one advanced by its button width plus 5.
	 * Buttons 60 wide starting at x 0 land at 0, 65 and 130.
	 */
	public void layout() {
		float xpos = _barPos.x;
		float ypos = _barPos.y;

		for (int i = 0; i < _buttonList.count(); i++) {
			CCNode buttonGroup = (CCNode) _buttonList.objectAtIndex(i);
			CCTimerSprite buttonSprite = (CCTimerSprite) buttonGroup.getChild(1000);
			CCLabel qtyLabel = (CCLabel) buttonGroup.getChild(1001);

			NSMutableDictionary btn_entry = (NSMutableDictionary) NSUserDefaults.standardUserDefaults().objectForKey(String.format("SYS_SPITEM_BTN_%s", buttonSprite.name));
			// The label always shows the persisted count, so calling layout after a change
			// refreshes it.
			qtyLabel.setString(String.format("%d", btn_entry.objectForKey("ITEM_COUNT")));

			buttonGroup.setPosition(CGPoint.make(xpos, ypos));

			xpos += buttonGroup.getChild(1000).getContentSize().width + 5;
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{			
		boolean bHandled = false;
		for (int i = 0; i < _buttonList.count(); i++)
		{
			CCNode buttonGroup = (CCNode) _buttonList.objectAtIndex(i);
			CCTimerSprite buttonSprite = (CCTimerSprite) buttonGroup.getChild(1000);
			

			// The hit box is the button's content rectangle, centred on the group position plus
			// the sprite position, in this layer's space.
			CGRect testRect = CGRect
			.make(buttonGroup.getPosition().x
					+ buttonSprite.getPosition().x
					- buttonSprite.getContentSize().width / 2,
					buttonGroup.getPosition().y
							+ buttonSprite.getPosition().y
							- buttonSprite.getContentSize().height / 2,
					buttonSprite.getContentSize().width,
					buttonSprite.getContentSize().height);

			if(CGRect.containsPoint(testRect, this.convertTouchToNodeSpace(event)))
			{
				
		
				// Both checks must pass: the cooldown must have ended, and the sprite must have
				// run update since its last attachItemEffect.
				if (!this.isButtonLocked(buttonSprite.name)
						&& buttonSprite.updated) {
					triggerButton(buttonSprite.name, true);
				}
				
				// The first button hit claims the touch even when it is locked, so no later button
				// is tested.
				bHandled = true;
				break;
			}
		}
		
		return bHandled;
		
	}
}
