package com.renlenix.utils;

import android.view.View;

/**
 * Small view state helpers of the call screen: a conference view is ready once it has joined its
 * room (JitsiViewState, kept by CallManager for the views it prepares), and a loading view takes
 * no input.
 */
public class ViewHelper {

    public static boolean isReady(View view) {
        return view != null && JitsiViewState.isJoined(view);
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
