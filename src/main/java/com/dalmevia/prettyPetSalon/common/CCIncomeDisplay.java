/*
 * Shows a short floating notice of an income change and a satisfaction change. Each non-zero value
 * gets a coloured box chosen by its sign, plus a white label. Both boxes sit in this node, which
 * is moved to a point just above the given position. Each box fades in, drifts up, fades out, and
 * then calls destroy to detach the node from its parent.
 */
package com.dalmevia.prettyPetSalon.common;

import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCIncomeDisplay extends CCNode
{
    public CCSprite     incomeMsgBg;
    CCLabel incomeMsgLabel;
    public CCSprite     satMsgBg;
    CCLabel satMsgLabel;
    
    /**
     * Income and sat are handled the same way: a positive value picks the "positive" image, a
     * negative value the "negative" image, and zero leaves both the box and its label null.
     */
    public CCIncomeDisplay(int income, float sat, CGPoint pos)
    {
        super();
        
        if (income > 0)
        {
            incomeMsgBg = CCSprite.sprite(Utilities
                    .getPathForResource("income_positive.png"));
        } else if (income < 0)
        {
            incomeMsgBg = CCSprite.sprite(Utilities
                    .getPathForResource("income_negative.png"));
        }else {
        	incomeMsgBg = null;
        	incomeMsgLabel = null;
        }
        if(incomeMsgBg != null)
        {
	        // The label is only built when a box exists, so the later code can use the label
	        // whenever its box is non-null.
	        incomeMsgLabel = CCLabel.makeLabel("" + income, CGSize.make(50,
	                35), CCLabel.TextAlignment.LEFT,
	                "DEFAULT_FONT", Utilities.isiPad() ? 18.0f
	                        : 12.0f);
	        incomeMsgLabel.setColor(ccColor3B.ccWHITE);
        }

        if (sat > 0)
        {
            satMsgBg = CCSprite.sprite(Utilities
                    .getPathForResource("sat_positive.png"));
        } else if (sat < 0)
        {
            satMsgBg = CCSprite.sprite(Utilities
                    .getPathForResource("sat_negative.png"));
        }else{
        	satMsgBg = null;
        	satMsgLabel = null;
        }
        
        if(satMsgBg != null)
        {
        	// The %s format prints the float's own text form, so 2f shows as "2.0" and 1.5f as
        	// "1.5", while income prints as a plain integer.
        	satMsgLabel = CCLabel.makeLabel(String.format("%s", sat), CGSize
	                .make(50, 35), CCLabel.TextAlignment.LEFT,
	                "DEFAULT_FONT", Utilities.isiPad() ? 18.0f
	                        : 12.0f);
	        satMsgLabel.setColor(ccColor3B.ccWHITE);
        }

        // The x value is capped at 400 and y is raised by 70, so pos (450, 100) gives a draw point
        // of (400, 170).
        CGPoint drawpoint = CGPoint.make(Math.min(pos.x, 400), pos.y + 70);

        // When income and sat are both zero nothing is added, so the node stays empty and an
        // action on the node itself calls destroy once it is running.
        if(incomeMsgBg != null || satMsgBg != null)
        {
	        this.setPosition(drawpoint);
	        
	        // income box
	        if(incomeMsgBg != null)
	        {
		        incomeMsgBg.setPosition(CGPoint.zero());
		        incomeMsgBg.setOpacity(0);
		        this.addChild(incomeMsgBg, 0);
	
		        // The label sits 20 units right of the box centre, at the same height.
		        incomeMsgLabel.setPosition(CGPoint.make(incomeMsgBg.getPosition().x + 20,
		                incomeMsgBg.getPosition().y));
		        incomeMsgLabel.setOpacity(0);
		        this.addChild(incomeMsgLabel, 1);
	
		        // Only the box's sequence ends with destroy, after 0.1 + 1.5 + 0.5 = 2.1 seconds.
		        // The label runs the same steps without the callback, so both finish together.
		        CCSequence action = CCSequence.actions(CCFadeIn.action(0.1f), CCMoveBy
		                .action(1.5f, CGPoint.make(0, 25)), CCFadeOut.action(0.5f), CCCallFunc
		                .action(this, "destroy"));
		        incomeMsgBg.runAction(action);
	
		        action = CCSequence.actions(CCFadeIn.action(0.1f), CCMoveBy.action(
		                1.5f, CGPoint.make(0, 25)), CCFadeOut.action(0.5f));
	
		        incomeMsgLabel.runAction(action);
	        }
	        
	        // sat box
	        if(satMsgBg != null)
	        {
		        if(incomeMsgBg == null)
		        {
		        	// this node is already placed at drawpoint
		        	satMsgBg.setPosition(CGPoint.zero());
		        }else{
		        	// The sat box is placed flush to the right of the income box, centre to centre
		        	// at half of each width. With widths 60 and 50 it lands at x = 0 + 30 + 25 =
		        	// 55.
		        	satMsgBg.setPosition(CGPoint.make(
		        			incomeMsgBg.getPosition().x + incomeMsgBg.getContentSize().width/2.0f  + satMsgBg.getContentSize().width/2.0f,
		        			incomeMsgBg.getPosition().y));
		        }
		        
		        satMsgBg.setOpacity(0);
		        this.addChild(satMsgBg, 2);
	
		        satMsgLabel.setPosition(CGPoint.make(satMsgBg.getPosition().x + 20,
		                satMsgBg.getPosition().y));
		        satMsgLabel.setOpacity(0);
		        this.addChild(satMsgLabel, 3);
	
		        CCSequence action = CCSequence.actions(CCFadeIn.action(0.1f), CCMoveBy
		                .action(1.5f, CGPoint.make(0, 25)), CCFadeOut.action(0.5f), CCCallFunc
		                .action(this, "destroy"));
		        satMsgBg.runAction(action);
	
		        action = CCSequence.actions(CCFadeIn.action(0.1f), CCMoveBy.action(
		                1.5f, CGPoint.make(0, 25)), CCFadeOut.action(0.5f));
	
		        satMsgLabel.runAction(action);
	        }
        }
        else
        {
            this.runAction(CCCallFunc.action(this, "destroy"));
        }
    }

    /**
     * Removes this node from its parent with cleanup. When the node has no parent, it does
     * nothing.
     */
    public void destroy()
    {
        if (this.getParent() != null)
        {
            this.getParent().removeChild(this, true);
        }
    }

    /**
     * Removes the two box sprites with cleanup before the base node cleanup runs.
     */
    @Override
    public void cleanup()
    {
        this.removeChild(incomeMsgBg, true);
        this.removeChild(satMsgBg, true);
        super.cleanup();
    }
}
