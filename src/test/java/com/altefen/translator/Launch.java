package com.altefen.translator;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does (or, with -Dtext=..., as if that text were shared to it;
 * with -Dswapped, after a swap to English to Indonesian), lets its work finish and prints the
 * screen. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		// The swap is saved before the activity is built, so it starts with English as the input
		// side.
		if (System.getProperty("swapped") != null)
			AppPrefs.swapLanguage(RuntimeEnvironment.getApplication());
		String text = System.getProperty("text");
		Intent intent = text == null
				? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		// setup() runs the lifecycle through resume, which can already start translating shared
		// text.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Output appears only if the service at service_url answers; this class starts none.
		MainActivityTest.finish(activity);
		System.out.println("[" + activity.tvLang1.getText() + "] <-> [" + activity.tvLang2.getText() + "]");
		System.out.println("input:  " + activity.etInput.getText());
		System.out.println("output: " + activity.etOutput.getText());
		System.out.print("buttons shown:");
		print(activity.findViewById(android.R.id.content));
		System.out.println();
	}

	/**
	 * Prints, depth first, the entry names of buttons that are shown and have an id.
	 */
	static void print(View view) {
		// NO_ID is skipped because getResourceEntryName throws for it; isShown also checks every
		// ancestor.
		if ((view instanceof ImageButton || view instanceof Button) && view.getId() != View.NO_ID && view.isShown())
			System.out.print(" " + view.getResources().getResourceEntryName(view.getId()));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
