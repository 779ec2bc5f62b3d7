/*
 * Runs the single translator screen: input and output fields, a language-direction switcher, voice
 * input, speech output, clipboard paste and copy, share, a navigation drawer with store links,
 * banner and interstitial ads, a +1 button, and rate and remove-ads prompts. The direction lives
 * in AppPrefs and is mirrored in langIndex; a swap writes the preference first, rereads it, then
 * exchanges the captions and retranslates. TranslateTask is started with the text from search,
 * paste, shared text, voice results and swaps. Small listener classes keep a reference back to
 * this activity and call its package-private fields and methods. onStart wires ads and the +1
 * listener, onStop stops audio, and button visibility survives recreation through a saved int
 * array.
 */
package com.altefen.translator;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.altefen.iden.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
		NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
	TextView etOutput;
	EditText etInput;
	TextView tvLang1;
	TextView tvLang2;
	InterstitialAd interstitialAd;
	AdView adView;
	/**
	 * Cached copy of the stored direction index, set in onCreate and swapLanguages;
	 * startVoiceSearch reads it, while speakText reads the preference directly.
	 */
	int langIndex;
	
	int maxSpeechLines = 6;
	ProgressBar progressBar;
	
	/**
	 * The copy, share and both speak buttons are hidden together on start and on clear; all of
	 * these except clean-paste, voice search and swap are saved and restored across recreation.
	 */
	ImageButton btnCleanPaste, btnVoiceSearch, btnSpeakInput, btnCopy, 
	btnSpeakOutput, btnShare, btnSearch, btnSwap;
	
	PlusOneButton plusOneButton;
	InputMethodManager inputMethodManager;
	
	private void speakText(int type) {
		try {
			String testToSpeak;
			String langCode;
			
			// type 0 speaks the input in the source language and any other type speaks the output
			// in the target language; with index 0 that is Indonesian in and English out, with
			// index 1 the reverse.
			if (type == 0) {
				testToSpeak = etInput.getText().toString();
				if (AppPrefs.getLangIndex(this) == 1) 
					langCode = AppPrefs.englishCode;
				else
					langCode = AppPrefs.indonesianCode;
			} else {
				testToSpeak = etOutput.getText().toString();
				if (AppPrefs.getLangIndex(this) == 1) 
					langCode = AppPrefs.indonesianCode;
				else
					langCode = AppPrefs.englishCode;
			}
			
            String [] list = testToSpeak.split("\n");
            // At most the first 10 lines are spoken, each prefixed by a newline, so "a\nb" becomes
            // "\na\nb" and a 12-line text loses its last two.
            int lines = list.length > 10 ? 10 : list.length;
            String text = "";
		
            for (int i = 0; i < lines; i++) 
            	text = text + "\n" + list[i];
            
            // Playback is left to SpeakThread with this activity, the language code and the joined
            // text; any exception here is printed and nothing is spoken.
            new SpeakThread(this,langCode,text).start();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	// splits the text at sentence ends into chunks of about 400 characters
	List splitIntoChunks(String input) {
		List output = new ArrayList();
		// Splitting on ". " drops the separators; they are added back after every piece except the
		// last, so joining the chunks gives back the input.
		String [] sentences = input.split("\\. ");
		
		String sentence = "";
		int len = 0;
		for(int i=0; i<sentences.length; i++) {
			len += sentences[i].length();
			// len sums piece lengths without separators: with pieces of 300, 200 and 50
			// characters, len reaches 500 at the second, so the first chunk is emitted and len
			// restarts at 200, ending with a second chunk holding 200 and 50. A single piece over
			// 400 stays whole.
			if (len > 400 && sentence.length() > 0) {
				output.add(sentence);
				len = sentences[i].length();
				sentence = "";
			}
			sentence = sentence + sentences[i];
			if (i != sentences.length - 1)
				sentence = sentence + ". ";
		}
		// The final chunk is always added, so empty input yields a list holding one empty string.
		output.add(sentence);
		return output;
	}
	
	private void handleSharedText(Intent intent) {
	    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
	    if (sharedText != null) {
	    	etInput.setText(sharedText);
	    	// try to translate it
			new TranslateTask(this).execute(sharedText);
	    }
	}

	final void openRemoveAdsMarket() {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW)
		  .setData(Uri.parse("market://details?id=com.altefen.alles"));
		// The no-ads flag is stored once the store page opens, whatever happens there; if no app
		// handles the market link, the flag stays unset.
		try {
			startActivity(goToMarket);
			AppPrefs.setNoAds(this, true);
		} catch(ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	private void showRemoveAdsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle(getString(R.string.remove_ads) + "?");
        builder.setPositiveButton(android.R.string.yes, new RemoveAdsPositiveListener(this));
        builder.setNegativeButton(android.R.string.no, new RemoveAdsNegativeListener(this));
        
        AlertDialog helpDialog = builder.create();
        helpDialog.show();
	}
	
	private void openOfflineMarket() {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW)
		  .setData(Uri.parse("market://details?id=alldictdict.alldict.iden"));
		try {
			startActivity(goToMarket);
		} catch(ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The app is marked rated as soon as the store is started, so the rate dialog stops appearing
	 * even if the user leaves the store at once.
	 */
	final void rateApp() {
		String appName = getPackageName();
		Intent goToMarket = new Intent(Intent.ACTION_VIEW)
		  .setData(Uri.parse("market://details?id=" + appName));
		try {
			startActivity(goToMarket);
			// mark as rated
			AppPrefs.setRated(getApplicationContext(), true);
		} catch(ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	final void swapLanguages() {
		// swap indexes
		AppPrefs.swapLanguage(getApplicationContext());
		// Reread right after the write so langIndex follows the stored value; apply() has already
		// updated the in-memory preferences.
		langIndex  = AppPrefs.getLangIndex(getApplicationContext());
		// if input is not empty then try to translate
		String inputText = etInput.getText().toString();
		// The request goes out with the new direction before the captions change; empty input is
		// not sent.
		if (inputText.length() > 0)
			new TranslateTask(this).execute(inputText);
		
		// show some animation
		TranslateAnimation animate = new TranslateAnimation(0, 100, 0, 0);
		animate.setDuration(150);
		animate.setFillAfter(true);
		tvLang1.startAnimation(animate);
		animate = new TranslateAnimation(0, -100, 0, 0);
		animate.setDuration(150);
		animate.setFillAfter(true);
		tvLang2.startAnimation(animate);
		// swap captions
		String strLang1 = tvLang1.getText().toString(); 
		String strLang2 = tvLang2.getText().toString(); 
		tvLang1.setText(strLang2);
		tvLang2.setText(strLang1);
		animate = new TranslateAnimation(100, 0, 0, 0);
		animate.setDuration(150);
		animate.setFillAfter(true);
		tvLang1.startAnimation(animate);
		animate = new TranslateAnimation(-100, 0, 0, 0);
		animate.setDuration(150);
		animate.setFillAfter(true);
		tvLang2.startAnimation(animate);
	}
	
	final void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
	}
	
	private void setupPlusOneListener() {
		try {
			// The listener is attached only while the +1 is not recorded as shown; any exception
			// is printed and ignored.
			if (!AppPrefs.isPlusOneShown(getApplicationContext())) {
				PlusOneListener onPlusOneClickListener = new PlusOneListener(this);
				plusOneButton.setOnPlusOneClickListener(onPlusOneClickListener);
			} 
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	final void loadInterstitial() {
		try {
				// A new ad object with the same unit id and reload listener replaces the old one
				// each time, so every closed interstitial leads to another load.
				interstitialAd = null;
				interstitialAd = new InterstitialAd(getApplicationContext());
	        	interstitialAd.setAdUnitId(getString(R.string.admob_interstitail_id));
		        interstitialAd.setAdListener(new ReloadAdListener(this));
		        AdRequest adRequest = new AdRequest.Builder().build();
		        interstitialAd.loadAd(adRequest);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void setupAds() {
	    // Each step has its own try, so a failure in one of interstitial setup, banner listener,
	    // banner load or +1 listener does not skip the rest.
	    try {
			// The interstitial is only created here; its first load starts from BannerAdListener
			// once the banner has loaded.
			interstitialAd = new InterstitialAd(getApplicationContext());
	    	interstitialAd.setAdUnitId(getString(R.string.admob_interstitail_id));
	    	interstitialAd.setAdListener(new ReloadAdListener(this));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		try {
			adView.setAdListener(new BannerAdListener(this));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		try {
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);           
		} catch(Exception ex) {
			ex.printStackTrace();
		}
        
        // Unlike setupPlusOneListener, this attaches the +1 listener without checking the shown
        // flag; onStart calls that method first, then this one.
        plusOneButton = findViewById(R.id.plus_one_button);
        
		try {
	        PlusOneListener listener = new PlusOneListener(this);
			plusOneButton.setOnPlusOneClickListener(listener);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	private Boolean shouldShowRateDialog() {
		// get saved interval
		long interval = AppPrefs.getRateDialogTime(getApplicationContext());
		// Compared in Unix seconds; since the first read stores now plus ten days, a fresh install
		// gets false until that time has passed.
		long unixTime = System.currentTimeMillis() / 1000L;  
		return interval < unixTime; 
	}
	
	final void postponeRateDialog() {
		long interval = 24 * 60 * 60; // 1 day
		long unixTime = System.currentTimeMillis() / 1000L + interval;  
		AppPrefs.setRateDialogTime(getApplicationContext(), unixTime);
	}
	
	private void showRateDialog() {

		// 8 dp turned into pixels for the screen density, e.g. 16 px at density 2.0.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
						.getDisplayMetrics());
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);

		TextView titleView = new TextView(this);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(padding, padding, padding, padding);
		titleView.setText("\nPlease, rate our app!" + " We appreciate your comments.\n"
				+ "★★★★★" + "\n");
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		dlgAlert.setView(titleView);
		dlgAlert.setTitle("Do you like this app?");

		dlgAlert.setPositiveButton(
				Html.fromHtml("<b>"
						+ "Rate"
						+ "<b>"),
				new RatePositiveListener(this));
		dlgAlert.setNegativeButton("No, thank you", new RateDeclineListener(this));
		dlgAlert.setNeutralButton("Another time", new RateLaterListener(this));
		dlgAlert.show();

	}

	public CharSequence readClipText(Context context, ClipData.Item item) {
	    // Tries in order: the item's text, the text content behind its URI, the URI string itself,
	    // the intent as a URI string, then an empty string.
	    CharSequence text = item.getText();
	    if (text != null) {
	        return text;
	    }
	    Uri uri = item.getUri();
	    
	    if (uri != null) {
	        FileInputStream stream = null;
	        try {
	            stream = context.getContentResolver().openTypedAssetFileDescriptor(
	                    uri, "text/*", null).createInputStream();
	            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
	            StringBuilder builder = new StringBuilder(128);
	            char[] buffer = new char[8192];
	            int len;
	            while ((len=reader.read(buffer)) > 0) {
	                builder.append(buffer, 0, len);
	            }
	            return builder.toString();
	        } catch (FileNotFoundException e) {
	            // fall back to the URI itself
	        } catch (IOException e) {
	            return e.toString();
	        } finally {
	            // Runs on every path, including the early returns, so the stream is closed
	            // whenever it was opened.
	            if (stream != null) {
	                try {
	                    stream.close();
	                } catch (IOException e) {
	    				e.printStackTrace();
	    			}
	            }
	        }
	        return uri.toString();
	    }

	    Intent intent = item.getIntent();
	    if (intent != null) {
	        return intent.toUri(Intent.URI_INTENT_SCHEME);
	    }
	    return "";
	}
	
	public String getClipboardText(Context context) {
	    ClipboardManager clipboard = (ClipboardManager)
	            context.getSystemService(Context.CLIPBOARD_SERVICE);
	    ClipData primaryClip = clipboard.getPrimaryClip();
	    // Only the first item of the primary clip is read; with no clip the result is empty, which
	    // the paste branch treats as nothing to paste.
	    if (primaryClip != null) {
	        return readClipText(context, primaryClip.getItemAt(0)).toString();
	    }
	    return "";
	}
	
	public void showToast(String text) {
		Toast toast = Toast.makeText(getApplicationContext(), text,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.nav_rate) {
			rateApp();
		} else if (id == R.id.nav_offline) {
			openOfflineMarket();
		} else if (id == R.id.nav_remove_ads) {
			openRemoveAdsMarket();
		}
		
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
		return true;
	}

	public void startVoiceSearch() { 
		final Intent mIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// The recognizer language is the source side of the cached direction: Indonesian for index
		// 0, English otherwise.
		mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, 
				AppPrefs.getLangCode(langIndex));
	    try {
		      // Request code 1 is what onActivityResult matches; without a speech recognizer the
		      // user gets a toast instead.
		      startActivityForResult(mIntent, 1);
		} catch (ActivityNotFoundException e) {
			showToast(getString(R.string.install_google_search));
		}
	} 
	
	public void showInterstitial() {
		try {
			if (interstitialAd != null && interstitialAd.isLoaded())
				interstitialAd.show();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
	    case 1: {
			if (resultCode == RESULT_OK && null != data) {
	            ArrayList < String > matches = data
	                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	            String text = matches.get(0);
	            if (text.length() > 0) {
	            	etInput.setText(text);
	            	new TranslateTask(this).execute(text);
	            }
			}
	        break;
	    	}
	    }
	}
	
	@Override
	public void onBackPressed() {
	    DrawerLayout drawer = findViewById(R.id.drawer_layout);
	    if (drawer.isDrawerOpen(Gravity.START)) {
	        drawer.closeDrawer(Gravity.START);
	    } else {
	        super.onBackPressed();
	    }
	}

	@Override
	public void onClick(View e) {
		switch (e.getId()) {
			case R.id.btnCopy:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(
						"text label", etOutput.getText().toString());
				clipboard.setPrimaryClip(clip);
				showToast(getResources().getString(R.string.copy));
				break;
			case R.id.btnCleanPaste:
				AudioPlayer.getInstance(this).stopPlayback();
				// One button does both jobs: paste and translate when the input is empty, clear
				// when it is not.
				if (etInput.getText().length() == 0) {
					// paste
					String textFromClipboard = getClipboardText(getApplicationContext());
					if (textFromClipboard.length() > 0) {
						etInput.setText(textFromClipboard);
						new TranslateTask(this).execute(textFromClipboard);
					}
				} else {
					// Clearing hides the output actions, empties both fields and puts the focus
					// and keyboard back on the input.
					btnShare.setVisibility(View.GONE);
					btnCopy.setVisibility(View.GONE);
					btnSpeakInput.setVisibility(View.GONE);
					btnSpeakOutput.setVisibility(View.GONE);
					
					etInput.setText("");
					etOutput.setText("");
					etInput.requestFocus();
					if (inputMethodManager != null) 
						inputMethodManager.showSoftInput(etInput, 0);
				}
				break;
			case R.id.btnSearch:
				// translate
				String inputText = etInput.getText().toString();
				if (inputText.length() > 0)
					new TranslateTask(this).execute(inputText);
				break;
			case R.id.btnShare:
				String outputText = etOutput.getText().toString();
				if (outputText.length() > 0) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, outputText);
					startActivity(Intent.createChooser(sendIntent, ""));
				}
				break;
			case R.id.btnVoiceSearch:
				startVoiceSearch();
				break;
			case R.id.btnSpeackInput:
				speakText(0);
				break;
			case R.id.btnSpeackOutput:
				speakText(1);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// find views by id
		etInput = findViewById(R.id.etInput);
		
		btnCleanPaste = findViewById(R.id.btnCleanPaste);
		btnVoiceSearch = findViewById(R.id.btnVoiceSearch);
		btnSpeakInput = findViewById(R.id.btnSpeackInput);
		
		etOutput = findViewById(R.id.etOutput);
		btnCopy = findViewById(R.id.btnCopy);
		btnSpeakOutput = findViewById(R.id.btnSpeackOutput);
		btnShare = findViewById(R.id.btnShare);
		btnSearch = findViewById(R.id.btnSearch);
		plusOneButton = findViewById(R.id.plus_one_button);
		
		progressBar = findViewById(R.id.progressBar1);
		tvLang1 = findViewById(R.id.tvlang1);
		tvLang2 = findViewById(R.id.tvlang2);
		btnSwap = findViewById(R.id.btnSwap);

		btnSwap.setOnClickListener(new SwapButtonListener(this));
		findViewById(R.id.llSwitcher).setOnClickListener(new LanguageLabelClickListener(this));
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Captions are set from the stored index only here; swapLanguages merely exchanges them,
		// so the two must agree from this point.
		langIndex = AppPrefs.getLangIndex(getApplicationContext());
		if (langIndex == 0) {
			tvLang1.setText(AppPrefs.indonesianName);
			tvLang2.setText(AppPrefs.englishName);
		}
		else {
			tvLang1.setText(AppPrefs.englishName);
			tvLang2.setText(AppPrefs.indonesianName);
		}
		
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		btnCopy.setVisibility(View.GONE);
		btnShare.setVisibility(View.GONE);
		btnSpeakInput.setVisibility(View.GONE);
		btnSpeakOutput.setVisibility(View.GONE);
		
		btnCopy.setOnClickListener(this);
		btnCleanPaste.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnVoiceSearch.setOnClickListener(this);
		btnSpeakInput.setOnClickListener(this);
		btnSpeakOutput.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		
	    adView = findViewById(R.id.adView);
		etInput.addTextChangedListener(new InputTextWatcher(this));
		etInput.setOnKeyListener(new InputKeyListener(this));

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		// Only a plain-text ACTION_SEND launch fills and translates the input; any other launch
		// skips this.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type))
				handleSharedText(intent);
		}
		
		// At most one prompt per creation: the rate dialog while unrated and due, otherwise, once
		// rated, the remove-ads offer until the no-ads flag is set.
		if (!AppPrefs.isRated(getApplicationContext())) {
			if (shouldShowRateDialog())
				showRateDialog();
		} else {
			if (!AppPrefs.isNoAds(this))
				showRemoveAdsDialog();
		}
		
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, 
				R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override 
	protected void onRestoreInstanceState(Bundle savedInstanceState) { 
	    super.onRestoreInstanceState(savedInstanceState); 
	    int[]values = savedInstanceState.getIntArray("values"); 
	    // Indexes follow the save order in onSaveInstanceState: speak input, search, copy, speak
	    // output, share, each a View visibility constant.
	    if (values != null && values.length > 0) 
		{
			btnSpeakInput.setVisibility(values[0]);
			btnSearch.setVisibility(values[1]);
	    	btnCopy.setVisibility(values[2]);
	    	btnSpeakOutput.setVisibility(values[3]);
	    	btnShare.setVisibility(values[4]);
		}
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
		try {
			// While the +1 is not recorded as shown, the button is set up on each resume with this
			// app's store page address and request code 0; once shown it is hidden.
			if (!AppPrefs.isPlusOneShown(getApplicationContext())) {
				// point the +1 button at the store page
				String packageName = getApplicationContext().getPackageName();
				plusOneButton.initialize("https://market.android.com/details?id=" + packageName, 0);
			} else
				plusOneButton.setVisibility(View.GONE);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) { 
	    super.onSaveInstanceState(outState); 
	    outState.putIntArray("values",new int[]{
	    		btnSpeakInput.getVisibility(),
	    		btnSearch.getVisibility(),
	    		btnCopy.getVisibility(),
	    		btnSpeakOutput.getVisibility(),
	    		btnShare.getVisibility()		
	    }); 
	} 

	@Override
	protected void onStart() {
		super.onStart();
		// Both run on every start, so each return to the screen creates a fresh interstitial
		// object and requests another banner.
		setupPlusOneListener();
		setupAds();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Speech stops whenever the screen is no longer visible; the shared player is released and
		// dropped.
		AudioPlayer.getInstance(this).stopPlayback();
	}
	
}
