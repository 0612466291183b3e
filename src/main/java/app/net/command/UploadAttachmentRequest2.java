/*
 * Uploads an attachment as three strings, type, payload and metadata, to the uploadAttachment.php
 * path. The full constructor, readFields and writeTo all use that one order and keys equal to the
 * field names. The base fields come first on both read and write.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UploadAttachmentRequest2 extends PhpEvent {
    private String attachmentMetadata;
    /**
     * Held and sent as one String; no encoding or size check is done here.
     */
    private String attachmentPayload;
    private String attachmentType;

    /**
     * Both constructors pass true as the second base-class argument, where the other PhpEvent
     * classes alongside pass false.
     */
    public UploadAttachmentRequest2() {
        super(285212763, true);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        this.attachmentType = messageBuffer.readString("attachmentType", null);
        this.attachmentPayload = messageBuffer.readString("attachmentPayload", null);
        this.attachmentMetadata = messageBuffer.readString("attachmentMetadata", null);
    }

    public String getAttachmentMetadata() {
        return this.attachmentMetadata;
    }

    public String getAttachmentPayload() {
        return this.attachmentPayload;
    }

    public String getAttachmentType() {
        return this.attachmentType;
    }

    public void setAttachmentMetadata(String attachmentMetadata) {
        this.attachmentMetadata = attachmentMetadata;
    }

    public void setAttachmentPayload(String attachmentPayload) {
        this.attachmentPayload = attachmentPayload;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // A base of /api gives /api/commands/uploadAttachment.php.
        return new StringBuilder(String.valueOf(baseUrl)).append("/commands/uploadAttachment.php").toString();
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("attachmentType", this.attachmentType);
        messageBuffer.writeString("attachmentPayload", this.attachmentPayload);
        messageBuffer.writeString("attachmentMetadata", this.attachmentMetadata);
        return messageBuffer.flush();
    }

    /**
     * Three String arguments in a row, so swapping payload and metadata compiles without warning.
     */
    public UploadAttachmentRequest2(String attachmentType, String attachmentPayload, String attachmentMetadata) {
        super(285212763, true);
        this.attachmentType = attachmentType;
        this.attachmentPayload = attachmentPayload;
        this.attachmentMetadata = attachmentMetadata;
    }

    public UploadAttachmentRequest2(MessageBuffer messageBuffer) throws Exception {
        super(285212763, messageBuffer, true);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "UPLOAD_ATTACHMENT_TEXT";
    }
}
