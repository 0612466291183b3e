/*
 * Error reply whose payload is a StatusResponse parsed from the "data" key. Both constructors pass
 * the same type code to ChannelEvent, and the buffer constructor parses the payload only after the
 * superclass has read its own fields. On write, the common fields come before the optional data
 * map and the flush.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CheckOnNewsFeedError extends ChannelEvent {
    
    private StatusResponse data;

    public CheckOnNewsFeedError() {
        super(536871060, false);
    }

    public CheckOnNewsFeedError(MessageBuffer buffer) throws Exception {
        super(536871060, buffer, false);
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A payload that cannot be parsed is dropped without error, leaving data null.
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }
    
    public StatusResponse getData() {
        return this.data;
    }
    
    @Override
    public CheckOnNewsFeed getRequest() {
        Event event = this.request;
        // The stored request is returned only when it is a CheckOnNewsFeed; any other type, or no
        // request, yields null.
        if (event != null && event instanceof CheckOnNewsFeed) {
            return ((CheckOnNewsFeed) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "CHECK_ON_NEWS_FEED_ERROR_DEFAULT_R";
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
