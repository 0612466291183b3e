/*
 * Requests a ping of one user, named by the "user" string, sent after the PhpEvent common fields;
 * it can be built empty, from a user name or from a MessageBuffer.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class PingUserRequest extends PhpEvent {

    private String user;

    public PingUserRequest() {
        super(536871004, false);
    }

    /**
     * A missing "user" key leaves user null.
     */
    private void loadUser(final MessageBuffer buffer) throws Exception {
        this.user = buffer.readString("user", null);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);

        // Called without a null check, so what a null user produces depends on
        // MessageBuffer.writeString.
        buffer.writeString("user", this.user);

        return buffer.flush();
    }

    public PingUserRequest(MessageBuffer buffer) throws Exception {
        super(536871004, buffer, false);
        loadUser(buffer);
    }

    public PingUserRequest(String user) {
        super(536871004, false);
        this.user = user;
    }

    @Override
    public String getTypeName() {
        return "PING_USER";
    }
}
