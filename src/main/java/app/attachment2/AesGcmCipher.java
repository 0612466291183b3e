/*
 * Wraps AES-GCM for two jobs: static helpers that handle tokens, challenges and secret keys with
 * keys taken from Credentials2 or derived by PBKDF2, and instance methods that frame message
 * payloads at crypto level 0, 1 or 2 through the shared AesCipher built in the constructor. Static
 * helpers create their own AesCipher where they encrypt or decrypt, and report caught failures by
 * returning null rather than throwing. encryptPayload emits an 8-byte binary header followed by a
 * Base64 body. decryptPayload takes Base64 text whose first two decoded bytes are the level as
 * decimal digits. generateToken and encryptWithPasswordKey use the same password-only key
 * derivation and the same fixed IV.
 */
package app.attachment2;

import app.crypto.AesCipher;
import com.renlenix.utils.ByteUtils;
import app.crypto.Pbkdf2;
import app.crypto.SymmetricCipher;
import app.net.http.Digests;
import org.bouncycastle.util.encoders.Base64;

import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.management.openmbean.InvalidKeyException;

/**
 * AES-GCM payload crypto engine
 *
 */
public class AesGcmCipher implements CryptoEngine {
	/**
	 * Size of the random IV placed in front of each encrypted payload, and of the IV slice cut
	 * from the end of received level 1 and level 2 data.
	 */
	private static final int IV_LENGTH = 12; // 96 bits
	/**
	 * Number of leading decoded bytes that hold the level as ASCII digits in decryptPayload, for
	 * example "02" for level 2.
	 */
	private static final int CRYPTO_LEVEL_LENGTH = 2;
	/**
	 * Tag size subtracted when splitting level 1 received data into its parts.
	 */
	private static final int TAG_LENGTH = 16; // 128 bits
	/**
	 * Only name the constructor accepts, compared without regard to case, so "aesgcm" also passes.
	 */
	public static final String CIPHER_NAME = "AesGcm";

	/**
	 * Shared by encryptPayload and decryptPayload; set once in the constructor and never
	 * reassigned.
	 */
	private SymmetricCipher engine = null;

	
	/**
	 * A null name throws NullPointerException from the equalsIgnoreCase call before the check
	 * runs.
	 */
	public AesGcmCipher(String name) throws InvalidParameterException {
		if (!name.equalsIgnoreCase(CIPHER_NAME)) {
			throw new InvalidParameterException("Not supported " + name + " cipher");
		}
		engine = new AesCipher();
	}
	
