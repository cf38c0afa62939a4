/*
 * Shows a temporary "challenge complete" or "challenge failed" banner. initComplete or initFail
 * builds a sprite with a centred label and places it just below the node's origin. show then
 * slides it up, holds it for two seconds, slides it back down and removes the node.
 */
package com.dalmevia.prettyPetSalon.QuestSystem;

import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class QuestNotification extends CCNode {

	CCSprite _bar;
	CCLabel _info;

	public void initComplete() {
		_bar = CCSprite.sprite(Utilities.getPathForResource("ChallengaAchieved_PopUp.png"));
		_info = CCLabel.makeLabel("Challenge Complete", "Helvetica", 18);

		_bar.setAnchorPoint(CGPoint.make(0.5f, 0));
		_bar.addChild(_info);
		this.addChild(_bar);
		layout();

		this.show();
	}

	public void initFail() {
		_bar = CCSprite.sprite(Utilities.getPathForResource("ChallengaFail_PopUp.png"));
		_info = CCLabel.makeLabel("Challenge Failed", "Helvetica", 18);

		_bar.setAnchorPoint(CGPoint.make(0.5f, 0));
		_bar.addChild(_info);
		this.addChild(_bar);
		layout();

		this.show();
	}

	public void layout() {

		if (!Utilities.isiPad()) {
			// The anchor is bottom-centre, so a y of minus the height hides the bar below y 0, and
			// moving up by its height brings its bottom edge to y 0.
			_bar.setPosition(CGPoint.make(240, -_bar.getContentSize().height));
		} else {
			_bar.setPosition(CGPoint.make(512, -_bar.getContentSize().height));
		}
		_info.setPosition(CGPoint.make(_bar.getContentSize().width / 2, _bar.getContentSize().height / 2));
	}

	public void show() {
		_bar.runAction(CCSequence.actions(
				// slide in
				CCMoveBy.action(0.25f, CGPoint.make(0, _bar.getContentSize().height)),
				// wait
				CCDelayTime.action(2.0f),
				// slide out
				CCMoveBy.action(0.25f, CGPoint.make(0, -_bar.getContentSize().height)),
				// remove
				CCCallFunc.action(this, "destroy"))
		);
	}

	/**
	 * Guards against the node already being detached when the final callback runs.
	 */
	public void destroy() {
		if (this.getParent() != null) {
			this.getParent().removeChild(this, true);
		}
	}

	@Override
	public void cleanup() {
		// Runs when destroy removes the node with cleanup enabled, and detaches the label and the
		// bar.
		_bar.removeChild(_info, true);
		this.removeChild(_bar, true);
	}
}
