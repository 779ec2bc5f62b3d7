/*
 * Exercises MainActivity under Robolectric against a local HTTP server run in a separate JVM,
 * checking the screen, preferences, clipboard, dialogs and started activities after each user
 * action. The server process is held in a static field shared by all tests, and a new one is
 * started before a test only when none is alive. The tests advance the main looper by hand:
 * start(), click() and finish() idle it until a running translation has ended, and press() idles
 * it after a dialog button. Speech and drawer tests wait in real or simulated time, each within a
 * bound.
 */
package com.altefen.translator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import com.altefen.iden.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static Process server;
	Context context = RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/** Starts the service stand-in of stubs/server unless it runs already. */
	@Before
	public void startServer() throws Exception {
		// The process outlives single tests; one that failedRequestKeepsOutputAndShowsToast killed
		// leaves isAlive false, so the next test starts a new one.
		if (server != null && server.isAlive())
			return;
		// Runs the server's source file through the single-file source launcher, so the working
		// directory must be the project root for its relative paths to resolve.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java")
				.redirectErrorStream(true).start();
		// Blocks until the server writes its first byte, which StubServer prints only after
		// server.start(), so no request races the bind; with stderr merged, early error output
		// also unblocks it.
		server.getInputStream().read();
	}

	@AfterClass
	public static void stopServer() {
		// Kills the last server at the end of the class so its port is free for a later run.
		server.destroy();
	}

	void start(Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume and makes it visible before
		// finish() waits out any translation the launch began.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		finish(activity);
	}

	void start() throws Exception {
		start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	/** Runs the main looper until a running translation has ended, 10 s at most. */
	static void finish(MainActivity activity) throws InterruptedException {
		// The 10 s bound makes a request that never returns fail the asserts instead of hanging
		// the run.
		long end = System.currentTimeMillis() + 10000;
		// The body runs at least once, so the looper is idled even when no translation started.
		do {
			Thread.sleep(20);
			// onPostExecute, which hides the progress bar, arrives through the main looper and
			// runs only when the test idles it; the 20 ms sleep gives the background request time
			// meanwhile.
			shadowOf(Looper.getMainLooper()).idle();
		} while (activity.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
	}

	/**
	 * A click followed by finish(), for buttons that may start a translation.
	 */
	void click(View view) throws Exception {
		view.performClick();
		finish(activity);
	}

	void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Lets whatever the click posted to the main looper run before the test checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String started() {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void startShowsLabelsAndHidesTextButtons() throws Exception {
		start();
		assertEquals("Indonesian", activity.tvLang1.getText().toString());
		assertEquals("English", activity.tvLang2.getText().toString());
		for (View button : new View[] {activity.btnCopy, activity.btnShare, activity.btnSpeakInput,
				activity.btnSpeakOutput, activity.btnSearch, activity.progressBar})
			assertEquals(View.GONE, button.getVisibility());
		// No rate dialog is due yet on a first launch.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The swap is saved in preferences, so the new activity started below shows the flipped
		// labels.
		AppPrefs.swapLanguage(context);
		start();
		assertEquals("English", activity.tvLang1.getText().toString());
		assertEquals("Indonesian", activity.tvLang2.getText().toString());
	}

	@Test
	public void searchTranslatesAndShowsTextButtons() throws Exception {
		start();
		InterstitialAd interstitial = activity.interstitialAd;
		// setText fires InputTextWatcher, which shows the search button for non-empty text.
		activity.etInput.setText("Saya suka kopi.");
		assertEquals(View.VISIBLE, activity.btnSearch.getVisibility());
		click(activity.btnSearch);
		// Each letter run is looked up in lower case, and because "Saya" begins upper-case its
		// match gets an upper-case first letter; spaces and the final "." are copied unchanged.
		assertEquals("I like coffee.", activity.etOutput.getText().toString());
		for (View button : new View[] {activity.btnCopy, activity.btnShare, activity.btnSpeakInput, activity.btnSpeakOutput})
			assertEquals(View.VISIBLE, button.getVisibility());
		// the interstitial was shown, closed and requested again
		assertNotSame(interstitial, activity.interstitialAd);
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void enterTranslatesAndOtherKeysPass() throws Exception {
		start();
		activity.etInput.setText("teh dan air");
		// InputKeyListener returns false for ACTION_UP, so no task starts and the bar stays
		// hidden.
		activity.etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		// The down event is consumed, and AsyncTask.execute runs onPreExecute synchronously on
		// this thread, so the bar is visible before any looper idling.
		assertTrue(activity.etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		finish(activity);
		assertEquals("tea and water", activity.etOutput.getText().toString());
	}

	@Test
	public void emptyInputSendsNothing() throws Exception {
		start();
		// performClick fires the listener even though the empty field has hidden the button, so
		// only an emptiness check in the handler keeps the bar hidden.
		activity.btnSearch.performClick();
		activity.etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// No finish() is needed: a started task would already have shown the bar in onPreExecute.
		assertEquals(View.GONE, activity.progressBar.getVisibility());
	}

	@Test
	public void swapFlipsLabelsIndexAndTranslatesAgain() throws Exception {
		// items and stores below are parallel; item i is expected to open stores[i].
		start();
		activity.etInput.setText("book");
		activity.btnSwap.performClick();
		// The animation is attached at click time, before the translation is waited out.
		assertNotNull(activity.btnSwap.getAnimation());
		finish(activity);
		assertEquals("English", activity.tvLang1.getText().toString());
		assertEquals("Indonesian", activity.tvLang2.getText().toString());
		assertEquals(1, AppPrefs.getLangIndex(context));
		// With index 1 the source is "en", and the server uses its English-to-Indonesian map for
		// any sl other than "id".
		assertEquals("buku", activity.etOutput.getText().toString());
		activity.etInput.setText("buku");
		// Clicking the language row swaps as well, back to index 0.
		click(activity.findViewById(R.id.llSwitcher));
		assertEquals("Indonesian", activity.tvLang1.getText().toString());
		assertEquals(0, AppPrefs.getLangIndex(context));
		assertEquals("book", activity.etOutput.getText().toString());
	}

	@Test
	public void sharedTextIsTranslatedAtLaunch() throws Exception {
		// Text shared to the app fills the input and is translated during launch; start() waits
		// for it.
		start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "kucing"));
		assertEquals("kucing", activity.etInput.getText().toString());
		assertEquals("cat", activity.etOutput.getText().toString());
	}

	@Test
	public void cleanPastePastesIntoEmptyInputAndClearsOtherwise() throws Exception {
		start();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "anjing"));
		// With an empty input the button pastes the clipboard text and translates it.
		click(activity.btnCleanPaste);
		assertEquals("anjing", activity.etInput.getText().toString());
		assertEquals("dog", activity.etOutput.getText().toString());
		// Now that the input has text, the same button clears input and output and hides the text
		// buttons.
		click(activity.btnCleanPaste);
		assertEquals("", activity.etInput.getText().toString());
		assertEquals("", activity.etOutput.getText().toString());
		assertEquals(View.GONE, activity.btnCopy.getVisibility());
		assertEquals(View.GONE, activity.btnShare.getVisibility());
	}

	@Test
	public void voiceResultIsTranslated() throws Exception {
		start();
		activity.btnVoiceSearch.performClick();
		Intent asked = shadowOf(activity).getNextStartedActivity();
		// Index 0 makes Indonesian the recognizer language.
		assertEquals("id", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		// Delivers two candidates; the asserts below expect only the first to be used.
		shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("rumah", "ramah"))));
		finish(activity);
		assertEquals("rumah", activity.etInput.getText().toString());
		assertEquals("house", activity.etOutput.getText().toString());
	}

	@Test
	public void noRecognizerShowsToast() throws Exception {
		start();
		// With checkActivities on, starting an activity that nothing resolves throws, as on a
		// device without a speech recognizer.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.btnVoiceSearch.performClick();
		assertEquals(context.getString(R.string.install_google_search), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedRequestKeepsOutputAndShowsToast() throws Exception {
		start();
		activity.etOutput.setText("earlier");
		// Kills the server and waits for it to exit so the port is closed before the request,
		// which then fails and makes doInBackground return null.
		server.destroy();
		server.waitFor();
		activity.etInput.setText("kopi");
		click(activity.btnSearch);
		// onPostExecute still hides the bar on failure and leaves the earlier output as it was.
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertEquals("earlier", activity.etOutput.getText().toString());
		assertEquals("Translation failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splitIntoChunksBreaksPast400Characters() throws Exception {
		start();
		String a = "a".repeat(300), b = "b".repeat(200), c = "c".repeat(50);
		// The first sentence with its ". " is 302 characters; adding the next 202 would make 504,
		// past 400, so the chunk ends there and the rest, 200 + 2 + 50 = 252, forms the second.
		assertEquals(Arrays.asList(a + ". ", b + ". " + c), activity.splitIntoChunks(a + ". " + b + ". " + c));
		// Empty text still yields one empty chunk, not none.
		assertEquals(Arrays.asList(""), activity.splitIntoChunks(""));
	}

	@Test
	public void speakButtonsPlayTheServiceMp3AndStopEndsPlayback() throws Exception {
		// Clears AudioPlayer's static instance so getInstance builds a new one inside this test,
		// whose MediaPlayers the create listener records.
		Field player = AudioPlayer.class.getDeclaredField("instance");
		player.setAccessible(true);
		player.set(null, null);
		// Gives every data source a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A thread-safe list, as players may be created on SpeakThread while the test thread reads
		// it.
		List<MediaPlayer> players = new CopyOnWriteArrayList<>();
		ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
		start();
		activity.etInput.setText("kopi");
		click(activity.btnSearch);
		// Fetches the expected mp3 with the query the button should send, leading newline
		// included, and compares it with the clip the player read from the cache.
		assertArrayEquals(TranslateTask.request(context, "tts", "tl", "en", "q", "\ncoffee"),
				spoken(activity.btnSpeakOutput, players));
		assertArrayEquals(TranslateTask.request(context, "tts", "tl", "id", "q", "\nkopi"),
				spoken(activity.btnSpeakInput, players));
		// Starting the second clip ended the first player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		// Pausing and stopping the activity ends the player still in use.
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
	}

	/** The voiceclip that AudioPlayer plays after a click on the button. */
	byte[] spoken(View button, List<MediaPlayer> players) throws Exception {
		// Emptying the cache leaves the new clip as the only file read below.
		for (File file : activity.getCacheDir().listFiles())
			file.delete();
		int count = players.size();
		button.performClick();
		// Waits, up to 10 s, until a player beyond those already counted exists and has started.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && (players.size() == count
				|| shadowOf(players.get(count)).getState() != ShadowMediaPlayer.State.STARTED); )
			Thread.sleep(20);
		return Files.readAllBytes(activity.getCacheDir().listFiles()[0].toPath());
	}

	@Test
	public void copyPutsOutputOnClipboard() throws Exception {
		start();
		activity.etOutput.setText("coffee");
		activity.btnCopy.performClick();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("coffee", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsOutputThroughChooser() throws Exception {
		start();
		activity.etOutput.setText("coffee");
		activity.btnShare.performClick();
		// Sharing wraps the ACTION_SEND intent in a chooser, carried in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("coffee", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	AlertDialog rateDialog() throws Exception {
		// Times are in seconds; one second in the past makes the dialog due at the next start.
		AppPrefs.setRateDialogTime(context, System.currentTimeMillis() / 1000 - 1);
		start();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void rateDialogShowsOnceItsTimeHasPassed() throws Exception {
		long time = AppPrefs.getRateDialogTime(context);
		// The first read yields now plus 864000 s (ten days), with 5 s allowed for drift.
		assertEquals(System.currentTimeMillis() / 1000 + 864000, time, 5);
		// A second read returns the same value, so it was stored, not recomputed.
		assertEquals(time, AppPrefs.getRateDialogTime(context));
		// The positive button opens this app's store page and marks it rated.
		press(rateDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.altefen.iden", started());
		assertTrue(AppPrefs.isRated(context));
	}

	@Test
	public void rateDialogNoMarksRatedAndLaterAsksInADay() throws Exception {
		// The neutral button postpones by 86400 s (one day) without marking rated.
		press(rateDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(System.currentTimeMillis() / 1000 + 86400, AppPrefs.getRateDialogTime(context), 5);
		assertFalse(AppPrefs.isRated(context));
		// rateDialog() moves the time into the past again, so the dialog returns; the negative
		// button marks rated and opens no store.
		press(rateDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(AppPrefs.isRated(context));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void removeAdsDialogAfterRating() throws Exception {
		AppPrefs.setRated(context, true);
		// Once rated, the launch offers remove-ads instead.
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses, so no-ads stays false and the next launch asks
		// again.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(AppPrefs.isNoAds(context));
		start();
		// The positive button opens the other app's store page and sets no-ads.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.altefen.alles", started());
		assertTrue(AppPrefs.isNoAds(context));
		// Clears the record of earlier dialogs, so a null below shows the third launch opened
		// none.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Runs a second of frames, each moving the drawer as drawing it would. */
	static void settle(DrawerLayout drawer) {
		// 60 frames of 16 ms add up to about 960 ms, enough for the drawer to finish opening or
		// closing.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}

	@Test
	public void drawerOpensClosesAndItsItemsOpenTheStore() throws Exception {
		start();
		DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
		Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
		ArrayList<View> toggle = new ArrayList<>();
		// The drawer toggle is found in the toolbar by its content description, the
		// navigation_drawer_open string.
		activity.findViewById(R.id.toolbar).findViewsWithText(toggle,
				context.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		toggle.get(0).performClick();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.START));
		// Back with the drawer open closes it and leaves the activity running.
		activity.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		assertFalse(activity.isFinishing());
		int[] items = {R.id.nav_rate, R.id.nav_offline, R.id.nav_remove_ads};
		String[] stores = {"market://details?id=com.altefen.iden", "market://details?id=alldictdict.alldict.iden",
				"market://details?id=com.altefen.alles"};
		// No store app resolves while checkActivities is on, so each item's launch fails, and the
		// flags must stay unset.
		shadowOf(activity.getApplication()).checkActivities(true);
		for (int item : items)
			menu.performIdentifierAction(item, 0);
		assertFalse(AppPrefs.isRated(context) || AppPrefs.isNoAds(context));
		// Starts are recorded again, so each item now opens its store page and closes the drawer.
		shadowOf(activity.getApplication()).checkActivities(false);
		for (int i = 0; i < 3; i++) {
			drawer.openDrawer(Gravity.START);
			settle(drawer);
			menu.performIdentifierAction(items[i], 0);
			assertEquals(stores[i], started());
			settle(drawer);
			assertFalse(drawer.isDrawerOpen(Gravity.START));
		}
		// The successful rate and remove-ads launches have set their flags.
		assertTrue(AppPrefs.isRated(context));
		assertTrue(AppPrefs.isNoAds(context));
	}

	@Test
	public void plusOneClickMarksShownAndNextResumeHides() throws Exception {
		start();
		// The click yields a view intent for the app's page, which the activity starts and records
		// as shown.
		activity.plusOneButton.performClick();
		assertEquals("https://market.android.com/details?id=com.altefen.iden", started());
		assertTrue(AppPrefs.isPlusOneShown(context));
		// A resume after the +1 was shown hides the button.
		controller.pause().resume();
		assertEquals(View.GONE, activity.plusOneButton.getVisibility());
	}

	@Test
	public void bannerLoadShowsBannerAndRequestsInterstitial() throws Exception {
		start();
		// The banner load during setup shows the banner and requests an interstitial, which is
		// loaded by the time start() returns.
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void rotationRestoresButtonVisibility() throws Exception {
		start();
		activity.btnCopy.setVisibility(View.VISIBLE);
		activity.btnSpeakOutput.setVisibility(View.VISIBLE);
		// recreate() destroys this activity and builds a new one, so the field is read again from
		// the controller.
		controller.recreate();
		activity = controller.get();
		assertEquals(View.VISIBLE, activity.btnCopy.getVisibility());
		assertEquals(View.VISIBLE, activity.btnSpeakOutput.getVisibility());
		// Share was never shown and stays hidden, so visibility is restored per button rather than
		// for all of them.
		assertEquals(View.GONE, activity.btnShare.getVisibility());
	}

	@Test
	public void readClipTextFallsBackFromTextToUriToIntent() throws Exception {
		start();
		// Plain text comes back as it is.
		assertEquals("text", activity.readClipText(context, new ClipData.Item("text")).toString());
		// A URI that cannot be opened falls back to its string.
		assertEquals("content://nowhere/x", activity.readClipText(context, new ClipData.Item(Uri.parse("content://nowhere/x"))).toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com"));
		// An intent item turns into its intent: URI.
		assertEquals(intent.toUri(Intent.URI_INTENT_SCHEME), activity.readClipText(context, new ClipData.Item(intent)).toString());
		// An item with no content gives an empty string, not null.
		assertEquals("", activity.readClipText(context, new ClipData.Item((CharSequence) null)).toString());
	}
}
