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

    /** Encodes a client frame (used by the stand-in's own test client). */
    static byte[] encodeClientFrame(String json, int level, byte[] key) throws Exception {
        byte[] plain = json.getBytes(StandardCharsets.UTF_8);
        byte[] body;
        if (level == 0) {
            body = plain;
        } else {
            byte[] iv = Crypto.random(IV);
            body = level == 1 ? concat(concat(iv, plain), Crypto.encrypt(new byte[0], plain, key, iv))
                    : concat(iv, Crypto.encrypt(plain, null, key, iv));
        }
        byte[] text = Crypto.b64(body).getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[8 + text.length];
        putBe(out, 0, text.length);
        putBe(out, 4, level);
        System.arraycopy(text, 0, out, 8, text.length);
        return out;
    }

    /** Decodes a server line (used by the stand-in's own test client). */
    static String decodeLine(String line, byte[] key) throws Exception {
        byte[] d = Crypto.unb64(line);
        int level = Integer.parseInt(new String(d, 0, 2, StandardCharsets.US_ASCII));
        if (level == 0) return new String(d, 2, d.length - 2, StandardCharsets.UTF_8);
        byte[] iv = slice(d, d.length - IV, IV);
        if (level == 1) {
            byte[] ad = slice(d, 0, d.length - IV - TAG);
            Crypto.decrypt(slice(d, ad.length, TAG), ad, key, iv);
            return new String(ad, 2, ad.length - 2, StandardCharsets.UTF_8);
        }
        byte[] ct = slice(d, 2, d.length - 2 - IV);
        return new String(Crypto.decrypt(ct, slice(d, 0, 2), key, iv), StandardCharsets.UTF_8);
    }

    private static int be(byte[] b, int o) {
        return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
    }

    private static int le(byte[] b, int o) {
        return ((b[o + 3] & 0xff) << 24) | ((b[o + 2] & 0xff) << 16) | ((b[o + 1] & 0xff) << 8) | (b[o] & 0xff);
    }

    private static void putBe(byte[] b, int o, int v) {
        b[o] = (byte) (v >>> 24);
        b[o + 1] = (byte) (v >>> 16);
        b[o + 2] = (byte) (v >>> 8);
        b[o + 3] = (byte) v;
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
