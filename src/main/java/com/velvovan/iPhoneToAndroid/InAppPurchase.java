/*
 * Purchase facade in which every method does nothing or returns a fixed value: sharedManager
 * yields null and both in-progress queries report false, so no request or purchase ever starts.
 */
package com.velvovan.iPhoneToAndroid;

public class InAppPurchase
{
    public static InAppPurchase sharedManager()
    {
        return null;
    }
    
    public static void setDelegate( Object anObserver )
    {
        
    }
    
    public static void releaseManager()
    {
    }
    
    public void requestProductData(String prodcutID)
    {
    }
    
    public boolean isRequestingProductData() {
    	return false;
    }
    
    public boolean isPurchasingProduct() {
    	return false;
    }
    
    public void cancelRequestingProductData() {
    	
    }
    
    public void purchaseProduct(String productIdentifier)
    {
    }    
}
