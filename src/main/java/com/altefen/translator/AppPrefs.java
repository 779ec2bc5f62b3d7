/*
 * Stores the app's few persistent settings in the default shared preferences: the language
 * direction index, the next Unix time in seconds when the rate dialog may show, and the rated, +1
 * shown and no-ads flags. Reads fall back to defaults, so a fresh install sees index 0 and all
 * flags false, and the first rate-time read writes a time ten days ahead. Writes use apply(),
 * which updates the in-memory values at once and saves them in the background.
 */
package com.altefen.translator;

import android.content.Context;
import android.preference.PreferenceManager;

// this class does all operations with preferences
public class AppPrefs {
	public static boolean isValidLangIndex(int langIndex) {
		return true;
	}

	public static String getLangCode(int langIndex) {
		// Any index other than 0, even an out-of-range one, gives the English code.
		return langIndex == 0 ? indonesianCode : englishCode; 
	}
	
	public static int flipLangIndex(int langIndex) {
		// Every non-zero value maps to 0, so 1 and 7 both flip to 0.
		return langIndex == 0 ? 1 : 0; 
	}
	
	public static int getLangIndex(Context context) {
		// get saved value
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("lang_id", 0);
	}
	
	public static long getRateDialogTime(Context context) {
		// get saved value
		long interval = PreferenceManager.getDefaultSharedPreferences(context)
				.getLong("interval", -1);
		// -1 is the default for a missing key and marks the first read.
		if (interval == -1) {
			interval = System.currentTimeMillis() / 1000 + 864000; // postpone for 10 days;
			setRateDialogTime(context , interval);
		}
		return interval;
	}
	
	public static void swapLanguage(Context context) {
		// swap lang index in preferences
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("lang_id", flipLangIndex(getLangIndex(context))).apply();
	}
	
	public static void setRateDialogTime(Context context, Long unixTime) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong("interval", unixTime).apply();
	}
	
	public static boolean isPlusOneShown(Context context) {
		// get saved value
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("isGooglePlus", false);
	}
	
	public static void setPlusOneShown(Context context, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
		.putBoolean("isGooglePlus", value).apply();
	}
	
	public static boolean isRated(Context context) {
		// get saved value
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("rate", false);
	}
	
	public static void setRated(Context context, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
		.putBoolean("rate", value).apply();
	}
	
	public static boolean isNoAds(Context context) {
		// get saved value
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("noAds", false);
	}
	
	public static void setNoAds(Context context, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
		.putBoolean("noAds", value).apply();
	}
		
	public static String indonesianName = "Indonesian";
	public static String englishName = "English";
	
	public static String indonesianCode = "id";
	public static String englishCode = "en";
}
