package com.renlenix.database.entity;

/**
 * The settings row.
 */
public class SettingsEntity {

    private int id;
    private String json;
    private int downloadPending;
    private int pendingUpload;
    private int tutorialShown;
    private int preferencesChanged;
    private String shoutRatingFilter;
    private int contactListPrivacyLevel;
    private String pushNotifJson;
    private String mutedSbcodesJson;
    private String companySettingsJson;
    private int commentsNotifsEnabled;
    private int campaignNotifsEnabled;

    public SettingsEntity(int id, String json, int downloadPending, int pendingUpload, int tutorialShown, int preferencesChanged, String shoutRatingFilter, int contactListPrivacyLevel, String pushNotifJson, String mutedSbcodesJson, String companySettingsJson, int commentsNotifsEnabled, int campaignNotifsEnabled) {
        this.id = id;
        this.json = json;
        this.downloadPending = downloadPending;
        this.pendingUpload = pendingUpload;
        this.tutorialShown = tutorialShown;
        this.preferencesChanged = preferencesChanged;
        this.shoutRatingFilter = shoutRatingFilter;
        this.contactListPrivacyLevel = contactListPrivacyLevel;
        this.pushNotifJson = pushNotifJson;
        this.mutedSbcodesJson = mutedSbcodesJson;
        this.companySettingsJson = companySettingsJson;
        this.commentsNotifsEnabled = commentsNotifsEnabled;
        this.campaignNotifsEnabled = campaignNotifsEnabled;
    }

    public int getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public int getDownloadPending() {
        return downloadPending;
    }

    public int getPendingUpload() {
        return pendingUpload;
    }

    public int getTutorialShown() {
        return tutorialShown;
    }

    public int getPreferencesChanged() {
        return preferencesChanged;
    }

    public String getShoutRatingFilter() {
        return shoutRatingFilter;
    }

    public int getContactListPrivacyLevel() {
        return contactListPrivacyLevel;
    }

    public String getPushNotifJson() {
        return pushNotifJson;
    }

    public String getMutedSbcodesJson() {
        return mutedSbcodesJson;
    }

    public String getCompanySettingsJson() {
        return companySettingsJson;
    }

    public int getCommentsNotifsEnabled() {
        return commentsNotifsEnabled;
    }

    public int getCampaignNotifsEnabled() {
        return campaignNotifsEnabled;
    }
}
