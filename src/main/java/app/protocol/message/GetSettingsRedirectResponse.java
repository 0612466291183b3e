/*
 * Redirect reply to a GetSettingsRequest that carries an optional BackendTopologyConfig payload. A
 * sender sets the payload and calls writeTo, which writes the common fields and then the payload
 * as a map. A receiver parses it from a MessageBuffer. Both constructors pass one shared id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class GetSettingsRedirectResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "GET_SETTINGS_REDIRECT_DEFAULT_R";
    }

    private BackendTopologyConfig data;
    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public GetSettingsRequest getRequest() {
        // Returns null when no request is attached or it is not a GetSettingsRequest.
        final Event request = this.request;
        if ((request != null) && (request instanceof GetSettingsRequest)) {
            return (GetSettingsRequest) request;
        }
        return null;
    }

    public void setData(final BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        // No "data" key is written when the payload is null.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public GetSettingsRedirectResponse(final MessageBuffer input) throws Exception {
        // The superclass reads its own fields first, and then readData takes the payload.
        super(536936640, input, false);
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Any parse exception is caught and ignored, so data can remain null after a successful
        // construction; callers of getData must handle null.
        try {
            this.data = new BackendTopologyConfig(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public GetSettingsRedirectResponse() {
        // The id must match the one in the parsing constructor.
        super(536936640, false);
    }
}
