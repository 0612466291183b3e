/*
 * Failure message with no payload, told apart only by its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class PromoteGroupToPublicFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "PROMOTE_GROUP_TO_PUBLIC_F";
    }
}
