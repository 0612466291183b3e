/*
 * Represents the reply to an account-invitation request as a script event with no payload of its
 * own, so serializing it means writing the superclass data and flushing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

/**
 * response to the get-account-invitation request; carries no fields of its own
 */
public class GetAccountInvitationResponse extends ScriptEvent {
    public GetAccountInvitationResponse() {
        super(285212858, true);
    }

    /**
     * Empty because the type has no fields; the buffer constructor still calls it after handing
     * the buffer to super.
     */
    private void readFields(final MessageBuffer messageBuffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "GET_ACCOUNT_INVITATION_R";
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        return messageBuffer.flush();
    }

    /**
     * Must pass the same integer and true flag as the no-argument constructor.
     */
    public GetAccountInvitationResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212858, messageBuffer, true);
        readFields(messageBuffer);
    }
}
