/*
 * Reacts to the banner finishing its load: it makes the activity's banner visible and then starts
 * loading the activity's interstitial with a fresh default request.
 */
package com.altefen.translator;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class BannerAdListener extends AdListener {
	
	final MainActivity activity;
	BannerAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
        // preload interstitial
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.interstitialAd.loadAd(adRequest);
	}
}
