/*
 * Contract for turning payload text into encrypted bytes and back, where resolveMode picks the
 * plain, encrypted or compressed mode for an event type.
 */
package app.attachment2;

public interface CryptoEngine {

    public static final int MODE_PLAIN = 0;
    public static final int MODE_ENCRYPTED = 1;
    public static final int MODE_COMPRESSED = 2;

    public byte[] encryptPayload(String content, int mode, byte[] nextIv) throws Exception;

    public String decryptPayload(String receivedContent, byte[] decryptKey) throws Exception;

    public int resolveMode(int eventType);

}
