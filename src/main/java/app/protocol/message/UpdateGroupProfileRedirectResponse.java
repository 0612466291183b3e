/*
 * Redirect response that carries a BackendTopologyConfig under "data" and is linked to its
 * UpdateGroupProfile request. After the superclass receives the buffer, readData parses the
 * topology. writeTo writes the common fields, then the payload map if it is set, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class UpdateGroupProfileRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig data;

    public UpdateGroupProfileRedirectResponse() {
        super(536936557, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Failures while parsing are caught and ignored, so data stays null when the entry is
            // missing or malformed.
            this.data = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public UpdateGroupProfile getRequest() {
        final Event res = this.request;

        // Returns null for an absent request or one that is not an UpdateGroupProfile.
        if (res == null || !(res instanceof UpdateGroupProfile)) {
            return null;
        }

        return (UpdateGroupProfile)res;
    }

    public void setData(BackendTopologyConfig val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        final BackendTopologyConfig data = this.data;
        // A null payload leaves the "data" key out of the message.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public UpdateGroupProfileRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936557, buffer, false);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "UPDATE_GROUP_PROFILE_REDIRECT_DEFAULT_R";
    }
}
