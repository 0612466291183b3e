package com.renlenix.utils;

import java.nio.charset.Charset;

/**
 * Percent-encoder used by UrlEncodingUtils: ASCII letters and digits are kept, the characters
 * isSafeChar accepts are kept (a safe space becomes '+'), every other character is written as
 * %XX of its bytes in the given charset.
 */
abstract class UrlEncoder {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    protected abstract boolean isSafeChar(char ch);

    public String escape(String s, Charset charset) {
        StringBuilder builder = new StringBuilder(s.length() + 16);
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                builder.append(c);
                i++;
            } else if (c == ' ' && isSafeChar(' ')) {
                builder.append('+');
                i++;
            } else if (c != ' ' && isSafeChar(c)) {
                builder.append(c);
                i++;
            } else {
                // The whole run of characters to encode goes through the charset at once, so
                // surrogate pairs stay together.
                int start = i;
                while (i < s.length()) {
                    char d = s.charAt(i);
                    if ((d >= 'a' && d <= 'z') || (d >= 'A' && d <= 'Z') || (d >= '0' && d <= '9') || isSafeChar(d)) {
                        break;
                    }
                    i++;
                }
                for (byte b : s.substring(start, i).getBytes(charset)) {
                    builder.append('%').append(HEX[(b & 0xf0) >> 4]).append(HEX[b & 0x0f]);
                }
            }
        }
        return builder.toString();
    }
}