    /**
     * Decrypts an encrypted token and returns it Base64 encoded
     * 
     * @param encTk encrypted token and its IV
     * @param credentials credentials providing the key
     * @return Base64 encoded token, or null on failure
     */
    public static String decryptToken(EncryptedToken encTk, Credentials2 credentials) {
        // A null token object or null ciphertext returns null before credentials are read;
        // otherwise a null credentials object throws at the passwordKey check.
        if (encTk == null || encTk.encryptedToken == null) {
            return null;
        }

        byte[] encryptedToken = Base64.decode(encTk.encryptedToken);
        byte[] iv = Base64.decode(encTk.iv);
        byte[] key = null;

        // Decoding and key selection sit outside the try, so a failure here propagates to the
        // caller; deriveEmailKey itself returns null on error, and that null key is passed on to
        // decrypt inside the try.
        if (credentials.passwordKey != null) {
            // use the stored password key
            key = Base64.decode(credentials.passwordKey);
        } else {
            // derive the key from email and password hash
            key = deriveEmailKey(credentials.email, credentials.passwordHash);
        }

        try {
            AesCipher sc = new AesCipher();
            // The decrypted raw token is re-encoded as Base64 so the caller gets text; catching
            // Throwable turns any failure in these steps into a null result.
            byte[] tokenEnc = sc.decrypt(encryptedToken, "".getBytes(), key, iv);
            return new String(Base64.encode(tokenEnc), "UTF-8");

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts a Base64 sequence with the password derived key and a zero IV
     * 
     * @param crypSeq Base64 encoded encrypted sequence
     * @param password password the key is derived from
     * @return decrypted bytes, or null on failure
     */
    public static byte[] encryptWithPasswordKey(String crypSeq, String password) {
        byte[] crypSeqToDecrypt = Base64.decode(crypSeq);
        byte[] key = derivePasswordKey(password);
        // Same fixed IV and the same password-only key derivation as generateToken, so the key and
        // IV match what generateToken uses for the same password.
        byte[] iv = new byte[] { 0,0,0,0,0,0,0,0,0,0,0,0 };

        try {
            AesCipher decryptCipher = new AesCipher();
            byte[] decryptedCrypSeq =decryptCipher.decrypt(crypSeqToDecrypt, "".getBytes(), key, iv);
            return decryptedCrypSeq;
        } catch (Exception e) {}

        return null;
    }

    /**
     * Decrypts a secret key with the master key
     * 
     * @param encrSk Base64 encoded encrypted secret key
     * @param iv Base64 encoded IV
     * @param credentials credentials providing the master key
     * @return decrypted secret key, or null on failure
     */
    public static byte[] decryptSecretKey(String encrSk, String iv, Credentials2 credentials) {
        // No null checks: a null credentials object fails here, outside the try, and propagates.
        byte[] encryptedSecretKey = Base64.decode(encrSk);
        byte[] ivs = Base64.decode(iv);
        byte[] key = Base64.decode(credentials.masterKey);

        try {
            AesCipher sc = new AesCipher();
            byte[] decryptedSecretKey = sc.decrypt(encryptedSecretKey, "".getBytes(), key, ivs);
            return decryptedSecretKey;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Encrypts random bytes with the key selected by keyToUse
     * 
     * @param bytes number of random bytes
     * @param credentials credentials providing the key
     * @param keyToUse {@link ChallengeIvPair#LEVEL_ZERO} or {@link ChallengeIvPair#LEVEL_ONE}
     * @return challenge and IV, or null when no key is available
     */
    public static ChallengeIvPair generateChallenge(int bytes, Credentials2 credentials, int keyToUse) {
        // Any keyToUse other than LEVEL_ZERO or LEVEL_ONE leaves key null, as does a failed level
        // zero derivation; in both cases createEncryptedToken returns null.
        byte[] key = null;
        switch (keyToUse) {
            case ChallengeIvPair.LEVEL_ZERO:
                try {
                    if (credentials.passwordKey != null) {
                        // use the stored password key
                        key = Base64.decode(credentials.passwordKey);
                    } else {
                        // derive the key from email and password hash
                        key = deriveEmailKey(credentials.email, credentials.passwordHash);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case ChallengeIvPair.LEVEL_ONE:
                key = Base64.decode(credentials.masterKey);
                break;
        }
        // Example: generateChallenge(16, creds, LEVEL_ONE) encrypts 16 random bytes under the
        // decoded master key.
        return createEncryptedToken(bytes, key);
    }

    /**
     * Generates bytes random bytes, encrypts them under key with a fresh IV and returns only the
     * Base64 ciphertext and IV; the plain token is not kept. A negative count throws
     * NegativeArraySizeException outside the try.
     */
    public static ChallengeIvPair createEncryptedToken(int bytes, byte[] key) {
        if (key == null) {
            return null;
        }

        SecureRandom r = new SecureRandom();
        byte[] token = new byte[bytes];
        r.nextBytes(token);

        // Unlike generateToken, a new random IV per call, so the IV must travel with the challenge
        // in the returned pair.
        byte[] iv = ByteUtils.randomBytes(12); // random 12-byte IV
        
        String challenge = null;
        String challengeIv = null;
        try {
            AesCipher sc = new AesCipher();
            byte[] tokenEnc = sc.encrypt(token, "".getBytes(), key, iv);
            challenge = new String(Base64.encode(tokenEnc), "UTF-8");
            challengeIv = new String(Base64.encode(iv), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A failed encryption returns null rather than a pair with null fields.
            return null;
        }

        ChallengeIvPair encryptedToken = new ChallengeIvPair(challenge, challengeIv);
        return encryptedToken;
    }

    /**
     * Encrypts length random bytes under the password-derived key and returns only the Base64
     * ciphertext; the random plaintext itself is not returned.
     */
    public static String generateToken(int length, String password) {

        SecureRandom r = new SecureRandom();
        byte[] token = new byte[length];
        r.nextBytes(token);

        AesCipher sc = new AesCipher();
        byte[] iv = new byte[] { 0,0,0,0,0,0,0,0,0,0,0,0 };
        
        byte[] key = derivePasswordKey(password);
        // derivePasswordKey returns null when PBKDF2 throws one of its caught exceptions, which is
        // reported here as a null token.
        if (key == null) {
            return null;
        }
        try {
            byte[] tokenEnc = sc.encrypt(token, "".getBytes(), key, iv);
            return new String(Base64.encode(tokenEnc), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*-- KeyDerivation -*/
    public static byte[] derivePasswordKey(String password) {

        // The salt is computed from the password itself, so the derived key depends only on the
        // password and the same password always gives the same key.
        String salt = Digests.hashText(password);
        byte[] key = null;
        try {
            // Yields a 32-byte key; key stays null if either caught exception occurs.
            key = Pbkdf2.deriveKey(password, salt.getBytes(), 10, 32, "SHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return key;
    }

    public static byte[] deriveEmailKey(String email, String password) {
        // Salt is the SHA-256 hex text of the email as given, so emails differing only in case
        // give different salts and keys.
        String salt = Digests.sha256Hex(email);
        byte[] key = null;
        try {
            // Every exception from the derivation ends in one of the catches below, so the method
            // returns null instead of throwing.
            key = Pbkdf2.deriveKey(password, salt.getBytes(), 10000, 32, "SHA1");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

	/**
	 * Example at level 0: "hi" becomes Base64 "aGk=" (4 bytes), so the result is 12 bytes: length
	 * 4, level 0, then "aGk=". Level 1 keeps the UTF-8 message readable between the IV and the
	 * engine output; level 2 stores only the IV and engine output.
	 */
	@Override
	public byte[] encryptPayload(String message, int cryptoLevel, byte[] key) throws Exception, InvalidParameterException {
		byte[] payload = null;
		switch (cryptoLevel) {
			case 0:
				// no crypto: Base64(data)
				payload = Base64.encode(message.getBytes("UTF-8"));
				break;
			case 1: {
				// crypto-level 1: data is only authenticated, e.g: IV || data || TAG
				byte[] plainTextData = message.getBytes("UTF-8");
				byte[] iv = ByteUtils.randomBytes(IV_LENGTH);

				// The message goes in the second argument and an empty array in the first, the
				// reverse of level 2.
				byte[] encAndTag = engine.encrypt("".getBytes(), plainTextData, key, iv);
				
				// Sized for IV, message and engine output end to end; for example a 5-byte message
				// with 16 bytes of engine output gives 12 + 5 + 16 = 33 bytes.
				byte[] iv_enc_md = new byte[plainTextData.length + iv.length + encAndTag.length];
				System.arraycopy(iv, 0, iv_enc_md, 0, iv.length);
				System.arraycopy(plainTextData, 0, iv_enc_md, iv.length, plainTextData.length);
				System.arraycopy(encAndTag, 0, iv_enc_md, plainTextData.length+iv.length, encAndTag.length);				
				
				payload = Base64.encode(iv_enc_md);
				break;
			}
			case 2: {
				// crypto-level 2 full encryption: e.g: IV || Enc(data) || TAG
				byte[] iv = ByteUtils.randomBytes(IV_LENGTH);
				byte[] plaintext = message.getBytes("UTF-8");
				
				byte[] enc = engine.encrypt(plaintext, "".getBytes(), key, iv);
						
				// IV first, then the whole engine output right after it.
				byte[] encryptedPayload = new byte[enc.length + iv.length];
				System.arraycopy(iv, 0, encryptedPayload, 0, iv.length);
				System.arraycopy(enc, 0, encryptedPayload, iv.length, enc.length);
				payload = Base64.encode(encryptedPayload);
				break;
			}
			default: // un-supported level
				// Thrown before the header is built, so no partial output is returned.
				throw new InvalidParameterException("Invalid crypto level: " + cryptoLevel);
		}

		// header: 4 bytes payload length, 4 bytes crypto level
		byte[] lengthBytes = ByteUtils.intToBytes(payload.length);
		byte[] levelBytes = ByteUtils.intToBytes(cryptoLevel);
		// Two 4-byte header fields plus the body; intToBytes output is copied for 4 bytes each, so
		// it must give at least 4 bytes per int.
		byte[] resultPayload = new byte[payload.length + (2 * 4)];
		System.arraycopy(lengthBytes, 0, resultPayload, 0, 4);
		System.arraycopy(levelBytes, 0, resultPayload, 4, 4);
		System.arraycopy(payload, 0, resultPayload, 8, payload.length);
		return resultPayload;
	}

	/**
	 * A decoded length under 2 throws from arraycopy, a non-digit prefix throws
	 * NumberFormatException, and any level other than 0, 1 or 2 throws Exception.
	 */
	@Override
	public String decryptPayload(String receivedContent, byte[] key) throws Exception {
		if (receivedContent == null) {
			throw new InvalidParameterException("null data");
		}

		byte[] dataBytes = Base64.decode(receivedContent.getBytes());
		byte[] indicatorBytes = new byte[CRYPTO_LEVEL_LENGTH];
		System.arraycopy(dataBytes, 0, indicatorBytes, 0, CRYPTO_LEVEL_LENGTH);
		// new String uses the platform default charset, which reads ASCII digits as is; bytes "01"
		// parse to 1.
		int referenceLevel = Integer.parseInt(new String(indicatorBytes));
		switch (referenceLevel) {
			case 0: // level prefix followed by plain data
				// Decodes the whole array as UTF-8 and drops the first two characters, the level
				// digits.
				return new String(dataBytes, "UTF-8").substring(2);
			case 1: {
				// layout: level || attached data || TAG || IV
				int ciphertext_length = dataBytes.length - IV_LENGTH - TAG_LENGTH;
				int adata_length = ciphertext_length - CRYPTO_LEVEL_LENGTH;
				
				byte[] ciphertext = new byte[ciphertext_length];
				byte[] adata = new byte[adata_length];
				byte[] tagArray = new byte[TAG_LENGTH];
				byte[] iv = new byte[IV_LENGTH];
				
				System.arraycopy(dataBytes, 0, ciphertext, 0, ciphertext_length);
				System.arraycopy(dataBytes, CRYPTO_LEVEL_LENGTH, adata, 0, adata_length);
				System.arraycopy(dataBytes, ciphertext_length, tagArray, 0, TAG_LENGTH);
				System.arraycopy(dataBytes, ciphertext_length+TAG_LENGTH, iv, 0, IV_LENGTH);
				
				// verifies the tag over level and attached data
				engine.decrypt(tagArray, ciphertext, key, iv);
				
				// The decrypt result is discarded; adata is returned once that call completes
				// without throwing.
				return new String(adata, "UTF-8");
			}
			case 2: { 
				// layout: level || Enc(data) || IV
				int ciphertext_length = dataBytes.length - CRYPTO_LEVEL_LENGTH - IV_LENGTH;
			
				byte[] levelBytes = new byte[CRYPTO_LEVEL_LENGTH];
				byte[] ciphertext = new byte[ciphertext_length];
				byte[] iv = new byte[IV_LENGTH];
				
				
				System.arraycopy(dataBytes, 0, levelBytes, 0, CRYPTO_LEVEL_LENGTH);
				System.arraycopy(dataBytes, CRYPTO_LEVEL_LENGTH, ciphertext, 0, ciphertext_length);
				System.arraycopy(dataBytes, ciphertext_length+CRYPTO_LEVEL_LENGTH, iv, 0, IV_LENGTH);
							
				byte[] plaintext = engine.decrypt(ciphertext, levelBytes, key, iv);				
				
				return new String(plaintext, "UTF-8");
			}
			default:
				// Reached for parsed levels such as "03" or "99".
				throw new Exception("Invalid crypto level: " + referenceLevel);
		}
	}
	
	/**
	 * Returns level 0 for two specific message types and 2 for every other; level 1 is never
	 * chosen here.
	 */
	public int resolveMode(int messageType) {
		switch (messageType) {
			case 318767104:
			case 536870918:
				return 0;
			default:
				return 2;
		}
	}
	

	/**
	 * Carries the Base64 challenge and IV from createEncryptedToken; LEVEL_ZERO and LEVEL_ONE pick
	 * the password-based or master key in generateChallenge.
	 */
	public static class ChallengeIvPair {
		public static final int LEVEL_ZERO = 0;
		public static final int LEVEL_ONE = 1;

		public ChallengeIvPair(String challenge, String iv) {
			this.challenge = challenge;
			this.iv = iv;
		}
		
		public String challenge;
		public String iv;
		
		@Override
		public String toString() {
			// Joins the two strings with a comma and space; a null field prints as "null".
			return challenge + ", " + iv;
		}

	}

	/**
	 * Input to decryptToken: the Base64 ciphertext and its Base64 IV.
	 */
	public static class EncryptedToken {
		public EncryptedToken(String encryptedToken, String iv) {
			this.encryptedToken = encryptedToken;
			this.iv = iv;
		}

		public String encryptedToken;
		public String iv;
	}
	
	/**
	 * masterKey and passwordKey are Base64 text, email and passwordHash feed deriveEmailKey;
	 * authToken, sessionId and timestamp are not read in this class.
	 */
	public static class Credentials2 {
		public String masterKey;
		public String passwordKey;
		public String email;
		public String passwordHash;
		public String authToken;
		public String sessionId;
		public long timestamp;
	}

}
