/*
 * Hashing and encoding helpers: SHA-256 through Bouncy Castle or the JDK, MD5 and SHA-256 of whole
 * files, hex and Base64 text, random nonces, and a credential hash built from two chained SHA-256
 * steps. The Bouncy Castle hex encoder and sha256Hex give lowercase hex, but toHexString alone
 * gives uppercase.
 */
package app.net.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

public class Digests {
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(2 * bytes.length);
		for (byte b : bytes) {
			// Each byte, negative or not, becomes exactly two uppercase digits, so {0x0A,
			// (byte)0xFF} gives "0AFF".
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	public static String base64Encode(String text)
			throws UnsupportedEncodingException {
		return new String(Base64.encodeBase64(text.getBytes("UTF-8")), "UTF-8");
	}

	public static String hashCredentials(String username, String md5Password) {
		// The username becomes 64 lowercase hex characters, which are concatenated with
		// md5Password and hashed again, so the result is 64 hex characters, or null if sha256Hex
		// fails.
		String sha256_login_hash = hashText(username);
		return sha256Hex(sha256_login_hash + md5Password);
	}

	public static byte[] hashToBytes(String text) {
		// getBytes() uses the platform default charset, unlike sha256Bytes, which always encodes
		// as UTF-8.
		return hashBytes(text.getBytes());
	}

	public static byte[] hashBytes(byte[] input) {
		org.bouncycastle.crypto.digests.SHA256Digest sha256Digest = new org.bouncycastle.crypto.digests.SHA256Digest();
		sha256Digest.update(input, 0, input.length);
		byte[] result = new byte[sha256Digest.getDigestSize()];
		sha256Digest.doFinal(result, 0);
		return result;
	}

	public static String md5FileHex(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		String stringHash;
		try {
			stringHash = new String(org.bouncycastle.util.encoders.Hex.encode(DigestUtils.md5(fis)));
		} finally {
			fis.close();
		}
		return stringHash;
	}
	
	public static String hashText(String text) {
		return hashBytesToText(text.getBytes());
	}

	public static String hashBytesToText(byte[] input) {
		return new String(org.bouncycastle.util.encoders.Hex.toHexString(hashBytes(input)));
	}

	public static String generateNonce() {
		return generateSaltedNonce("");
	}

	public static String generateSaltedNonce(String salt) {
		// The hashed text is salt, then a random double, then the current millisecond time.
		return hashText(salt + new SecureRandom().nextDouble() + System.currentTimeMillis());
	}


	public static String sha256FileHex(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		String stringHash;
		try {
			stringHash = new String(org.bouncycastle.util.encoders.Hex.encode(DigestUtils.sha256(fis)));
		} finally {
			fis.close();
		}
		return stringHash;
	}

	public static byte[] sha256Bytes(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			return md.digest(message.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only after one of the catches runs; sha256Hex passes this null on to its caller.
		return null;
	}

	public static String sha256Hex(String message) {
		byte[] digest = sha256Bytes(message);
		if (digest == null)
			return null;
		return toHexString(digest).toLowerCase(Locale.ENGLISH);
	}

}
