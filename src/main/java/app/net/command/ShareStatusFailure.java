/*
 * Request message with no fields whose only behaviour is the type name SHARE_STATUS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class ShareStatusFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "SHARE_STATUS_F";
    }
}
