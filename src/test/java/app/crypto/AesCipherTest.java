package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The AES-256-GCM cipher of the socket frames (map 04): a level-2 message the server sends is
 * "02" || AES-GCM(json, AAD "02") || IV12, the one the app sends IV12 || AES-GCM(json). The
 * sealed part must be what any standard AES/GCM/NoPadding gives (the server's side), and the tag
 * must guard both the text and the level bytes.
 */
public class AesCipherTest {

    private static final byte[] LEVEL = "02".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] JSON =
            "{\"EventType\":536870933,\"RequestId\":7,\"text\":\"hola\"}".getBytes(StandardCharsets.UTF_8);

    private final byte[] key = random(32);
    private final byte[] iv = random(12);

    @Test
    public void sealsAsStandardGcmAndOpensWhatTheServerSealed() throws Exception {
        byte[] sealed = new AesCipher().encrypt(JSON, LEVEL, key, iv);
        assertEquals(JSON.length + 16, sealed.length);
        assertArrayEquals(jce(Cipher.ENCRYPT_MODE, JSON, LEVEL), sealed);

        byte[] fromServer = jce(Cipher.ENCRYPT_MODE, JSON, LEVEL);
        assertArrayEquals(JSON, new AesCipher().decrypt(fromServer, LEVEL, key, iv));
    }

    @Test
    public void changedTextLevelOrKeyFailsTheTag() throws Exception {
        byte[] sealed = new AesCipher().encrypt(JSON, LEVEL, key, iv);

        byte[] changed = sealed.clone();
        changed[3] ^= 1;
        assertRejected(changed, LEVEL, key);
        assertRejected(sealed, "01".getBytes(StandardCharsets.US_ASCII), key);
        byte[] otherKey = key.clone();
        otherKey[31] ^= 1;
        assertRejected(sealed, LEVEL, otherKey);
        assertRejected(Arrays.copyOf(sealed, sealed.length - 1), LEVEL, key);
    }

    private void assertRejected(byte[] sealed, byte[] aad, byte[] withKey) throws Exception {
        try {
            new AesCipher().decrypt(sealed, aad, withKey, iv);
            fail("a frame that fails the GCM tag must not decrypt");
        } catch (Exception expected) {
            // "Decryption error (...)"
        }
    }

    private byte[] jce(int mode, byte[] data, byte[] aad) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        cipher.updateAAD(aad);
        return cipher.doFinal(data);
    }

    private static byte[] random(int n) {
        byte[] b = new byte[n];
        new SecureRandom().nextBytes(b);
        return b;
    }
}
