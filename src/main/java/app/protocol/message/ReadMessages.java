/*
 * Request for a run of messages, described by an sbcode, a direction, a from/to timestamp range
 * and a count. The constructors and setters store these values as given. parseFields and writeTo
 * map them to the short wire keys "sbcode", "dir", "from", "to" and "limit" in the same order, and
 * on write the common fields come first. Nothing here checks that the values are consistent.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ReadMessages extends PhpEvent {

    private String sbcode;

    private String direction;

    private String timestampFrom;

    private String timestampTo;

    /**
     * Travels as "limit". Being an int, it can never be null and falls back to 0 when the key is
     * missing.
     */
    private int messageNumber;

    public ReadMessages() {
        super(536871010, false);
    }

    public ReadMessages(MessageBuffer buffer) throws Exception {
        super(536871010, buffer, false);
        this.parseFields(buffer);
    }

    public ReadMessages(String sbcode, String direction, String timestampFrom, String timestampTo, int messageNumber) {
        super(536871010, false);

        this.sbcode = sbcode;

        this.direction = direction;

        this.timestampFrom = timestampFrom;

        this.timestampTo = timestampTo;

        this.messageNumber = messageNumber;
    }

    private void parseFields(final MessageBuffer buffer) throws Exception {

        // Every string key missing from the buffer becomes null.
        this.sbcode = buffer.readString("sbcode", null);

        // The direction is sent as "dir", and its value is stored without any check against a set
        // of allowed values.
        this.direction = buffer.readString("dir", null);

        this.timestampFrom = buffer.readString("from", null);

        this.timestampTo = buffer.readString("to", null);

        // readIntOr supplies 0 when "limit" is absent, so a parsed request with no limit has
        // messageNumber 0 and writes "limit" back as 0.
        this.messageNumber = buffer.readIntOr("limit", 0);
    }

    public String getDirection() {
        return this.direction;
    }

    public int getMessageNumber() {
        return this.messageNumber;
    }

    public String getSbcode() {
        return this.sbcode;
    }

    public String getTimestampFrom() {
        return this.timestampFrom;
    }

    public String getTimestampTo() {
        return this.timestampTo;
    }

    @Override
    public String getTypeName() {
        return "READ_MESSAGES";
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public void setTimestampFrom(String timestampFrom) {
        this.timestampFrom = timestampFrom;
    }

    public void setTimestampTo(String timestampTo) {
        this.timestampTo = timestampTo;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        buffer.writeString("sbcode", this.sbcode);

        buffer.writeString("dir", this.direction);

        buffer.writeString("from", this.timestampFrom);

        buffer.writeString("to", this.timestampTo);

        buffer.writeInt("limit", this.messageNumber);

        return buffer.flush();
    }
}
