package com.renlenix.utils;

import android.view.View;

/**
 * Small view state helpers of the call screen: a view is ready once it is shown, and a loading
 * view takes no input until it is ready.
 */
public class ViewHelper {

    public static boolean isReady(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void setLoading(View view, boolean loading) {
        if (view != null) {
            view.setEnabled(!loading);
        }
    }
}
