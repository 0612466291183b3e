/*
 * Holds the LastCheck2 payload of a successful phone-log check reply and links back to the request
 * that caused it. The buffer constructor decodes the payload from the "data" key, and writeTo
 * emits the shared fields followed by that payload as a map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.LastCheck2;
import app.event.ChannelEvent;

public class CheckOnPhoneLogOkResponse extends ChannelEvent {
    private LastCheck2 data;

    public CheckOnPhoneLogOkResponse() {
        super(0x20000149, false);
    }

    /**
     * Any exception while decoding is swallowed, so a reply with a bad or absent payload still
     * builds, with data left null.
     */
    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new LastCheck2(buffer, "data", false);
        }
        catch (Exception ignored) {}

    }

    public LastCheck2 getData() {
        return this.data;
    }

    @Override
    public CheckOnPhoneLog getRequest() {
        Event event = this.request;
        // Gives null rather than throwing when the stored request is missing or of another type.
        return ((event == null) || !(event instanceof CheckOnPhoneLog)) ? null : (CheckOnPhoneLog) event;
    }

    public void setData(LastCheck2 data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    public CheckOnPhoneLogOkResponse(MessageBuffer buffer) throws Exception {
        super(0x20000149, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "CHECK_ON_PHONE_LOG_OK_DEFAULT_R";
    }
}
