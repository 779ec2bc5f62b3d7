/*
 * Handles the positive button of the remove-ads dialog by passing straight to
 * MainActivity.openRemoveAdsMarket; the dialog and button index are ignored.
 */
package com.altefen.translator;

import android.content.DialogInterface;

class RemoveAdsPositiveListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	RemoveAdsPositiveListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens the store and sets no-ads.
		activity.openRemoveAdsMarket();
	}
}
