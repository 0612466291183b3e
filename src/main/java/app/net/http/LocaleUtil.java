/*
 * Gives the default locale's language, upper-cased with English rules, e.g. "EN".
 */
package app.net.http;

import java.util.Locale;

public class LocaleUtil {
	
	public static String getLanguageCode() {
		return Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);
	}
}
