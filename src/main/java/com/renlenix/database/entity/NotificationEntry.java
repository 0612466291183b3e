package com.renlenix.database.entity;

/**
 * A row of the notifications table (contact requests and the like).
 */
public class NotificationEntry {

    private int id;
    private String fromSbCode;
    private String companyName;
    private int notificationType;
    private String userName;
    private String userLastName;
    private int notificationDate;
    private int notifStatus;
    private String userGender;
    private String profilePicMd5;
    private String notificationId;

    public NotificationEntry(int id, String fromSbCode, String companyName, int notificationType, String userName, String userLastName, int notificationDate, int notifStatus, String userGender, String profilePicMd5, String notificationId) {
        this.id = id;
        this.fromSbCode = fromSbCode;
        this.companyName = companyName;
        this.notificationType = notificationType;
        this.userName = userName;
        this.userLastName = userLastName;
        this.notificationDate = notificationDate;
        this.notifStatus = notifStatus;
        this.userGender = userGender;
        this.profilePicMd5 = profilePicMd5;
        this.notificationId = notificationId;
    }

    public int getId() {
        return id;
    }

    public String getFromSbCode() {
        return fromSbCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public int getNotificationDate() {
        return notificationDate;
    }

    public int getNotifStatus() {
        return notifStatus;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getProfilePicMd5() {
        return profilePicMd5;
    }

    public String getNotificationId() {
        return notificationId;
    }
}
