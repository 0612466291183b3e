/*
 * Outgoing PhpEvent with no body of its own. writeTo emits only the common fields and flushes, and
 * the buffer constructor reads only what the superclass constructor reads, because readBody is
 * empty.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class CheckOnNewsFeed extends PhpEvent {

    public CheckOnNewsFeed() {
        super(536871058, false);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        writeCommonFields(buffer);
        // The int returned is whatever flush reports for this buffer.
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public CheckOnNewsFeed(MessageBuffer buffer) throws Exception {
        super(536871058, buffer, false);
        readBody(buffer);
    }

    /**
     * Left empty on purpose of the format, so parsing adds nothing past the superclass fields.
     */
    private void readBody(final MessageBuffer buffer) throws Exception {

    }

    // TypeName
    @Override
    public String getTypeName() {
        return "CHECK_ON_NEWS_FEED";
    }
}
