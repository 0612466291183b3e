package com.renlenix.database.entity;

/**
 * A row of the message-attachment relation table.
 */
public class MessageAttachmentRelation {

    private int id;
    private String messageId;
    private int attachRowId;

    public MessageAttachmentRelation(int id, String messageId, int attachRowId) {
        this.id = id;
        this.messageId = messageId;
        this.attachRowId = attachRowId;
    }

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getAttachRowId() {
        return attachRowId;
    }
}
