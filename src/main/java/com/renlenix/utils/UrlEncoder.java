package com.renlenix.utils;

import java.nio.charset.Charset;

/**
 * Percent-encoding of text for URLs and form data: ASCII letters and digits and the subclass'
 * safe characters stay, a safe space becomes '+', every other character becomes the %XX of its
 * bytes in the given charset.
 */
public abstract class UrlEncoder {

    protected abstract boolean isSafeChar(char ch);

    public String escape(String text, Charset charset) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            char ch = text.charAt(i);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')) {
                out.append(ch);
                i++;
            } else if (isSafeChar(ch)) {
                out.append(ch == ' ' ? '+' : ch);
                i++;
            } else {
                int cp = text.codePointAt(i);
                int n = Character.charCount(cp);
                for (byte b : text.substring(i, i + n).getBytes(charset)) {
                    out.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                            .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
                }
                i += n;
            }
        }
        return out.toString();
    }
}
