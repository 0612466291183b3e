/*
 * Request message with no fields whose only behaviour is the type name
 * UPDATE_ATTACHMENT_METADATA_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UpdateAttachmentMetadataFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "UPDATE_ATTACHMENT_METADATA_F";
    }
}
