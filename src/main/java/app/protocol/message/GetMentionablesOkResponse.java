/*
 * Wraps the MentionablesNotification returned when a mentionables query succeeds and ties it to
 * the GetMentionables request that triggered it. Decoding reads the payload from "data". writeTo
 * emits the shared fields and then the payload as a map, skipping the payload when it is null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MentionablesNotification;
import app.event.ChannelEvent;

public class GetMentionablesOkResponse extends ChannelEvent {
    private MentionablesNotification data;

    public GetMentionablesOkResponse() {
        super(0x20000158, false);
    }

    /**
     * Decoding errors are swallowed, leaving data null, so construction from a partial reply still
     * succeeds.
     */
    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new MentionablesNotification(buffer, "data", false);
        }
        catch (Exception ignored) {}

    }

    public MentionablesNotification getData() {
        return this.data;
    }

    @Override
    public GetMentionables getRequest() {
        Event event = this.request;
        return ((event == null) || !(event instanceof GetMentionables)) ? null : (GetMentionables) event;
    }

    public void setData(MentionablesNotification data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        // The null check means a reply without a payload writes no data key at all.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    public GetMentionablesOkResponse(MessageBuffer buffer) throws Exception {
        super(0x20000158, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_MENTIONABLES_OK_DEFAULT_R";
    }
}
