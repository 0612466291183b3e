/*
 * Loads language display names and codes from app resources once, when the class initializes, into
 * parallel arrays where names[i] belongs to codes[i]. The WithDefault arrays shift every entry up
 * by one and reserve slot 0, which holds a prompt string in the names array. Lookups scan linearly
 * by code or by name.
 */
package com.renlenix.utils;

import com.renlenix.application.RenlenixApplication;
import com.renlenix.spotbroslib.R;

public class Languages {

    /**
     * Runs on first use of the class, so the application context must already be available then.
     */
    private static String[] languageNames =
            RenlenixApplication.getAppContext().getResources().getStringArray(R.array.spot_languages);

    /**
     * One slot larger than languageNames. Slot 0 receives the prompt below.
     */
    private static String[] languageNamesWithDefault = new String[languageNames.length + 1];

    private static String[] languageCodes;

    private static String[] languageCodesWithDefault;

    static {
        languageNamesWithDefault[0] = RenlenixApplication
                .getAppContext()
                .getResources()
                .getString(R.string.select_lang);

        System.arraycopy(languageNames, 0, languageNamesWithDefault, 1, languageNames.length);

        languageCodes =
                RenlenixApplication.getAppContext().getResources().getStringArray(R.array.spot_language_codes);

        languageCodesWithDefault = new String[languageCodes.length + 1];

        // Index 0 stays null, which keeps codes aligned by index with languageNamesWithDefault.
        System.arraycopy(languageCodes, 0, languageCodesWithDefault, 1, languageCodes.length);
    }

    public static String getLanguageNameByCode(String code) {
        for (int i = 0; i < languageCodes.length; i++) {
            // Ignores case of the code and returns the name at the same index, or null when
            // nothing matches.
            if (languageCodes[i].equalsIgnoreCase(code))
                return languageNames[i];
        }
        return null;
    }

    public static String[] getLanguageCodes() {
        // These getters return the shared arrays themselves, so a caller that writes into one
        // changes it for every later caller.
        return languageCodes;
    }

    public static String[] getLanguageCodesWithDefault() {
        return languageCodesWithDefault;
    }

    public static String[] getLanguageNames() {
        return languageNames;
    }

    public static String[] getLanguageNamesWithDefault() {
        return languageNamesWithDefault;
    }

    public static String getLanguageCodeByName(String language) {
        for (int i = 0; i < languageNames.length; i++) {
            // Exact, case-sensitive match on the name. The matching code is returned lowercased.
            if (languageNames[i].equals(language))
                return languageCodes[i].toLowerCase();
        }
        return null;
    }

}
