/*
 * Shows terms of use in a WebView, with Accept and Reject buttons that finish the activity with
 * RESULT_OK or RESULT_CANCELED. initContent runs initViews, configureWebView and loadTerms in that
 * order, then sets up the action bar title. loadTerms picks the Spanish version for Spanish,
 * Catalan, Basque and Galician locales and gets a URL from the company policy via resolveTermsUrl.
 * It then loads that URL, the inline HTML, a bundled asset page or an offline error page. A
 * WebChromeClient enables the buttons and fades in the page once loading reports 100.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.call.EventConstants;
import app.chat.model.AccountSettings;
import app.model.AppSettings;
import app.net.http.TextFormat;

import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ThemeHelper;
import com.renlenix.database.AppPreferences;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.WindowUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Show the terms & conditions to the user and asks to accept or reject them.
 */
public class ShowTermsActivity extends BaseActivity2 {

	public static final String INPUT_URL_EXTRA = "ShowTermsActivity.ACTIVITY_INPUT_URL";
	
	/**
	 * When true, both buttons are hidden, so the page can only be read and left with the back
	 * button.
	 */
	public static final String HIDE_BUTTONS_EXTRA = "ShowTermsActivity.ACTIVITY_INPUT_HIDE_BUTTONS";

	/**
	 * When true, resolveTermsUrl returns null, so the bundled asset page is shown while online.
	 */
	public static final String IS_ABOUT_US_EXTRA = "ShowTermsActivity.IS_ABOUT_US";

	private WebView webView;
	private ProgressBar progressBar;
	private Button acceptButton, rejectButton;
	private AppSettings termsData;
	private TextView titleView;
	private final String SPANISH_TERMS_URL="https://terms.example/terms/terms_ES.html";
	private final String ENGLISH_TERMS_URL="https://terms.example/terms/terms_EN.html";
	/**
	 * Prefix that isTermsUrl uses to recognise the default hosted terms pages.
	 */
	private final String TERMS_BASE_URL="https://terms.example/terms/";

	private boolean isAboutUs = false;

