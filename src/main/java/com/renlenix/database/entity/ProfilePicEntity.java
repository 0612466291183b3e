package com.renlenix.database.entity;

/**
 * A row of the profile pictures table.
 */
public class ProfilePicEntity {

    private int id;
    private String profilePicMD5;
    private String sbCode;
    private int timeStamp;
    private byte[] imageData;
    private int isContact;
    private int type;

    public ProfilePicEntity(int id, String profilePicMD5, String sbCode, int timeStamp, byte[] imageData, int isContact, int type) {
        this.id = id;
        this.profilePicMD5 = profilePicMD5;
        this.sbCode = sbCode;
        this.timeStamp = timeStamp;
        this.imageData = imageData;
        this.isContact = isContact;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getProfilePicMD5() {
        return profilePicMD5;
    }

    public String getSbCode() {
        return sbCode;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public int getIsContact() {
        return isContact;
    }

    public int getType() {
        return type;
    }
}
