/*
 * AES-GCM encryption and decryption with a 128-bit tag, using Bouncy Castle's GCM block cipher
 * with the caller's key, IV and additional authenticated data.
 */
package app.crypto;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public class AesCipher implements SymmetricCipher {

	@Override
	public byte[] encrypt(byte[] message, byte[] AAD, byte[] key, byte[] IV) throws Exception {
        byte[] out = null;

        try {
        	GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
        	cipher.init(true, new AEADParameters(
					new KeyParameter(key), 128, IV, AAD));
        	
			// For encryption the output size is the message length plus the 16-byte tag, so a
			// 10-byte message gives a 26-byte result.
			out = new byte[cipher.getOutputSize(message.length)];
			
			int len1 = cipher.processBytes(message, 0, message.length, out, 0);
			
			// doFinal writes any buffered bytes and the tag starting at offset len1, completing
			// the ciphertext.
			cipher.doFinal(out, len1);
        	
			return out;
		}
		catch (Exception e) {
			// Catches every exception, including bad key or IV sizes raised by init, and rethrows
			// it with the underlying message.
			throw new Exception("Encryption error (" + e.getMessage() + ")");
		}
        
	}

	@Override
	public byte[] decrypt(byte[] message, byte[] AAD, byte[] key, byte[] IV) throws Exception {
		byte[] out = null;
        
        // Setup runs outside the try, so its exceptions propagate unchanged; only InvalidCipherTextException failures
        // during processing are rewrapped.
        final GCMBlockCipher cipher;
    	cipher = new GCMBlockCipher(new AESEngine());
    	cipher.init(false, new AEADParameters(
				new KeyParameter(key), 128, IV, AAD));
    	
    	try {
    		
			// For decryption the size excludes the 16-byte tag, so a 26-byte input gives a 10-byte
			// plaintext buffer.
			out = new byte[cipher.getOutputSize(message.length)];
			
			int len1 = cipher.processBytes(message, 0, message.length, out, 0);
			
			// doFinal checks the tag; a mismatch throws InvalidCipherTextException, which is
			// rewrapped below.
			cipher.doFinal(out, len1);
    	
        }
        catch (InvalidCipherTextException e) {
        	throw new Exception("Decryption error (" + e.getMessage() + ")");
        }
        
        return out;
	}
}
