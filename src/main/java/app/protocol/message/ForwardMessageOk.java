/*
 * Success reply to a ForwardMessage request, carrying a MessageInfo under "data". The buffer
 * constructor lets the superclass read the shared fields before readData parses the payload, and
 * writeTo mirrors that order: common fields, then data, then flush.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.MessageInfo;

public class ForwardMessageOk extends ChannelEvent {

    /**
     * Message description
     */
    private MessageInfo data;

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Parse errors are caught and dropped, leaving data null.
            data = new MessageInfo(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    /**
     * @return Message description
     */
    public MessageInfo getData() {
        return data;
    }

    @Override
    public ForwardMessage getRequest() {
        Event tmp = this.request;
        // Narrows the inherited request; anything other than a ForwardMessage gives null.
        if (tmp != null && tmp instanceof ForwardMessage) {
            return (ForwardMessage) tmp;
        }
        return null;
    }

    /**
     * @param data Message description
     */
    public void setData(MessageInfo data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        // A null data writes no "data" key at all.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    /**
     * Creates an empty instance
     */
    public ForwardMessageOk() {
        super(536870963, false);
    }

    public ForwardMessageOk(final MessageBuffer buffer) throws Exception {
        super(536870963, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "FORWARD_MESSAGE_OK_DEFAULT_R";
    }
}
