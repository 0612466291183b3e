package com.renlenix.database.entity;

/**
 * A row of the D3 targets table.
 */
public class D3Target {

    private int id;
    private String phoneKey;

    public D3Target(int id, String phoneKey) {
        this.id = id;
        this.phoneKey = phoneKey;
    }

    public int getId() {
        return id;
    }

    public String getPhoneKey() {
        return phoneKey;
    }
}
