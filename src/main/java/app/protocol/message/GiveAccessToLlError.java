/*
 * Error reply to a GiveAccessRequest whose payload is a StatusResponse under "data". Construction
 * from a buffer has the superclass read the shared fields first and then readData parse the
 * payload; writeTo writes the common fields, the payload when set, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

public class GiveAccessToLlError extends ChannelEvent {

    /**
     * Status response
     */
    private StatusResponse data;

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Parsing failures are caught silently, so data is null afterwards and getData must be
            // null-checked.
            data = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    /**
     * @return Status response
     */
    public StatusResponse getData() {
        return data;
    }

    @Override
    public GiveAccessRequest getRequest() {
        Event tmp = this.request;
        // Returns null when no request is attached or it is of another type.
        if (tmp != null && tmp instanceof GiveAccessRequest) {
            return (GiveAccessRequest) tmp;
        }
        return null;
    }

    /**
     * @param data Status response
     */
    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    /**
     * Creates an empty instance
     */
    public GiveAccessToLlError() {
        super(536871260, false);
    }

    public GiveAccessToLlError(final MessageBuffer buffer) throws Exception {
        super(536871260, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "GIVE_ACCESS_TO_LL_ERROR_DEFAULT_R";
    }
}
