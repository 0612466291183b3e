/*
 * Small static helpers: hex encoding of bytes through a lookup table, picking a segment from a
 * dash-separated code, chunked debug logging of long strings, reading a JSON string list from a
 * message buffer, big-endian int encoding and random bytes.
 */
package com.renlenix.utils;

import app.api.contract.MessageBuffer;

import com.renlenix.database.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ByteUtils {

    public static String toHexString(byte[] b) {
        // A 16-entry lookup table indexed by a nibble value from 0 to 15.
        byte[] ab = {0x30, 0x31, 0x32, 0x33, 0x34,
                0x35, 0x36, 0x37, 0x38, 0x39,
                0x61, 0x62, 0x63, 0x64, 0x65,
                0x66
        };
        String s = "";
        for (int i = 0; i < b.length; i++) {
            byte c;
            // The 0x0F and 0xF0 masks stop sign extension, so negative bytes still give indices 0
            // to 15. The high nibble is appended before the low one, two characters per byte.
            // Example: byte 0xA7 uses index 10 and then index 7.
            c = ab[b[i] & 0x0F];
            s = s + (char) ab[(b[i] & 0xF0) >> 4];
            s = s + (char) c;
        }
        return s;
    }


    public static String extractFirstValidPart(String sbcode) {
        String sbc = null;
        String subtoks[] = sbcode.split("-");
        // With no dash, the whole string is returned. Otherwise the first segment that differs
        // from the current session's code wins, or null if every segment equals it. Example: "X-Y"
        // with session code "X" gives "Y".
        if (subtoks.length != 1) {
            UserSession session = new UserSession(null);
            for (String s : subtoks) {
                if (!s.equals(session.getSbCode())) {
                    sbc = s;
                    break;
                }
            }
        } else {
            sbc = subtoks[0];
        }
        return sbc;
    }

    public static void logLongMessage(String sb) {
        if (sb.length() > 4000) {
            DebugLogger.debug("sb.length = " + sb.length());
            // Example: length 9000 gives chunkCount 2, so chunks 0 and 1 hold 4000 characters each
            // and chunk 2 holds the last 1000. With an exact multiple such as 8000, the final pass
            // logs an empty chunk.
            int chunkCount = sb.length() / 4000;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = 4000 * (i + 1);
                if (max >= sb.length()) {
                    DebugLogger.debug("chunk " + i + " of " + chunkCount + ":" + sb.substring(4000 * i));
                } else {
                    DebugLogger.debug("chunk " + i + " of " + chunkCount + ":" + sb.substring(4000 * i, max));
                }
            }
        } else {
            DebugLogger.debug(sb);
        }
    }

    public static List<String> getStringList(MessageBuffer buff, String name) {

        try {
            // Returns null when the field is absent or when reading or JSON parsing throws. An
            // empty array "[]" gives an empty list.
            String listString = buff.readText(name);
            if (listString != null) {
                List<String> list = new ArrayList<>();
                JSONArray array = new JSONArray(listString);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                return list;
            }
        } catch (Exception e) {
            DebugLogger.debug("getStringList failed for " + name + ": " + e);
        }
        return null;
    }

    public static final byte[] intToBytes(int val) {
        byte[] b = new byte[4];
        // Big-endian, most significant byte first. Example: 0x01020304 gives {1, 2, 3, 4}.
        b[0] = (byte) (val >>> 24);
        b[1] = (byte) (val >>> 16);
        b[2] = (byte) (val >>> 8);
        b[3] = (byte) val;
        return b;
    }

    /** n bytes from a SecureRandom (IVs and challenges of the AES-GCM frames). */
    public static byte[] randomBytes(int n) {
        // A negative n throws NegativeArraySizeException. Each call creates a new SecureRandom.
        byte[] b = new byte[n];
        new java.security.SecureRandom().nextBytes(b);
        return b;
    }
}
