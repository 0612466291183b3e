/*
 * Decides whether the app lock must be shown, and runs the system biometric or device-credential
 * prompt. shouldRequireAuth works from three things kept in one SharedPreferences file: the
 * preference from getPreference (a backend value overrides the user's choice), the time of the
 * last success, and a one-shot start-intent flag. An instance must have buildPromptInfo called
 * before authenticate, which creates the prompt lazily. A success records the time through
 * saveLastAuthTime and finishes the host activity. The static inProgress flag is shared by all
 * instances, so a prompt already showing suppresses both a new check and a second prompt.
 */
package com.renlenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.net.http.TextFormat;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.ChatDatabase;
import com.renlenix.spotbroslib.R;

import java.util.concurrent.Executor;

public class BiometricLock {
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricPrompt prompt;
    private final Executor executor;
    private final FragmentActivity activity;

    private static BiometricManager biometricManager;
    /**
     * Set when a prompt is shown, and cleared by every callback, by onResume and when
     * authentication is unavailable; while it is set, shouldRequireAuth answers false.
     */
    private static boolean inProgress;

    /**
     * Names the preference file and also serves as the key under which the last successful
     * authentication time is stored.
     */
    public static final String PREFS_FILE = "time_from_last_time";
    public static final String KEY_USER_OPTION = "option_user";
    public static final String KEY_BACKEND_OPTION = "option_backend";
    public static final String KEY_START_INTENT_RESULT = "option_start_intent_result";
    public static final String SUFFIX_PREVIOUS_BACKEND = "_previous_backend";

    public static boolean shouldRequireAuth(@NonNull Activity activity) {
        SharedPreferences storedState = activity.getSharedPreferences(PREFS_FILE, 0);
        // Zero means no success has been recorded yet.
        long lastAuthTime = storedState.getLong(PREFS_FILE, 0);
        String biometricPreference = getPreference(activity);
        // The backend marker only tells callers where the value came from; the interval rules
        // below use the bare value.
        if (biometricPreference.contains(SUFFIX_PREVIOUS_BACKEND)) {
            biometricPreference = biometricPreference.replace(SUFFIX_PREVIOUS_BACKEND, "");
        }
        boolean resultStartIntent = getStartIntentResult(activity);
        if (inProgress) {
            return false;
        } else if (resultStartIntent) {
            setStartIntentResult(activity, false);
            biometricPreference = normalizePreference(biometricPreference);
        } else if (biometricPreference.equals("OPTIONAL")) {
            return false;
        } else if (lastAuthTime == 0) {
            return true;
        }
        // Example: with preference ONE_HOUR and the last success 30 minutes ago the period is
        // 1800000 ms, below 3600000, so no prompt. ALWAYS only skips the prompt within 3000 ms of
        // a success, and an unrecognised value returns false.
        long periodBetweenTimes = System.currentTimeMillis() - lastAuthTime;
        switch (biometricPreference) {
            case "ONE_MIN":
                return isIntervalExpired(60000, periodBetweenTimes);
            case "FIVETEEN_MINS":
                return isIntervalExpired(900000, periodBetweenTimes);
            case "ONE_HOUR":
                return isIntervalExpired(3600000, periodBetweenTimes);
            case "ALWAYS":
                return isIntervalExpired(3000, periodBetweenTimes);
        }
        return false;
    }

    /**
     * Caches the manager from the application context on first use and returns true only for
     * BIOMETRIC_SUCCESS; every other status, listed or not, gives false.
     */
    public static boolean canAuthenticate() {
        if (biometricManager == null) {
            biometricManager = BiometricManager.from(RenlenixApplication.getAppContext());
        }
        boolean result = false;
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK
                | BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                result = true;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("MY_APP_TAG", "No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                break;
        }
        return result;

    }

