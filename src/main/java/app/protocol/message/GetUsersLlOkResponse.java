/*
 * Success reply to a GetUsersByLocationRequest that carries an optional ResultsAndMarkers payload.
 * It is written as the common fields followed by a "data" map. When it is received, the superclass
 * part is parsed first and then the payload. Both constructors share one message id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.ResultsAndMarkers;
import app.event.ChannelEvent;

public class GetUsersLlOkResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "GET_USERS_LL_OK_DEFAULT_R";
    }

    private ResultsAndMarkers data;
    public ResultsAndMarkers getData() {
        return this.data;
    }

    @Override
    public GetUsersByLocationRequest getRequest() {
        // Returns null when no request is attached or it is not a GetUsersByLocationRequest.
        final Event request = this.request;
        if ((request != null) && (request instanceof GetUsersByLocationRequest)) {
            return (GetUsersByLocationRequest) request;
        }
        return null;
    }

    public void setData(final ResultsAndMarkers data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        // The payload map is written only if data is non-null, so an empty reply has no "data"
        // key.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public GetUsersLlOkResponse(final MessageBuffer input) throws Exception {
        super(536871268, input, false);
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Failures while parsing are swallowed, leaving data unset; the object still builds, and
        // getData returns null.
        try {
            this.data = new ResultsAndMarkers(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public GetUsersLlOkResponse() {
        // Keep this id equal to the one in the parsing constructor.
        super(536871268, false);
    }
}
