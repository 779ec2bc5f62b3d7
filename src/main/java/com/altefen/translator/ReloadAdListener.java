/*
 * Once an interstitial is closed, builds and starts loading a fresh one, so a later
 * showInterstitial call can find a loaded ad.
 */
package com.altefen.translator;

import com.google.android.gms.ads.AdListener;

class ReloadAdListener extends AdListener {
	final MainActivity activity;
	ReloadAdListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAdClosed() {
		try {
			activity.loadInterstitial();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
