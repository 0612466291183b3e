/*
 * Request message with no fields whose only behaviour is the type name LINK_PHONE_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class LinkPhoneFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "LINK_PHONE_F";
    }
}
