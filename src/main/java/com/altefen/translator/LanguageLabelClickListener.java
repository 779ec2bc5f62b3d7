/*
 * Handles taps on the language switcher row: it spins the swap button with the rotate animation
 * and then asks the activity to swap languages, the same steps SwapButtonListener takes.
 */
package com.altefen.translator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.altefen.iden.R;

class LanguageLabelClickListener implements View.OnClickListener {
	final MainActivity activity;
	LanguageLabelClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Animation rotation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.rotate);
		activity.btnSwap.startAnimation(rotation);
		activity.swapLanguages();
	}
}
