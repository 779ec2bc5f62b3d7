/*
 * Launches the intent the +1 button supplies and records the +1 as shown, which makes onResume
 * hide the button later. If the launch throws, the button is hidden at once and the flag set back
 * to false.
 */
package com.altefen.translator;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.plus.PlusOneButton;

class PlusOneListener implements PlusOneButton.OnPlusOneClickListener {

	final MainActivity activity;
	PlusOneListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPlusOneClick(Intent intent) {
		try {
			activity.startActivityForResult(intent, 0);
			// mark as shown
			AppPrefs.setPlusOneShown(activity.getApplicationContext(), true);
		} catch(Exception ex) {
			activity.plusOneButton.setVisibility(View.GONE);
			// mark as NOT shown
			AppPrefs.setPlusOneShown(activity.getApplicationContext(), false);
		}
	}
}
