package com.renlenix.utils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Encrypts the drive data file (DriveRepository) under a text key: AES-GCM through the app's own
 * app.crypto.AesCipher, with a fresh 12-byte IV written in front of the cipher text.
 */
public class AesCipher {

    private static final int IV_LENGTH = 12;

    private final byte[] key;

    public AesCipher(String key) {
        this.key = key.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] encrypt(byte[] plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = new app.crypto.AesCipher().encrypt(plain, null, key, iv);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }

    public byte[] decrypt(byte[] data) throws Exception {
        byte[] iv = Arrays.copyOf(data, IV_LENGTH);
        byte[] sealed = Arrays.copyOfRange(data, IV_LENGTH, data.length);
        return new app.crypto.AesCipher().decrypt(sealed, null, key, iv);
    }
}
