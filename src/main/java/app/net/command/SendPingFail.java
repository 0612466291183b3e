/*
 * Failure message that only supplies its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SendPingFail extends RequestMessage {
    @Override
    public String getTypeName() {
        return "SEND_PING_F";
    }
}
