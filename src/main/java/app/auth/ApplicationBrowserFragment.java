/*
 * Hosts a WebView web app for the contact whose SBCode arrives as a fragment argument. On attach,
 * a background task reads that contact's app URL from the contacts content provider, sets homeUrl
 * and homeHost, and loads the home page. Navigation is filtered in shouldOverrideUrlLoading. URLs
 * with the "native" scheme run app commands, and URLs on the home host are rewritten by
 * appendSessionParams to carry sessionId and SBCode. A resource scheme is served from app assets
 * in shouldInterceptRequest. Load failures show an asset error page plus a retry dialog, and
 * errorDialogShown and errorDialog keep that to one dialog at a time.
 */
package app.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renlenix.base.AppSessionManager;
import com.renlenix.base.BaseFragment;
import com.renlenix.database.RenleNixContract;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.ProfileActivity;
import com.renlenix.spotbroslib.SBMailViewerActivity;
import com.renlenix.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class ApplicationBrowserFragment extends BaseFragment {
    /**
     * Query parameter names that appendSessionParams adds to home-host URLs.
     */
    private static final String PARAM_SB_CODE = "SBCode";
    private static final String PARAM_SESSION_ID = "sessionId";

    private static final String SCHEME_NATIVE = "native";
    private static final String ACTION_SUBMIT_REQUEST = "submitRequest";
    private static final String ACTION_OPEN_SB_MESSAGE = "openSBMessage";
    private static final String ACTION_OPEN_PROFILE = "openProfile";
    private static final String ACTION_LOAD = "load";
    // JavaScript function called back with the session id
    private static final String JS_SUBMIT_REQUEST = "submitRequest";

    /**
     * Set by newInstance and read on each onAttach.
     */
    private static final String ARG_APP_SB_CODE = "AppSBCode";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Saved in onDestroy and loaded again the next time the view is created.
     */
    private String lastUrl;

    private BrowserListener browserListener;
    /**
     * Both gate showLoadError. errorDialogShown is reset by navigation methods and by Retry, while
     * errorDialog is cleared by any dialog button or by cancel.
     */
    private boolean errorDialogShown;
    private AlertDialog errorDialog;

    private String sbCode;
    /**
     * Null until HomeUrlFetchTask finishes, and stays null when no contact row matches. homeHost
     * decides which URLs receive session parameters and which pages may use submitRequest.
     */
    private String homeUrl;
    private String homeHost;
    /**
     * Becomes non-null when the task starts, which stops a later attach from starting a second
     * lookup.
     */
    private HomeUrlFetchTask homeUrlTask;

    private ConnectivityManager connectivityManager;

    /**
     * Optional: onAttach keeps the activity as listener only if it implements this interface.
     */
    public interface BrowserListener {
        void onUrlChanged(String url);
    }

    public ApplicationBrowserFragment() {
        setRetainInstance(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.application_browser_fragment, container, false);
        webView = view.findViewById(R.id.browserWebView);
        // Returning false lets the WebView still handle the touch after focus is cleared.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                webView.clearFocus();
                return false;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // Fires on every progress step above zero, so the listener can receive the same
                // URL several times during one load.
                if (progress > 0 && browserListener != null) {
                    browserListener.onUrlChanged(view.getOriginalUrl());
                }

                // The bar is visible only while progress is between 1 and 99.
                progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);

                if (progress == 100) {
                    try {
                        URI uri = new URI(view.getUrl());
                        // Runs the success-check script only on home-host pages and on API 19 or
                        // later. The result arrives as a string, and "false" marks a failed load.
                        if (homeHost.equalsIgnoreCase(uri.getHost()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            view.evaluateJavascript(getString(R.string.webapp_success_check), new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if ("false".equalsIgnoreCase(value)) {
                                        showLoadError(webView);
                                    }
                                }
                            });
                        }
                    } catch (URISyntaxException e) {

                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any error reported here replaces the page with the asset error page and shows
                // the retry dialog.
                showLoadError(view);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String urlStr) {
                if (urlStr == null) {
                    return null;
                }
                try {
                    URI uri = new URI(urlStr);
                    if (getString(R.string.webapp_resource_scheme).equalsIgnoreCase(uri.getScheme())) {
                        String contentType = URLConnection.guessContentTypeFromName(urlStr);
                        // The asset path is the URL host plus path placed into the
                        // webapp_resource_path template. For example, a URL with host "fonts" and
                        // path "/a.ttf" supplies "fonts/a.ttf".
                        String assetPath = getString(R.string.webapp_resource_path, uri.getHost() + uri.getPath());
                        InputStream inputStream = webView.getContext().getApplicationContext().getAssets().open(assetPath);

                        // On API 21 or later, .ttf files get an explicit font/ttf type and an
                        // "Access-Control-Allow-Origin: *" header. Other files use the type
                        // guessed from the name and an empty encoding.
                        if ("ttf".equalsIgnoreCase(MimeTypeMap.getFileExtensionFromUrl(urlStr)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Access-Control-Allow-Origin", "*");
                            return new WebResourceResponse("font/ttf", "UTF-8", 200, "OK", headers, inputStream);
                        }

                        return new WebResourceResponse(contentType, "", inputStream);
                    }
                } catch (URISyntaxException e) {
                    return null;
                } catch (IOException ignored) {
                }
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                try {
                    URI uri = new URI(urlStr);
                    if (SCHEME_NATIVE.equals(uri.getScheme())) {
                        if (ACTION_SUBMIT_REQUEST.equals(uri.getHost())) {
                            // The session id is given only to pages on the home host. From any
                            // other page the command is consumed and does nothing.
                            if (!isHomePage(view.getUrl())) {
                                return true;
                            }
                            if (isNetworkConnected()) {
                                // Calls the page's function with the session id as a quoted
                                // string, for example javascript:submitRequest('abc').
                                view.loadUrl(String.format("javascript:%s('%s')", JS_SUBMIT_REQUEST, AppSessionManager.getInstance().getApi().getSessionId()));
                            } else if (getActivity() != null) {
                                showResultToast(getString(R.string.error_check_internet_connection), true);
                            }
                        } else if (ACTION_OPEN_SB_MESSAGE.equals(uri.getHost())) {
                            String path = uri.getPath();
                            if (path != null && path.length() > 1) {
                                String mailSBCode = path.substring(1);
                                Intent intent = new Intent(getActivity(), SBMailViewerActivity.class);
                                intent.putExtra(SBMailViewerActivity.MESSAGE_ID, mailSBCode);
                                intent.putExtra(SBMailViewerActivity.likeEnabledExtra, false);
                                intent.putExtra(SBMailViewerActivity.forwardEnabledExtra, false);
                                intent.putExtra(SBMailViewerActivity.commentsEnabledExtra, false);
                                startActivity(intent);
                            }
                        } else if (ACTION_OPEN_PROFILE.equals(uri.getHost())) {
                            String path = uri.getPath();
                            if (path != null && path.length() > 1) {
                                String contactSBCode = path.substring(1);
                                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                                intent.putExtra("intent.profile.extra.SBCODE", contactSBCode);
                                startActivity(intent);
                            }
                        } else if (ACTION_LOAD.equals(uri.getHost())) {
                            String path = uri.getPath();
                            if (path != null && path.length() > 1) {
                                String pageUrl = path.substring(1);
                                URI homeUri = new URI(homeUrl);
                                view.loadUrl(homeUri.getScheme() + "://" + homeUri.getHost() + "/" + pageUrl);
                            }
                        }
                        // Every native URL is consumed, including ones with an unknown action or
                        // an empty path.
                        return true;
                    }
                } catch (URISyntaxException ignored) {
                }
                // An unparseable URL reaches this point too. If rewriting changes the URL, the new
                // one is loaded here and the original is consumed. If the result is null or
                // unchanged, the WebView loads the original.
                String transformedUrl = appendSessionParams(urlStr);
                if (transformedUrl != null && !transformedUrl.equals(urlStr)) {
                    if (isNetworkConnected()) {
                        view.loadUrl(transformedUrl);
                    } else if (getActivity() != null) {
                        showResultToast(getString(R.string.error_check_internet_connection), true);
                    }
                    return true;
                }
                return false;
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Restores the page that was showing when onDestroy last ran.
        if (lastUrl != null) {
            loadPage(lastUrl);
        }
        return view;
    }

    private boolean isHomePage(String urlStr) {
        // Returns false for a null URL, an unknown home host or an unparseable URL. Hosts are
        // compared ignoring case.
        if (urlStr == null || homeHost == null) {
            return false;
        }
        try {
            return homeHost.equalsIgnoreCase(new URI(urlStr).getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private boolean isNetworkConnected() {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when there is an active network and it reports connected.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Needs connectivityManager from onCreate and webView from onCreateContentView. When offline
     * it shows a toast instead, and only while attached.
     */
    private void loadPage(String urlStr) {
        if (isNetworkConnected()) {
            webView.loadUrl(appendSessionParams(urlStr));
        } else if (getActivity() != null) {
            showResultToast(getString(R.string.error_check_internet_connection), true);
        }
    }

    /**
     * Looks up the contacts row whose SBCode column equals the argument and returns its app URL
     * column from the first row. It returns null when there is no cursor or no row.
     */
    private class HomeUrlFetchTask extends AsyncTask<String, Void, String> {

        private Context context;

        public HomeUrlFetchTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            final String sbCode = strings[0];

            String[] projection = {
                    "tbRenleNixContactsAppUrl"
            };
            String[] selectionArgs = {
                    sbCode
            };

            Cursor result = context.getContentResolver().query(RenleNixContract.Contacts.contentUri, projection, "tbRenleNixContactsSBCode = ?", selectionArgs, null);

            if (result != null) {
                try {
                    if (result.moveToFirst()) {
                        return result.getString(result.getColumnIndex("tbRenleNixContactsAppUrl"));
                    }
                } finally {
                    // The cursor is closed in finally, so it is released whether or not a row was
                    // found.
                    result.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String url) {
            // Runs on the UI thread. A null or malformed URL leaves homeHost null, and reloadHome
            // still runs.
            homeUrl = url;
            try {
                homeHost = new URL(homeUrl).getHost();
            } catch (MalformedURLException e) {
                homeHost = null;
            }
            reloadHome();
        }
    }

    public static ApplicationBrowserFragment newInstance(String sbCode) {
        Bundle arg = new Bundle();
        arg.putString(ARG_APP_SB_CODE, sbCode);
        ApplicationBrowserFragment fragment = new ApplicationBrowserFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    private String appendSessionParams(String urlStr) {
        if (urlStr == null) {
            return null;
        }
        try {
            URL url = new URL(urlStr);
            if (homeHost.equalsIgnoreCase(url.getHost())) {
                if (AppSessionManager.getInstance().getApi().getSessionId() == null && getActivity() != null) {
                    return null;
                }

                String sessionIdParam = PARAM_SESSION_ID + "=" + AppSessionManager.getInstance().getApi().getSessionId();
                String sbCodeParam = PARAM_SB_CODE + "=" + sbCode;

                final String queryStr = url.getQuery();

                String query = "";
                if (TextUtils.isEmpty(queryStr)) {
                    query = sessionIdParam + "&" + sbCodeParam;
                } else {
                    query = queryStr;
                    // The pattern matches anywhere in the query, so an existing value for the
                    // parameter is kept rather than replaced.
                    if (!query.matches(".*" + PARAM_SESSION_ID + "=.*")) {
                        query += "&" + sessionIdParam;
                    }
                    if (!query.matches(".*" + PARAM_SB_CODE + "=.*")) {
                        query += "&" + sbCodeParam;
                    }
                }
                // Cuts everything from the first '?' or '#', fragment included, so the fragment is
                // put back below.
                urlStr = urlStr.replaceAll("[?#].*", "") + "?" + query;

                final String fragment = url.getRef();
                if (!TextUtils.isEmpty(fragment)) {
                    urlStr += "#" + fragment;
                }
            }
            return urlStr;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // The URL is read before blanking the page, because loading about:blank would replace it.
        lastUrl = webView.getUrl();

        webView.loadUrl("about:blank");

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detach, progress callbacks no longer reach the old activity.
        browserListener = null;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public boolean hasHomeUrl() {
        return homeUrl != null;
    }

    public void goBack() {
        // Navigating re-arms showLoadError. A dialog still appears only after errorDialog has been
        // cleared.
        errorDialogShown = false;
        webView.goBack();
    }

    public void goForward() {
        errorDialogShown = false;
        webView.goForward();
    }

    public void reloadHome() {
        errorDialogShown = false;
        loadPage(homeUrl);
    }

    public void loadHomeIfEmpty() {
        // Loads home only when the WebView has never loaded a URL.
        if (webView.getUrl() == null) {
            reloadHome();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // sbCode is refreshed from the arguments on every attach, but the home URL lookup starts
        // at most once per instance.
        sbCode = getArguments().getString(ARG_APP_SB_CODE);

        if (activity instanceof BrowserListener) {
            browserListener = (BrowserListener) activity;
        }

        if (homeUrl == null && homeUrlTask == null) {
            homeUrlTask = new HomeUrlFetchTask(activity.getApplicationContext());
            homeUrlTask.execute(sbCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the application context, so the stored manager does not depend on the current
        // activity.
        connectivityManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void showLoadError(final WebView view) {
        // Loads WebApps/error.html, replaces {0} through {3} with string resources, and loads it
        // with the asset resources folder as base URL and the current URL as history URL. If
        // reading the asset fails, the dialog is still shown.
        if (!errorDialogShown && errorDialog == null) {
            errorDialogShown = true;
            final Context ctx = view.getContext().getApplicationContext();
            try {
                AssetManager assetManager = view.getContext().getApplicationContext().getAssets();
                String errorHtml = FileUtils.readStream(assetManager.open("WebApps/error.html"));
                errorHtml = errorHtml.replaceAll("\\{0\\}", ctx.getString(R.string.app_load_error_webpage_text0));
                errorHtml = errorHtml.replaceAll("\\{1\\}", ctx.getString(R.string.app_load_error_webpage_text1));
                errorHtml = errorHtml.replaceAll("\\{2\\}", ctx.getString(R.string.app_load_error_webpage_text2));
                errorHtml = errorHtml.replaceAll("\\{3\\}", ctx.getString(R.string.app_load_error_webpage_text3));
                webView.loadDataWithBaseURL("file:///android_asset/WebApps/Resources", errorHtml, "text/html", "UTF-8", webView.getUrl());
            } catch (IOException e) {

            }
            errorDialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.app_load_error)
                    .setPositiveButton(R.string.sb_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Retry clears both guards before reloading, so a repeated failure can
                            // show the dialog again.
                            errorDialogShown = false;
                            errorDialog = null;
                            webView.reload();
                        }
                    })
                    .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Cancel clears only errorDialog. errorDialogShown stays true, so no
                            // dialog appears until goBack, goForward, reloadHome or Retry resets
                            // it.
                            errorDialog = null;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            errorDialog = null;
                        }
                    })
                    .show();
        }
    }
}
