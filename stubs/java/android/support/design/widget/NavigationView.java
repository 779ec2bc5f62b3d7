/* Stand-in for the design library's NavigationView: one row per item of the menu named by the
 * layout's app:menu; tapping a row hands its MenuItem to the listener. */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
	private ab listener;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		Menu menu = new PopupMenu(context, this).getMenu();
		for (int i = 0; i < attrs.getAttributeCount(); i++)
			if ("menu".equals(attrs.getAttributeName(i)))
				new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			TextView row = new TextView(context);
			row.setText(item.getTitle());
			row.setTextSize(18);
			row.setPadding(32, 32, 32, 32);
			row.setOnClickListener(v -> listener.a(item));
			addView(row);
		}
	}

	public void setNavigationItemSelectedListener(ab listener) {
		this.listener = listener;
	}
}
