package com.renlenix.database.entity;

/**
 * A row of the D3 messages table.
 */
public class D3Message {

    private int id;
    private String countryCode;
    private String message;

    public D3Message(int id, String countryCode, String message) {
        this.id = id;
        this.countryCode = countryCode;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMessage() {
        return message;
    }
}
