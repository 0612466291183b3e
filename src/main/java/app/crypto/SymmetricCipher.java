/*
 * Contract for symmetric ciphers taking a message, additional data, key and IV per call.
 */
package app.crypto;

/**
 * 
 * Symmetric encryption interface
 * 
 *
 */
public interface SymmetricCipher {

	byte[] encrypt(byte[] message, byte[] additionalData, byte[] key, byte[] Iv)
			throws Exception;

	byte[] decrypt(byte[] message, byte[] additionalData, byte[] key, byte[] Iv)
			throws Exception;

}
