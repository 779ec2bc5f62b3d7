/* Stand-in for the ads library's listener: onAdLoaded() an ad loaded, onAdClosed() an ad closed. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
