/*
 * Reports chat activity to the notifyChatActivity.php path as five string fields. The full
 * constructor, readFields and writeTo all take the fields in one order: SBCode, activityType,
 * timestamp, timeOffset, notificationId. That order differs from the order in which the fields are
 * declared. The base fields are written and read before these five.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class NotifyChatActivityRequest extends PhpEvent {
    private String activityType;
    private String notificationId;
    private String sbCode;
    /**
     * timestamp and timeOffset are kept as text; nothing here parses or checks them, so their
     * format is whatever the caller supplies.
     */
    private String timeOffset;
    private String timestamp;

    public NotifyChatActivityRequest() {
        super(285212845, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        // The wire key is SBCode while the field is sbCode, and each read passes null as its
        // default.
        this.sbCode = messageBuffer.readString("SBCode", null);
        this.activityType = messageBuffer.readString("activityType", null);
        this.timestamp = messageBuffer.readString("timestamp", null);
        this.timeOffset = messageBuffer.readString("timeOffset", null);
        this.notificationId = messageBuffer.readString("notificationId", null);
    }

    public String getActivityType() {
        return this.activityType;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public String getTimeOffset() {
        return this.timeOffset;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    public void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String buildUrl(String baseUrl) {
        return new StringBuilder(String.valueOf(baseUrl)).append("/commands/notifyChatActivity.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        // super.writeTo comes first so the base fields lead the message, matching the order in
        // which the buffer constructor reads them.
        super.writeTo(messageBuffer);
        messageBuffer.writeString("SBCode", this.sbCode);
        messageBuffer.writeString("activityType", this.activityType);
        messageBuffer.writeString("timestamp", this.timestamp);
        messageBuffer.writeString("timeOffset", this.timeOffset);
        messageBuffer.writeString("notificationId", this.notificationId);
        return messageBuffer.flush();
    }

    /**
     * All five arguments are Strings, so a swapped timestamp and timeOffset would still compile;
     * the order here matches the write order.
     */
    public NotifyChatActivityRequest(String sbCode, String activityType, String timestamp, String timeOffset, String notificationId) {
        super(285212845, false);
        this.sbCode = sbCode;
        this.activityType = activityType;
        this.timestamp = timestamp;
        this.timeOffset = timeOffset;
        this.notificationId = notificationId;
    }

    public NotifyChatActivityRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212845, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "NOTIFY_CHAT_ACTIVITY";
    }
}
