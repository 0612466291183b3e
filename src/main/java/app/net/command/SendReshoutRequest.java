/*
 * Sends a reshout of a message to the reShout.php path. After the base fields, writeTo puts the
 * message id, reShoutBSL, latitude, longitude and unique id. readFields takes them back in that
 * order under the same keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SendReshoutRequest extends PhpEvent {

    /**
     * The four-argument constructor sets neither coordinate, so both stay 0.0 unless a setter
     * runs; readFields also passes 0.0 as their default.
     */
    private double latitude;

    private double longitude;

    private String messageId;

    private long msgDate;

    private String reShoutBSL;

    private String uniqueId;

    public SendReshoutRequest() {
        super(285212749, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        // Wire keys differ from field names: messageId goes under SBMessageId and uniqueId under
        // msgUniqueId. A key change must be made in both readFields and writeTo.
        this.messageId = messageBuffer.readString("SBMessageId", null);
        this.reShoutBSL = messageBuffer.readString("reShoutBSL", null);
        this.latitude = messageBuffer.readDoubleOr("latitude", 0.0d);
        this.longitude = messageBuffer.readDoubleOr("longitude", 0.0d);
        this.uniqueId = messageBuffer.readString("msgUniqueId", null);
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

    public String getReShoutBSL() {
        return this.reShoutBSL;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getUniqueId() {
        return this.uniqueId;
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

    public void setReShoutBSL(String reShoutBSL) {
        this.reShoutBSL = reShoutBSL;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String buildUrl(String baseUrl) {
        return new StringBuilder(String.valueOf(baseUrl)).append("/commands/reShout.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("SBMessageId", this.messageId);
        messageBuffer.writeString("reShoutBSL", this.reShoutBSL);
        // Coordinates are written with writeDouble and read with readDoubleOr, so the two
        // coordinate keys must keep the same type on both sides.
        messageBuffer.writeDouble("latitude", this.latitude);
        messageBuffer.writeDouble("longitude", this.longitude);
        messageBuffer.writeString("msgUniqueId", this.uniqueId);
        return messageBuffer.flush();
    }

    /**
     * The argument order is messageId, reShoutBSL, uniqueId, msgDate, which is not the wire order;
     * three String arguments in a row let a swap compile.
     */
    public SendReshoutRequest(String messageId, String reShoutBSL, String uniqueId, long msgDate) {
        super(285212749, false);
        this.messageId = messageId;
        this.reShoutBSL = reShoutBSL;
        this.uniqueId = uniqueId;
        this.msgDate = msgDate;
    }

    public SendReshoutRequest(MessageBuffer messageBuffer) throws Exception {
        super(285212749, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "SEND_RESHOUT";
    }
}
