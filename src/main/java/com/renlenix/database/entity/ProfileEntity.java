package com.renlenix.database.entity;

/**
 * The own account row of the profile table.
 */
public class ProfileEntity {

    private int id;
    private String name;
    private String lastName;
    private String email;
    private String gender;
    private String phoneKey;
    private String password;
    private String passwordHash;
    private String sbCode;
    private String dob;
    private int status;
    private int connectionStatus;
    private int contactsStatus;
    private int countryCode;
    private String aboutMe;
    private String phoneBookDigest;
    private String activationCode;
    private String deviceToken;
    private int notifAtReconn;
    private int tokenRegDate;
    private int emailbookUploaded;
    private int emailValidated;
    private String agendaTimestamp;
    private String companyId;
    private String agendaMode;
    private String aclMode;
    private String aclDomains;
    private String storageData;
    private String lastSessionDate;
    private String emailBookDigest;
    private String companyName;
    private String tk;
    private String lastNewsfeedCheckDate;

    public ProfileEntity(int id, String name, String lastName, String email, String gender, String phoneKey, String password, String passwordHash, String sbCode, String dob, int status, int connectionStatus, int contactsStatus, int countryCode, String aboutMe, String phoneBookDigest, String activationCode, String deviceToken, int notifAtReconn, int tokenRegDate, int emailbookUploaded, int emailValidated, String agendaTimestamp, String companyId, String agendaMode, String aclMode, String aclDomains, String storageData, String lastSessionDate, String emailBookDigest, String companyName, String tk, String lastNewsfeedCheckDate) {
        this.id = id;
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.gender = gender;
        this.phoneKey = phoneKey;
        this.password = password;
        this.passwordHash = passwordHash;
        this.sbCode = sbCode;
        this.dob = dob;
        this.status = status;
        this.connectionStatus = connectionStatus;
        this.contactsStatus = contactsStatus;
        this.countryCode = countryCode;
        this.aboutMe = aboutMe;
        this.phoneBookDigest = phoneBookDigest;
        this.activationCode = activationCode;
        this.deviceToken = deviceToken;
        this.notifAtReconn = notifAtReconn;
        this.tokenRegDate = tokenRegDate;
        this.emailbookUploaded = emailbookUploaded;
        this.emailValidated = emailValidated;
        this.agendaTimestamp = agendaTimestamp;
        this.companyId = companyId;
        this.agendaMode = agendaMode;
        this.aclMode = aclMode;
        this.aclDomains = aclDomains;
        this.storageData = storageData;
        this.lastSessionDate = lastSessionDate;
        this.emailBookDigest = emailBookDigest;
        this.companyName = companyName;
        this.tk = tk;
        this.lastNewsfeedCheckDate = lastNewsfeedCheckDate;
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

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoneKey() {
        return phoneKey;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public String getSbCode() {
        return sbCode;
    }

    public String getDob() {
        return dob;
    }

    public int getStatus() {
        return status;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }

    public int getContactsStatus() {
        return contactsStatus;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getPhoneBookDigest() {
        return phoneBookDigest;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getNotifAtReconn() {
        return notifAtReconn;
    }

    public int getTokenRegDate() {
        return tokenRegDate;
    }

    public int getEmailbookUploaded() {
        return emailbookUploaded;
    }

    public int getEmailValidated() {
        return emailValidated;
    }

    public String getAgendaTimestamp() {
        return agendaTimestamp;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getAgendaMode() {
        return agendaMode;
    }

    public String getAclMode() {
        return aclMode;
    }

    public String getAclDomains() {
        return aclDomains;
    }

    public String getStorageData() {
        return storageData;
    }

    public String getLastSessionDate() {
        return lastSessionDate;
    }

    public String getEmailBookDigest() {
        return emailBookDigest;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTk() {
        return tk;
    }

    public String getLastNewsfeedCheckDate() {
        return lastNewsfeedCheckDate;
    }
}
