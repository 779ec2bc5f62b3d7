package com.altefen.translator;

/**
 * Fetches the spoken text as mp3 from the speech service and hands it to the audio player.
 */
class SpeakThread extends Thread {
	final MainActivity activity;
	final String langCode;
	final String text;
	SpeakThread(MainActivity activity, String langCode, String text) {
		this.activity = activity;
		this.langCode = langCode;
		this.text = text;
	}
	@Override
	public void run() {
		try {
			// The request blocks on the network, so it runs here rather than on the main thread.
			byte[] mp3 = TranslateTask.request(activity, "tts", "tl", langCode, "q", text);
			AudioPlayer.getInstance(activity).playMp3(mp3);
		} catch (Exception ex) {
			// A failure is only printed; the user sees nothing.
			ex.printStackTrace();
		}
	}
}
