/*
 * Asks the server to add a contact, identified by sBCode, as a PhpEvent with type code 285212687
 * posted to the sendContactRequest script. The code travels under the key "SBCode" in both writeTo
 * and readFields.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * Sent from the client to the server when a user wants to add a contact.
 */
public class SendContactRequest extends PhpEvent {

    /**
     * Contact's business code. (always String)
     */
    private String sBCode;

    public SendContactRequest() {
        super(285212687, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {

        // The key is spelled "SBCode" with capitals and differs from the field name; writeTo must
        // use exactly the same spelling.
        this.sBCode = buffer.readString("SBCode", null);

    }

    public String getSBCode() {
        return sBCode;
    }

    public void setSBCode(String sBCode) {
        this.sBCode = sBCode;
    }

    @Override
    public String buildUrl(String webhost) {
        // The webhost is prefixed as given, so it should not end with a slash.
        return webhost + "/commands/sendContactRequest.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("SBCode", sBCode);
        return buffer.flush();
    }

    /**
     * Used by senders; the code is not checked and may be null.
     */
    public SendContactRequest(String sBCode) {
        super(285212687, false);
        this.sBCode = sBCode;
    }

    public SendContactRequest(MessageBuffer buffer) throws Exception {
        super(285212687, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "SEND_CONTACT_REQUEST";
    }
}
