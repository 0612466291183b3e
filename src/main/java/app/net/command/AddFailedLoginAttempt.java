package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

/**
 * Sent from the client to the server when an invalid password is introduced by
 * the user in the login form for a user that exists on the server.
 */
public class AddFailedLoginAttempt extends PhpEvent {

    /**
     * User's email. (always String)
     */
    private String userEmail;

    /**
     * All constructors share one type code and pass false.
     */
    public AddFailedLoginAttempt() {
        super(318771218, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {

        // Key "userEmail" matches writeTo. A missing entry leaves the email null.
        this.userEmail = buffer.readString("userEmail", null);

    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Only the email follows the base part.
     */
    @Override
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);

        controlBuffer.writeString("userEmail", userEmail);

        return controlBuffer.flush();
    }

    /**
     * The email is stored unchanged, with no format or null check here.
     */
    public AddFailedLoginAttempt(String userEmail) {
        super(318771218, false);
        this.userEmail = userEmail;
    }

    public AddFailedLoginAttempt(MessageBuffer buffer) throws Exception {
        super(318771218, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "ADD_FAILED_LOGIN_ATTEMPT";
    }
}
