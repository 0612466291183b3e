/*
 * Carries a profile update made of a name, a last name and an about text, read from and written to
 * the keys "name", "last_name" and "about". The buffer constructor passes the buffer to PhpEvent
 * and then reads those keys. writeTo writes the common fields and then the three keys. Any field
 * left unset is sent as null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * UPDATE_USER_PROFILE command.
 */
public class UpdateUserProfileRequest extends PhpEvent {
    private String lastName;
    private String name;
    private String about;

    /**
     * Missing keys give null. The key "last_name" fills the field lastName, so renaming only one
     * side would break the round trip with writeTo.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        name = buffer.readString("name", null);
        lastName = buffer.readString("last_name", null);
        about = buffer.readString("about", null);
    }

    public String getAbout() {
        return about;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    /**
     * The assignment works without "this." only because the parameter lastname differs in case
     * from the field. Naming the parameter lastName would make the line assign the parameter to
     * itself and leave the field unchanged.
     */
    public void setLastName(String lastname) {
        lastName = lastname;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        // Write field values
        buffer.writeString("name", name);
        buffer.writeString("last_name", lastName);
        buffer.writeString("about", about);
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed command from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public UpdateUserProfileRequest(MessageBuffer buffer) throws Exception {
        super(536871025, buffer, false);
        readFields(buffer);
    }

    /**
     * Constructor. Creates new empty typed command.
     */
    public UpdateUserProfileRequest() {
        super(536871025, false);
    }

    /**
     * Constructor. Creates new typed command.
     */
    public UpdateUserProfileRequest(String name, String lastname, String about) {
        super(536871025, false);
        this.name = name;
        lastName = lastname;
        this.about = about;
    }

    @Override
    public String getTypeName() {
        return "UPDATE_USER_PROFILE";
    }
}
