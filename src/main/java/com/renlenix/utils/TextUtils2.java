/*
 * Static text helpers: turning plain text into a Spannable with link spans, converting bytes to
 * hex and back, trimming and splitting, checking password strength, joining, reading JSON arrays
 * into lists, formatting durations and mapping bucket keys to localized labels. The methods share
 * no mutable state. Several build on others: trimChar on stripLeading and stripTrailing,
 * normalizeText on replacePrivateUseChars and replaceRegex, and parseIntList and
 * intListToStringList on parseJsonList.
 */
package com.renlenix.utils;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

import com.renlenix.spotbroslib.R;

import java.io.UnsupportedEncodingException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class TextUtils2 {
    /**
     * These are the keys bucketLabel recognizes; any other value gets the unknown label.
     */
    static final String BUCKET_1_DAY = "bkt1day";
    static final String BUCKET_1_MONTH = "bkt1months";
    static final String BUCKET_1_WEEK = "bkt1week";
    static final String BUCKET_1_YEAR = "bkt1year";
    static final String BUCKET_3_DAYS = "bkt3days";
    static final String BUCKET_3_MONTHS = "bkt3months";
    static final String BUCKET_4_EVER = "bkt4ever";
    static final String BUCKET_6_MONTHS = "bkt6months";
    /**
     * This Linkify mask combines web URLs (1), email addresses (2) and phone numbers (4); the
     * value 6 leaves out web URLs.
     */
    public static final int LINKIFY_FLAGS = 7;
    public static final int LINKIFY_FLAGS_NO_WEB_URLS = 6;
    public static final int LINK_EMAIL_ADDRESSES = Linkify.EMAIL_ADDRESSES;
    public static final int LINK_WEB_URLS = 1;
    public static final int MAX_SHORT_VALUE = 32767;
    /**
     * Matches '@' followed by one or more ASCII letters, digits, underscores or dots.
     */
    public static final String MENTION_PATTERN = "@[A-Za-z0-9_\\.]+";

    public TextUtils2() {
    }

    /**
     * The result depends only on the text: null gives null, and anything else goes through
     * linkifyToSpannable. The overloads below behave the same way.
     */
    public static CharSequence linkifyText(String resNull, float resPath) {
        if (resNull == null) {
            return null;
        }
        return linkifyToSpannable(resNull);
    }

    public static CharSequence linkifyText(String text, float textSize, float resizeFactor) {
        return linkifyText(text, textSize, resizeFactor, 0);
    }

    public static CharSequence linkifyText(String resNull, float resImage, float alignImages, int imageAlign) {
        if (resNull == null) {
            return null;
        }
        return linkifyToSpannable(resNull);
    }

    public static String toHexByte(byte b) {
        // A negative byte prints as its unsigned value; for example -1 gives "FF" and 10 gives
        // "0A".
        return String.format("%02X", Byte.valueOf(b));
    }

    public static String toHexString(byte[] b) {
        // Each byte adds two characters, so {10, -1} gives "0AFF".
        StringBuilder s = new StringBuilder(b.length * 2);

        for (byte aB : b) {
            s.append(toHexByte(aB));
        }

        return s.toString();
    }

    public static Spannable linkifyToSpannable(String s) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // split drops trailing empty strings, so rejoining with single spaces removes trailing
        // spaces but keeps leading and inner runs; for example "a  b  " becomes "a  b".
        String[] words = s.split(" ");
        for (int i = 0; i < words.length; ++i) {
            spannableStringBuilder.append(words[i]);
            if (i < words.length - 1) {
                spannableStringBuilder.append(" ");
            }
        }

        // 7 equals LINKIFY_FLAGS, so web URLs, email addresses and phone numbers become link spans
        // on the builder.
        Linkify.addLinks(spannableStringBuilder, 7);
        return spannableStringBuilder;
    }

    public static String[] toStringArray(CharSequence[] s) {
        if (s == null) return null;
        String[] result = new String[s.length];
        for (int i = 0; i < s.length; ++i) {
            result[i] = s[i].toString();
        }
        return result;
    }

    public static String trimChar(String s, Character t) {
        if (s == null) {
            return null;
        } else {
            // Runs of t are removed from both ends; for example "--a-b--" with '-' gives "a-b".
            return stripTrailing(stripLeading(s, t), t);
        }
    }

    public static List<String> splitToList(String s) {
        if (s == null) return null;
        // Any mix of commas and whitespace splits the text. A leading separator leaves an empty
        // first item, trailing ones leave none, and the returned list has a fixed size.
        return Arrays.asList(s.split("[\\s,]+"));
    }

    public static boolean isHexString(String s) {
        // Empty text does not count as hex, and letters in both cases are accepted.
        if (s.length() == 0) {
            return false;
        } else {
            for (int i = 0; i < s.length(); ++i) {
                char c = s.charAt(i);
                if ((c < '0' || c > '9') && (c < 'a' || c > 'f') && (c < 'A' || c > 'F')) {

                    return false;
                }
            }

            return true;
        }
    }

    public static boolean isStrongPassword(String password, int minLength) {
        // A password shorter than minLength is rejected before the regex is built; minLength is
        // also put into the pattern as the lower bound on the length.
        if (password == null || password.length() < minLength) {
            return false;
        }

        // Because '.' does not match line terminators, a password that contains a line break never
        // matches.
        String pattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{" + minLength + ",}$";
// ^                         Start anchor
//(?=.*[0-9])                Ensure string has one digit at least
//(?=.*[a-z])                Ensure string has one lowercase letter at least
//(?=.*[A-Z])                Ensure string has one uppercase letter at least
//.                          Match anything with previous condition checking
//{minLength,}               Length is at least minLength characters
//$                          End anchor.
        return password.matches(pattern);
    }

    public static boolean isStrongPasswordWithSymbol(String password, int minLength) {
        if (password == null || password.length() < minLength) {
            return false;
        }

        // At least one digit, one lowercase letter, one uppercase letter and one symbol
        String pattern = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[\u00a1\u00bf!-/:-@\\[-`{-~]).{" + minLength + ",}$";

        // Besides '¡' and '¿', the symbol class accepts the ASCII ranges !-/, :-@, [-` and {-~,
        // which together cover every printable ASCII punctuation mark; a line break still makes
        // the whole match fail.
        return password.matches(pattern);
    }

    public static String join(String delim, List<String> strings) {
        String[] array = strings.toArray(new String[strings.size()]);
        return join(delim, array);
    }

    public static String join(String delim, String... strings) {
        StringBuilder sb = new StringBuilder();

        // Null entries are skipped, and the delimiter goes after each kept entry before the last
        // one is cut off; for example ",", "a", null, "b" gives "a,b". A null delim joins the
        // entries with nothing between them.
        for (String str : strings) {
            if (str == null) continue;
            sb.append(str);

            if (delim != null) sb.append(delim);
        }

        // The length check keeps the delete within range when there were no entries or all of them
        // were null.
        if (delim != null && sb.length() > 0) sb.delete(sb.length()
                - delim.length(), sb.length());

        return sb.toString();
    }

    public static ArrayList<?> parseJsonList(String str) {
        ArrayList<Object> intlist = null;

        try {
            JSONArray intArray = null;
            // Null input returns null without any parsing.
            if (str != null) {
                intArray = new JSONArray(str);
            }

            if (intArray == null) return null;

            intlist = new ArrayList<Object>(intArray.length());

            for (int i = 0; i < intArray.length(); ++i) {
                // Elements keep the types org.json gives them, such as Integer, String or
                // JSONObject.
                intlist.add(intArray.get(i));
            }

        } catch (JSONException jex) {
            // On invalid JSON the exception is printed and null is returned, because intlist is
            // assigned only after parsing succeeds.
            jex.printStackTrace();
        } catch (Throwable tex) {
            tex.printStackTrace();
        }

        return intlist;
    }

    public static List<Integer> parseIntList(String str) {
        List<?> list = parseJsonList(str);

        List<Integer> intlist = new ArrayList<Integer>();
        // This method never returns null: missing or invalid JSON gives an empty list.
        if (list == null) return intlist;

        // Only Integer elements and strings that parse as an int are kept; for example
        // [1,"2","x",3.5] gives [1, 2], and the Double 3.5 is dropped.
        for (Object obj : list) {
            if (obj instanceof Integer) {
                intlist.add((Integer) obj);
            } else if (obj instanceof String) {
                Integer i = null;

                try {
                    i = Integer.parseInt((String) obj);
                } catch (NumberFormatException nfx) {

                }

                if (i != null) {
                    intlist.add(i);
                }
            }
        }

        return intlist;
    }

    public static ArrayList<String> parseJsonStringList(String str) {
        // The cast does not check the elements, so the list holds whatever types the JSON array
        // contained, and it is null for null or invalid input.
        return (ArrayList<String>) parseJsonList(str);
    }

    public static List<String> intListToStringList(String str) {
        List<String> stringlist = new ArrayList<String>();

        // Numbers come back in plain decimal form; for example ["07"] gives "7".
        for (Integer i : parseIntList(str)) {
            stringlist.add(i.toString());
        }

        return stringlist;
    }

    public static int countChar(String input, char charToCount) {
        if (input == null || input.isEmpty()) {
            return 0;
        } else {
            // Counts by removing every occurrence and measuring how much shorter the string
            // became; for example "banana" and 'a' give 6 - 3 = 3.
            return input.length() - input.replace("" + charToCount, "").length();
        }
    }

    public static String simpleName(String className) {
        if (className == null) return "";

        // Keeps the text after the last dot, so "java.lang.String" gives "String". With no dot,
        // lastIndexOf gives -1, lastDot is 0 and the result is empty rather than the whole name.
        int lastDot = className.lastIndexOf('.') + 1;

        if (lastDot > 0) {
            return className.substring(lastDot);
        } else {
            return "";
        }
    }

    public static String normalizeText(String str) {
        return normalizeText(str, true);
    }

    public static String normalizeText(String str, boolean replaceNewLines) {
        if (replaceNewLines) {
            str = removeNewLinesAndTrim(str);
        } else {
            str = str.trim();
        }

        return replacePrivateUseChars(str, "?");
    }

    /**
     * A null or unknown key gets the unknown label, because the constant is the receiver of each
     * equals call.
     */
    public static String bucketLabel(Context ci, String bkt) {
        if (BUCKET_1_DAY.equals(bkt)) {
            return ci.getString(R.string.bkt_1_day);
        } else if (BUCKET_3_DAYS.equals(bkt)) {
            return ci.getString(R.string.bkt_3_days);
        } else if (BUCKET_1_WEEK.equals(bkt)) {
            return ci.getString(R.string.bkt_1_week);
        } else if (BUCKET_1_MONTH.equals(bkt)) {
            return ci.getString(R.string.bkt_1_month);
        } else if (BUCKET_3_MONTHS.equals(bkt)) {
            return ci.getString(R.string.bkt_3_months);
        } else if (BUCKET_6_MONTHS.equals(bkt)) {
            return ci.getString(R.string.bkt_6_months);
        } else if (BUCKET_1_YEAR.equals(bkt)) {
            return ci.getString(R.string.bkt_1_year);
        } else if (BUCKET_4_EVER.equals(bkt)) {
            return ci.getString(R.string.bkt_4_ever);
        } else {
            return ci.getString(R.string.bkt_unknown);
        }
    }

    public static String stripAccents(String s) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // NFD splits an accented letter into a base letter plus combining marks, and the
                // next line removes every non-ASCII character. So "é" becomes "e", while a
                // character with no ASCII base is removed entirely.
                s = Normalizer.normalize(s, Normalizer.Form.NFD);
                s = s.replaceAll("[^\\p{ASCII}]", "");
            }
        } catch (Exception x) {
        }

        // If an exception occurs, the value reached so far is returned; below Gingerbread the text
        // comes back unchanged.
        return s;
    }

    public static boolean isNumeric(String s) {
        // Only a run of one or more ASCII digits matches, so signs, decimal points and empty text
        // all give false.
        Pattern pattern = Pattern.compile("[0-9]+");

        return (s == null) ? false : pattern.matcher(s).matches();
    }

    public static String stripLeading(String s, Character t) {
        if (s == null) return null;
        // Pattern.quote makes t literal, so '.' strips only dots; every copy at the start is
        // removed, for example "..a." gives "a.".
        return s.replaceAll("^(?:" + Pattern.quote(String.valueOf(t)) + ")+", "");
    }

    public static String removeNewLines(String s) {
        // Each CR and LF is dropped with nothing in its place, so "a\r\nb" becomes "ab".
        return s.replaceAll("[\r\n]", "");
    }

    public static String removeNewLinesAndTrim(String s) {
        return removeNewLines(s).trim();
    }

    public static String stripTrailing(String s, Character t) {
        if (s == null) return null;
        // Every trailing copy is removed; for example "a.." with '.' gives "a".
        return s.replaceAll("(?:" + Pattern.quote(String.valueOf(t)) + ")+$", "");
    }

    public static String replaceRegex(String s, String regex, String repl) {
        byte[] b;
        String t;
        try {
            // Encoding to UTF-8 and back leaves well-formed text as it was, while an unpaired
            // surrogate comes back as '?'.
            b = s.getBytes("UTF-8");
            t = new String(b, "UTF-8");
        } catch (UnsupportedEncodingException x) {
            x.printStackTrace();
            return null;
        }

        // Matching ignores case for all Unicode letters, and repl follows Matcher.replaceAll
        // rules, so '$' and '\' inside it are special.
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return p.matcher(t).replaceAll(repl);
    }

    // Replaces characters of the Unicode private use area, except U+E50B..U+E514
    public static String replacePrivateUseChars(String s, String repl) {
        // Only private use characters inside the Basic Multilingual Plane are matched; those in
        // the supplementary planes are left alone.
        return replaceRegex(s, "[\\uE000-\\uE50A\\uE515-\\uF8FF]", repl);
    }

    // Splits seconds into hours, minutes and seconds
    public static long[] splitDuration(long duration) {
        long[] result = new long[3];
        // For example, 3725 seconds give 1 hour, 2 minutes and 5 seconds; a negative duration
        // gives parts that are zero or negative.
        result[0] = duration / 3600;
        long mod = duration % 3600;
        result[1] = mod / 60;
        result[2] = mod % 60;

        return result;
    }

    public static String formatDuration(long duration) {
        long[] split = splitDuration(duration);
        StringBuilder sb = new StringBuilder();

        // Hours appear only when nonzero and minutes when either part is nonzero, each padded to
        // two digits: 3725 gives "01:02:05", 65 gives "01:05" and 5 gives "05".
        if (split[0] != 0) {
            sb.append(String.format("%02d", split[0]));
            sb.append(':');
        }

        if (split[0] != 0 || split[1] != 0) {
            sb.append(String.format("%02d", split[1]));
            sb.append(':');
        }

        sb.append(String.format("%02d", split[2]));

        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (!isHexString(hex)) {
            // Empty text fails the hex check as well, so it also throws here.
            throw new IllegalArgumentException("Invalid hexadecimal string: " + hex);
        }

        int len = hex.length();
        // An odd length rounds up to one extra byte.
        byte[] bytes = new byte[(len % 2 == 0) ? (len / 2) : ((len / 2) + 1)];

        for (int i = 0; i < len; i += 2) {
            byte b = 0;
            // Each pair of digits forms one byte, high digit first; a lone last digit becomes the
            // high half with a zero low half, so "ABC" gives 0xAB and 0xC0.
            b ^= (byte) (Byte.parseByte(hex.substring(i, i + 1), 16) << 4);

            if (i + 1 < len) {
                b ^= Byte.parseByte(hex.substring(i + 1, i + 2), 16);
            }

            bytes[i / 2] = b;
        }

        return bytes;
    }
}
