/*
 * Derives a key of a given byte length from a password and salt with the JDK's PBKDF2, using the
 * named HMAC hash.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 
 * PBKDF2
 *
 */
public class Pbkdf2 {

	public static byte[] deriveKey (final String pwd, final byte[] salt, final int iterations, final int keyLen, final String hlg) throws InvalidKeySpecException, NoSuchAlgorithmException {
		
		// hlg is appended as given, so "SHA256" yields PBKDF2WithHmacSHA256; an unsupported name
		// throws NoSuchAlgorithmException.
		final String algorithm = "PBKDF2WithHmac" + hlg;
		
		final SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);
        
	    // keyLen is in bytes while PBEKeySpec takes bits, so keyLen 32 requests 256 bits.
	    final KeySpec spec = new PBEKeySpec(pwd.toCharArray(), salt, iterations, keyLen * 8);
        
	    final byte[] derivedKey = factory.generateSecret(spec).getEncoded();
	
	    return derivedKey;
	}
}
