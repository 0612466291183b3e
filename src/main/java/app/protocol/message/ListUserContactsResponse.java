/*
 * Success reply to a ListUserContactsRequest that carries an optional ProfileList payload. A
 * sender fills it with setData before writeTo. A receiver builds it from a MessageBuffer, and the
 * payload is read after the superclass fields. Both constructors share one id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.ProfileList;
import app.event.ChannelEvent;

public class ListUserContactsResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "LIST_USER_CONTACTS_OK_DEFAULT_R";
    }

    private ProfileList data;
    public ProfileList getData() {
        return this.data;
    }

    @Override
    public ListUserContactsRequest getRequest() {
        final Event request = this.request;
        // Returns null when no request is attached or it is of another type.
        if ((request != null) && (request instanceof ListUserContactsRequest)) {
            return (ListUserContactsRequest) request;
        }
        return null;
    }

    public void setData(final ProfileList data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        // The "data" entry is omitted entirely when no payload is set.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public ListUserContactsResponse(final MessageBuffer input) throws Exception {
        super(536870996, input, false);
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Exceptions are caught and discarded, so a bad payload leaves data null without failing
        // construction.
        try {
            this.data = new ProfileList(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public ListUserContactsResponse() {
        super(536870996, false);
    }
}
