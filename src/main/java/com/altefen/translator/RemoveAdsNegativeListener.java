package com.altefen.translator;

import android.content.DialogInterface;

/**
 * Negative button of the remove-ads prompt.
 */
class RemoveAdsNegativeListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	RemoveAdsNegativeListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No-ads stays unset, so the prompt comes back next launch.
		dialog.dismiss();
	}
}
