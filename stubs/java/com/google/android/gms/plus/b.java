/* Stand-in for the +1 library's click listener. */
package com.google.android.gms.plus;

import android.content.Intent;

public interface b {
	void a(Intent intent);
}
