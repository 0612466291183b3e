/*
 * Sends a locator and a type string to the searchAudio.php path. Both are written after the base
 * fields under keys equal to their field names, and read back in that order with null as the
 * default.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SearchAudioRequest extends PhpEvent {

    private String locator;

    /**
     * Free text; this class does not check its value.
     */
    private String type;

    public SearchAudioRequest() {
        super(285212833, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        this.locator = messageBuffer.readString("locator", null);
        this.type = messageBuffer.readString("type", null);
    }

    public String getLocator() {
        return this.locator;
    }

    public String getType() {
        return this.type;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // A base of /api gives /api/commands/searchAudio.php, and String.valueOf makes a null base
        // the text "null".
        return new StringBuilder(String.valueOf(baseUrl)).append("/commands/searchAudio.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("locator", this.locator);
        messageBuffer.writeString("type", this.type);
        return messageBuffer.flush();
    }

    /**
     * The argument order, locator then type, matches the write order.
     */
    public SearchAudioRequest(String locator, String type) {
        super(285212833, false);
        this.locator = locator;
        this.type = type;
    }

    public SearchAudioRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212833, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "SEARCH_AUDIO";
    }
}
