/*
 * Failure message that only supplies its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class WatchMessageFail extends RequestMessage {
    @Override
    public String getTypeName() {
        return "WATCH_MESSAGE_F";
    }
}
