/*
 * Callback for reporting how many pet points a purchase granted.
 */
package com.velvovan.payment;

public interface AmazonPaymentsDelegate 
{
	public void petPointsDidBuy(int nPetPoints);
}
