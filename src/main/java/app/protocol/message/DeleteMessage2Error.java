/*
 * Represents an error reply to a DeleteMessage2 request, holding an optional StatusResponse under
 * data beside the shared ChannelEvent fields. Any exception while building the StatusResponse is
 * caught and leaves data null, and writeTo then emits only the common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class DeleteMessage2Error extends ChannelEvent {

    private StatusResponse data;

    public DeleteMessage2Error() {
        super( 536870961, false );
    }

    private void readData( final app.api.contract.MessageBuffer buffer ) throws Exception {
        try {
            data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception exc) {
            // ignore missing optional data field
        }
    }

    public StatusResponse getData() {
        return data;
    }

    @Override
    public DeleteMessage2 getRequest() {
        // Narrows the stored request to DeleteMessage2; a request of another type gives null
        // rather than a ClassCastException.
        Event evt = request;
        if (evt != null && evt instanceof DeleteMessage2) {
            return (DeleteMessage2) evt;
        }
        return null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        writeCommonFields( buffer );
        if (data != null) {
            buffer.writeMap("data", data.toMap() );
        }
        return buffer.flush();
    }

    public DeleteMessage2Error( app.api.contract.MessageBuffer buffer ) throws Exception {
        // data is parsed only after the superclass has been given the same buffer.
        super(536870961, buffer, false);
        readData( buffer );
    }

    @Override
    public String getTypeName() {
        return "DELETE_MESSAGE_2_ERROR_DEFAULT_R";
    }
}
