package com.renlenix.utils;

import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers of the mail viewer's web view (SBMailViewerActivity): the domain a request goes to, and
 * serving an expired signed file URL from a fresh one.
 */
public class WebUtils {

    /** The host's domain: its last two labels ("files.example.org" gives "example.org"); a shorter host is returned as it is. */
    public static String getDomain(String host) {
        if (host == null) {
            return null;
        }
        String[] labels = host.split("\\.");
        if (labels.length <= 2) {
            return host;
        }
        return labels[labels.length - 2] + "." + labels[labels.length - 1];
    }

    /** Fetches the URL and hands its body to the web view, with the type and encoding the server sent. */
    public static WebResourceResponse buildResponse(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String contentType = connection.getContentType();
        String mimeType = contentType;
        String encoding = null;
        if (contentType != null && contentType.contains(";")) {
            mimeType = contentType.substring(0, contentType.indexOf(';')).trim();
            int charset = contentType.toLowerCase().indexOf("charset=");
            if (encoding == null && charset >= 0) {
                encoding = contentType.substring(charset + 8).trim();
            }
        }
        return new WebResourceResponse(mimeType, encoding, connection.getInputStream());
    }
}
