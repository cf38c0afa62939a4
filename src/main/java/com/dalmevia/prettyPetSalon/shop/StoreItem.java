/*
 * Builds one shop card: a thumbnail sprite plus an optional lock or equipped icon reflecting the
 * item's state. The update-button entry uses a default thumbnail and never takes a state.
 */
package com.dalmevia.prettyPetSalon.shop;

import com.dalmevia.prettyPetSalon.generated.ITEM_STATE;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.utilities.Utilities;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class StoreItem extends CCNode{
	public ITEM_STATE mItemState;
	public NSDictionary  mItemData;
	public CCSprite mIcon, mThumbnail;
	public int itemID;
	/**
	 * itemID is the card's index in the display's inventory list, used there to position and look
	 * up the card. Thumbnails of uids containing "dlc" load from the saved-data path, others from
	 * bundled assets.
	 */
	public StoreItem(int itemID,NSDictionary pParams){		
		this.itemID = itemID;
		mItemData = NSDictionary.dictionaryWithDictionary(pParams);
		String thumbName;
		if(mItemData.objectForKey("type").equals("updatebtn")){
			thumbName = "default_thumb.jpg";
		} else {
			thumbName = (String) ((NSDictionary)mItemData.objectForKey("data")).objectForKey("thumb");
		}
		
		if(((String)mItemData.objectForKey("uid")).contains("dlc"))
		{
			
			mThumbnail = GraphicEngine.createSprite(Utilities.getPathForSavedData(thumbName), 0, 0, this,0);
		} else {
			mThumbnail = GraphicEngine.createSprite(thumbName, 0, 0, this,0);
		}

		mThumbnail.setVisible(true);
	}
	
	/**
	 * Removes the old icon first so at most one icon is present. Unlocked items get no icon. For
	 * the update button nothing is set, so getItemState keeps returning null.
	 */
	public void setItemState(ITEM_STATE pItemState)
	{
		if(mIcon != null){
			this.removeChild(mIcon, true);
			mIcon = null;
		}
		if(!mItemData.objectForKey("type").equals("updatebtn")){
			if(pItemState == ITEM_STATE.ITEM_LOCKED)
			{
				if(Utilities.isiPad()){
					// Same offset on each state, placing the icon relative to the thumbnail at the
					// card origin; phone offsets are smaller to match the smaller card.
					mIcon = GraphicEngine.createSprite("shopLock.png", -233, -180, this,1);
				} else {
					mIcon = GraphicEngine.createSprite("shopLock.png", -133, -100, this,1);
				}
				mIcon.setVisible(true);
			}
			else if(pItemState == ITEM_STATE.ITEM_ACTIVE)
			{
				if(Utilities.isiPad()){
					mIcon = GraphicEngine.createSprite("shopEquip.png", -233, -180, this,1);
				} else {
					mIcon = GraphicEngine.createSprite("shopEquip.png", -133, -100, this,1);
				}
				mIcon.setVisible(true);
			}
			else if(pItemState == ITEM_STATE.ITEM_UNLOCKED)
			{
				
			}
			mItemState = pItemState;
		}
	}
	
	public ITEM_STATE getItemState()
	{
		return mItemState;
	}
	
	/**
	 * The thumbnail serves as the card's tap area.
	 */
	public CCSprite getTestSprite(){
		return mThumbnail;
	}
	
	@Override
	public void cleanup()
	{
		if(mIcon != null){
			this.removeChild(mIcon, true);
			mIcon = null;
		}
		if(mThumbnail != null){
			this.removeChild(mThumbnail, true);
			mThumbnail = null;
		}
	}

	@Override
	public void finalize() throws Throwable {
		if(mItemData != null){
			mItemData=null;
		}
		super.finalize();
	}
}
