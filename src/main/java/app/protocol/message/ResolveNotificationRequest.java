/*
 * Asks for a notification to be resolved, carrying its id under the wire key "notification" after
 * the PhpEvent common fields; the id can be given to the constructor, set through the setter or
 * read from a MessageBuffer.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ResolveNotificationRequest extends PhpEvent {

    private String notificationId;

    public ResolveNotificationRequest() {
        super(536871016, false);
    }

    /**
     * The key here is "notification", not "notificationId", and must match the one writeTo uses.
     */
    private void loadNotificationId(final MessageBuffer buffer) throws Exception {
        this.notificationId = buffer.readString("notification", null);
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        buffer.writeString("notification", this.notificationId);

        return buffer.flush();
    }

    public ResolveNotificationRequest(MessageBuffer buffer) throws Exception {
        super(536871016, buffer, false);
        loadNotificationId(buffer);
    }

    /**
     * Builds the request to send; the id is not checked.
     */
    public ResolveNotificationRequest(String notificationId) {
        super(536871016, false);
        this.notificationId = notificationId;
    }

    @Override
    public String getTypeName() {
        return "RESOLVE_NOTIFICATION";
    }
}
