/* Stand-in for the ads library's listener: a() an ad loaded, c() an ad closed. */
package com.google.android.gms.ads;

public abstract class a_2 {
	public void a() {
	}

	public void c() {
	}
}
