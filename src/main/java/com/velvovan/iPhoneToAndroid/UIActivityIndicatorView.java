/*
 * UIViewGroup subtype whose startAnimating and stopAnimating methods have empty bodies.
 */
package com.velvovan.iPhoneToAndroid;

public class UIActivityIndicatorView extends UIViewGroup {
	public void startAnimating() {
		
	}
	
	public void stopAnimating() {
		
	}
}
