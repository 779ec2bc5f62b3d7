/* Stand-in for the ads library's interstitial: a load asks no server and reports loaded; showing
 * it closes it at once and reports closed. */
package com.google.android.gms.ads;

import android.content.Context;

public class j {
	private a_2 listener;
	private boolean loaded;

	public j(Context context) {
	}

	/** Sets the ad unit id; the stand-in has no units. */
	public void a(String unitId) {
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad. */
	public void a(d_2 request) {
		loaded = true;
		if (listener != null)
			listener.a();
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the ad, which closes at once. */
	public void b() {
		loaded = false;
		if (listener != null)
			listener.c();
	}
}
