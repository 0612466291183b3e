/*
 * Represents the success reply to a ListGroupBannedRequest, carrying an optional BannedUsers under
 * data beside the shared ChannelEvent fields. If building BannedUsers throws, data stays null and
 * writeTo writes the common fields with no data key.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.chat.model.BannedUsers;
import app.event.ChannelEvent;

public class ListGroupBannedOk extends ChannelEvent {

    private BannedUsers data;

    public ListGroupBannedOk() {
        super( 536870990, false );
    }

    private void readData( final app.api.contract.MessageBuffer buffer ) throws Exception {
        try {
            data = new BannedUsers(buffer, "data", false);
        }
        catch (Exception exc) {
            // ignore missing optional data field
        }
    }

    public BannedUsers getData() {
        return data;
    }

    @Override
    public ListGroupBannedRequest getRequest() {
        // A request of any type other than ListGroupBannedRequest, or no request at all, gives
        // null.
        Event evt = request;
        if (evt != null && evt instanceof ListGroupBannedRequest) {
            return (ListGroupBannedRequest) evt;
        }
        return null;
    }

    public void setData(BannedUsers data) {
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

    public ListGroupBannedOk( app.api.contract.MessageBuffer buffer ) throws Exception {
        super(536870990, buffer, false);
        // data is read from the same buffer after the superclass constructor returns.
        readData( buffer );
    }

    @Override
    public String getTypeName() {
        return "LIST_GROUP_BANNED_OK_DEFAULT_R";
    }
}
