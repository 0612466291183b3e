/*
 * Request carrying a single start time, stored as a string and sent under the "from_time_ms" key.
 * It can be built empty, from a value, or by parsing a buffer after the superclass fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetNewsFeed extends PhpEvent {

    private String fromTimestamp;

    public GetNewsFeed() {
        super(536870974, false);
    }

    public GetNewsFeed(MessageBuffer buffer) throws Exception {
        super(536870974, buffer, false);
        this.parseFields(buffer);
    }

    public GetNewsFeed(String fromTimestamp) {
        super(536870974, false);

        this.fromTimestamp = fromTimestamp;
    }

    private void parseFields(final MessageBuffer buffer) throws Exception {

        // An absent key yields null, and writeTo then passes that null straight to writeString.
        this.fromTimestamp = buffer.readString("from_time_ms", null);
    }

    public String getFromTimestamp() {
        return this.fromTimestamp;
    }

    @Override
    public String getTypeName() {
        return "GET_NEWS_FEED";
    }

    public void setFromTimestamp(String fromTimestamp) {
        this.fromTimestamp = fromTimestamp;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        // The common fields are written before this key, matching the order used when reading.
        buffer.writeString("from_time_ms", this.fromTimestamp);

        return buffer.flush();
    }
}
