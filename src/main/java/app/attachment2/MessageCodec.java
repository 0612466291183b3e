/*
 * Converts events to and from their encrypted wire form. receive decrypts the string with the
 * given key, loads the text into the shared JSON buffer, and lets the factory parse an Event.
 * encode has the event write itself into that same buffer, then encrypts the text in the mode the
 * cipher picks for the event type. Each call keeps its last result, and because the buffer is
 * shared, calls must not overlap.
 */
package app.attachment2;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.api.contract.MessageFactory;
import app.net.http.Logger2;
import json.buffer.JsonBuffer;

import java.security.InvalidParameterException;

import org.json.JSONException;

public class MessageCodec {

    public final static String FORMAT_JSON = "JSON";
    private Logger2 logger = Logger2.getLogger(MessageCodec.class);
    private CryptoEngine cryptoEngine;
    private MessageBuffer buffer;
    private Event lastResult = null;
    private byte[] lastOutput = null;

    /**
     * Only "JSON", in any letter case, is accepted; any other format, or a JSONException while
     * creating the buffer, becomes InvalidParameterException.
     */
    public MessageCodec(String cipherFormat, String parseFormat) throws InvalidParameterException {
        cryptoEngine = new AesGcmCipher(cipherFormat);

        if (parseFormat.equalsIgnoreCase(FORMAT_JSON)) {
            try {
                buffer = new JsonBuffer();
            } catch (org.json.JSONException e) {
                throw new InvalidParameterException(e.getMessage());
            }
        } else {
            throw new InvalidParameterException("Not supported "+parseFormat+ " buffer");
        }
    }

    public Event receive(String encodedString, byte[] key, MessageFactory factory) throws JSONException, Exception {

        String payload = cryptoEngine.decryptPayload(encodedString, key);
        // the decrypted payload may carry credentials or seeds, so only its size is logged
        logger.debug("payload: " + payload.length() + " chars");

        buffer.setContent(payload);
        lastResult = factory.parse(buffer);

        return lastResult;
    }

    public byte[] encode(Event input, byte[] key) throws Exception {

        buffer.initialize();
        input.writeTo(buffer);

        String output = buffer.toString();
        // the plain payload may carry credentials or seeds, so only its size is logged
        logger.debug("payload: " + output.length() + " chars");

        int mode = cryptoEngine.resolveMode(input.getEventType());
        lastOutput = cryptoEngine.encryptPayload(output, mode, key);
        return lastOutput;
    }

    public byte[] getLastOutput() {
        return lastOutput;
    }

    public Event getLastResult() {
        return lastResult;
    }
}
