/*
 * Wraps an Android ImageView built by setImage, which resizes the frame to the image's width and
 * height while keeping its origin. setImage hands uiThreadCheck an invocation of itself and stops
 * when it returns false.
 */
package com.velvovan.iPhoneToAndroid;

import android.widget.ImageView;

import org.cocos2d.types.CGRect;

public class UIImageView extends UIView {
	
	public UIImage image;
	
	public UIImageView() {
		this(null);
	}
	public UIImageView(UIImage image) {
		setImage(image);
	}
	public void setImage(UIImage image) {
		NSInvocationOperation inv = new NSInvocationOperation(this, "setImage", new Class[] {com.velvovan.iPhoneToAndroid.UIImage.class}, new Object[] { image });
        if (uiThreadCheck(inv) == false)
            return;

        // Because the body runs only while _view is null, a second setImage call changes neither
        // the image field nor the drawable.
        if (_view == null) {
			this.image = image;
			_view = new ImageView(sharedActivity);
			
			if (image != null) {
				getView().setImageDrawable(image.getDrawable());
				
				CGRect oriFrame = getFrame();
				setFrame(CGRect.make(oriFrame.origin.x, oriFrame.origin.y, image.getWidth(), image.getHeight()));
			}
		}
	}
	private ImageView getView() {
		return (ImageView)_view;
	}
	public void startAnimating() {
		// TODO: implement animation
	}
	public void stopAnimating() {
		// TODO: implement animation
	}
}
