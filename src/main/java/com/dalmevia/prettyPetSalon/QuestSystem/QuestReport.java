/*
 * Builds a modal popup layer that reports a quest's state: up to two condition lines with status
 * icons, up to two reward slots, and an OK button. The constructor recomputes the quest's
 * condition state and creates every sprite and label as a child of the dialog background. It then
 * calls layout to place them and show to animate them in. A touch on the OK button runs dismiss,
 * which animates the popup out, tells the delegate, and finally calls destroy to detach the layer;
 * cleanup then removes the tracked children. Layout leaves the dialog at scale zero and the dim
 * background transparent, which the show animation starts from.
 */
package com.dalmevia.prettyPetSalon.QuestSystem;

import android.util.Log;
import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class QuestReport extends CCLayer {
	
	/**
	 * Told from dismiss when the popup closes; may be null, in which case no callback is made.
	 */
	QuestReportDelegate _delegate;
	
	CCSprite _dimBG;
	CCSprite _dialogBG;
	CCLabel _rewardTitleLabel;
	CCLabel _questTitleLabel;
	CCSprite _req1Icon;
	CCLabel _req1Label;
	CCSprite _req2Icon;
	CCLabel _req2Label;
	CCSprite _reward1Icon;
	CCLabel _reward1QuantityLabel;
	CCSprite _reward2Icon;
	CCLabel _reward2QuantityLabel;
	CCSprite _reward2Cover;
	CCSprite _rewardFullCover;
	
	CCSprite _buttonOK;
	CCLabel _buttonOKLabel;
	
	CCLabel _questFailLabel;
	
	
	/**
	 * If the quest reports no conditions, no child is created and every sprite field stays null;
	 * layout and show are not called, so touches are never enabled for the layer.
	 */
	public QuestReport(QuestItem quest, QuestReportDelegate delegate) {
		_delegate = delegate;
		
		// Stores the recomputed state back on the quest, so the caller's quest object is updated
		// as a side effect.
		quest.currentState = quest.checkConditionState();
		if (quest.currentState.length == 0) {
			// not enough data, abort. 
		} else {
			if (quest.currentState.length > 2) {
				Log.i("Warning", "WARNING: more than two quest conditionals detected. Will only display the first two");
			}
			
			QuestConditionState condition1 = quest.currentState[0];
			QuestConditionState condition2 = null;
			if (quest.currentState.length >= 2) {
				condition2 = quest.currentState[1];
			}
			
			_dimBG = CCSprite.sprite( Utilities.getPathForResource("shopBG.png"));
			if(Utilities.isiPad()){
				_dimBG.setScaleX(Utilities.getWidth()/32.0f);
				_dimBG.setScaleY(Utilities.getHeight()/32.0f);
			}
			addChild(_dimBG, 0);
			
			_dialogBG = CCSprite.sprite( Utilities.getPathForResource("Challeng_BG.png"));
			addChild ( _dialogBG, 1);
			
			_rewardTitleLabel = CCLabel.makeLabel ("Reward", "Helvetica-Bold", Utilities.isiPad()?28:24);
			_questTitleLabel= CCLabel.makeLabel ("Today's Challenge", "Helvetica-Bold", Utilities.isiPad()?30:26);
			_dialogBG.addChild (_questTitleLabel);
			_dialogBG.addChild (_rewardTitleLabel);

			// Icon rules: a pending condition shows the fail icon once the quest is marked and the
			// plain icon before that; a complete condition shows the complete icon only when
			// marked; a failed condition always shows the fail icon. Example: marked quest,
			// complete=false, fail=false gives MissionFail.png.
			String c1iconName = "MissionIcon.png";
			if (!condition1.complete && !condition1.fail) {
				if (quest.marked) {
					c1iconName = "MissionFail.png";
				} else {
					c1iconName =  "MissionIcon.png";
				}
			} else {						
				if (condition1.complete) {
					if (quest.marked) {
						c1iconName = "MissionComplete.png";
					} else {
						c1iconName = "MissionIcon.png";
					}
				} else if (condition1.fail) {
					c1iconName = "MissionFail.png";
				}				
			}	
			
			_req1Icon = CCSprite.sprite( Utilities.getPathForResource(c1iconName));
			
			_dialogBG.addChild (_req1Icon);
			
			_req1Label= CCLabel.makeLabel (condition1.custemdata, "Helvetica", Utilities.isiPad()?24:16);
			_dialogBG.addChild (_req1Label);
			
			// The second condition follows the same icon rules; when there is none, both fields
			// are nulled so layout and cleanup skip them.
			if (condition2 != null) {
				String c2iconName = "MissionIcon.png";
				if (!condition2.complete && !condition2.fail) {
					if (quest.marked) {
						c2iconName = "MissionFail.png";
					} else {
						c2iconName =  "MissionIcon.png";
					}
				} else {						
					if (condition2.complete) {
						if (quest.marked) {
							c2iconName = "MissionComplete.png";
						} else {
							c2iconName = "MissionIcon.png";
						}
					} else if (condition2.fail) {
						c2iconName = "MissionFail.png";
					}				
				}	
				
				
				_req2Icon = CCSprite.sprite( Utilities.getPathForResource(c2iconName));
				_dialogBG.addChild (_req2Icon);
				
				_req2Label= CCLabel.makeLabel (condition2.custemdata, "Helvetica", Utilities.isiPad()?24:16);
				_dialogBG.addChild (_req2Label);
			} else {
				_req2Icon = null;
				_req2Label = null;
			}
			
			_reward1Icon = null;
			_reward1QuantityLabel = null;
			_reward2Icon = null;
			_reward2QuantityLabel = null;
			
			
			// The success title needs every displayed condition complete on a marked quest; a
			// marked quest with any displayed condition incomplete gets the failed title; an
			// unmarked quest keeps the default title and plays no sound.
			if (quest.marked && condition1.complete && (condition2==null || condition2.complete)) {
				_questTitleLabel.setString("Challenge Complete!");
				SoundEngine.sharedManager().playSoundName("ChallengeSuccess", 0.6f);
				
			} else if (quest.marked) {
				_questTitleLabel.setString("Challenge Failed");
				SoundEngine.sharedManager().playSoundName("ChallengeFail", 0.6f);
				
			}
			
			
			// Expects entries of the form type:qty separated by commas, e.g. "coin:50,pp:3" gives
			// the money icon with 50 and the ppoint icon with 3. An entry without a colon makes
			// commandSplit[1] throw ArrayIndexOutOfBoundsException, and a non-numeric quantity
			// throws NumberFormatException.
			String[] rewardList = quest.rewardcode.split(",");
			// The bound i<2 keeps to the two reward slots of the layout; further entries are not
			// displayed.
			for (int i = 0; i < rewardList.length && i<2; i++) {
				String[] commandSplit = rewardList[i].split(":");
				String rewardType = commandSplit[0];
				int rewardQty = Integer.parseInt( commandSplit[1]);
				// The slot fields are still null at this point, because each is assigned only at
				// the end of its own iteration; a type that matches no branch below leaves ico
				// null, so that slot later counts as empty.
				CCSprite ico = _reward1Icon;
				if (i==1) {
					ico = _reward2Icon;
				}
				
				if (rewardType.equals("coin")) {
					ico = CCSprite.sprite( Utilities.getPathForResource("money.png"));
					_dialogBG.addChild (ico);
				} 
				
				else if (rewardType.equals("pp")) {
					ico = CCSprite.sprite( Utilities.getPathForResource("ppoint.png"));
					_dialogBG.addChild (ico);
				} 
				 
				else if (rewardType.equals("tok")) {	
					ico = CCSprite.sprite( Utilities.getPathForResource("Credits_Icon.png"));
					ico.setScale(0.7f);
					_dialogBG.addChild (ico);
				} 
				else if (rewardType.equals("tip")) {	
					ico = CCSprite.sprite( Utilities.getPathForResource("sp_instant2.png"));
					ico.setScale(0.875f);
					_dialogBG.addChild (ico);
				}
				else if (rewardType.equals("wild")) {	
					ico = CCSprite.sprite( Utilities.getPathForResource("sp_wildcard.png"));
					ico.setScale(0.875f);
					_dialogBG.addChild (ico);
				}
				else if (rewardType.equals("pow")) {	
					ico = CCSprite.sprite( Utilities.getPathForResource("sp_power_up.png"));
					ico.setScale(0.875f);
					_dialogBG.addChild (ico);
				}				
				// The quantity label is made even when ico is null; the index alone picks the
				// slot.
				if (i==0) {
					_reward1Icon = ico;
					_reward1QuantityLabel = CCLabel.makeLabel( ""+rewardQty, "Helvetica", Utilities.isiPad()?30:24);
					_dialogBG.addChild (_reward1QuantityLabel);
				} else {
					_reward2Icon = ico;
					_reward2QuantityLabel = CCLabel.makeLabel( ""+rewardQty, "Helvetica", Utilities.isiPad()?30:24);
					_dialogBG.addChild (_reward2QuantityLabel);
				}
				
			}
			
			// One reward covers the second slot with a block; no rewards, including when no type
			// matched, covers both slots and adds a failure label; two rewards get no cover.
			_reward2Cover = null;
			_rewardFullCover = null;
			if (_reward1Icon != null && _reward2Icon == null) {
				_reward2Cover= CCSprite.sprite( Utilities.getPathForResource("Reward_Block.png"));
				_dialogBG.addChild (_reward2Cover);
				
			} else if (_reward1Icon == null && _reward2Icon == null){
				_rewardFullCover = CCSprite.sprite( Utilities.getPathForResource("RewardFail.png"));
				_dialogBG.addChild (_rewardFullCover);
			
				_questFailLabel = CCLabel.makeLabel ("Challenge Failed", "Helvetica", 24);
				_questFailLabel.setColor( ccColor3B.ccc3(76, 199, 240));
				_dialogBG.addChild (_questFailLabel);
			
			}
			
			// The button is a child of the dialog, so its position is in dialog space;
			// ccTouchesBegan relies on this to build its hit rectangle.
			_buttonOK = CCSprite.sprite( Utilities.getPathForResource("btn_BG.png"));
			_buttonOKLabel = CCLabel.makeLabel ("OK", "Helvetica", 28);
			_buttonOK.addChild ( _buttonOKLabel);
			_dialogBG.addChild( _buttonOK);
			
			

			
			// Layout must follow the creation of every child because it reads their content sizes;
			// show must follow layout because layout resets the dialog scale to zero.
			layout();
			
			show();
		}
	}
	
	/**
	 * The phone branch uses fixed coordinates around the centre (240,160). The iPad branch maps
	 * the same numbers through the dialog's content size over 473 by 285, e.g. the title's y
	 * becomes 257*h/285, so a 570-high dialog puts it at 514.
	 */
	public void layout() {
		_dimBG.setScale (2.0f);
		if(!Utilities.isiPad()){
			_dimBG.setPosition( CGPoint.make (240, 160));
			_dialogBG.setPosition( CGPoint.make (240, 160));
			_questTitleLabel.setPosition ( CGPoint.make ( _dialogBG.getContentSize().width/2, 257) );
			_rewardTitleLabel.setPosition ( CGPoint.make ( _dialogBG.getContentSize().width/2, 138) );
			_req1Icon.setPosition ( CGPoint.make ( 28+_req1Icon.getContentSize().width/2, 220));
			_req1Label.setPosition( CGPoint.make( _dialogBG.getContentSize().width/2, 220));
			if (_req2Icon != null) {
				_req2Icon.setPosition ( CGPoint.make ( 28+_req2Icon.getContentSize().width/2, 184));
				_req2Label.setPosition( CGPoint.make( _dialogBG.getContentSize().width/2, 184));
			}
			
			if (_reward1Icon!=null) {
				_reward1Icon.setPosition( CGPoint.make(70, 94));
				
				// A right-middle anchor makes the number end at x=200 whatever its width, so
				// quantities of 5 and 500 both finish at the same edge.
				_reward1QuantityLabel.setAnchorPoint(CGPoint.make(1, 0.5f));
				_reward1QuantityLabel.setColor(ccColor3B.ccc3(12, 59, 90));
				_reward1QuantityLabel.setPosition( CGPoint.make(200, 94));
			}
			if (_reward2Icon!=null) {
				_reward2Icon.setPosition( CGPoint.make(271, 94));
				
			
				_reward2QuantityLabel.setAnchorPoint(CGPoint.make(1, 0.5f));
				_reward2QuantityLabel.setColor(ccColor3B.ccc3(12, 59, 90));
				_reward2QuantityLabel.setPosition( CGPoint.make(400, 94));
			}
			
			if (_reward2Cover!=null) {
				// A bottom-left anchor makes the given point the cover's lower-left corner rather
				// than its centre.
				_reward2Cover.setAnchorPoint( CGPoint.make(0, 0));
				_reward2Cover.setPosition( CGPoint.make(247, 76));
				
			}
			
			if (_rewardFullCover!=null) {
				_rewardFullCover.setAnchorPoint( CGPoint.make(0, 0));
				_rewardFullCover.setPosition( CGPoint.make(24, 73));
				
				_questFailLabel.setPosition (CGPoint.make (_dialogBG.getContentSize().width/2, _buttonOK.getContentSize().height/2));
				_dialogBG.setScale(0);
				_dimBG.setOpacity(0);
				setIsTouchEnabled(true);
			}
			
			_buttonOK.setPosition( CGPoint.make( _dialogBG.getContentSize().width/2, 37));
			_buttonOKLabel.setPosition( CGPoint.make( _buttonOK.getContentSize().width/2, _buttonOK.getContentSize().height/2));
		}else{
			_dimBG.setPosition( CGPoint.make (512, 384));
			_dialogBG.setPosition( CGPoint.make (512, 384));
			_questTitleLabel.setPosition ( CGPoint.make ( _dialogBG.getContentSize().width/2, 257*_dialogBG.getContentSize().height/285) );
			_rewardTitleLabel.setPosition ( CGPoint.make ( _dialogBG.getContentSize().width/2, 138*_dialogBG.getContentSize().height/285-3.0f) );
			_req1Icon.setPosition ( CGPoint.make ( 28*_dialogBG.getContentSize().width/473+_req1Icon.getContentSize().width/2, 220*_dialogBG.getContentSize().height/285+5.0f));
			_req1Label.setPosition( CGPoint.make( _dialogBG.getContentSize().width/2, 220*_dialogBG.getContentSize().height/285));
			if (_req2Icon != null) {
				_req2Icon.setPosition ( CGPoint.make ( 28*_dialogBG.getContentSize().width/473+_req2Icon.getContentSize().width/2-3.0f, 184*_dialogBG.getContentSize().height/285+5.0f));
				_req2Label.setPosition( CGPoint.make( _dialogBG.getContentSize().width/2, 184*_dialogBG.getContentSize().height/285));
			}
			
			if (_reward1Icon!=null) {
				_reward1Icon.setPosition( CGPoint.make(70*_dialogBG.getContentSize().width/473, _dialogBG.getContentSize().height*94/285-4.0f));
				
				_reward1QuantityLabel.setAnchorPoint(CGPoint.make(1, 0.5f));
				_reward1QuantityLabel.setColor(ccColor3B.ccc3(12, 59, 90));
				_reward1QuantityLabel.setPosition( CGPoint.make(200*_dialogBG.getContentSize().width/473, _dialogBG.getContentSize().height*94/285-4.0f));
			}
			if (_reward2Icon!=null) {
				_reward2Icon.setPosition( CGPoint.make(271*_dialogBG.getContentSize().width/473, _dialogBG.getContentSize().height*94/285-4.0f));
				
			
				_reward2QuantityLabel.setAnchorPoint(CGPoint.make(1, 0.5f));
				_reward2QuantityLabel.setColor(ccColor3B.ccc3(12, 59, 90));
				_reward2QuantityLabel.setPosition( CGPoint.make(400*_dialogBG.getContentSize().width/473,  _dialogBG.getContentSize().height*94/285-4.0f));
			}
			
			if (_reward2Cover!=null) {
				_reward2Cover.setAnchorPoint( CGPoint.make(0, 0));
				_reward2Cover.setPosition( CGPoint.make(247*_dialogBG.getContentSize().width/473, 70*_dialogBG.getContentSize().height/285-1.0f));
				
			}
			
			if (_rewardFullCover!=null) {
				_rewardFullCover.setAnchorPoint( CGPoint.make(0, 0));
				_rewardFullCover.setPosition( CGPoint.make(24*_dialogBG.getContentSize().width/473, 73*_dialogBG.getContentSize().height/285-3.0f));
				
				_questFailLabel.setPosition (CGPoint.make (_dialogBG.getContentSize().width/2, _buttonOK.getContentSize().height/2));
				_dialogBG.setScale(0);
				_dimBG.setOpacity(0);
				setIsTouchEnabled(true);
			}
			
			_buttonOK.setPosition( CGPoint.make( _dialogBG.getContentSize().width/2, 37*_dialogBG.getContentSize().height/285-3.0f));
			_buttonOKLabel.setPosition( CGPoint.make( _buttonOK.getContentSize().width/2, _buttonOK.getContentSize().height/2-3.0f));
		}
		
		// Leaves the starting state that show animates from; touches are enabled here, so OK can
		// be tapped even while the intro animation runs.
		_dialogBG.setScale(0);
		_dimBG.setOpacity(0);
		setIsTouchEnabled(true);
	}
	
	/**
	 * After a 0.2 s delay the dialog scales to 1.2, then 0.9, then 1.0, for 0.6 s in all, giving a
	 * bounce; the dim background fades in over 0.5 s at the same time.
	 */
	public void show () {
		CCAction action = CCSequence.actions(
				CCDelayTime.action (0.2f),
				CCScaleTo.action(0.2f, 1.2f),
				CCScaleTo.action(0.1f, 0.9f),
				CCScaleTo.action(0.1f, 1.0f)
		);
		action.setTag (24);
		_dialogBG.runAction ( action);
		_dimBG.runAction(CCFadeTo.action(0.5f, 255));
	}

	/**
	 * Stopping running actions first keeps the intro bounce from fighting the closing scale;
	 * disabling touches keeps a second tap from running dismiss again.
	 */
	public void dismiss() {
		_dialogBG.stopAllActions();
		_dimBG.stopAllActions();
		setIsTouchEnabled( false); 
		
		// The dialog pops to 1.2 then shrinks to 0, ending after 0.5 s together with the dim fade.
		CCAction action = CCSequence.actions(
				CCDelayTime.action(0.2f),
				CCScaleTo.action(0.1f, 1.2f),
				CCScaleTo.action(0.2f, 0)
		);
		action.setTag (25);
		_dialogBG.runAction( action);
		// Destroy is chained after the 0.5 s fade, so the layer stays in its parent until the
		// closing animation ends.
		_dimBG.runAction( CCSequence.actions(
				CCFadeTo.action(0.5f, 0),
				CCCallFunc.action(this, "destroy")
		));
		
		// The delegate is called right away, while the closing animation is only starting and the
		// layer is still attached.
		if (_delegate!= null) {
			_delegate.didDismissQuestReport(this);
		}
	}
	
	/**
	 * Detaching with cleanup true stops the layer's actions; if the layer is already detached
	 * nothing happens.
	 */
	public void destroy() {
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
	}
	
    @Override
    public void cleanup() {
        // Covers the case where the constructor found no conditions and created no children.
        if (_dialogBG == null) { super.cleanup(); return; }
        _dialogBG.removeChild(_questTitleLabel, true);
        _dialogBG.removeChild(_rewardTitleLabel, true);
        _dialogBG.removeChild(_req1Icon, true);
        _dialogBG.removeChild(_req1Label, true);
        if (_req2Icon != null) {
            _dialogBG.removeChild(_req2Icon, true);
        }
        if (_req2Label != null) {
            _dialogBG.removeChild(_req2Label, true);
        }
        // The dialog and dim background go last, after the children tracked on the dialog.
        removeChild(_dialogBG, true);
        removeChild(_dimBG, true);

        super.cleanup();
    }
    
    @Override
    public boolean ccTouchesBegan( MotionEvent event) {
    	// The touch point is converted into this layer's space so it can be compared with the
    	// dialog's position.
    	CGPoint pt = this.convertTouchToNodeSpace(event);
    	
    	// The rectangle is the dialog's lower-left corner plus the button's lower-left corner
    	// inside the dialog. Example on phone: dialog at (240,160) of width w and button at x=w/2
    	// give 240 - w/2 + w/2 - bw/2 = 240 - bw/2, the button's left edge on screen.
    	CGRect testRect = CGRect.make( 
    			_dialogBG.getPosition().x - _dialogBG.getContentSize().width/2 + _buttonOK.getPosition().x - _buttonOK.getContentSize().width/2,
    			_dialogBG.getPosition().y - _dialogBG.getContentSize().height/2 + _buttonOK.getPosition().y - _buttonOK.getContentSize().height/2,
    			_buttonOK.getContentSize().width, _buttonOK.getContentSize().height );
    	if( CGRect.containsPoint(testRect, pt)) {
    		SoundEngine.sharedManager().playSoundName("Click");
    		dismiss();
    	}
    	
    	// Returns true for every touch, including ones outside the button, so the layer claims all
    	// touches while it is shown.
    	return true;
    }
}
