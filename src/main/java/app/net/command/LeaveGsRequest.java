/*
 * Request carrying one string, the GSSBCode, under a key of that same name rather than V1. It is
 * either built from the code for sending, or read from a buffer after the base PhpEvent part.
 * writeTo writes the base part, then the code, and flushes; buildUrl points at the leave command.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class LeaveGsRequest extends PhpEvent {

    private String gsSbCode;

    public LeaveGsRequest() {
        super(285212741, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        gsSbCode = buffer.readString("GSSBCode", null);
    }

    public String getGSSBCode() {
        return gsSbCode;
    }

    public void setGSSBCode(String gsSbCode) {
        this.gsSbCode = gsSbCode;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // baseUrl is prepended as given, with no separator added.
        return (new StringBuilder()).append(baseUrl).append("/commands/leaveGS.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("GSSBCode", gsSbCode);
        return buffer.flush();
    }

    /**
     * Uses the same code and flag as the no-argument constructor.
     */
    public LeaveGsRequest(String gsSbCode) {
        super(285212741, false);
        this.gsSbCode = gsSbCode;
    }

    public LeaveGsRequest(MessageBuffer buffer) throws Exception {
        super(285212741, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "LEAVE_GS";
    }
}
