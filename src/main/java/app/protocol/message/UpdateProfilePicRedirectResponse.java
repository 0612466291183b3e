/*
 * Redirect reply to an UpdateProfilePicRequest that carries an optional BackendTopologyConfig
 * payload. Like PasswordReset2Response, both constructors pass true as the last superclass
 * argument, and writeTo writes the session fields before the payload instead of the common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class UpdateProfilePicRedirectResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "UPDATE_PROFILE_PIC_REDIRECT_DEFAULT_R";
    }

    private BackendTopologyConfig data;
    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public UpdateProfilePicRequest getRequest() {
        // Returns null when no request is attached or it is not an UpdateProfilePicRequest.
        final Event request = this.request;
        if ((request != null) && (request instanceof UpdateProfilePicRequest)) {
            return (UpdateProfilePicRequest) request;
        }
        return null;
    }

    public void setData(final BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        // Session fields replace the common fields here, matching the true flag passed by both
        // constructors.
        writeSessionFields(output);
        // The payload map is written only when data is non-null.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public UpdateProfilePicRedirectResponse(final MessageBuffer input) throws Exception {
        // The payload is read after the superclass has consumed its part.
        super(536936581, input, true);
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Exceptions are swallowed, so a malformed payload leaves data null without failing
        // construction.
        try {
            this.data = new BackendTopologyConfig(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public UpdateProfilePicRedirectResponse() {
        // The id and flag must match the parsing constructor.
        super(536936581, true);
    }
}
