/*
 * Choosing to rate opens the app's store page through the activity, which marks it rated once the
 * store starts.
 */
package com.altefen.translator;

import android.content.DialogInterface;

class RatePositiveListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	RatePositiveListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.rateApp();
	}
}
