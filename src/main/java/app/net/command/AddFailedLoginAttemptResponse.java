/*
 * Message that carries a user's failed-login count under key V1 and a company maximum, held as a
 * string, under V2. The no-argument constructor builds it empty for sending. The buffer
 * constructor lets the superclass read its own part of the buffer first and then reads both
 * fields. writeTo writes the superclass part, then the same two keys in the same order, and
 * flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class AddFailedLoginAttemptResponse extends ScriptEvent {
    private String companyMaxLoginAttempts;
    private int userLoginAttempts;

    public AddFailedLoginAttemptResponse() {
        // The buffer constructor uses the same type code, 318771219, so a message written and then
        // read back keeps one identity.
        super(318771219, false);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        // 0 is the fallback given for V1; an int field cannot hold null.
        userLoginAttempts = buffer.readIntOr("V1", 0);
        companyMaxLoginAttempts = buffer.readString("V2", null);
    }

    public String getCompanyMaxLoginAttempts() {
        return this.companyMaxLoginAttempts;
    }

    public int getUserLoginAttempts() {
        return this.userLoginAttempts;
    }

    public void setCompanyMaxLoginAttempts(String companyMaxLoginAttempts) {
        this.companyMaxLoginAttempts = companyMaxLoginAttempts;
    }

    public void setUserLoginAttempts(int userLoginAttempts) {
        this.userLoginAttempts = userLoginAttempts;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeInt("V1", this.userLoginAttempts);
        buffer.writeString("V2", this.companyMaxLoginAttempts);
        return buffer.flush();
    }

    public AddFailedLoginAttemptResponse(MessageBuffer buffer) throws Exception {
        super(318771219, buffer, false);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "ADD_FAILED_LOGIN_ATTEMPT_R";
    }
}
