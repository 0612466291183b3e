/*
 * Renders an HTML string in a WebView. Every constructor takes an optional WebViewClient, which is
 * installed only when it is not null.
 */
package com.renlenix.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.renlenix.spotbroslib.R;

public class WebCell extends FrameLayout {
    private WebView webView;

    public WebCell(Context context, WebViewClient webViewClient) {
        this(context, null, webViewClient);
    }

    public WebCell(Context context, AttributeSet attrs, WebViewClient webViewClient) {
        this(context, attrs, 0, webViewClient);
    }

    public WebCell(Context context, AttributeSet attrs, int defStyle, WebViewClient webViewClient) {
        super(context, attrs, defStyle);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.sbmail_viewer_cell_web, this, true);
        webView = (WebView) findViewById(R.id.webView);
        // A null client skips setWebViewClient, so the WebView keeps whatever client it already
        // has.
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
    }

    /**
     * Loads the text as HTML markup encoded as UTF-8, replacing whatever the WebView showed
     * before.
     */
    public void setText(String text) {
        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
    }
}
