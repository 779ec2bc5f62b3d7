/*
 * Choosing later pushes the next allowed rate dialog time one day ahead of now, through the
 * activity.
 */
package com.altefen.translator;

import android.content.DialogInterface;

class RateLaterListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	RateLaterListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.postponeRateDialog();
	}
}
