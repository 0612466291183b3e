/*
 * Produces device and installation identifiers and hashes derived from them. The platform
 * ANDROID_ID and a generated installation nonce are each cached in preferences under a fixed key
 * on first read, and later calls return the stored value. The derived ids hash one of these
 * together with the login id and client type. getBestAvailableId falls back from the Android-ID
 * hash to the installation hash and then to a fresh random nonce. Exceptions are printed and
 * turned into null results.
 */
package com.renlenix.utils;

import android.provider.Settings;

import app.net.http.Digests;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.database.SharedPrefsProvider;
import com.renlenix.database.UserSession;

public class DeviceIdHelper {

    /**
     * Keys of the cached values. Renaming them makes existing installs lose their stored ids and
     * read or generate new ones.
     */
    private static final String ANDROID_ID_KEY = "sticky_android_id";
    private static final String INSTALLATION_ID_KEY = "sticky_installation_id";

    public static String getAndroidId() {
        try {
            // The cache is checked first, and only on a miss is the system setting read and saved.
            // A null system value is not saved, so the lookup is retried on the next call.
            String cached = getStickyAndroidId();
            if (cached == null) {
                String newValue =
                        Settings.Secure.getString(
                                RenlenixApplication.getAppContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID
                        );
                if (newValue != null) {
                    saveStickyAndroidId(newValue);
                }
                return newValue;
            }
            return cached;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDerivedAndroidId(String loginId, String clientType) {
        try {
            String androidId = getAndroidId();
            if (androidId == null) {
                return null;
            }
            // The login id is lowercased, so letter case does not change the hash. Example: "Bob"
            // and "bob" give the same value. A null loginId throws inside the try, and null is
            // returned.
            return Digests.hashText(androidId + loginId.toLowerCase() + clientType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getHashedAndroidId(String loginId) {
        try {
            String androidId = getAndroidId();
            if (androidId == null) {
                return null;
            }
            // Unlike getDerivedAndroidId, the login id keeps its case and no client type is mixed
            // in, so the two give different hashes for the same user.
            return Digests.hashText(androidId + loginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getBestAvailableId(String loginId, String clientType) {
        String id = getDerivedAndroidId(loginId, clientType);
        // Each fallback runs only if the previous step gave null. The random nonce is not stored,
        // so it differs on every call that reaches it.
        if(id == null) {
            id = getDerivedInstallationId(loginId, clientType);
        }
        if(id == null) {
            id = getRandomId();
        }
        return id;
    }

    public static String getUserAndroidId(String loginId) {
        try {
            return getHashedAndroidId(loginId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getInstallationId() {
        try {
            String cached = getStickyInstallationId();
            if (cached == null) {
                // Generated and saved on first use, so the id stays the same until the preference
                // is cleared.
                String newValue = Digests.generateNonce();
                saveStickyInstallationId(newValue);
                return newValue;
            }
            return cached;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDerivedInstallationId(String loginId, String clientType) {
        try {
            // If getInstallationId returns null, string concatenation hashes the text "null" in
            // its place.
            return Digests.hashText(getInstallationId() + loginId.toLowerCase() + clientType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SharedPrefsProvider.PrefsReader getPreferences() {
        return SharedPrefsProvider.accessor(RenlenixApplication.getAppContext());
    }

    private static String getStickyAndroidId() {
        return getPreferences().getStringFrom(ANDROID_ID_KEY, null, true);
    }

    private static String getStickyInstallationId() {
        // Builds the same accessor as getPreferences, but inline.
        SharedPrefsProvider.PrefsReader prefs =
                SharedPrefsProvider.accessor(RenlenixApplication.getAppContext());
        return prefs.getStringFrom(INSTALLATION_ID_KEY, null, true);
    }

    public static String getRandomId() {
        try {
            return Digests.generateNonce();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects every id variant into a multi-line diagnostic text. Each getter is called again, so
     * the random id, and the best id when it falls back to random, change on every call.
     */
    public static String buildDebugInfo(String loginId, String clientType) {
        UserSession usession = new UserSession(null);

        // Labels the installation id as stored encrypted or plain, depending on
        // SharedPrefsProvider support.
        String strEncryption = (SharedPrefsProvider.isSecuredSupported() ? "encrypted" : "plain");

        String sAndroidId = getAndroidId();

        return "Android ID:\n" + sAndroidId +
                "\nDerived ID from Android ID and " + loginId + ":\n" +
                getDerivedAndroidId(loginId, clientType) +
                "\nInstallation ID (random Id, " + strEncryption + "): \n" +
                getInstallationId() +
                "\nInstallation Derived ID: \n" +
                getDerivedInstallationId(loginId, clientType) +
                "\nRandom MD5 memory ID:\n"
                + getRandomId()
                + "\nBest available Id:\n" + getBestAvailableId(loginId, clientType);
    }

    private static void saveStickyAndroidId(String id) {
        SharedPrefsProvider.PrefsEditor editor = getPreferences().editor(true);
        editor.putString(ANDROID_ID_KEY, id);
        editor.commit2();
    }

    private static void saveStickyInstallationId(String id) {
        SharedPrefsProvider.PrefsEditor editor = getPreferences().editor(true);
        editor.putString(INSTALLATION_ID_KEY, id);
        editor.commit2();
    }

}
