package com.renlenix.database.entity;

/**
 * A row of the contacts table, in the order of RenleNixContract.Contacts.projection.
 */
public class ContactEntry {

    private int id;
    private String name;
    private String lastName;
    private String sbCode;
    private String gender;
    private String contactType;
    private String profilePicMd5;
    private int profilePicStatus;
    private String phoneKey;
    private int rating;
    private String aboutMe;
    private String companyName;
    private String companyId;
    private String companyVisualId;
    private String userEmailMd5;
    private String appUrl;
    private String searchableNormalizedName;
    private String searchableNormalizedAbout;
    private String hash;
    private String fullHash;

    public ContactEntry(int id, String name, String lastName, String sbCode, String gender, String contactType, String profilePicMd5, int profilePicStatus, String phoneKey, int rating, String aboutMe, String companyName, String companyId, String companyVisualId, String userEmailMd5, String appUrl, String searchableNormalizedName, String searchableNormalizedAbout, String hash, String fullHash) {
        this.id = id;
        this.name = name;
        this.lastName = lastName;
        this.sbCode = sbCode;
        this.gender = gender;
        this.contactType = contactType;
        this.profilePicMd5 = profilePicMd5;
        this.profilePicStatus = profilePicStatus;
        this.phoneKey = phoneKey;
        this.rating = rating;
        this.aboutMe = aboutMe;
        this.companyName = companyName;
        this.companyId = companyId;
        this.companyVisualId = companyVisualId;
        this.userEmailMd5 = userEmailMd5;
        this.appUrl = appUrl;
        this.searchableNormalizedName = searchableNormalizedName;
        this.searchableNormalizedAbout = searchableNormalizedAbout;
        this.hash = hash;
        this.fullHash = fullHash;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getGender() {
        return gender;
    }

    public String getContactType() {
        return contactType;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public int getProfilePicStatus() {
        return profilePicStatus;
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    public int getRating() {
        return rating;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyVisualId() {
        return companyVisualId;
    }

    public String getUserEmailMd5() {
        return userEmailMd5;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getSearchableNormalizedName() {
        return searchableNormalizedName;
    }

    public String getSearchableNormalizedAbout() {
        return searchableNormalizedAbout;
    }

    public String getHash() {
        return hash;
    }

    public String getFullHash() {
        return fullHash;
    }
}
