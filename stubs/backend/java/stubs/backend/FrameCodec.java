/*
 * Stand-in for the messaging backend's socket framing (the app's backend is not available).
 * Client to server (app.attachment2.AesGcmCipher.encryptPayload): int32 length of the Base64 text,
 * int32 crypto level, then the Base64 text; level 0 = JSON, 1 = IV || JSON || tag (JSON
 * authenticated), 2 = IV || AES-GCM(JSON) || tag.
 * Server to client (AesGcmCipher.decryptPayload, read with readLine): one Base64 line whose bytes
 * start with the two ASCII digits of the level: "00" JSON | "01" JSON tag IV (AAD = "01" JSON) |
 * "02" ciphertext+tag IV (AAD = "02").
 */
package stubs.backend;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class FrameCodec {
    private static final int IV = 12;
    private static final int TAG = 16;
    /** the largest Base64 frame accepted (64 MiB) */
    private static final int MAX_FRAME = 64 << 20;

    private FrameCodec() {
    }

    /** One decoded client frame: its level and JSON text. */
    static final class Frame {
        final int level;
        final String json;

        Frame(int level, String json) {
            this.level = level;
            this.json = json;
        }
    }

    /**
     * Reads one client frame; returns null at end of stream. The header's byte order is not fixed
     * by the client's code (its int-to-bytes helper is not in the tree), so a level outside 0..2 in
     * big-endian order is read as little-endian.
     */
    static Frame read(DataInputStream in, byte[] key) throws Exception {
        byte[] header = new byte[8];
        try {
            in.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        int length = be(header, 0);
        int level = be(header, 4);
        if (level < 0 || level > 2) {
            length = le(header, 0);
            level = le(header, 4);
        }
        if (length < 0 || length > MAX_FRAME || level < 0 || level > 2)
            throw new IOException("bad frame header");
        byte[] text = new byte[length];
        in.readFully(text);
        byte[] data = Crypto.unb64(new String(text, StandardCharsets.US_ASCII));
        switch (level) {
            case 0:
                return new Frame(0, new String(data, StandardCharsets.UTF_8));
            case 1: {
                if (key == null) throw new IOException("level 1 frame before a session key");
                byte[] iv = slice(data, 0, IV);
                byte[] json = slice(data, IV, data.length - IV - TAG);
                byte[] tag = slice(data, data.length - TAG, TAG);
                Crypto.decrypt(tag, json, key, iv);
                return new Frame(1, new String(json, StandardCharsets.UTF_8));
            }
            default: {
                if (key == null) throw new IOException("level 2 frame before a session key");
                byte[] iv = slice(data, 0, IV);
                byte[] ct = slice(data, IV, data.length - IV);
                return new Frame(2, new String(Crypto.decrypt(ct, null, key, iv), StandardCharsets.UTF_8));
            }
        }
    }

    /** Encodes one server message as the client reads it: a Base64 line (with its newline). */
    static byte[] encodeLine(String json, int level, byte[] key) throws Exception {
        byte[] plain = json.getBytes(StandardCharsets.UTF_8);
        byte[] out;
        if (level == 0 || key == null) {
            out = concat("00".getBytes(StandardCharsets.US_ASCII), plain);
        } else if (level == 1) {
            byte[] iv = Crypto.random(IV);
            byte[] ad = concat("01".getBytes(StandardCharsets.US_ASCII), plain);
            byte[] tag = Crypto.encrypt(new byte[0], ad, key, iv);
            out = concat(concat(ad, tag), iv);
        } else {
            byte[] iv = Crypto.random(IV);
            byte[] lvl = "02".getBytes(StandardCharsets.US_ASCII);
            out = concat(concat(lvl, Crypto.encrypt(plain, lvl, key, iv)), iv);
        }
        return (Crypto.b64(out) + "\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static int be(byte[] b, int o) {
        return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    private static int le(byte[] b, int o) {
        return ((b[o + 3] & 0xff) << 24) | ((b[o + 2] & 0xff) << 16) | ((b[o + 1] & 0xff) << 8) | (b[o] & 0xff);
    }

    private static byte[] slice(byte[] b, int from, int len) {
        if (len < 0 || from + len > b.length) throw new IllegalArgumentException("short frame");
        byte[] r = new byte[len];
        System.arraycopy(b, from, r, 0, len);
        return r;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
