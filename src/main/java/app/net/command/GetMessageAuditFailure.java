/*
 * Failure reply type for a message audit request.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetMessageAuditFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "GET_MESSAGE_AUDIT_F";
    }
}
