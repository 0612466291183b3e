/*
 * Response carrying one string, the attachment MD5, under key V1, passing true as the flag to
 * ScriptEvent in both constructors. The buffer constructor reads V1 after the base part; writeTo
 * writes the base part, then V1, and flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UploadAttachmentResponse extends ScriptEvent {

    private String attachmentMD5;

    public UploadAttachmentResponse() {
        super(285212762, true);
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // Null is passed as the second argument of the read.
        attachmentMD5 = buffer.readString("V1", null);
    }

    public String getAttachmentMD5() {
        return attachmentMD5;
    }

    public void setAttachmentMD5(String attachmentMD5) {
        this.attachmentMD5 = attachmentMD5;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        buffer.writeString("V1", attachmentMD5);
        return buffer.flush();
    }

    public UploadAttachmentResponse(MessageBuffer buffer) throws Exception {
        super(285212762, buffer, true);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "UPLOAD_ATTACHMENT_R";
    }
}
