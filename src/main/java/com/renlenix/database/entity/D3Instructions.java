package com.renlenix.database.entity;

/**
 * A row of the D3 instructions table.
 */
public class D3Instructions {

    private int id;
    private int permission;
    private int maxTargets;
    private String permissionMessage;
    private String moreDetailsMessage;
    private int instructionsSet;
    private int loginRetries;
    private String fullAgenda;
    private String filteredAgenda;

    public D3Instructions(int id, int permission, int maxTargets, String permissionMessage, String moreDetailsMessage, int instructionsSet, int loginRetries, String fullAgenda, String filteredAgenda) {
        this.id = id;
        this.permission = permission;
        this.maxTargets = maxTargets;
        this.permissionMessage = permissionMessage;
        this.moreDetailsMessage = moreDetailsMessage;
        this.instructionsSet = instructionsSet;
        this.loginRetries = loginRetries;
        this.fullAgenda = fullAgenda;
        this.filteredAgenda = filteredAgenda;
    }

    public int getId() {
        return id;
    }

    public int getPermission() {
        return permission;
    }

    public int getMaxTargets() {
        return maxTargets;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public String getMoreDetailsMessage() {
        return moreDetailsMessage;
    }

    public int getInstructionsSet() {
        return instructionsSet;
    }

    public int getLoginRetries() {
        return loginRetries;
    }

    public String getFullAgenda() {
        return fullAgenda;
    }

    public String getFilteredAgenda() {
        return filteredAgenda;
    }
}
