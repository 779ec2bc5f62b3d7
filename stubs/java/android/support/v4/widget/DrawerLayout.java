/* Stand-in for the support library's DrawerLayout: the child laid out at the start edge is the
 * drawer, hidden until opened, drawn over the content. */
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.a.e;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	private View drawer;
	private e listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START)
				drawer = child;
		}
		drawer.setVisibility(GONE);
	}

	public void setDrawerListener(e listener) {
		this.listener = listener;
	}

	public void open(boolean open) {
		drawer.setVisibility(open ? VISIBLE : GONE);
		if (listener != null)
			listener.b(open);
	}

	/** Closes the drawer. */
	public void e(int gravity) {
		open(false);
	}

	/** Whether the drawer is open. */
	public boolean f(int gravity) {
		return drawer.getVisibility() == VISIBLE;
	}
}
