package app.net.http;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextUtils2 {

    public static ArrayList<String> splitToList(String text) {
        // Splits on runs of whitespace or commas, so "a, b  c" gives [a, b, c]. A leading
        // separator gives an empty first element; trailing empties are dropped.
        return (text == null || text.isEmpty()) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split("[\\s,]+")));
    }

    /**
     * A null text throws NullPointerException. Odd lengths are accepted here.
     */
    public static boolean isHex(String text) {
        // An empty string is not a valid hexadecimal string
        if (text.length() == 0) return false;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (
                !(c >= '0' && c <= '9') &&
                !(c >= 'a' && c <= 'f') &&
                !(c >= 'A' && c <= 'F')
            ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Needs at least length characters with one digit, one lowercase and one uppercase ASCII
     * letter. "." does not match line breaks, so text containing one fails.
     */
    public static boolean isStrongPassword(String text, int length) {
        if (text == null || text.length() < length) {
            return false;
        }

        return text.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{" + length + ",}$");
    }

    public static String joinStrings(String separator, java.util.List<String> values) {
        // Equivalent of ["a", "b"].join(",") in javascript-land
        String[] array = new String[values.size()];
        array = values.toArray(array);
        return joinArray(separator, array);
    }

    /**
     * Null values are skipped without leaving an empty slot, so (",", "a", null, "b") gives "a,b".
     * A separator follows each value and the last one is cut off below.
     */
    public static String joinArray(String separator, String... values) {
        StringBuilder buffer = new StringBuilder();
        for(String value : values) {
            if (value == null) continue;

            buffer.append(value);
            if (separator != null) {
                buffer.append(separator);
            }
        }

        // Truncate the final appended separator value, since nothing comes after it
        if (separator != null && buffer.length() > 0) {
            buffer.delete(buffer.length() - separator.length(), buffer.length());
        }
        return buffer.toString();

    }

    // Join a list elements using their toString method
    public static String joinObjects(String separator, java.util.List<?> list) {
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for(Object object : list) {
            // A null separator is appended as "null", and a null element throws
            // NullPointerException.
            if(!isFirst) builder.append(separator);
            isFirst = false;
            builder.append(object.toString());
        }
        return builder.toString();
    }

    public static String removeLineBreaks(String multiLinedStr) {
        // Removes CR and LF anywhere in the text, not just at the ends.
        return multiLinedStr.replaceAll("[\r\n]", "");
    }

    public static String cleanLine(String line) {
        return removeLineBreaks(line).trim();
    }

    // Provided with the number of seconds elapsed it converts the time into hours, minutes and seconds
    public static long[] splitDuration(long durationSeconds) {
        // Create a new array with the segments of the time
        long[] timeSegments = new long[3];
        // Find the hours by dividing the seconds by 60*60 seconds to get an hour (truncated to full hours)
        timeSegments[0] = durationSeconds / 3600;
        // Using the previous modulus of 3600, the seconds remain and we just need to get full minutes by dividing by 60
        timeSegments[1] = durationSeconds % 3600 / 60;
        // Again using the modulus of 60 to find whatever seconds are leftover
        timeSegments[2] = durationSeconds % 3600 % 60;
        // we now have our time split into specific segments hh:mm:ss
        return timeSegments;

    }

    /**
     * Leading zero segments are dropped: 3725 gives "01:02:05", 125 gives "02:05" and 5 gives
     * "05". Hours do not wrap at 24.
     */
    public static String formatDuration(long durationSeconds) {
        // Format the time into specific segments
        long[] timeSegments = splitDuration(durationSeconds);
        // Create a builder which pads each segment with zeroes and separates with colons
        StringBuilder duration = new StringBuilder();
        // Check to see if the hour segment has time in it
        if (timeSegments[0] != 0) {
            // If there is time then add it and pad it with 0's to make it 2 digits
            // This means if we have 00:04:03 instead of 0:4:3
            duration.append(String.format("%02d", timeSegments[0])).append(':');
        }

        // Do the same check with the minute segment
        if (timeSegments[0] != 0 || timeSegments[1] != 0) {
            duration.append(String.format("%02d", timeSegments[1])).append(':');
        }

        // There will _always_ be seconds so we just add that
        duration.append(String.format("%02d", timeSegments[2]));

        return duration.toString();
    }

    public static byte[] hexToBytes(String hexString) {
        if (!isHex(hexString)) {
            throw new IllegalArgumentException("Invalid hexadecimal string: " + hexString);
        }

        int len = hexString.length();
        // An odd length rounds up and the lone last digit becomes a high nibble, so "ABC" gives
        // {0xAB, 0xC0}. XOR acts as OR because the nibbles never overlap.
        byte[] data = new byte[len % 2 == 0 ? (len / 2) : (len / 2) + 1];
        for (int i = 0; i < len; i += 2) {
            // Convert each pair of hexadecimal characters into a byte
            data[i / 2] = (byte) ((Byte.parseByte(hexString.substring(i, i + 1), 16) << 4) ^
                    (
                        ((i + 1) < len)
                        ? Byte.parseByte(hexString.substring(i + 1, i + 2), 16)
                        : 0
                    )
            );
        }
        return data;
    }

    public static String byteToHex(final byte b) {
        // A negative byte prints as its unsigned value, so -1 gives "FF". Output is always two
        // uppercase digits.
        return String.format("%02X", b);
    }

	public static String bytesToHex(final byte[] bytes) {
        StringBuilder buffer = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            buffer.append(byteToHex(b));
        }

        return String.valueOf(buffer);
    }

    public static String[] toStringArray(CharSequence[] array) {
        if (array == null) return null;

        String[] strings = new String[array.length];
        for (int index = 0; index < array.length; index++) {
            strings[index] = array[index].toString();
        }

        return strings;
    }
}
