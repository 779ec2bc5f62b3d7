/* Stand-in for the design library's navigation item listener. */
package android.support.design.widget;

import android.view.MenuItem;

public interface ab {
	boolean a(MenuItem item);
}
