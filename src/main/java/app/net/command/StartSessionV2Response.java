/*
 * Carries the start-session response with type code 318767111. It holds the new session id, three
 * strings that each hold a data list, the current and last session dates, and a news feed counter.
 * readFields and writeTo use the keys "V1" to "V7" with the same mapping. The class keeps its own
 * sessionId field and overrides the ScriptEvent accessors to use it.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

/**
 * Sent from the server to the client at start session with a new session ID.
 */
public class StartSessionV2Response extends ScriptEvent {

    /**
     * Unique session identifier.
     */
    private String sessionId;

    /**
     * Unread unicast message data list. (JSON format)
     */
    private String unreadUnicastMessageDataList;

    /**
     * These hold data lists as strings, the same way as the unread unicast list under "V2". They
     * are read from "V3" and "V4" and passed on without being parsed.
     */
    private String r1NotificationDataList;
    private String r2NotificationDataList;

    /**
     * Last session date. (always String)
     */
    private String lastSessionDate;

    /**
     * Current session date. (always String)
     */
    private String currSessionDate;

    /**
     * News feed notifications. (always integer)
     */
    private int newsFeedNotifications;

    /**
     * User's email. (always String)
     */
    private String userEmail;

    public StartSessionV2Response() {
        super(318767111, false);
    }

    /**
     * Any missing string key reads as null, and a missing "V7" reads as 0.
     */
    private void readFields(MessageBuffer buffer) throws Exception {

        this.sessionId = buffer.readString("V1", null);
        this.unreadUnicastMessageDataList = buffer.readString("V2", null);
        this.r1NotificationDataList = buffer.readString("V3", null);
        this.r2NotificationDataList = buffer.readString("V4", null);
        // Note that "V5" holds the current date and "V6" the last date, the reverse of the field
        // declaration order.
        this.currSessionDate = buffer.readString("V5", null);
        this.lastSessionDate = buffer.readString("V6", null);
        // A response without "V7" reports zero news feed notifications.
        this.newsFeedNotifications = buffer.readIntOr("V7", 0);

    }

    public String getCurrSessionDate() {
        return currSessionDate;
    }

    public String getLastSessionDate() {
        return lastSessionDate;
    }

    public int getNewsFeedNotifications() {
        return newsFeedNotifications;
    }

    public String getR1NotificationDataList() {
        return r1NotificationDataList;
    }

    public String getR2NotificationDataList() {
        return r2NotificationDataList;
    }

    public String getUnreadUnicastMessageDataList() {
        return unreadUnicastMessageDataList;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setCurrSessionDate(String currSessionDate) {
        this.currSessionDate = currSessionDate;
    }

    public void setLastSessionDate(String lastSessionDate) {
        this.lastSessionDate = lastSessionDate;
    }

    public void setNewsFeedNotifications(int newsFeedNotifications) {
        this.newsFeedNotifications = newsFeedNotifications;
    }

    public void setR1NotificationDataList(String r1NotificationDataList) {
        this.r1NotificationDataList = r1NotificationDataList;
    }

    public void setR2NotificationDataList(String r2NotificationDataList) {
        this.r2NotificationDataList = r2NotificationDataList;
    }

    public void setUnreadUnicastMessageDataList(String unreadUnicastMessageDataList) {
        this.unreadUnicastMessageDataList = unreadUnicastMessageDataList;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * This overrides the superclass setter and stores the id only in this class's own field. Code
     * that expects the superclass to hold the id must therefore go through these accessors.
     */
    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the value read from "V1" or the value set through setSessionId.
     */
    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // The keys match readFields: "V1" for the id, "V5" for the current date and "V6" for the
        // last date.
        buffer.writeString("V1", sessionId);
        buffer.writeString("V2", unreadUnicastMessageDataList);
        buffer.writeString("V3", r1NotificationDataList);
        buffer.writeString("V4", r2NotificationDataList);
        buffer.writeString("V5", currSessionDate);
        buffer.writeString("V6", lastSessionDate);
        // The counter is written as an int to match readIntOr on the reading side.
        buffer.writeInt("V7", newsFeedNotifications);
        return buffer.flush();
    }

    public StartSessionV2Response(MessageBuffer buffer) throws Exception {
        super(318767111, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "START_SESSION_V2_R";
    }
}
