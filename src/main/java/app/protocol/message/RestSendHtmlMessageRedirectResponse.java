/*
 * Redirect reply to a SendHtmlMessageRequest that carries an optional BackendTopologyConfig
 * payload. Like the other Rest replies here, writeTo writes only the payload map without common
 * fields, and both constructors set the inherited enabled flag. The parsing constructor reads the
 * payload after the superclass part, and both constructors pass one shared id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RestSendHtmlMessageRedirectResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "REST_SEND_HTML_MESSAGE_REDIRECT_DEFAULT_R";
    }

    private BackendTopologyConfig data;
    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public SendHtmlMessageRequest getRequest() {
        // Returns null when no request is attached or it is not a SendHtmlMessageRequest.
        final Event request = this.request;
        if ((request != null) && (request instanceof SendHtmlMessageRequest)) {
            return (SendHtmlMessageRequest) request;
        }
        return null;
    }

    public void setData(final BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        // Only the payload goes out; when data is null, the buffer is flushed without any entry
        // from this class.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public RestSendHtmlMessageRedirectResponse(final MessageBuffer input) throws Exception {
        super(536936766, input, false);
        // Set in both constructors so the flag holds however the object is created.
        this.enabled = true;
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // A failed parse is swallowed, and getData then returns null for a received reply.
        try {
            this.data = new BackendTopologyConfig(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public RestSendHtmlMessageRedirectResponse() {
        super(536936766, false);
        this.enabled = true;
    }
}
