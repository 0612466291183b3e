package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallInfo2;
import app.event.TypedEvent;

/**
 * PHONE_BUSY notification (553648169): the called user is busy; "data" names the call and the
 * user. Read like PhoneEndedNotification; a missing or unreadable "data" entry leaves data null.
 */
public class PhoneBusyNotification extends TypedEvent {

    private CallInfo2 data;

    public PhoneBusyNotification() {
        super(553648169);
    }

    public PhoneBusyNotification(MessageBuffer buffer) throws Exception {
        super(553648169, buffer);
        try {
            this.data = new CallInfo2(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }

    public CallInfo2 getData() {
        return this.data;
    }

    @Override
    public String getTypeName() {
        return "PHONE_BUSY_NOTIFICATION";
    }
}