    // A preference set by the backend is returned with SUFFIX_PREVIOUS_BACKEND appended
    public static String getPreference(@NonNull Activity activity) {
        SharedPreferences storedState = activity.getSharedPreferences(PREFS_FILE, 0);
        String fieldPreference;
        // Session data from the backend wins and is persisted, so the last backend value still
        // applies when no session is loaded; otherwise the stored value, defaulting to OPTIONAL,
        // is used.
        if (ChatDatabase.lastSessionData != null && !TextFormat.isNullOrEmpty(ChatDatabase.lastSessionData.getUserBiometricControl())) {
            fieldPreference = ChatDatabase.lastSessionData.getUserBiometricControl();
            saveBackendPreference(activity, fieldPreference);
        } else {
            fieldPreference = storedState.getString(KEY_BACKEND_OPTION, "OPTIONAL");
        }
        // An OPTIONAL or empty backend value leaves the decision to the user's own choice, which
        // also defaults to OPTIONAL; backend ONE_HOUR returns ONE_HOUR_previous_backend.
        if (!TextFormat.isNullOrEmpty(fieldPreference)) {
            if (!TextFormat.isNullOrEmpty(fieldPreference) && fieldPreference.equals("OPTIONAL")) {
                return storedState.getString(KEY_USER_OPTION, "OPTIONAL");
            }
            return fieldPreference + SUFFIX_PREVIOUS_BACKEND;
        }
        return storedState.getString(KEY_USER_OPTION, "OPTIONAL");
    }

    // The two shortest intervals are relaxed to fifteen minutes
    private static String normalizePreference(@NonNull String fieldPreference) {
        if (fieldPreference.equals("ALWAYS") || fieldPreference.equals("ONE_MIN")) {
            return "FIVETEEN_MINS";
        }
        return fieldPreference;
    }

    public static boolean getStartIntentResult(@NonNull Activity activity) {
        SharedPreferences storedState = activity.getSharedPreferences(PREFS_FILE, 0);
        return storedState.getBoolean(KEY_START_INTENT_RESULT, false);
    }

    private static void saveBackendPreference(@NonNull Context activity, String value) {
        SharedPreferences storedState = activity.getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = storedState.edit();
        editor.putString(KEY_BACKEND_OPTION, value);
        editor.apply();
    }

    public static void saveUserPreference(@NonNull Context activity, String value) {
        SharedPreferences storedState = activity.getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = storedState.edit();
        editor.putString(KEY_USER_OPTION, value);
        editor.commit();
    }

    public static void setStartIntentResult(@NonNull Activity activity, boolean status) {
        SharedPreferences storedState = activity.getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = storedState.edit();
        editor.putBoolean(KEY_START_INTENT_RESULT, status);
        editor.apply();
    }

    public static void saveLastAuthTime(@NonNull Activity activity) {
        long currentTime = System.currentTimeMillis();
        SharedPreferences storedState = activity.getSharedPreferences(PREFS_FILE, 0);
        SharedPreferences.Editor editor = storedState.edit();
        // Written under the same key that shouldRequireAuth reads; commit writes before returning,
        // before the success callback finishes the activity.
        editor.putLong(PREFS_FILE, currentTime);
        editor.commit();
    }

    public BiometricLock(final FragmentActivity activity) {
        // The main-thread executor makes the prompt callbacks run on the UI thread, where
        // finishing the activity is allowed.
        executor = ContextCompat.getMainExecutor(activity);
        this.activity = activity;
    }

    /**
     * Error and failure only clear the in-progress flag and leave the activity open; success also
     * records the time and finishes the activity, which ends the lock.
     */
    public void createPrompt() {
        prompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                inProgress = false;
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                inProgress = false;
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                inProgress = false;
                saveLastAuthTime(activity);
                activity.finish();
            }
        });
    }

    public void buildPromptInfo() {
        // Allowing device credentials lets the user fall back to the screen lock; the builder
        // forbids a negative button in that case, so none is set.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.biometric_title_block_screen))
                .setSubtitle(activity.getString(R.string.biometric_explain_block_screen,
                                      activity.getString(R.string.app_name)))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                        | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build();
    }

    public void onResume() {
        // Clearing the flag first forces a fresh prompt on every resume, even if one was marked as
        // showing before the pause.
        inProgress = false;
        authenticate();
    }

    /**
     * Does nothing while a prompt is marked as showing, and needs promptInfo from buildPromptInfo
     * beforehand. If the device cannot authenticate, the activity is finished so the user is not
     * held behind a prompt that cannot appear.
     */
    public void authenticate() {
        if (!inProgress) {
            if (prompt == null) {
                createPrompt();
            }
            if (!canAuthenticate()) {
                inProgress = false;
                activity.finish();
            } else {
                inProgress = true;
                prompt.authenticate(promptInfo);
            }
        }
    }

    private static boolean isIntervalExpired(long maxTiemInterval, long periodBetweenTimes) {
        // Inclusive: an elapsed time exactly equal to the interval counts as expired.
        return periodBetweenTimes >= maxTiemInterval;
    }
}
