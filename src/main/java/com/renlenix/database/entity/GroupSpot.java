package com.renlenix.database.entity;

/**
 * A row of the groups and spots table.
 */
public class GroupSpot {

    private int id;
    private String sbCode;
    private String creatorSbCode;
    private String name;
    private String description;
    private String type;
    private int creationDate;
    private int isFavorite;
    private String profilePicMd5;
    private String mode;
    private String scope;
    private String banSbCodeList;
    private String adminSbCodeList;
    private String access;
    private String searchableNormalizedName;
    private String searchableNormalizedDescription;
    private String hash;

    public GroupSpot(int id, String sbCode, String creatorSbCode, String name, String description, String type, int creationDate, int isFavorite, String profilePicMd5, String mode, String scope, String banSbCodeList, String adminSbCodeList, String access, String searchableNormalizedName, String searchableNormalizedDescription, String hash) {
        this.id = id;
        this.sbCode = sbCode;
        this.creatorSbCode = creatorSbCode;
        this.name = name;
        this.description = description;
        this.type = type;
        this.creationDate = creationDate;
        this.isFavorite = isFavorite;
        this.profilePicMd5 = profilePicMd5;
        this.mode = mode;
        this.scope = scope;
        this.banSbCodeList = banSbCodeList;
        this.adminSbCodeList = adminSbCodeList;
        this.access = access;
        this.searchableNormalizedName = searchableNormalizedName;
        this.searchableNormalizedDescription = searchableNormalizedDescription;
        this.hash = hash;
    }

    public int getId() {
        return id;
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getCreatorSbCode() {
        return creatorSbCode;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public int getCreationDate() {
        return creationDate;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getMode() {
        return mode;
    }

    public String getScope() {
        return scope;
    }

    public String getBanSbCodeList() {
        return banSbCodeList;
    }

    public String getAdminSbCodeList() {
        return adminSbCodeList;
    }

    public String getAccess() {
        return access;
    }

    public String getSearchableNormalizedName() {
        return searchableNormalizedName;
    }

    public String getSearchableNormalizedDescription() {
        return searchableNormalizedDescription;
    }

    public String getHash() {
        return hash;
    }
}
