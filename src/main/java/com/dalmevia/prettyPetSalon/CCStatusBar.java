/*
 * Builds a heads-up bar of five icon and label pairs over a stretched background, all placed from
 * a top-left anchor point with separate hardcoded offsets for iPad and phone. The constructor
 * creates and adds every sprite and label, then calls layout once. The setters only change label
 * text, and setBarPosition takes effect at the next layout call. Two floating delta labels are
 * created on first use to show money and score changes that drift and fade, and cleanup detaches
 * everything.
 */
package com.dalmevia.prettyPetSalon;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCStatusBar extends CCLayer  
{
	/**
	 * Read once per instance during construction; the font sizes below and both layout branches
	 * depend on it, and field order makes sure it is set before them.
	 */
	private boolean _iPadMode = Utilities.isiPad();
	
	public int CCSTATUSBAR_FONT_SIZE = _iPadMode ? 32 : 15; 
	public int CCSTATUSBAR_SMALLFONT_SIZE = _iPadMode ? 24 : 11;
	
	/**
	 * Ratio of screen width to a 480-unit design width, for example 1024 / 480 ≈ 2.13; only the
	 * iPad branch of layout multiplies by it.
	 */
	public float CCSTATUSBAR_XSCALE = Utilities.getWidth() / 480.0f;
	public float CSTATURBAR_YSCALE = Utilities.getHeight() / 320.0f;
	
	/**
	 * Static and not final, so every instance shares these colors: green marks a gain and red a
	 * loss in the floating change labels.
	 */
	public static ccColor3B TEXT_COLOR_GREEN = ccColor3B.ccc3(0x11, 0x74, 0x00);
	public static ccColor3B TEXT_COLOR_RED = ccColor3B.ccc3(0x77, 0x00, 0x00);	
	
	private CGPoint         bar_position;
	
	public  CCSprite        _bgBar;
	public  CCSprite        _levelIcon;
	public  CCSprite        _scoreIcon;
	public  CCSprite        _moneyIcon;
	public  CCSprite        _dayBG;
	public  CCSprite        _timeBG;
	
	public CCLabel_iPhone       _changeMoneyText  = null;
	public CCLabel_iPhone       _changeScoreText  = null;
	public CCLabel_iPhone       _levelText;
	public CCLabel_iPhone       _scoreText;
	public CCLabel_iPhone       _moneyText;
	public CCLabel_iPhone       _dayText;
	public CCLabel_iPhone       _timeText;
	
	public float           scaleX;
	public float           scaleY;
	
	public CCStatusBar()
	{
		super();
		
		// The anchor is the top-left corner of the bar, so y is the screen height in design units:
		// 320 on phone and 768 on iPad. Layout subtracts downward from it.
		if (_iPadMode == false)
		{
			bar_position = CGPoint.make(0,320);			
		}
		else
		{
			bar_position = CGPoint.make(0,768);	
		}

		// Setup views
		_bgBar = CCSprite.sprite(Utilities.getPathForResource("statusbar_gamebar.png"));
				
		Utilities.scale(_bgBar);
		
        if (_iPadMode)
           _bgBar.setScaleX(1.3671875f);
        
        _bgBar.setScaleX(3);
       
        _bgBar.setScaleY(1);
		
		_levelIcon = CCSprite.sprite(Utilities.getPathForResource("statusbar_level.png"));
		_scoreIcon = CCSprite.sprite(Utilities.getPathForResource("statusbar_happiness.png"));
		_moneyIcon = CCSprite.sprite(Utilities.getPathForResource("statusbar_income.png"));	
		_dayBG     = CCSprite.sprite(Utilities.getPathForResource("statusbar_day.png"));	
		_timeBG    = CCSprite.sprite(Utilities.getPathForResource("statusbar_time.png"));	
		
		if (_iPadMode == false)
		{
			// The placeholder strings are replaced through the setters. Every label box is 250 by
			// 50 and left aligned, and the day and time labels use the smaller font.
			_levelText = CCLabel_iPhone.makeLabel("99", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_scoreText = CCLabel_iPhone.makeLabel("9999.9%", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_moneyText = CCLabel_iPhone.makeLabel("99999999", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_dayText = CCLabel_iPhone.makeLabel("9999", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_SMALLFONT_SIZE);
			_timeText = CCLabel_iPhone.makeLabel("9999", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_SMALLFONT_SIZE);
		}
		else		
		{
			_levelText = CCLabel_iPhone.makeLabel("99", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_scoreText = CCLabel_iPhone.makeLabel("9999.9%", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_moneyText = CCLabel_iPhone.makeLabel("99999999", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_dayText = CCLabel_iPhone.makeLabel("9999", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_SMALLFONT_SIZE);
		    _timeText = CCLabel_iPhone.makeLabel("9999", CGSize.make(250f, 50), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_SMALLFONT_SIZE);
		}
		
		// Anchoring at the left edge and vertical middle makes each position set in layout the
		// left end of the text, so longer values grow to the right.
		_levelText.setColor(ccColor3B.ccWHITE);
		_levelText.setAnchorPoint(CGPoint.make(0,0.5f));
		_levelText.setVisible(true); 
		
		_scoreText.setColor(ccColor3B.ccWHITE);
		_scoreText.setAnchorPoint(CGPoint.make(0,0.5f));
		_scoreText.setVisible(true); 
		
		_moneyText.setColor(ccColor3B.ccWHITE);
		_moneyText.setAnchorPoint(CGPoint.make(0,0.5f));
		_moneyText.setVisible(true); 
	
		_dayText.setColor(ccColor3B.ccWHITE);
		_dayText.setAnchorPoint(CGPoint.make(0,0.5f));
		_dayText.setVisible(true); 
	
		_timeText.setColor(ccColor3B.ccWHITE);
		_timeText.setAnchorPoint(CGPoint.make(0,0.5f));
		_timeText.setVisible(true); 
	
		// Z orders rise from the background to the time text, so each label draws above its icon
		// and the background. The change labels later use 20 to sit above all of these.
		addChild(_bgBar,0);
		addChild(_levelIcon,1);
		addChild(_levelText,2);
		addChild(_scoreIcon,3);
		addChild(_scoreText,4);
		addChild(_moneyIcon,5);
		addChild(_moneyText,6);
		addChild(_dayBG,7);
		addChild(_dayText,8);
		addChild(_timeBG,9);
		addChild(_timeText,10);
			
		// Position views and text blocks	
		layout();
	}
	
	/**
	 * Only stores the anchor; nothing moves until layout is called again.
	 */
	public void setBarPosition(CGPoint position)
	{
		bar_position = position;
	}	
	
	/**
	 * Updates the text in place with no relayout; the left anchoring keeps the start of the text
	 * fixed.
	 */
	public void setLevelText(String textVal)
	{
		_levelText.setString(textVal);;
	}
	
	public void setScoreText(String textVal)
	{
		_scoreText.setString(textVal);;
	}
	
	public void setMoneyText(String textVal)
	{
		_moneyText.setString(textVal);;
	}
	
	public void setDayText(String textVal)
	{
		_dayText.setString(textVal);;
	}
	
	public void setTimeText(String textVal)
	{
		_timeText.setString(textVal);;
	}
	
	/**
	 * Creates one reusable delta label on the first call and restarts its animation on every call,
	 * so rapid calls replace the effect instead of stacking it.
	 */
	public void showChangeMoneyText(String textVal, boolean isProfit)
	{
		if (_changeMoneyText == null)
		{
			_changeMoneyText = CCLabel_iPhone.makeLabel(textVal, CGSize.make(150f,50f), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_changeMoneyText.setAnchorPoint(CGPoint.make(0,0.5f));
			addChild(_changeMoneyText,20);
		}
		
		_changeMoneyText.setString(textVal);
		_changeMoneyText.setAnchorPoint(CGPoint.make(0,0.5f));
		// Stopping the old actions first keeps a previous move from adding to the new one. Opacity
		// is then reset to full before the new two-second fade starts.
		_changeMoneyText.stopAllActions();		
		_changeMoneyText.setOpacity(255);
		// Placed 125 units left of the money text at the same height. For a phone bar at (0,320),
		// that is the money text x minus 125, at y 290.
		_changeMoneyText.setPosition(_moneyText.getPosition().x - 125,_moneyText.getPosition().y);
		
		float fadeOutTime = 2.0f;
		
		// A profit drifts up 8 units in green and a loss drifts down 8 in red, both over the same
		// 2-second fade time.
		if (isProfit)
		{
			_changeMoneyText.setColor(TEXT_COLOR_GREEN);
			_changeMoneyText.runAction(CCMoveBy.action(fadeOutTime,CGPoint.make(0, 8)));
		}
		else
		{
			_changeMoneyText.setColor(TEXT_COLOR_RED);
			_changeMoneyText.runAction(CCMoveBy.action(fadeOutTime,CGPoint.make(0, -8)));
		}
		GraphicEngine.fadeOutLabel(_changeMoneyText, fadeOutTime);
	}
	
	/**
	 * Same sequence as showChangeMoneyText, using its own lazily created label placed beside the
	 * score text.
	 */
	public void showChangeScoreText(String textVal, boolean isProfit)
	{
		if (_changeScoreText == null)
		{
			_changeScoreText = CCLabel_iPhone.makeLabel(textVal, CGSize.make(150f,50f), CCLabel.TextAlignment.LEFT,"DEFAULT_FONT", CCSTATUSBAR_FONT_SIZE);
			_changeScoreText.setAnchorPoint(CGPoint.make(0,0.5f));
			addChild(_changeScoreText,20);
		}
		
		_changeScoreText.setString(textVal);
		_changeScoreText.setAnchorPoint(CGPoint.make(0,0.5f));
		_changeScoreText.stopAllActions();		
		_changeScoreText.setOpacity(255);
		_changeScoreText.setPosition(_scoreText.getPosition().x - 125, _scoreText.getPosition().y);
		
		float fadeOutTime = 2.0f;
		
		if (isProfit)
		{
			_changeScoreText.setColor(TEXT_COLOR_GREEN);
			_changeScoreText.runAction(CCMoveBy.action(fadeOutTime,CGPoint.make(0, 8)));
		}
		else
		{
			_changeScoreText.setColor(TEXT_COLOR_RED);
			_changeScoreText.runAction(CCMoveBy.action(fadeOutTime,CGPoint.make(0, -8)));
		}
		GraphicEngine.fadeOutLabel(_changeScoreText, fadeOutTime);
	}
	
	/**
	 * Converts the world point into this layer's space and tests it against the background's
	 * rectangle. The rectangle is built from the background's centre position and unscaled content
	 * size, so only the bar's area counts as a hit.
	 */
	public boolean hitText(CGPoint hitPoint)
	{
		CGPoint localPt = convertToNodeSpace(hitPoint);		
		
		CGRect testRect = CGRect.make(_bgBar.getPosition().x - _bgBar.getContentSize().width/2, _bgBar.getPosition().y - _bgBar.getContentSize().height/2, _bgBar.getContentSize().width, _bgBar.getContentSize().height);
		
		return CGRect.containsPoint(testRect,localPt);
	}	
	
	/**
	 * Every element is placed from bar_position, so this must run after the sprites exist and
	 * again after setBarPosition. The iPad branch scales the icon x offsets by CCSTATUSBAR_XSCALE
	 * and uses deeper y offsets.
	 */
	public void layout()
	{
		if (_iPadMode)
		{		
			// Centred by half its content size so the background's top-left corner lands on
			// bar_position.
			_bgBar.setPosition(CGPoint.make(bar_position.x + _bgBar.getContentSize().width/2 ,bar_position.y - _bgBar.getContentSize().height/2));	
			_levelIcon.setPosition(CGPoint.make((bar_position.x + 10) * CCSTATUSBAR_XSCALE,bar_position.y - 30));	
			// Each text starts right of its icon, at the icon centre plus half the icon width plus
			// a 2-unit gap plus 125.
			_levelText.setPosition(CGPoint.make(_levelIcon.getPosition().x + _levelIcon.getContentSize().width/2 + 2 + 125,bar_position.y - 45 + 10));	
			_scoreIcon.setPosition(CGPoint.make((bar_position.x + 50) * CCSTATUSBAR_XSCALE,bar_position.y - 30));	
			_scoreText.setPosition(CGPoint.make(_scoreIcon.getPosition().x + _scoreIcon.getContentSize().width/2 + 2 + 125,bar_position.y - 45 + 10));
			_moneyIcon.setPosition(CGPoint.make((bar_position.x + 135) * CCSTATUSBAR_XSCALE,bar_position.y - 30));			
			_moneyText.setPosition(CGPoint.make(_moneyIcon.getPosition().x + _moneyIcon.getContentSize().width/2 + 2 + 125,bar_position.y - 45 + 10));
			// With an x scale of 1024/480, the day box centre is (0 + 245) × 2.133 − 10 ≈ 512.7.
			// The time box follows it at the day box width plus 2.
			_dayBG.setPosition(CGPoint.make((bar_position.x + 245) * CCSTATUSBAR_XSCALE - 10,bar_position.y - 30));
			_dayText.setPosition(CGPoint.make(_dayBG.getPosition().x - 9 * CCSTATUSBAR_XSCALE + 125,bar_position.y - 47 + 8));		
			_timeBG.setPosition(CGPoint.make((bar_position.x + 245) * CCSTATUSBAR_XSCALE + _dayBG.getContentSize().width + 2,bar_position.y - 30));
			_timeText.setPosition(CGPoint.make(_timeBG.getPosition().x - 9 * CCSTATUSBAR_XSCALE + 125,bar_position.y - 47 + 8));		
		}
		else
		{
			_bgBar.setPosition(CGPoint.make(bar_position.x + _bgBar.getContentSize().width/2 ,bar_position.y - _bgBar.getContentSize().height/2));	
			// Phone example with bar_position (0,320): the level icon lands at (10,305), the score
			// icon at x 50 and the money icon at x 135, while the texts sit at y 290.
			_levelIcon.setPosition(CGPoint.make((bar_position.x + 10),bar_position.y - 15));	
			_levelText.setPosition(CGPoint.make(_levelIcon.getPosition().x + _levelIcon.getContentSize().width/2 + 2 + 125,bar_position.y - 30));	
			_scoreIcon.setPosition(CGPoint.make((bar_position.x + 50),bar_position.y - 15));	
			_scoreText.setPosition(CGPoint.make(_scoreIcon.getPosition().x + _scoreIcon.getContentSize().width/2 + 2 + 125,bar_position.y - 30));
			_moneyIcon.setPosition(CGPoint.make((bar_position.x + 135),bar_position.y - 15));			
			_moneyText.setPosition(CGPoint.make(_moneyIcon.getPosition().x + _moneyIcon.getContentSize().width/2 + 2 + 125,bar_position.y - 30));
			_dayBG.setPosition(CGPoint.make((bar_position.x + 245),bar_position.y - 15));
			// Day and time text sit 10 left of their box centre plus 125. For example, the day
			// text lands at 245 − 10 + 125 = 360, at y 287.
			_dayText.setPosition(CGPoint.make(_dayBG.getPosition().x - 10 + 125,bar_position.y - 33));		
			_timeBG.setPosition(CGPoint.make((bar_position.x + 245) + _dayBG.getContentSize().width + 2,bar_position.y - 15));
			_timeText.setPosition(CGPoint.make(_timeBG.getPosition().x - 10 + 125,bar_position.y - 33));			
		}
	}
	
    /**
     * Removes each child with cleanup. The _bgBar null check makes a second call skip the main
     * views, and the change labels are removed only if they were ever created.
     */
    @Override
    public void cleanup()
    {	    
    	if (_bgBar != null)
    	{
    		removeChild(_bgBar, true);
    		removeChild(_levelIcon, true);
    		removeChild(_levelText, true);  		
    		removeChild(_scoreIcon, true);
    		removeChild(_scoreText, true);  	
    		removeChild(_moneyIcon, true);
    		removeChild(_moneyText, true);  
    		removeChild(_dayBG, true);
    		removeChild(_dayText, true);  	
    		removeChild(_timeBG, true);
    		removeChild(_timeText, true);  		
	
    		_bgBar = null;
    	}
    	
 	   if (_changeMoneyText != null)
 	   {
    		removeChild(_changeMoneyText, true);  	
    		// Nulling the field lets a later showChangeMoneyText call create a fresh label.
    		_changeMoneyText = null;
 	   }
 	   if (_changeScoreText != null)
 	   {
    		removeChild(_changeScoreText, true);  	
    		_changeScoreText = null;
 	   }
    }
}
