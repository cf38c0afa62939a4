/*
 * Adapts the base shop to the device. A static block computes door, car, street and waiting
 * positions from a reference layout times per-axis upscale factors. Each override calls the
 * superclass and then adjusts the result: it shifts the counter sprite's anchor, re-anchors the
 * floor and wall on non-iPad devices, and reports door-blocker upgrades as an app event. The touch
 * handler is the exception: it clamps every touch point into the reference screen first, so the
 * base handler only sees in-bounds locations.
 */
package com.dalmevia.prettyPetSalon.shop;

import android.util.Log;

import com.dalmevia.prettyPetSalon.generated.FURN_TYPE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITouch;
import com.velvovan.utilities.Utilities;

import java.util.HashMap;

import galnofen.android.cppwrapper.GalnofenWrapper;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Shop extends Shop_iPhone {

	public static Shop pShop;

	public static final float POINT_UPSCALE_X = Shop_iPhone.POINT_UPSCALE_X;
	/**
	 * Set in the static block: 2.4 on iPad, otherwise 1.
	 */
	public static final float POINT_UPSCALE_Y;
	
	public static final int NUM_OF_CUSTOMER = 256;
	public static final int NUM_OF_FURNITURE = 30;	
	public static final int MAX_COUNTER_CUSTOMER = 4;
	
	public static final int MAX_GEN_CUSTOMER = 12;
	
	public static final float COUNTER_CUSTOMER_OFFSETY;
	
	public static final float SATISFACTION_PUNISHMENT = -0.4f;
	public static final float DOOR_POSX;
	public static final float DOOR_POSY;
	public static final float DOOR_MOVE;

	public static final float CAR_SPEED = 4.0f;
	public static final CGPoint POINT_CAR_START;
	public static final CGPoint POINT_CAR_END;

	public static final CGPoint POINT_STREET_START;
	public static final CGPoint POINT_STREET_END;

	public static final CGPoint POINT_SHOP_WAITING;
	
	public static float blockerOrigPosX = 160.0f;
	
	public static float blockerMovedPosX;
	
	/** The in-app purchase is locked **/
	public static final int INAPP_LOCKED = 0;
	/** The in-app purchase is unlocked **/
	public static final int INAPP_UNLOCKED = 1;
	/** The in-app purchase is active **/
	public static final int INAPP_ACTIVE = 2;
	
	
	/**
	 * Runs once when the class loads. On iPad DOOR_POSY is 214*2.4 = 513.6, elsewhere 214. The
	 * car's +15 is added after scaling, giving 287*2.4+15 = 703.8 on iPad.
	 */
	static
	{
		POINT_UPSCALE_Y = Utilities.isiPad() ? 2.4f : 1.0f;
		COUNTER_CUSTOMER_OFFSETY = 20.0f * POINT_UPSCALE_Y;
		
		DOOR_POSX 					= 165.0f * POINT_UPSCALE_X;
		DOOR_POSY 					= 214.0f * POINT_UPSCALE_Y;
		DOOR_MOVE 					=  50.0f * POINT_UPSCALE_X;
		
		POINT_CAR_START = CGPoint.make(580.0f * POINT_UPSCALE_X, 287.0f * POINT_UPSCALE_Y + 15.0f);
		POINT_CAR_END 	= CGPoint.make(-100.0f * POINT_UPSCALE_X, 287.0f * POINT_UPSCALE_Y + 15.0f);

		POINT_STREET_START = CGPoint.make(460.0f * POINT_UPSCALE_X, 250.0f * POINT_UPSCALE_Y);
		POINT_STREET_END = CGPoint.make(0, 250.0f * POINT_UPSCALE_Y);
		
		POINT_SHOP_WAITING = CGPoint.make(160.0f * POINT_UPSCALE_X, 190.0f * POINT_UPSCALE_Y);
	}
	
	
	
	public Shop()
	{
		// Each new Shop rewrites this static: 110 on iPad, 135 elsewhere.
		blockerMovedPosX = Utilities.isiPad() ? blockerOrigPosX - 50 : blockerOrigPosX - 25;
	}
	
	
	/**
	 * Loads furniture resources and shifts the counter sprite's anchor point.
	 * 
	 * @return the result of the base furniture loading
	 */
	@Override
	public boolean loadFurniture() {

		// pCounterFurniture must be loaded by the base call before its sprite is read.
		final boolean result = super.loadFurniture();

		// Shift the counter's anchor horizontally by a fixed pixel offset
		final CCSprite sprite = pCounterFurniture.pSprite;
		
		// Anchor points are fractions of the texture size, so the pixel offset is divided by the
		// texture width. With a 175-wide texture, 17.5/175 adds 0.1 to the anchor's x.
		final float pixelOffsetX = Utilities.isiPad() ? 37.5f : 17.5f, pixelOffsetY = 0;
		final CGPoint oldAnchorPoint = sprite.getAnchorPoint(), displacement = CGPoint.make(pixelOffsetX / sprite.getTextureRect().size.width, pixelOffsetY / sprite.getTextureRect().size.height);
		sprite.setAnchorPoint(CGPoint.ccpAdd(oldAnchorPoint, displacement));

		return result;
	}
	
	
	@Override
	public boolean handleTouchesBegan(NSSet touches, UIEvent event) {
		for (Object o : touches) 
		{
			final UITouch touch = (UITouch) o;
			
			// Clamp the touch point to the reference screen area
			CGPoint clipPoint = GraphicEngine.convertTouchPoint(touch.locationInView(touch.view()));
			// Clamping works in coordinates relative to the screen-centre offset, so a point at x
			// = -12 becomes 0 and one past the reference width becomes that width.
			clipPoint = CGPoint.ccpSub(clipPoint, RootViewController.ccScreenCenterOffset);
			
			clipPoint.x = Math.min(Math.max(clipPoint.x, 0), GameConstant.refScreenSize.width);
			clipPoint.y = Math.min(Math.max(clipPoint.y, 0), GameConstant.refScreenSize.height);
			
			// The clamped point is written back into the touch itself, so the base handler sees
			// only in-bounds locations.
			touch.touchLocation = GraphicEngine.inverseConvertTouchPoint(CGPoint.ccpAdd(clipPoint, RootViewController.ccScreenCenterOffset));
		}
		
		return super.handleTouchesBegan(touches, event);
	}
	

	@Override
	public boolean loadShop(int shopLevel){
		
		final boolean result = super.loadShop(shopLevel);
		
		final CGRect screenRect = RootViewController.ccScreenRect;
		final float midX = CGRect.midX(screenRect);
		final float maxY = CGRect.maxY(screenRect);
		
		// On non-iPad devices the floor and wall hang from their top centre, 20 and 23 points
		// below the screen top.
		if (!Utilities.isiPad()) {
			pShopFloor.setAnchorPoint(0.5f, 1.0f);
			pShopFloor.setPosition(midX, maxY - 20.0f);
			pShopWall.setAnchorPoint(0.5f, 1.0f);
			pShopWall.setPosition(midX, maxY - 23.0f);
		}
		
		return result;
	}
	
	
	
	@Override
	public PPS_Furniture upgradeFurniture(PPS_Furniture pFurn) {
		final PPS_Furniture result = super.upgradeFurniture(pFurn);
		
		// Only door blocker upgrades are reported
		if (result.furnType == FURN_TYPE.DOORBLOCK) {
			// The base call must return non-null, since its type is read. A type value of 7 at
			// level 2 gives "Furniture 7 Lv 2".
			final String event = "Furniture " + result.furnType.toInt() + " Lv " + result.nLevel;
			
			// report the ID, Level and concatenated event (ID + Level)
			final HashMap<String, String> parameters = new HashMap<String, String>();
			{
				parameters.put("ID", Integer.toString(result.furnType.toInt()));
				parameters.put("Level", Integer.toString(result.nLevel));
				parameters.put("ID+Level", event);
			}
			
			// Sent under the event name "Furniture", with the same string also logged at info
			// level.
			GalnofenWrapper.reportAppEvent("Furniture", parameters);
			Log.i("Flurry", "Log event:" + event);
		}
		
		return result;
	}
	
	
	
	@Override
	public void blockCustomers(boolean hasCustomer, PPS_Furniture blocker){
		
		super.blockCustomers(hasCustomer, blocker);
		
	}
}
