/*
 * Carries a message id, a code, a unique id, a latitude/longitude pair and a date to the
 * forwardSBMessage command script, and rebuilds them from a MessageBuffer under matching keys in
 * the same order. chatType travels only in memory: the seven-argument constructor and its setter
 * fill it, but neither writeTo nor readFields touches it, so an instance rebuilt from a buffer has
 * it null.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ForwardMessageRequest extends PhpEvent {
    private String chatType;
    private double latitude;
    private double longitude;
    /**
     * A long on the wire, written with writeLong and read with readLongOr.
     */
    private long msgDate;
    private String sbCode;
    private String sbMessageId;
    private String msgUniqueId;

    public ForwardMessageRequest() {
        super(285212775, false);
    }

    private void readFields(MessageBuffer buf) throws Exception {
        this.sbMessageId = buf.readString("SBMessageId", null);
        this.sbCode = buf.readString("SBCode", null);
        this.msgUniqueId = buf.readString("msgUniqueId", null);
        // Missing numeric keys fall back to the given defaults, so an absent location decodes as
        // 0.0, 0.0 and an absent date as 0, which cannot be told apart from explicit zeros.
        this.latitude = buf.readDoubleOr("latitude", 0.0d);
        this.longitude = buf.readDoubleOr("longitude", 0.0d);
        this.msgDate = buf.readLongOr("msgDate", 0L);
    }

    public String getChatType() {
        return this.chatType;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public long getMsgDate() {
        return this.msgDate;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public String getSbMessageId() {
        return this.sbMessageId;
    }

    public String getMsgUniqueId() {
        return this.msgUniqueId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    public void setSbMessageId(String sBMessageId) {
        this.sbMessageId = sBMessageId;
    }

    public void setMsgUniqueId(String uniqueId) {
        this.msgUniqueId = uniqueId;
    }

    @Override
    public String buildUrl(String apiUrl) {
        return apiUrl + "/commands/forwardSBMessage.php";
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
        // Superclass header first, then the six wire fields in exactly the order readFields
        // expects them.
        super.writeTo(buf);
        buf.writeString("SBMessageId", this.sbMessageId);
        buf.writeString("SBCode", this.sbCode);
        buf.writeString("msgUniqueId", this.msgUniqueId);
        buf.writeDouble("latitude", this.latitude);
        buf.writeDouble("longitude", this.longitude);
        buf.writeLong("msgDate", this.msgDate);
        return buf.flush();
    }

    /**
     * Argument order differs from field declaration order: message id, code, unique id, latitude,
     * longitude, date, then chatType, the only value here that is never sent.
     */
    public ForwardMessageRequest(String sBMessageId, String sBCode, String uniqueId, double latitude, double longitude,
            long msgDate, String chatType) {
        super(285212775, false);
        this.sbMessageId = sBMessageId;
        this.sbCode = sBCode;
        this.msgUniqueId = uniqueId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.msgDate = msgDate;
        this.chatType = chatType;
    }

    public ForwardMessageRequest(MessageBuffer buf) throws Exception {
        super(285212775, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "FORWARD_MESSAGE";
    }
}
