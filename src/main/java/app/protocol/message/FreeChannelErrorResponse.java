/*
 * Error response on a channel, carrying an optional StatusResponse that is parsed from and written
 * under the data key. getRequest links it back to a FreeChannelCommand.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class FreeChannelErrorResponse extends ChannelEvent {

    // Fields
    private StatusResponse data;

    public FreeChannelErrorResponse() {
        super(536871077, false);
    }

    /**
     * Called by the buffer constructor after the superclass has read its part of the buffer.
     */
    private void readData(final MessageBuffer buffer) throws Exception {

        // A failure to parse the status is swallowed, so data stays null and the event is still
        // constructed.
        try {
            this.data = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public StatusResponse getData() {
        return this.data;
    }

    // Related requests
    @Override
    public FreeChannelCommand getRequest() {
        // A stored request of any other type, or none at all, yields null.
        if (this.request != null && this.request instanceof FreeChannelCommand)
            return (FreeChannelCommand) this.request;
        return null;
    }

    // Setters
    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        // The common fields are written first, then the payload only when it is present.
        writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public FreeChannelErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871077, buffer, false);
        readData(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "FREE_CHANNEL_ERROR_DEFAULT_R";
    }
}
