package com.altefen.translator;

import android.view.View;

import com.google.android.gms.ads.d_2;

class BannerAdListener extends com.google.android.gms.ads.a_2 {
	
	final MainActivity activity;
	BannerAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {
		activity.adView.setVisibility(View.VISIBLE);
        // preload interstitial
        d_2 adRequest = new com.google.android.gms.ads.f().a();
        activity.interstitialAd.a(adRequest);
	}
}
