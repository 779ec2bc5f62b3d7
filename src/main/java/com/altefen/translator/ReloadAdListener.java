package com.altefen.translator;

class ReloadAdListener extends com.google.android.gms.ads.a_2 {
	final MainActivity activity;
	ReloadAdListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void c() {
		try {
			activity.loadInterstitial();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
