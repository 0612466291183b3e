/*
 * Wraps a PhoneCallEvent payload as the reply to a CallUpdateStatusRequest: the buffer constructor
 * reads the ChannelEvent part and then the "data" entry, and writeTo emits common fields followed
 * by the payload as a map.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.PhoneCallEvent;
import app.event.ChannelEvent;

public class CallUpdateStatusResponse extends ChannelEvent {

    private PhoneCallEvent data;

    public CallUpdateStatusResponse() {
        super(536871238, false);
    }

    /**
     * A failure while parsing "data" is caught and ignored, leaving data null rather than failing
     * the whole message.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new PhoneCallEvent(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public PhoneCallEvent getData() {
        return data;
    }

    @Override
    public CallUpdateStatusRequest getRequest() {
        return (request != null && request instanceof CallUpdateStatusRequest) ? (CallUpdateStatusRequest)request : null;
    }

    public void setData(PhoneCallEvent data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        // Skipped when data is null, so no "data" key is written.
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public CallUpdateStatusResponse(MessageBuffer buffer) throws Exception {
        super(536871238, buffer, false);
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "CALL_UPDATE_STATUS_OK_DEFAULT_R";
    }
}
