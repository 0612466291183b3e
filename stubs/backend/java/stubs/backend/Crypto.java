/*
 * Stand-in for the messaging backend's crypto (the app's backend is not available).
 * Mirrors what the client does in app.attachment2.AesGcmCipher and app.crypto: AES-256-GCM with a
 * 96-bit IV and a 128-bit tag, PBKDF2-HMAC-SHA1 key derivation, lower-case hex digests.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    /** AES-GCM encryption; the result is ciphertext followed by the 16-byte tag. */
    static byte[] encrypt(byte[] plain, byte[] aad, byte[] key, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        if (aad != null && aad.length > 0) c.updateAAD(aad);
        return c.doFinal(plain);
    }

    /** AES-GCM decryption of ciphertext||tag; throws when the tag does not verify. */
    static byte[] decrypt(byte[] ctAndTag, byte[] aad, byte[] key, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        if (aad != null && aad.length > 0) c.updateAAD(aad);
        return c.doFinal(ctAndTag);
    }

    /** The client's key for a user: PBKDF2-SHA1(passwordHash, salt = sha256hex(email), 10000, 32 bytes). */
    static byte[] emailKey(String email, String passwordHash) throws Exception {
        String salt = sha256Hex(email);
        SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        return f.generateSecret(new PBEKeySpec(passwordHash.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256))
                .getEncoded();
    }

    static String sha256Hex(String s) {
        return hex("SHA-256", s);
    }

    static String md5Hex(String s) {
        return hex("MD5", s);
    }

    private static String hex(String alg, String s) {
        try {
            byte[] d = MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    static byte[] unb64(String s) {
        return Base64.getMimeDecoder().decode(s);
    }
}
