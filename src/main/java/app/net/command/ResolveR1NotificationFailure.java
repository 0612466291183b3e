/*
 * Payload-free failure message; only its type name identifies it.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class ResolveR1NotificationFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "RESOLVE_R1_NOTIFICATION_F";
    }
}
