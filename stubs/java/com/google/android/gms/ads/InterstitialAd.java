/* Stand-in for the ads library's interstitial: a load asks no server and reports loaded; showing
 * it closes it at once and reports closed. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** The stand-in has no ad units. */
	public void setAdUnitId(String unitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the ad, which closes at once. */
	public void show() {
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
