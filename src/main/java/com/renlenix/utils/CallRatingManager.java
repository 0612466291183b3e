package com.renlenix.utils;

import android.app.Activity;

import com.renlenix.database.AppPreferences;

/**
 * Whether the user has rated the app (AgendaActivity: after a call longer than 30 s the app counts
 * as not rated again, so the rating prompt may show).
 */
public class CallRatingManager {

    private static CallRatingManager instance;

    private CallRatingManager() {
    }

    public static CallRatingManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new CallRatingManager();
        }
        return instance;
    }

    public void setRated(boolean rated) {
        AppPreferences.setRatingApp(rated);
    }
}
