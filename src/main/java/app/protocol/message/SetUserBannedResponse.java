/*
 * Success reply to a SetUserBannedRequest that carries no payload. It writes only the common
 * fields and reads nothing beyond the superclass part. Both constructors share one id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class SetUserBannedResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "SET_USER_BANNED_OK_DEFAULT_R";
    }

    @Override
    public SetUserBannedRequest getRequest() {
        final Event request = this.request;
        // Returns null when no request is attached or it has another type.
        if ((request != null) && (request instanceof SetUserBannedRequest)) {
            return (SetUserBannedRequest) request;
        }
        return null;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        return output.flush();
    }

    public SetUserBannedResponse(final MessageBuffer input) throws Exception {
        super(536870939, input, false);
        readExtra(input);
    }

    /**
     * Empty because the reply has no fields beyond those the superclass parses.
     */
    private void readExtra(final MessageBuffer input) throws Exception {
    }

    public SetUserBannedResponse() {
        super(536870939, false);
    }
}
