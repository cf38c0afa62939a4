// Stand-in for PayPal's checkout button: an empty view.
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.LinearLayout;

public class CheckoutButton extends LinearLayout {
	public CheckoutButton(Context context) { super(context); }
}
