/* Stand-in for the ads library's banner: a load asks no server and reports loaded at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private a_2 listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	/** Loads a banner. */
	public void a(d_2 request) {
		if (listener != null)
			listener.a();
	}

	/** Resumes; the stand-in has nothing to resume. */
	public void a() {
	}

	/** Destroys the banner. */
	public void c() {
		listener = null;
	}
}
