/*
 * Carries one integer, the count of SB users around. writeTo stores it under V1, and readFields
 * reads it back through the buffer constructor.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

/**
 * response to getSBUsersAround operation - number of SB users around
 */
public class GetSbUsersAroundResponse extends ScriptEvent {
    private int usersAround;

    public GetSbUsersAroundResponse() {
        super(285212784, false);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        // Uses the same key V1 as writeTo. The second argument, 0, matches the field's default, so
        // an object built with the no-argument constructor also starts at 0.
        this.usersAround = messageBuffer.readIntOr("V1", 0);
    }

    public int getUsersAround() {
        return this.usersAround;
    }

    @Override
    public String getTypeName() {
        return "GET_SB_USERS_AROUND_R";
    }

    public void setUsersAround(int usersAround) {
        this.usersAround = usersAround;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        // Pairs with readIntOr in readFields; changing this key without changing that one breaks
        // round trips.
        messageBuffer.writeInt("V1", this.usersAround);
        return messageBuffer.flush();
    }

    public GetSbUsersAroundResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212784, messageBuffer, false);
        readFields(messageBuffer);
    }
}
