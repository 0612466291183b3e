/*
 * Encodes bytes to standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) and decodes it
 * back, using two lookup tables built once in the static block. All decoding paths end in
 * decodeChars, which needs an input length that is a multiple of four. All encoding paths end in
 * encodeChars, and encodeChunked splits the input into lines that each pass through encodeChars on
 * their own.
 */
package com.renlenix.utils;

public class Base642 {
    /**
     * Added after every line by encodeToString, so its output always ends with the platform
     * separator.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Maps a 6-bit value 0..63 to its character and is filled in value order by the static block.
     */
    private static final char[] ENCODE_TABLE = new char[64];
    /**
     * Maps an ASCII character code to its 6-bit value, or to -1 for a character outside the
     * alphabet; it has only 128 entries, so decodeChars rejects codes above 127 before it looks
     * them up.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        char upper = 'A';
        char index = 0;
        while (upper <= 'Z') {
            ENCODE_TABLE[index] = upper;
            upper = (char) (upper + 1);
            index = (char) (index + 1);
        }
        char lower = 'a';
        while (lower <= 'z') {
            ENCODE_TABLE[index] = lower;
            lower = (char) (lower + 1);
            index = (char) (index + 1);
        }
        char digit = '0';
        while (digit <= '9') {
            ENCODE_TABLE[index] = digit;
            digit = (char) (digit + 1);
            index = (char) (index + 1);
        }
        // After the three runs index is 62, so '+' gets 62 and '/' gets 63.
        ENCODE_TABLE[index] = '+';
        ENCODE_TABLE[index + 1] = '/';
        // Every entry starts as -1 so that the inversion below leaves each non-alphabet character
        // marked invalid.
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < 64; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    /**
     * Only static methods are offered, so no instances are made.
     */
    private Base642() {
    }

    public static byte[] decodeString(String s) {
        return decode(s.toCharArray());
    }

    public static byte[] decode(char[] in) {
        return decodeChars(in, 0, in.length);
    }

