/*
 * Response with no fields of its own: both constructors pass the same code to ScriptEvent,
 * readFields reads nothing, and writeTo writes only the base part before flushing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class NotificationReplyResponse extends ScriptEvent {


    public NotificationReplyResponse() {
        super(318771213, false);
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public NotificationReplyResponse(MessageBuffer buffer) throws Exception {
        super(318771213, buffer, false);
        readFields(buffer);
    }

    /**
     * Empty, because the base constructor has already read everything this message carries.
     */
    private void readFields(MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "NOTIFICATION_RELY_R";
    }
}
