/*
 * Request message with two string fields, "sbcode" and "offset". They are filled by constructor or
 * setters, or read after the superclass fields. writeTo outputs the common fields and then both
 * keys.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class MarkChatAsOpenRequest extends PhpEvent {

    private String sbcode;
    private String offset;


    private void readFields(final MessageBuffer buffer) throws Exception {
        sbcode = buffer.readString("sbcode", null);
        // Both keys default to null when they are absent from the buffer.
        offset = buffer.readString("offset", null);
    }

    public MarkChatAsOpenRequest() {
        super(536871105, false);
    }

    public MarkChatAsOpenRequest(final String sbcode, final String offset) {
        super(536871105, false);
        this.sbcode = sbcode;
        this.offset = offset;
    }

    public MarkChatAsOpenRequest(final MessageBuffer buffer) throws Exception {
        super(536871105, buffer, false);
        readFields(buffer);
    }

    /**
     * The getter for offset is named getOffset2, while its setter is setOffset, so callers must
     * use these names as they stand.
     */
    public String getOffset2() {
        return this.offset;
    }

    public String getSbcode() {
        return this.sbcode;
    }

    public void setOffset(final String offset) {
        this.offset = offset;
    }

    public void setSbcode(final String sbcode) {
        this.sbcode = sbcode;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        // The keys are written in the order sbcode then offset, every time, whether or not the
        // values are null.
        buffer.writeString("sbcode", this.sbcode);
        buffer.writeString("offset", this.offset);
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "MARK_CHAT_AS_OPEN";
    }
}