    public static byte[] decodeChars(char[] in, int offset, int length) {
        char third;
        char fourth;
        if (length % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        int dataLength = length;
        // All trailing '=' are left out of the count, and each character that is left carries 6
        // bits, giving dataLength*3/4 bytes; for example "TWE=" keeps 3 characters and yields 2
        // bytes.
        while (dataLength > 0 && in[(dataLength + offset) - 1] == '=') {
            dataLength--;
        }
        byte[] out = new byte[(dataLength * 3) / 4];
        int end = dataLength + offset;
        int pos = offset;
        int outPos = 0;
        while (pos < end) {
            int next = pos + 1;
            char first = in[pos];
            int afterSecond = next + 1;
            char second = in[next];
            // A last group shortened by padding is filled with 'A', whose value 0 adds no bits to
            // the bytes that are kept.
            if (afterSecond < end) {
                next = afterSecond + 1;
                third = in[afterSecond];
            } else {
                third = 'A';
                next = afterSecond;
            }
            if (next < end) {
                pos = next + 1;
                fourth = in[next];
            } else {
                fourth = 'A';
                pos = next;
            }
            // This check comes before the table lookup because DECODE_TABLE has only 128 entries.
            if (first > 127 || second > 127 || third > 127 || fourth > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            byte[] table = DECODE_TABLE;
            byte b0 = table[first];
            byte b1 = table[second];
            byte b2 = table[third];
            byte b3 = table[fourth];
            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            // Four 6-bit values are rebuilt into three bytes; for "TWE=" the values T=19, W=22,
            // E=4 and filler 0 give out0=(19<<2)|(22>>>4)=77 ('M') and out1=(6<<4)|(4>>>2)=97
            // ('a').
            int out0 = (b0 << 2) | (b1 >>> 4);
            int out1 = ((b1 & 15) << 4) | (b2 >>> 2);
            int out2 = ((b2 & 3) << 6) | b3;
            int nextOut = outPos + 1;
            out[outPos] = (byte) out0;
            // Bytes past out.length come only from padding and are not written, so "TWE=" stores
            // just 77 and 97.
            if (nextOut < out.length) {
                out[nextOut] = (byte) out1;
                nextOut++;
            }
            if (nextOut < out.length) {
                out[nextOut] = (byte) out2;
                outPos = nextOut + 1;
            } else {
                outPos = nextOut;
            }
        }
        return out;
    }

    /**
     * Only space, CR, LF and tab are removed, so any other character reaches decodeChars and must
     * be valid Base64; decodeChars reads only the first count slots of the array.
     */
    public static byte[] decodeIgnoringWhitespace(String s) {
        char[] chars = new char[s.length()];
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            char charAt = s.charAt(i);
            if (charAt != ' ' && charAt != '\r' && charAt != '\n' && charAt != '\t') {
                chars[count] = charAt;
                count++;
            }
        }
        return decodeChars(chars, 0, count);
    }

    public static String decodeToString(String s) {
        // The decoded bytes become text through the platform default charset.
        return new String(decodeString(s));
    }

    public static char[] encodeToChars(byte[] in) {
        return encodeChars(in, 0, in.length);
    }

    public static char[] encodeToChars(byte[] in, int length) {
        return encodeChars(in, 0, length);
    }

    public static char[] encodeChars(byte[] in, int offset, int length) {
        int in1;
        int in2;
        // number of output characters without '=' padding
        int dataLength = ((length * 4) + 2) / 3;
        // The output holds 4 characters for each started group of 3 bytes; for example 2 bytes
        // give 4 characters, of which dataLength=(8+2)/3=3 carry data and the last is '='.
        char[] out = new char[4 * ((length + 2) / 3)];
        int end = length + offset;
        int outPos = 0;
        int pos = offset;
        while (pos < end) {
            int next = pos + 1;
            // The mask turns a signed byte into 0..255, so the unsigned shifts below see only the
            // byte's own 8 bits.
            int in0 = in[pos] & 255;
            if (next < end) {
                pos = next + 1;
                in1 = in[next] & 255;
            } else {
                // A missing input byte counts as 0, and the characters it would feed are written
                // as '=' further down.
                in1 = 0;
                pos = next;
            }
            if (pos < end) {
                in2 = in[pos] & 255;
                pos++;
            } else {
                in2 = 0;
            }
            // Three bytes are split into four 6-bit indexes; for "Ma" (77, 97, 0) they are 19, 22,
            // 4 and 0, written as 'T', 'W', 'E' and then '=', because position 3 is not below
            // dataLength 3.
            int index0 = in0 >>> 2;
            int index1 = ((in0 & 3) << 4) | (in1 >>> 4);
            int index2 = ((in1 & 15) << 2) | (in2 >>> 6);
            int index3 = in2 & 63;
            int nextOut = outPos + 1;
            out[outPos] = ENCODE_TABLE[index0];
            out[nextOut] = ENCODE_TABLE[index1];
            out[nextOut + 1] = nextOut + 1 < dataLength ? ENCODE_TABLE[index2] : '=';
            out[nextOut + 2] = nextOut + 2 < dataLength ? ENCODE_TABLE[index3] : '=';
            outPos = nextOut + 3;
        }
        return out;
    }

    public static String encodeToString(byte[] in) {
        return encodeChunked(in, 0, in.length, 76, LINE_SEPARATOR);
    }

    public static String encodeChunked(byte[] in, int offset, int length, int lineLength, String lineSeparator) {
        // This is the number of input bytes that fill one line; for example 76 characters hold 57
        // bytes. A lineLength below 2 gives 0 and is rejected.
        int bytesPerLine = (lineLength * 3) / 4;
        if (bytesPerLine <= 0) {
            throw new IllegalArgumentException();
        }
        // The number of lines is rounded up, so empty input gives 0 lines and an empty string.
        int lineCount = ((bytesPerLine + length) - 1) / bytesPerLine;
        StringBuilder sb = new StringBuilder(((lineCount * lineSeparator.length()) + (((length + 2) / 3) * 4)));
        int done = 0;
        while (done < length) {
            // Each line is encoded on its own, so when bytesPerLine is not a multiple of 3, lines
            // before the last can end in '='; a separator follows the last line too.
            int min = Math.min(length - done, bytesPerLine);
            sb.append(encodeChars(in, offset + done, min));
            sb.append(lineSeparator);
            done += min;
        }
        return sb.toString();
    }

    public static String encodeString(String s) {
        // The string becomes bytes through the platform default charset before it is encoded.
        return new String(encodeToChars(s.getBytes()));
    }
}
