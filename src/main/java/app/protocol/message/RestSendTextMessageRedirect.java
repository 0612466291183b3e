/*
 * Redirect reply to a RestSendTextMessageRequest whose payload is a BackendTopologyConfig read
 * from the "data" key. Both constructors set the inherited enabled flag to true after calling the
 * superclass. writeTo emits only the data map, when one is present, and then flushes; no common
 * fields are written.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RestSendTextMessageRedirect extends ChannelEvent {

    private BackendTopologyConfig data;

    public RestSendTextMessageRedirect() {
        super(536936721, false);
        this.enabled = true;
    }

    public RestSendTextMessageRedirect(MessageBuffer buffer) throws Exception {
        super(536936721, buffer, false);
        // Set before readData so that enabled is true even if the payload then fails to parse.
        this.enabled = true;
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Exceptions are ignored here, which leaves data null for a missing or malformed
            // payload.
            this.data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public RestSendTextMessageRequest getRequest() {
        Event event = this.request;
        // The result is null unless the stored request is a RestSendTextMessageRequest.
        if (event != null && event instanceof RestSendTextMessageRequest) {
            return ((RestSendTextMessageRequest) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REST_SEND_TEXT_MESSAGE_REDIRECT_DEFAULT_R";
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
