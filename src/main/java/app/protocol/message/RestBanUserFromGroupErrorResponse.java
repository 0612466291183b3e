/*
 * Error reply to a RestBanUserFromGroup request that carries an optional StatusResponse payload.
 * Unlike the non-Rest replies, writeTo skips the common fields, and both constructors set the
 * inherited enabled flag after calling super.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RestBanUserFromGroupErrorResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "REST_BAN_USER_FROM_GROUP_ERROR_DEFAULT_R";
    }

    private StatusResponse data;
    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public RestBanUserFromGroup getRequest() {
        final Event request = this.request;
        // Null when nothing is attached or the request is not a RestBanUserFromGroup.
        if ((request != null) && (request instanceof RestBanUserFromGroup)) {
            return (RestBanUserFromGroup) request;
        }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        // Only the payload is written, with no common fields, so a reply without data produces
        // nothing before the flush.
        if (this.data != null) {
            output.writeMap("data", this.data.toMap());
        }
        return output.flush();
    }

    public RestBanUserFromGroupErrorResponse(final MessageBuffer input) throws Exception {
        super(536871188, input, false);
        // Set in both constructors; a new constructor should do the same.
        this.enabled = true;
        readData(input);
    }

    private void readData(final MessageBuffer input) throws Exception {
        // Parse errors are swallowed, and data stays null while the object is still built.
        try {
            this.data = new StatusResponse(input, "data", false);
        }
        catch (final Exception e) {
        }
    }

    public RestBanUserFromGroupErrorResponse() {
        super(536871188, false);
        this.enabled = true;
    }
}
