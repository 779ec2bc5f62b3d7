/*
 * Reacts only to the down event of Enter on the input field: it hides the keyboard, translates any
 * non-empty text through a new TranslateTask, and consumes the key even when the text is empty.
 */
package com.altefen.translator;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter hides the keyboard and translates the input; other keys pass on.
 */
class InputKeyListener implements View.OnKeyListener {
	final MainActivity activity;
	InputKeyListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The up half of Enter returns false, so a single press starts at most one translation.
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		activity.hideKeyboard();
		String inputText = activity.etInput.getText().toString();
		if (inputText.length() > 0)
			new TranslateTask(activity).execute(inputText);
		return true;
	}
}
