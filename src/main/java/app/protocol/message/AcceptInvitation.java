/*
 * Models the acceptInvitation request. It holds six String values and can be built from them or
 * parsed from a MessageBuffer. writeTo serializes the values after the channel key and the literal
 * command name, and buildUrl fixes the endpoint to the command API path under the given server.
 * Reading and writing use the same wire keys for the six values, but the command name is only
 * written, never read.
 */
package app.protocol.message;

public class AcceptInvitation extends app.event.PhpEvent {

    private String email;
    private String name;
    private String lastName;
    /**
     * Travels under the wire key mnemo_password in both readFields and writeTo, not under a key
     * named after the field.
     */
    private String oldPassword;
    private String newPassword;
    private String about;

    public AcceptInvitation() {
        super(536870935,true);
    }

    /**
     * The channel value is stored through setApiKey rather than in a field of this class, matching
     * writeTo, which takes it from getApiKey.
     */
    private void readFields( final app.api.contract.MessageBuffer buffer ) throws Exception {
        setApiKey(buffer.readString("channel", null));
        email = buffer.readString("email", null);
        name = buffer.readString("name", null);
        lastName = buffer.readString("last_name", null);
        oldPassword = buffer.readString("mnemo_password", null);
        newPassword = buffer.readString("new_password", null);
        about = buffer.readString("about", null);
    }

    public String getAbout() {
        return about;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword(){
        return newPassword;
    }

    public void setAbout( final String about ) {
        this.about = about;
    }

    public void setEmail( final String email ) {
        this.email = email;
    }

    public void setLastName( final String lastName ) {
        this.lastName = lastName;
    }

    public void setName( final String name ) {
        this.name = name;
    }

    public void setOldPassword( final String oldPassword ) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(final String theNewPassword) {
        this.newPassword = theNewPassword;
    }

    @Override
    public String buildUrl(String server) {
        // Plain concatenation: a server value S yields S followed by
        // /public-api/commands/command-api.php, with no slash added or removed.
        return server + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(final app.api.contract.MessageBuffer buffer ) throws Exception {
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "acceptInvitation");
        buffer.writeString("email", email);
        buffer.writeString("name", name);
        buffer.writeString("last_name", lastName);
        buffer.writeString("mnemo_password", oldPassword);
        buffer.writeString("new_password", newPassword);
        buffer.writeString("about", about);
        return buffer.flush();
    }

    public AcceptInvitation( app.api.contract.MessageBuffer buffer ) throws Exception {
        // readFields runs only after the superclass constructor has been given the buffer, so the
        // fields here are set last.
        super(536870935, buffer, true);
        readFields( buffer );
    }

    public AcceptInvitation( final String email,
                             final String name,
                             final String lastName,
                             final String oldPassword,
                             final String theNewPassword,
                             final String about ) {
        super(536870935,true);
        this.email = email;
        this.name = name;
        this.lastName = lastName;
        this.oldPassword = oldPassword;
        this.newPassword = theNewPassword;
        this.about = about;
    }

    @Override
    public String getTypeName() {
        return "ACCEPT_INVITATION";
    }
}
