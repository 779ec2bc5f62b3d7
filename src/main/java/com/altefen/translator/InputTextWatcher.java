/*
 * Keeps the search button's visibility in step with the input text, checking its length after
 * every edit.
 */
package com.altefen.translator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The search button shows while the input has text.
 */
class InputTextWatcher implements TextWatcher {
	final MainActivity activity;
	InputTextWatcher(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
		activity.btnSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
