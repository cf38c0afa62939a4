/*
 * Owns one UIView, built as an empty group by the default constructor or loaded from a nib
 * resource id through NSBundle. Presenting adds the given controller's view to the current
 * UIWindow, and dismissing removes this controller's own view from its superview, both posted with
 * runOnUiThread.
 */
package com.velvovan.iPhoneToAndroid;

import org.cocos2d.types.CGRect;

public class UIViewController extends NSObject {

	public UIView view;

	public UIView getView() {
		return view;
	}

	public CGRect getFrame() {
		return view.getFrame();
	}

	public UIViewController() {
		view = UIView.make();
	}

	public UIViewController(int rid, NSBundle ignore) {
		view = NSBundle.mainBundle().loadNibNamed(rid);
	}

	public void viewDidLoad() {
	}

	public void viewDidUnload() {
	}

	public void presentModalViewController(final UIViewController viewController, boolean isAnimated) {
		sharedActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UIWindow.getCurrentWindow().addSubview(viewController.view);
			}
		});
	}

	public void dismissModalViewControllerAnimated(boolean isAnimated) {
		sharedActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.removeFromSuperview();
			}
		});
	}

}
