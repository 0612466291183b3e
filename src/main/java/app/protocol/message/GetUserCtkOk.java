/*
 * Represents the success reply to a GetUserCtkRequest, holding an optional Session under data. It
 * passes true to ChannelEvent and writes the session fields, not the common ones, ahead of data;
 * data is omitted when null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.chat.model.Session;
import app.event.ChannelEvent;

public class GetUserCtkOk extends ChannelEvent {

    private Session data;

    public GetUserCtkOk() {
        super( 536870916, true );
    }

    private void readData( final app.api.contract.MessageBuffer buffer ) throws Exception {
        try {
            // A Session that fails to build for any reason is dropped silently and leaves data
            // null.
            data = new Session(buffer, "data", false);
        }
        catch (Exception exc) {
            // ignore missing optional data field
        }
    }

    public Session getData() {
        return data;
    }

    @Override
    public GetUserCtkRequest getRequest() {
        // Returns null unless the stored request is a GetUserCtkRequest.
        Event evt = request;
        if (evt != null && evt instanceof GetUserCtkRequest) {
            return (GetUserCtkRequest) evt;
        }
        return null;
    }

    public void setData(Session data) {
        this.data = data;
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        writeSessionFields( buffer );
        if (data != null) {
            buffer.writeMap("data", data.toMap() );
        }
        return buffer.flush();
    }

    public GetUserCtkOk( app.api.contract.MessageBuffer buffer ) throws Exception {
        super(536870916, buffer, true);
        readData( buffer );
    }

    @Override
    public String getTypeName() {
        return "GET_USER_CTK_OK_DEFAULT_R";
    }
}
