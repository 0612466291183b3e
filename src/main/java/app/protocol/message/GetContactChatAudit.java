/*
 * PhpEvent request carrying a single user string. It is written after the common fields under the
 * user key and read back from that same key. It can be built empty, from a user value, or from a
 * buffer.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetContactChatAudit extends PhpEvent {

    // Fields
    private String user;

    public GetContactChatAudit() {
        super(536871061, false);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {

        // An absent user key leaves the field null, and writeTo then passes that null on to the
        // buffer.
        this.user = buffer.readString("user", null);
    }

    // Getters
    public String getUser() {
        return this.user;
    }

    // Setters
    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        writeCommonFields(buffer);
        buffer.writeString("user", this.user);
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public GetContactChatAudit(MessageBuffer buffer) throws Exception {
        super(536871061, buffer, false);
        readFields(buffer);
    }

    /**
     * This constructor initializes all required fields immediately after
     * construction.
     */
    public GetContactChatAudit(String user) {
        // Built directly, so nothing is read. The user is stored and later written exactly as
        // given.
        super(536871061, false);
        this.user = user;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "GET_CONTACT_CHAT_AUDIT";
    }
}
