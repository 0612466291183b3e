/*
 * Encrypts and decrypts strings with AES in CBC mode with no cipher padding. encrypt runs the text
 * through Base642.encodeString, pads it with spaces to a multiple of 16 bytes, encrypts it and
 * returns lowercase hex. decrypt parses the hex, decrypts, trims the spaces and decodes with
 * Base642. The key and IV specs are built once in the constructor and shared by both directions,
 * and each call re-initialises the single Cipher, so calls on one instance must not overlap.
 */
package com.renlenix.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher2 {

	private String ivString = "0000000000000000"; // fixed IV
	private String key = null;
	private Cipher cipher = null;
	private SecretKeySpec keySpec = null;
	private IvParameterSpec ivSpec = null;

	public AesCipher2(String key) throws NoSuchAlgorithmException, NoSuchPaddingException {
		this.key = key;
		// The key's bytes in the platform charset must be 16, 24 or 32 long, or cipher.init throws
		// InvalidKeyException on first use.
		this.keySpec = new SecretKeySpec(this.key.getBytes(), "AES");
		this.ivSpec = new IvParameterSpec(this.ivString.getBytes());

		this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
	}

	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		}

		int len = data.length;
		String str = "";
		for (int i = 0; i < len; i++) {
			// Masking with 0xFF turns negative bytes into 0–255, and values below 16 get a leading
			// zero so each byte is exactly two characters, e.g. 0x0A gives "0a".
			if ((data[i] & 0xFF) < 16) {
				str = str + "0" + Integer.toHexString(data[i] & 0xFF);
			} else {
				str = str + Integer.toHexString(data[i] & 0xFF);
			}
		}
		return str;
	}

	public static byte[] hexToBytes(String hexStr) {
		if (hexStr == null) {
			return null;
		}

		if (hexStr.length() < 2) {
			return null;
		}
        
		// An odd trailing character is dropped, so "abc" yields the single byte 0xab; a non-hex
		// pair throws NumberFormatException.
		int bsize = hexStr.length() / 2;
		byte[] b = new byte[bsize];
		for (int i = 0; i < bsize; i++) {
			b[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}

	public String decrypt(String encrData) throws Exception {
		this.cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);
		byte[] decodedValue = this.cipher.doFinal(hexToBytes(encrData));
		return Base642.decodeToString(new String(decodedValue).trim());
	}

	public String encrypt(String clearData) throws Exception {
		String base64String = Base642.encodeString(clearData);
		int datalen = base64String.getBytes().length;

		//Length is 16byte *(N+1)
		int dummylen = (datalen / 16 + 1) * 16 - datalen;
		// Always adds 1 to 16 bytes: 20 bytes get 12 spaces (to 32), and 16 bytes get a full 16
		// more, which the trim in decrypt removes.
		for (int i = 0; i < dummylen; i++) {
			base64String = base64String + " ";
		}

		this.cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, this.ivSpec);
		byte[] encodedValue = this.cipher.doFinal(base64String.getBytes());
		return bytesToHex(encodedValue);
	}
}
