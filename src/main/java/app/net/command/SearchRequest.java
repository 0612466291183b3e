/*
 * Request carrying one string, locator, under the key locator. It is built from a value for
 * sending, or read from a buffer after the base PhpEvent part. writeTo writes the base part, then
 * locator, and flushes; buildUrl gives the search command path.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SearchRequest extends PhpEvent {

    private String locator;

    public SearchRequest() {
        super(285212679, false);
    }

    /**
     * Uses the same key as writeTo, with null as the second argument.
     */
    private void readFields(MessageBuffer buffer) throws Exception {
        locator = buffer.readString("locator", null);
    }

    public String getLocator() {
        return locator;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // baseUrl is prepended as given, with no separator added.
        return (new StringBuilder()).append(baseUrl).append("/commands/search.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("locator", locator);
        return buffer.flush();
    }

    public SearchRequest(String locator) {
        super(285212679, false);
        this.locator = locator;
    }

    public SearchRequest(MessageBuffer buffer) throws Exception {
        super(285212679, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "SEARCH";
    }
}
