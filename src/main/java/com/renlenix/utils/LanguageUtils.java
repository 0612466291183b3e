/*
 * Returns the default locale's language upper-cased with English rules, or EN when none is
 * reported.
 */
package com.renlenix.utils;

import java.util.Locale;

public class LanguageUtils {
    public static String getLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language == null ? "EN" : language.toUpperCase(Locale.ENGLISH);
    }

}
