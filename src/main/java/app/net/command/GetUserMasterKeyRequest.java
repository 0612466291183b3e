/*
 * Wraps one string, userEmail, written and read under the key of the same name after the base
 * fields. Unlike the other PhpEvent subclasses alongside it, it does not override buildUrl.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetUserMasterKeyRequest extends PhpEvent {

    private String userEmail;

    public GetUserMasterKeyRequest() {
        super(318771206, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        // null is passed as the default, the same value the no-arg constructor leaves in the
        // field.
        this.userEmail = messageBuffer.readString("userEmail", null);
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("userEmail", this.userEmail);
        return messageBuffer.flush();
    }

    public GetUserMasterKeyRequest(String userEmail) {
        super(318771206, false);
        this.userEmail = userEmail;
    }

    public GetUserMasterKeyRequest(MessageBuffer messageBuffer) throws Exception {
        super(318771206, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "GET_USER_MASTER_KEY";
    }
}
