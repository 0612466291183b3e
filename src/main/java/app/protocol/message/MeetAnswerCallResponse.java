/*
 * Success reply to a MeetAnswerCall that carries no payload. It writes only the common fields and
 * parses nothing beyond the superclass part. Both constructors share one message id.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class MeetAnswerCallResponse extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "MEET_ANSWER_CALL_OK_DEFAULT_R";
    }

    @Override
    public MeetAnswerCall getRequest() {
        final Event request = this.request;
        // Gives null when no request is attached or it is not a MeetAnswerCall.
        if ((request != null) && (request instanceof MeetAnswerCall)) {
            return (MeetAnswerCall) request;
        }
        return null;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        writeCommonFields(output);
        return output.flush();
    }

    public MeetAnswerCallResponse(final MessageBuffer input) throws Exception {
        super(536871160, input, false);
        readExtra(input);
    }

    /**
     * Reads nothing: the reply has no fields beyond those the superclass parses.
     */
    private void readExtra(final MessageBuffer input) throws Exception {
    }

    public MeetAnswerCallResponse() {
        super(536871160, false);
    }
}
