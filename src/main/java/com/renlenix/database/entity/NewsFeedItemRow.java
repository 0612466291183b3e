package com.renlenix.database.entity;

/**
 * A row of the newsfeed items table.
 */
public class NewsFeedItemRow {

    private int id;
    private String key;
    private int type;
    private int timestamp;
    private String payload;
    private int notified;

    public NewsFeedItemRow(int id, String key, int type, int timestamp, String payload, int notified) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.timestamp = timestamp;
        this.payload = payload;
        this.notified = notified;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getPayload() {
        return payload;
    }

    public int getNotified() {
        return notified;
    }
}
