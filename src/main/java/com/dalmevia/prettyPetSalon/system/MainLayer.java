/*
 * Runs the game layer: it creates the shared Interface, clears the static MainMenu and Shop
 * objects, and attaches a hidden text field for keyboard input. MainScene calls update once per
 * frame, and update ticks the Interface and then whichever screen matches the current program
 * state. initProgramState and releaseProgramState build and drop the screen object for a state
 * together with its interface. Touch events go to the Interface first and reach the Shop only when
 * the Interface does not consume them. Text-field callbacks reach the Interface only in the main
 * menu, and the show methods forward to RootViewController when it exists.
 */
package com.dalmevia.prettyPetSalon.system;

import com.dalmevia.prettyPetSalon.MainMenu;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.MAINMENU_STATE;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.velvovan.cocos2DiPhoneToAndroid.CCLayer_iPhone;
import com.velvovan.iPhoneToAndroid.NSRange;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIColor;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UIReturnKeyType;
import com.velvovan.iPhoneToAndroid.UITextField;
import com.velvovan.iPhoneToAndroid.UITouch;
import com.velvovan.iPhoneToAndroid.UIWindow;

import org.cocos2d.types.CGRect;

public class MainLayer extends CCLayer_iPhone {
	
	public Interface gameInterface;
	
	/**
	 * Static handle to the layer, assigned by MainScene when it builds the layer.
	 */
	public static MainLayer pLayer;

	public MainLayer() {
		this.setIsTouchEnabled(true);
		this.setIsAccelerometerEnabled(false);
		// Replaces any earlier Interface; the handlers below read Interface.pInterface, not
		// gameInterface.
		Interface.pInterface = new Interface(this);
		this.gameInterface = Interface.pInterface;

		// Cleared so that initProgramState, which builds a screen only when its field is null,
		// creates fresh ones.
		MainMenu.pMainMenu = null;
		Shop.pShop = null;
		
			// Off-screen, transparent text field used to receive keyboard input
			MainScene.pTextField = new UITextField(CGRect.make(1000.0f, -1000.0f, 0, 0));
			// The field is placed at x 1000, y -1000 with zero size, so it stays off screen while
			// still taking keyboard input.
			MainScene.pTextField.returnKeyType = UIReturnKeyType.UIReturnKeyDone;
			// Makes this layer the delegate, so the textField callbacks further down receive the
			// edits.
			MainScene.pTextField.setDelegate(this);
			MainScene.pTextField.setText("");
			// Alpha 0 makes any typed text invisible.
			MainScene.pTextField.setTextColor(new UIColor(0.0f, 0.0f, 0.0f, 0.0f));
			UIWindow.getCurrentWindow().addSubview(MainScene.pTextField);
		
	}

	public void update() {
		
		// The Interface updates before the active screen on every frame.
		Interface.pInterface.update();
		switch(MainScene.curProgramState){
			case MAINMENU:
				if(MainMenu.pMainMenu != null){
					MainMenu.pMainMenu.update();
				}
				break;
			case SHOP:
				if(Shop.pShop != null){
					Shop.pShop.update();
				}
				break;
			default:
				break;	
		}
		// The flag is cleared at the end of every frame, so a set value is read during only one
		// update pass.
		MainScene.bShouldUpdatePetPoints = false;
	}

	public void initProgramState(PROGRAM_STATE state) {
		// The interface for the state is set up before the screen object is created.
		Interface.pInterface.initInterface(state);
		switch(state){
			case MAINMENU:
				// A menu that already exists is not restarted, so repeated calls are harmless.
				if(MainMenu.pMainMenu == null) {
					MainMenu.pMainMenu = new MainMenu();
					// On first entry from NONE_STATE the menu starts with the title fade-in.
					// Coming back from another state skips straight to the menu fade-in.
					if(MainScene.lastProgramState == PROGRAM_STATE.NONE_STATE){
						MainMenu.pMainMenu.start(MAINMENU_STATE.MAINMENU_TITLE_FADEIN);
					}else{
						MainMenu.pMainMenu.start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
					}
									
				}
				break;
			case SHOP:
				if(Shop.pShop == null) {
					Shop.pShop = new Shop();
				}
				break;
			default:
				break;
		}
	}

	public void releaseProgramState(PROGRAM_STATE state) {
		
		// The screen is dropped before its interface is removed, which reverses the order used in
		// initProgramState. MainMenu is only nulled, while Shop also gets release().
		switch(state){
			case MAINMENU:
				if(MainMenu.pMainMenu != null) {
					MainMenu.pMainMenu = null;
				}
				break;
			case SHOP:
				if(Shop.pShop != null) {
					Shop.pShop.release();
					Shop.pShop = null;
				}
				break;
			default:
				break;
			}
		Interface.pInterface.removeInterface(state);
		
	}

