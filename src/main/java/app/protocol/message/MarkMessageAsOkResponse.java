/*
 * Success response that carries a MessageIdsEvent payload under "data" and is linked to its
 * MarkMessageAsRequest. After the superclass receives the buffer, readData parses the payload.
 * writeTo writes the common fields, then the payload map when present, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MessageIdsEvent;
import app.event.ChannelEvent;

public class MarkMessageAsOkResponse extends ChannelEvent {
    private MessageIdsEvent data;

    public MarkMessageAsOkResponse() {
        super(536871002, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // Parse errors are swallowed and data is left null, so callers of getData must handle
        // null.
        try {
            this.data = new MessageIdsEvent(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public MessageIdsEvent getData() {
        return this.data;
    }

    @Override
    public MarkMessageAsRequest getRequest() {
        final Event res = this.request;

        // Null if nothing is attached or the attached event is not a MarkMessageAsRequest.
        if (res == null || !(res instanceof MarkMessageAsRequest)) {
            return null;
        }

        return (MarkMessageAsRequest)res;
    }

    public void setData(MessageIdsEvent val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        final MessageIdsEvent data = this.data;
        // Skips the "data" key entirely for a null payload.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public MarkMessageAsOkResponse(MessageBuffer buffer) throws Exception {
        super(536871002, buffer, false);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "MARK_MESSAGE_AS_OK_DEFAULT_R";
    }
}
