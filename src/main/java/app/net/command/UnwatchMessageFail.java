/*
 * Failure message that only supplies its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UnwatchMessageFail extends RequestMessage {

    @Override
    public String getTypeName() {
        return "UNWATCH_MESSAGE_F";
    }
}
