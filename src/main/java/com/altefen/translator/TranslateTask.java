package com.altefen.translator;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.altefen.iden.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates the text chunk by chunk through the translation service, from the saved input
 * language to the other one, and shows the result.
 */
class TranslateTask extends AsyncTask<String, Void, String> {
	final MainActivity activity;
	TranslateTask(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Asks the service at the app's setting for path?query, with each value URL-encoded, and
	 * returns the answer's bytes.
	 */
	static byte[] request(Context context, String path, String... params) throws Exception {
		// The path is appended to service_url as is, so that setting must end with a slash.
		String url = context.getString(R.string.service_url) + path;
		// Params alternate name and value, and an odd count throws ArrayIndexOutOfBoundsException.
		// Names are not encoded. Example: "tts", "tl", "en", "q", "a b" gives service_url +
		// "tts?tl=en&q=a+b".
		for (int i = 0; i < params.length; i += 2)
			url += (i == 0 ? "?" : "&") + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
		InputStream stream = new URL(url).openStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = stream.read(buffer)) > 0)
			bytes.write(buffer, 0, len);
		stream.close();
		return bytes.toByteArray();
	}
	
	@Override
	protected void onPreExecute() {
		// Stays visible until onPostExecute; the tests poll it to tell when a translation has
		// ended.
		activity.progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns null when a request fails.
	 */
	@Override
	protected String doInBackground(String... params) {
		String source = AppPrefs.getLangCode(activity.langIndex);
		String target = AppPrefs.getLangCode(AppPrefs.flipLangIndex(activity.langIndex));
		StringBuilder result = new StringBuilder();
		try {
			// One request per chunk, and the answers are joined with nothing between, so spacing
			// comes from the chunks themselves.
			for (Object chunk : activity.splitIntoChunks(params[0]))
				result.append(new String(request(activity, "translate",
						"sl", source, "tl", target, "q", (String) chunk), "UTF-8"));
			return result.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			// One failed chunk discards the whole text, so a partial translation never shows.
			return null;
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Hidden on success and on failure alike, or the tests' wait would run its full 10 s.
		activity.progressBar.setVisibility(View.GONE);
		// On failure the earlier output and buttons stay as they were.
		if (result == null) {
			activity.showToast("Translation failed");
			return;
		}
		activity.etOutput.setText(result);
		activity.btnCopy.setVisibility(View.VISIBLE);
		activity.btnShare.setVisibility(View.VISIBLE);
		activity.btnSpeakInput.setVisibility(View.VISIBLE);
		activity.btnSpeakOutput.setVisibility(View.VISIBLE);
		// Reached only after a successful translation.
		activity.showInterstitial();
	}
}
