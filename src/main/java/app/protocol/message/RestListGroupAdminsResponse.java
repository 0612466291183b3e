/*
 * Success reply to a ListGroupAdminsRequest that carries an optional ChatGroup payload. writeTo
 * emits only the "data" map and no common fields. Both constructors share one id and set the
 * inherited enabled flag.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.ChatGroup;
import app.event.ChannelEvent;

public class RestListGroupAdminsResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "REST_LIST_GROUP_ADMINS_OK_DEFAULT_R";
    }

    private ChatGroup data;
    public ChatGroup getData() {
        return this.data;
    }

    @Override
    public ListGroupAdminsRequest getRequest() {
        final Event request = this.request;
        // Gives null when no request is attached or it is of another type.
        if ((request != null) && (request instanceof ListGroupAdminsRequest)) {
            return (ListGroupAdminsRequest) request;
        }
        return null;
    }

    public void setData(final ChatGroup data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        // No common fields are written; the output is just the payload, and nothing at all if data
        // is null.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public RestListGroupAdminsResponse(final MessageBuffer input) throws Exception {
        super(536871214, input, false);
        // Kept in both constructors, after super, so built and parsed replies agree.
        this.enabled = true;
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Exceptions during parsing are caught and dropped, leaving data null.
        try {
            this.data = new ChatGroup(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public RestListGroupAdminsResponse() {
        super(536871214, false);
        this.enabled = true;
    }
}
