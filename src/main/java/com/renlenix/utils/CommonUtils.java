package com.renlenix.utils;

import android.content.Context;

/**
 * Whether the user has a premium (paid) account (LocationRealTimeActivity: premium users get the
 * reticle distances on every camera move). No purchase state exists in the app that could make
 * an account premium, so the answer is the unpaid one.
 */
public class CommonUtils {

    public static boolean isPremium(Context context) {
        return false;
    }
}
