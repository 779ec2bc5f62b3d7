/* Stand-in for the support library's base activity: a platform Activity. */
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class ag extends Activity {
	/** Makes the toolbar the action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}
}
