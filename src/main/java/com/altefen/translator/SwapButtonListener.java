/*
 * Handles taps on the swap button itself: plays the rotate animation on that button, then has the
 * activity flip the stored language direction, swap captions and retranslate.
 */
package com.altefen.translator;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.altefen.iden.R;

class SwapButtonListener implements View.OnClickListener {
	
	final MainActivity activity;
	SwapButtonListener(MainActivity activity) {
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
