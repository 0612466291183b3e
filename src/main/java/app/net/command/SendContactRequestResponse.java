/*
 * Response carrying a boolean flag under V1 and a code under V2. It has no constructor taking
 * field values, so code that builds one must fill them through the setters.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SendContactRequestResponse extends ScriptEvent {
    private boolean contactsDone;
    private String sbCode;

    public SendContactRequestResponse() {
        super(285212688, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // V1 is read before V2, matching the order writeTo writes them after the header.
        contactsDone = buffer.readBoolean("V1", false);
        sbCode = buffer.readString("V2", null);
    }

    public boolean getContactsDone() {
        return contactsDone;
    }

    public String getSbCode() {
        return sbCode;
    }

    public void setContactsDone(boolean contactsDone) {
        this.contactsDone = contactsDone;
    }

    public void setSbCode(String sBCode) {
        sbCode = sBCode;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // Header first so the buffer constructor's superclass read lines up before readFields.
        buffer.writeBoolean("V1", contactsDone);
        buffer.writeString("V2", sbCode);
        return buffer.flush();
    }

    public SendContactRequestResponse(MessageBuffer buf) throws Exception {
        super(285212688, buf, false);
        readFields(buf);
    }

    @Override
    public String getTypeName() {
        return "SEND_CONTACT_REQUEST_R";
    }
}
