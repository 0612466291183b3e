package app.crypto;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class Pbkdf2Test {

    /** The login key: key length in bytes, hash named as the server names it (RFC 7914 vector). */
    @Test
    public void derivesTheSha256KeyOfTheGivenByteLength() throws Exception {
        byte[] key = Pbkdf2.deriveKey("passwd", "salt".getBytes("UTF-8"), 1, 16, "SHA256");
        assertEquals(16, key.length);
        assertEquals("55ac046e56e3089fec1691c22544b605", String.format("%032x", new BigInteger(1, key)));
    }
}
