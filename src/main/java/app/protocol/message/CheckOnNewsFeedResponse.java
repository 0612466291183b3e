/*
 * Response message whose optional "data" payload is a LastCheck. The buffer constructor lets the
 * superclass read the shared channel fields first and then parses the payload. writeTo emits the
 * common fields, then "data" only when it has been set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.LastCheck;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link LastCheck}.
 */
public class CheckOnNewsFeedResponse extends ChannelEvent {

    private LastCheck data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Any exception from the LastCheck constructor is caught here, so a missing or
            // unreadable "data" entry leaves data null and construction still succeeds.
            data = new LastCheck(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public CheckOnNewsFeedResponse() {
        super(536871059, false);
    }

    public CheckOnNewsFeedResponse(final MessageBuffer buffer) throws Exception {
        super(536871059, buffer, false);
        readData(buffer);
    }

    public LastCheck getData() {
        return this.data;
    }

    @Override
    public CheckOnNewsFeed getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Returns the stored request only when it is a CheckOnNewsFeed; a null or differently
        // typed request gives null rather than a ClassCastException.
        if (req instanceof CheckOnNewsFeed) { return (CheckOnNewsFeed)req; }
        return null;
    }

    public void setData(final LastCheck data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final LastCheck data = this.data;
        // A null payload is skipped entirely, so the written message then carries only the common
        // fields.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "CHECK_ON_NEWS_FEED_OK_DEFAULT_R";
    }
}
