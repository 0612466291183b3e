package com.renlenix.database.entity;

/**
 * A row of the watched messages table.
 */
public class WatchedMessageEntity {

    private int id;
    private String messageId;
    private int watchStatus;

    public WatchedMessageEntity(int id, String messageId, int watchStatus) {
        this.id = id;
        this.messageId = messageId;
        this.watchStatus = watchStatus;
    }

    public int getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getWatchStatus() {
        return watchStatus;
    }
}
