package app.crypto;

import m.b.c.b1.w0;
import m.b.c.v;
import m.b.c.z0.h_2;

public class AesCipher implements SymmetricCipher {

	@Override
	public byte[] encrypt(byte[] message, byte[] AAD, byte[] key, byte[] IV) throws Exception {
        byte[] out = null;

        try {
        	// Any failure during setup or processing is rethrown as a plain Exception carrying
        	// only the original message text.
        	h_2 cipher = new h_2(new m.b.c.t0.b_2());
        	cipher.a(true, new m.b.c.b1.a_2(
					new w0(key), 128, IV, AAD));
        	
			out = new byte[cipher.f(message.length)];
			
			int len1 = cipher.d(message, 0, message.length, out, 0);
			
			cipher.c(out, len1);
        	
			return out;
		}
		catch (Exception e) {
			throw new Exception("Encryption error (" + e.getMessage() + ")");
		}
        
	}

	@Override
	public byte[] decrypt(byte[] message, byte[] AAD, byte[] key, byte[] IV) throws Exception {
		byte[] out = null;
        
        // Setup runs outside the try, so its exceptions propagate unchanged; only v failures
        // during processing are rewrapped.
        final h_2 c;
    	c = new h_2(new m.b.c.t0.b_2());
    	c.a(false, new m.b.c.b1.a_2(
				new w0(key), 128, IV, AAD));
    	
    	try {
    		
			out = new byte[c.f(message.length)];
			
			int len1 = c.d(message, 0, message.length, out, 0);
			
			c.c(out, len1);
    	
        }
        catch (v j) {
        	throw new Exception("Decryption error (" + j.getMessage() + ")");
        }
        
        return out;
	}
}