	@Override
	public boolean ccTouchesBegan(NSSet touches, UIEvent event) {

		// Returns true as soon as a handler consumes the touch. In the main menu nothing besides
		// the Interface sees touches.
		if (Interface.pInterface.handleTouchesBegan(touches, event)) {
			return true;
		} else {
			switch(MainScene.curProgramState){
				case MAINMENU:
					break;
				case SHOP:
					if (Shop.pShop != null) {
						if (Shop.pShop.handleTouchesBegan(touches, event)) {
							return true;
						}
					}
					break;
			}
		}
		return false;

	}

	@Override
	public boolean ccTouchesMoved(NSSet touches, UIEvent event) {

		if (Interface.pInterface.handleTouchesMoved(touches, event)) {
			return true;
		} else {
			switch(MainScene.curProgramState){
				case MAINMENU:
					break;
				case SHOP:
					if (Shop.pShop != null) {
						if (Shop.pShop.handleTouchesMoved(touches, event)) {
							return true;
						}
					}
					break;
			}
		}
		return false;
	}

	@Override
	public boolean ccTouchesEnded(NSSet touches, UIEvent event) {
		if (Interface.pInterface.handleTouchesEnded(touches, event)) {
			return true;
		} else {
			switch(MainScene.curProgramState){
				case MAINMENU:
					break;
				case SHOP:
					if (Shop.pShop != null) {
						if (Shop.pShop.handleTouchesEnded(touches, event)) {
							return true;
						}
					}
					break;
			}
			// A double tap is checked only after neither the Interface nor the Shop consumed the
			// touch end. The tap count comes from one touch taken from the set.
			if (((UITouch)(touches.anyObject())).tapCount() >= 2) {
				if (Interface.pInterface.handleDoubleTap(touches, event)) {
					return true;
				} else {
					switch(MainScene.curProgramState){
						case MAINMENU:
							break;
						case SHOP:
							if (Shop.pShop != null) {
								if (Shop.pShop.handleDoubleTap(touches, event)) {
									return true;
								}
							}
							break;

					}
				}
			}
		}
		return false;

	}

	@Override
	public boolean ccTouchesCancelled(NSSet touches, UIEvent event) {
		// This is the only touch handler that checks the Interface for null.
		if(Interface.pInterface != null) {
			if(Interface.pInterface.handleTouchesCancelled(touches, event)) {
				return true;
			}
			else { 
				switch(MainScene.curProgramState) {
					case MAINMENU:
						break;
					case SHOP:
						if (Shop.pShop != null) {
							if (Shop.pShop.handleTouchesCancelled(touches, event)) {
								return true;
							}
						}
						break;
	
				}
			}
		}
		return false;
		
	}

	public boolean textField(UITextField textField, NSRange range, String string) {
		
		// Outside the main menu, or with no Interface, this returns false.
		if(MainScene.curProgramState == PROGRAM_STATE.MAINMENU){
			if(Interface.pInterface != null )
				return Interface.pInterface.handleChangeTextField(textField, range, string);
		}
		
		return false;
		
	}
	public boolean textFieldShouldReturn(UITextField textField){
		
		if(MainScene.curProgramState == PROGRAM_STATE.MAINMENU){
			if(Interface.pInterface != null ){
				// The keyboard is dismissed only when the Interface accepts the entry. The method
				// returns false in every case.
				if(Interface.pInterface.handleEndTextField(textField)){
					textField.resignFirstResponder();
				}
			}
		}
		return false;
		
	}
	
	public void textFieldDidEndEditing(UITextField textField){
		textField.endEditing(true);
	}
	
	//InAppPurchase
	public void showInAppPurchase(){
		
		if(RootViewController.pRootViewController != null){
			RootViewController.pRootViewController.showInAppPurchase();
		}
		
	}
	
	public void showAchievements(){
		if(RootViewController.pRootViewController != null){
			RootViewController.pRootViewController.showAchievements();
		}
	}
	
	public void showWebPage(String str){
		
		if(RootViewController.pRootViewController != null){
			RootViewController.pRootViewController.showWebPage(str);
		}
		
	}
	
	@Override
	public void finalize() throws Throwable { super.finalize(); }
	
	/**
	 * Releases the Shop and removes the text field from the window. MainMenu and the Interface are
	 * left untouched.
	 */
	public void release(){
		if (Shop.pShop != null) {
			Shop.pShop.release();
			Shop.pShop = null;
		}
		if(MainScene.pTextField != null){
			MainScene.pTextField.removeFromSuperview();
			MainScene.pTextField = null;
		}
		
	}

}
