package com.renlenix.utils;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * URL helpers (used by TermsUtils.showTermsPage).
 */
public class UrlUtils {

    /**
     * Checks off the main thread whether the first URL answers (HTTP status below 400), then
     * reports the result on the main thread through onUrlChecked.
     */
    public static abstract class UrlValidationTask extends AsyncTask<String, Void, Boolean> {

        protected abstract void onUrlChecked(Boolean urlAvailable);

        public void start(String[] urls) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            if (urls == null || urls.length == 0 || urls[0] == null) {
                return false;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                return code > 0 && code < 400;
            } catch (Exception e) {
                DebugLogger.error("UrlValidationTask: " + e.getMessage());
                return false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean urlAvailable) {
            onUrlChecked(urlAvailable);
        }
    }
}
