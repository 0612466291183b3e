/*
 * Redirect response that carries a BackendTopologyConfig under "data" and is linked to its
 * GetUserCtkRequest. The buffer constructor lets the superclass take the buffer and then parses
 * the payload. writeTo emits the session fields, then the payload map if it is present, then
 * flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class GetUserCtkRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig data;

    public GetUserCtkRedirectResponse() {
        super(536870924, true);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // Exceptions from parsing the topology are caught and discarded, so data stays null when
        // the entry is missing or unreadable.
        try {
            this.data = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public GetUserCtkRequest getRequest() {
        final Event res = this.request;

        // Yields null for a missing request or one that is not a GetUserCtkRequest.
        if (res == null || !(res instanceof GetUserCtkRequest)) {
            return null;
        }

        return (GetUserCtkRequest)res;
    }

    public void setData(BackendTopologyConfig val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeSessionFields(buffer);

        final BackendTopologyConfig data = this.data;
        // A null payload means no "data" key is written.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public GetUserCtkRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536870924, buffer, true);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_USER_CTK_REDIRECT_DEFAULT_R";
    }
}
