/*
 * Keeps the context it is given, for use in showing Totals.
 */
package com.daltadex.button.chat;

import android.content.Context;

public class TotalsView {
	Context context;
	
	public TotalsView(Context context) {
		this.context = context;
	}
	
	public void showTotals(Totals totals) {
	}
}
