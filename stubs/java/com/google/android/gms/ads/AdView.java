/* Stand-in for the ads library's banner: a load asks no server and reports loaded at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdLoaded();
	}

	/** The stand-in has nothing to resume. */
	public void resume() {
	}

	public void destroy() {
		listener = null;
	}
}