	private void initViews(){
		boolean hideButtons = false;
		if (getIntent().hasExtra(HIDE_BUTTONS_EXTRA))
			hideButtons = getIntent().getExtras().getBoolean(HIDE_BUTTONS_EXTRA);
		// Defaults to true when the extra is absent.
		isAboutUs = getIntent().getExtras().getBoolean(IS_ABOUT_US_EXTRA, true);
		progressBar = findViewById(R.id.progressBar);
		acceptButton = findViewById(R.id.acceptButton);
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		rejectButton = findViewById(R.id.rejectButton);
		rejectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		if (hideButtons) {
			acceptButton.setVisibility(View.GONE);
			rejectButton.setVisibility(View.GONE);
		}

		
		webView = findViewById(R.id.webView);
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Intermediate progress values are ignored; only 100 swaps the progress bar for
				// the page and enables both buttons.
				if(newProgress == 100){
					acceptButton.setEnabled(true);
					rejectButton.setEnabled(true);
					progressBar.setVisibility(View.INVISIBLE);
					webView.setVisibility(View.VISIBLE);
					progressBar.startAnimation(AnimationUtils.loadAnimation(ShowTermsActivity.this, android.R.anim.fade_out));
					webView.startAnimation(AnimationUtils.loadAnimation(ShowTermsActivity.this, android.R.anim.fade_in));
				}
			}
		});

		// Together with overview mode set in configureWebView, this fits wide pages to the screen
		// width.
		webView.getSettings().setUseWideViewPort(true);
	}
	
	/**
	 * Load the terms & conditions from the assets.
	 * @param lang Whether to load the Spanish version.
	 * @return The terms conditions text.
	 */
	private String loadTermsFromAssets(boolean lang) {
		// Stays empty if the asset cannot be opened or read.
		String terms = "";
		String fileName = lang ? "Tos_ES.html" : "Tos_EN.html";
			
		InputStream is;
		try {			
			is = getApplicationContext().getAssets().open(fileName);
			terms = FileUtils.readStream(is);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return terms;
	}

	private View createActionBarView() {
		LayoutInflater inflater = getLayoutInflater();
		@SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.view_action_bar, null);
		titleView = customView.findViewById(R.id.title);
		final ImageButton backPressedButton = customView.findViewById(R.id.ib_backpressed);
		backPressedButton.setImageDrawable(getDrawable(R.drawable.arrow_back_24));
		backPressedButton.setVisibility(View.VISIBLE);
		backPressedButton.setOnClickListener(this::onBackClicked);

		return customView;
	}

	private void onBackClicked(View view) {
		onBackPressed();
	}

	/**
	 * Load the terms & conditions.
	 */
	private void loadTerms() {
		try {
			boolean lang = false;            
			// The language code is uppercased before comparing. For example, a "ca" locale becomes
			// "CA" and selects the Spanish files, while any unlisted language gets English.
			String languageToLoad  = getResources().getConfiguration().locale.getLanguage().toUpperCase();
			if(languageToLoad.equals("ES"))    
				lang = true;
			else if(languageToLoad.equals("CA"))
				lang = true;
			else if(languageToLoad.equals("EU"))
				lang = true;
			else if(languageToLoad.equals("GL"))
				lang = true;                			   
			String pageUrl = resolveTermsUrl(lang);
			// Without a network, the error page is shown even when a bundled asset could have been
			// used.
			if (WindowUtils.BadgeUtils.isNetworkAvailable(getApplicationContext())) {
				// A null or empty URL falls back to the bundled terms asset.
				if (TextFormat.isNullOrEmpty(pageUrl)) {
					final String termsData = loadTermsFromAssets(lang);
					webView.loadData(termsData, "text/html", "UTF-8");
				} else {
					// The policy value may hold HTML markup instead of a URL; this is detected by
					// a case-sensitive search for a lowercase doctype.
					if(pageUrl.contains("<!doctype html>"))
						webView.loadData(pageUrl, "text/html", "UTF-8");
					else
						webView.loadUrl(pageUrl);
				}
			} else {
				loadConnectionError(lang);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadConnectionError(final boolean lang) {
		// Stays empty if the error asset cannot be read, and the empty page is still loaded.
		String data = "";
		try {
			if (lang)
				data = FileUtils.readStream(getApplicationContext().getAssets().open("Error_connection_ES.html"));
			else
				data = FileUtils.readStream(getApplicationContext().getAssets().open("Error_connection_EN.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		webView.loadData(data, "text/html", "UTF-8");
	}

	private void configureWebView() {
		// Caching is disabled, so the terms are fetched fresh on every load.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	/**
	 * Trims and lowercases the URL with the default locale, then checks it against the lowercased
	 * base prefix; null gives false.
	 */
	public boolean isTermsUrl(String receivedUrl) {
		if (receivedUrl != null) {
			final String remoteUrl = receivedUrl.trim().toLowerCase(Locale.getDefault());
			return remoteUrl.startsWith(TERMS_BASE_URL.toLowerCase(Locale.getDefault()));
		} else
			return false;
	}

	/**
	 * If the policy points at the default hosted terms, its URL is rewritten on the policy object
	 * to the Spanish or English page. The policy URL is returned only when isAboutUs is false and
	 * a policy exists, otherwise null.
	 */
	public String resolveTermsUrl(final boolean lang) {
		final AccountSettings policy = AppPreferences.getCompanyPolicy();
		if (policy != null) {
			if (isTermsUrl(policy.getTermsUrl()))
				if (lang)
					policy.setTermsUrl(SPANISH_TERMS_URL);
				else
					policy.setTermsUrl(ENGLISH_TERMS_URL);
		}
		String result;
		if (!isAboutUs && policy != null)
			result = policy.getTermsUrl();
		else result = null;
		return result;
	}

	@Override
	public void onResultsLoaded(final EventConstants.EventType notificationType, final int event, List<String> data) {

	}

	@Override
	protected void initContent(final Bundle savedInstanceState) {
		setContentView(R.layout.show_terms_activity);
		initViews();
		termsData = getActivityBase().getUserStore().getCompanySettings();
		configureWebView();
		loadTerms();
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			final View customView = createActionBarView();
			// The action bar is configured only when the custom view provides a title view.
			if (titleView != null) {
				titleView.setText(R.string.terms_of_use);
				actionBar.setCustomView(customView);
				actionBar.setHomeButtonEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.show();
			}
		}
		// Colours the status bar with the theme's primary colour and passes R.color.white to the
		// helper.
		WindowUtils.BadgeUtils.setStatusBarColor(getWindow(), this, ThemeHelper.getPrimaryColor(this), R.color.white);
	}
}
