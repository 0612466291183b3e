/*
 * PhpEvent command posted to a command endpoint: buildUrl appends that path to the base URL, and
 * writeTo sends the API key under channel, a fixed command name and an email. readFields reads
 * back the same channel and email keys. Unlike the common-field events here, no common fields are
 * written.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GoOldOrNew extends PhpEvent {

    // Fields
    private String email;

    public GoOldOrNew() {
        // Passes true to the superclass, where most requests in this package pass false.
        super(536871114, true);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {

        // The API key comes from the channel key, matching what writeTo sends under channel.
        setApiKey(buffer.readString("channel", null));
        this.email = buffer.readString("email", null);
    }

    // Getters
    public String getEmail() {
        return this.email;
    }

    // Setters
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String buildUrl(String basicUrl) {
        return basicUrl + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        buffer.writeString("channel", getApiKey());
        // The command name is fixed and is not read back by readFields.
        buffer.writeString("command", "goOldOrNew");
        buffer.writeString("email", this.email);
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public GoOldOrNew(MessageBuffer buffer) throws Exception {
        super(536871114, buffer, true);
        readFields(buffer);
    }

    /**
     * This constructor initializes all required fields immediately after
     * construction.
     */
    public GoOldOrNew(String email) {
        super(536871114, true);
        this.email = email;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "GO_OLD_OR_NEW";
    }
}
