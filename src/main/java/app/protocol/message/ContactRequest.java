/*
 * Request with type code 536870953 and type name REQUEST_CONTACT that carries an sbcode, a
 * password and an on/off action. The boolean contact flag is stored as the string "ON" or "OFF" in
 * action. The buffer constructor reads the same three keys that writeTo emits after the common
 * fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ContactRequest extends PhpEvent {
    private String sbcode;
    private String action;
    private String password;
    /**
     * A missing key yields null, the default passed to readString.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        this.sbcode = buffer.readString("sbcode", null);
        this.action = buffer.readString("action", null);
        this.password = buffer.readString("password", null);
    }
    public boolean isContact() {
        // Only the exact string "ON" counts as true; null, "OFF" or any other text read from a
        // message gives false.
        if ("ON".equals(this.action)) {
            return true;
        }
        return false;
    }
    public String getPassword() {
        return this.password;
    }
    public String getSbcode() {
        return this.sbcode;
    }
    public void setContact(final boolean contact) {
        if (contact) {
            this.action = "ON";
        }
        else {
            this.action = "OFF";
        }
    }
    public void setPassword(final String password) {
        this.password = password;
    }
    public void setSbcode(final String sbcode) {
        this.sbcode = sbcode;
    }
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        /**
         * Write fixed fields, fist to last.
         */
        writeCommonFields(buffer);
        // Keys go out in the same order readFields reads them; after the default constructor
        // nothing has set these fields, so each reaches writeString as null.
        buffer.writeString("sbcode", this.sbcode);
        buffer.writeString("action", this.action);
        buffer.writeString("password", this.password);
        return buffer.flush();
    }
    /**
     * Default constructor.
     */
    public ContactRequest() {
        super(536870953, false);
    }
    /**
     * Constructor from JSON data
     */
    public ContactRequest(final MessageBuffer buffer) throws Exception {
        super(536870953, buffer, false);
        readFields(buffer);
    }
    /**
     * Constructor from provided data.
     */
    public ContactRequest(final String sbcode, final boolean contact, final String password) {
        super(536870953, false);
        this.sbcode = sbcode;
        // Same mapping as setContact: true is stored as "ON", false as "OFF".
        if (contact) {
            this.action = "ON";
        }
        else {
            this.action = "OFF";
        }
        this.password = password;
    }
    @Override
    public String getTypeName() {
        return "REQUEST_CONTACT";
    }
}
