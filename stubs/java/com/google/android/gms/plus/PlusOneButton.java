/* Stand-in for the +1 library's button: it shows +1, and a click hands the listener a view intent
 * for the url that it points at. */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	private String url;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	/** Points the button at a url. */
	public void initialize(String url, int activityRequestCode) {
		this.url = url;
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		setOnClickListener(v -> listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
	}
}
