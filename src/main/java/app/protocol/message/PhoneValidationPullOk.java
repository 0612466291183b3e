/*
 * Success reply with no payload of its own, answering a PhoneValidationPullRequest. Both
 * constructors pass true as the superclass flag. writeTo writes only the session fields and
 * flushes. getRequest narrows the stored request to PhoneValidationPullRequest, or gives null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class PhoneValidationPullOk extends ChannelEvent {

    public PhoneValidationPullOk() {
        super(536871139, true);
    }

    /**
     * Empty, so a decoded instance holds only what the superclass constructor took from the
     * buffer.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
    }

    @Override
    public PhoneValidationPullRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof PhoneValidationPullRequest) {
            return (PhoneValidationPullRequest) event;
        }
        return null;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        writeSessionFields(messagePayload);
        return messagePayload.flush();
    }

    public PhoneValidationPullOk(MessageBuffer messagePayload) throws Exception {
        super(536871139, messagePayload, true);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "PHONE_VALIDATION_PULL_OK_DEFAULT_R";
    }
}
