/*
 * Response message holding an optional MessageBatch under "data". The superclass reads the channel
 * fields before the batch is parsed. Writing produces the common fields and then the batch as a
 * map when it is set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MessageBatch;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link MessageBatch}.
 */
public class ReadMessagesResponse extends ChannelEvent {

    private MessageBatch data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // An exception while building the MessageBatch is caught and dropped, so data can be
            // null after a successful construction.
            data = new MessageBatch(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public ReadMessagesResponse() {
        super(536871011, false);
    }

    public ReadMessagesResponse(final MessageBuffer buffer) throws Exception {
        super(536871011, buffer, false);
        readData(buffer);
    }

    public MessageBatch getData() {
        return this.data;
    }

    @Override
    public ReadMessages getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Narrows the stored request to ReadMessages, returning null when it is missing or of
        // another type.
        if (req instanceof ReadMessages) { return (ReadMessages)req; }
        return null;
    }

    public void setData(final MessageBatch data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final MessageBatch data = this.data;
        // No batch means no "data" key in the output.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "READ_MESSAGES_OK_DEFAULT_R";
    }
}
