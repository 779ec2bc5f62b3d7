/* Stand-in for the ads library's request builder. */
package com.google.android.gms.ads;

public class f {
	public d_2 a() {
		return new d_2();
	}
}
