package com.renlenix.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class UrlEncodingUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    static UrlEncoder encoder = new UrlEncoder() {
        /**
         * Treats space, '.', '-', '*' and '_' as safe characters.
         */
        @Override protected boolean isSafeChar(char ch)
        {
            return " .-*_".indexOf(ch) != -1;
        }

    };

    private UrlEncodingUtils() {
        // don't allow creating new object of this class
    }

    /**
     * @deprecated Use {@link #encodeWithCharset(String, String)}.
     */
    @Deprecated
    public static String encode(String str) {
        return encoder.escape(str, UTF8);
    }

    public static String encodeWithCharset(String str, String charset) throws UnsupportedEncodingException {
        return encoder.escape(str, Charset.forName(charset));
    }
}
