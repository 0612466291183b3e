/*
 * Failure message that only supplies its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UploadAttachmentFail extends RequestMessage {

    @Override
    public String getTypeName() {
        return "UPLOAD_ATTACHMENT_F";
    }
}
