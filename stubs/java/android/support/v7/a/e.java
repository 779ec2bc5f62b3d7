/* Stand-in for the support library's drawer toggle: the toolbar's navigation button opens and
 * closes the drawer, and its description says what a tap will do. */
package android.support.v7.a;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

public class e {
	private final DrawerLayout drawer;
	private final Toolbar toolbar;
	private final int openRes, closeRes;

	public e(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
		this.drawer = drawer;
		this.toolbar = toolbar;
		this.openRes = openRes;
		this.closeRes = closeRes;
	}

	/** Gives the toolbar its navigation button. */
	public void a() {
		ShapeDrawable icon = new ShapeDrawable(new OvalShape());
		icon.setIntrinsicWidth(48);
		icon.setIntrinsicHeight(48);
		icon.getPaint().setColor(0xFFFFFFFF);
		toolbar.setNavigationIcon(icon);
		toolbar.setNavigationOnClickListener(v -> drawer.open(!drawer.f(Gravity.START)));
		b(drawer.f(Gravity.START));
	}

	/** Called by the drawer when it opens or closes. */
	public void b(boolean open) {
		toolbar.setNavigationContentDescription(open ? closeRes : openRes);
	}
}
