package com.renlenix.database.entity;

/**
 * A row of the apps cache table (tbApps).
 */
public class AppsCacheEntry {

    private int id;
    private int timeStamp;
    private String json;

    public AppsCacheEntry(int id, int timeStamp, String json) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.json = json;
    }

    public int getId() {
        return id;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public String getJson() {
        return json;
    }
}
