/*
 * Declining the rate dialog stores the rated flag, so onCreate stops offering the rate dialog and
 * moves on to the remove-ads offer.
 */
package com.altefen.translator;

import android.content.DialogInterface;

class RateDeclineListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	RateDeclineListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppPrefs.setRated(activity.getApplicationContext(), true);
	}
}
