/*
 * Declares the operations a backend client must provide, with no implementation or state of its
 * own. The operations take identifiers, message text, coordinates, image bytes and lists of
 * app.model.Attachment. Each returns a primitive long. Nearly every operation appears twice, once
 * with a trailing Map<String, Object> and once without, so callers choose the overload by argument
 * count. Nothing here states a call order or threading rule. Because there are no default methods,
 * adding a declaration forces every implementer to supply a body for it.
 */
package app.api.base;

import app.model.Attachment;

import java.util.ArrayList;
import java.util.Map;

/**
 * Methods are implicitly public and abstract. An implementer must write both members of each
 * overload pair, since neither forwards to the other here. The primitive long return means a
 * result can never be null, so absence or failure has to be conveyed through the value itself or
 * through an exception.
 */
public interface RecordStore {

    /**
     * userInfo values are typed Object, so an implementation must cast them to use them as
     * anything more specific, and a wrong runtime type shows up only at that cast. The date is a
     * raw long whose unit the type does not fix.
     */
    long sendPing(String sBCode, String uniqueId, long date, Map<String, Object> userInfo);

    long sendPing(String sBCode, String uniqueId, long date);

    /**
     * userLocator is a plain String with no format enforced by the signature; makeGroupAdmin,
     * removeGroupAdmin and unbanUserFromGroup take the same groupSBCode and userLocator pair.
     */
    long banUserFromGroup(String groupSBCode, String userLocator);

    long setDeviceToken(String deviceToken);

    long getCountryList(Map<String, Object> userInfo);

    /**
     * All five settings, minimumRating included, are Strings, so any numeric parsing or range
     * check belongs to the implementation. Five adjacent same-typed parameters can be swapped by a
     * caller without any compiler error.
     */
    long setUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting, String minimumRating, String userListContactsSetting);

    /**
     * Tags are passed as separate added and removed ArrayLists rather than as a full replacement
     * list. The signature does not stop the same tag from appearing in both lists.
     */
    long updateGSProfile(String sBCode, String gSName, String gSDesc, String gSLanguage, int gSCategory, ArrayList<String> tagsAdded, ArrayList<String> tagsRemoved);

    long getLocalRemoteBackendInfo(String userEmail, String key, Map<String, Object> userInfo);

    long scanSpots();

    /**
     * attachments and attachmentIds are independent ArrayLists whose sizes the type does not tie
     * together. Because the parameter type is the concrete ArrayList, a List from Arrays.asList or
     * List.of will not compile here without first copying it into a new ArrayList.
     */
    long updateStatus(String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate, Map<String, Object> userInfo);

    long inviteContactsToGroupSpot(ArrayList<String> sBCodeList, ArrayList<String> emailList, String gSSBCode, Map<String, Object> userInfo);

    /**
     * Has exactly the same parameter list as updateStatus and shareStatus. Calling the wrong one
     * of the three still compiles, so only the method name separates them.
     */
    long sendShout(String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate, Map<String, Object> userInfo);

    long getGroupSpotMembers(String gSSBCode);

    long getD3Instructions();

    long getAccountInvitation(String key, String email, String lang);

    long buyPassport();

    long resolveR1Notification(String sBCode);

    long getSBMessage(String messageId, Map<String, Object> userInfo);

    /**
     * large is an int, not a boolean. Any int value compiles, so which values are meaningful is
     * decided by the implementation.
     */
    long getProfilePic(String sBCode, String profilePicMd5, int large, Map<String, Object> userInfo);

    long getFileInfo(String attachmentMD5);

    long setGSDescription(String sBCode, String name, String description);

    long getSBCodeVotes(String sBCode, Map<String, Object> userInfo);

    long setListContactsSettings(int settings);

    /**
     * latitude and longitude are unchecked doubles. A value such as 200.0 or Double.NaN still
     * compiles and reaches the implementation unchanged.
     */
    long getSBUsersAround(double latitude, double longitude, Map<String, Object> userInfo);

    long shareStatus(String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate, Map<String, Object> userInfo);

    /**
     * Takes ten Strings plus an int country code. The two password arguments are passed
     * separately, and nothing in the interface compares them. registerAccountV2 and
     * registerAccountV3 offer differently shaped registration calls.
     */
    long registerAccount(String userName, String userLastName, String userEmail, String userGender, int userCountryCode, String userPhone,
            String userPassword1, String userPassword2, String userDOB, String userAbout, String registrationCode, Map<String, Object> userInfo);

    long searchAudio(String locator, String type, Map<String, Object> userInfo);

    /**
     * The four arguments are separate ArrayLists of String, including timestamps and offsetsMS,
     * and their sizes are not enforced to match. Any pairing of entries by index is a convention
     * that every caller must keep.
     */
    long markMessageAs(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps, ArrayList<String> offsetsMS);

    long unwatchMessage(String sBMessageId);

    long getUserContacts(String sBCode);

    long kickBanGSUser(String gSSBCode, String userSBCode);

    long getBlockList();

    long addItemsToCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId, Map<String, Object> userInfo);

    long updateStatus(String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate);

    long listMyAgenda(Map<String, Object> userInfo);

    long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata, String attachmentRequestId, Map<String, Object> userInfo);

    long joinGS(String gSSBCode);

    long sendMessagesToUser(String sBCode, String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate);

    long updateLocation(double latitude, double longitude);

    /**
     * xItems and attachmentType are ints while yDate and zSense are Strings. getNewsFeed uses the
     * same xFeeds, yDate and zSense shape, minus the type and code filters.
     */
    long getCloud(int xItems, String yDate, String zSense, int attachmentType, String sBCode);

    long reportContent(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode);

    /**
     * fileSize is an int, so a size above Integer.MAX_VALUE, which is 2,147,483,647, cannot be
     * expressed through this signature.
     */
    long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize, Map<String, Object> userInfo);

    long kickBanGSUser(String gSSBCode, String userSBCode, Map<String, Object> userInfo);

    long shareLocation(String comment, double latitude, double longitude);

    long getCompanySettings();

    long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory, String gSLang, Map<String, Object> userInfo);

    long unwatchMessage(String sBMessageId, Map<String, Object> userInfo);

    long unBlockUser(String sBCode, Map<String, Object> userInfo);

    long listGroupBans(String groupSBCode, Map<String, Object> userInfo);

    /**
     * Registration here is a single opaque regSequence String. Its structure is not visible at
     * this level.
     */
    long registerAccountV2(String regSequence, Map<String, Object> userInfo);

    long listGroupBans(String groupSBCode);

    long setDeviceToken(String deviceToken, Map<String, Object> userInfo);

    long getSBCodeVotes(String sBCode);

    long watchMessage(String sBMessageId);

    /**
     * Takes two image byte arrays plus a profilePicMd5 String. setProfilePic, by contrast, takes a
     * single array and no digest argument.
     */
    long uploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, Map<String, Object> userInfo);

    long getApps(double latitude, double longitude, Map<String, Object> userInfo);

    long inviteContactsToGroupSpot(ArrayList<String> sBCodeList, ArrayList<String> emailList, String gSSBCode);

    /**
     * category is an int but spotMode is a String. createGroup likewise passes groupMode and
     * groupScope as Strings, so valid values are not checked at compile time.
     */
    long createSpot(String spotName, String spotDesc, String language, int category, String profilePicMD5, String profilePicMD5XL,
            ArrayList<String> tags, String spotMode);

    long sendShout(String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate);

    long notifyChatActivity(String sBCode, String activityType, String timestamp, String timeOffset, String notificationId);

    long getUserSettings(Map<String, Object> userInfo);

    long getNewsFeed(int xFeeds, String yDate, String zSense, Map<String, Object> userInfo);

    /**
     * searchApps is an int rather than a boolean. search and searchTagged are narrower
     * alternatives that take only a locator or a tag.
     */
    long searchV2(double latitude, double longitude, String locator, int category, int searchApps);

    long getDiscoverRecommendedGroups();

    long changeEmail(String requestedEmail, String passwordMD5, String language);

    long deleteMessage(String groupSBCode, String messageId);

    long sbLike(String sBMessageId, int sBLikeValue);

    /**
     * untilDate is a String, while message dates elsewhere, such as msgDate, are longs, so dates
     * cross this interface in two representations. backOrForward is a free-form String.
     */
    long getMessagesTill(String sBCode, int numMessages, String untilDate, String backOrForward, Map<String, Object> userInfo);

    long leaveGS(String gSSBCode, Map<String, Object> userInfo);

    long notifySpotVisit(String gSSBCode, int numVisits, String visitId);

    long clientAppDidEnterForeground();

    long registerAccountV2(String regSequence);

    /**
     * The payload arrives as two byte arrays. uploadAttachmentText carries its payload as a single
     * String instead.
     */
    long uploadAttachment(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata, Map<String, Object> userInfo);

    long setProfilePic(byte[] profilePic, Map<String, Object> userInfo);

    long voteSBCode(String sBCode, String vote);

    long notifyChatActivity(String sBCode, String activityType, String timestamp, String timeOffset, String notificationId, Map<String, Object> userInfo);

    long getDiscoverNoveltiesGroups(String mode);

    long createGroup(String groupName, String groupDesc, String groupMode, String groupScope);

    long markMessageAs(ArrayList<String> messageIds, ArrayList<String> actions, ArrayList<String> timestamps, ArrayList<String> offsetsMS,
            Map<String, Object> userInfo);

    long sendContactUnRequest(String sBCode);

    long linkPhone(int countryCode, String phone, Map<String, Object> userInfo);

    /**
     * Argument order differs from getMessagesTill. Here the date comes before the count, as in
     * (code, "date", 20), whereas getMessagesTill takes (code, 20, "date", direction), so porting
     * a call between the two needs reordering.
     */
    long getMessagesSince(String sBCode, String sinceDate, int messageNumber, Map<String, Object> userInfo);

    long getActivity(String sinceDate, String nfTimestamp);

    long deleteMessage(String groupSBCode, String messageId, Map<String, Object> userInfo);

    long getUserSettings();

    long getMessagesTill(String sBCode, int numMessages, String untilDate, String backOrForward);

    long makeGroupAdmin(String groupSBCode, String userLocator);

    long passwordReset(String userEmail, String lang, Map<String, Object> userInfo);

    long uploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5);

    /**
     * These overloads differ in more than the map. This one takes recordKey and names its map
     * extras, while the one-argument form takes cardinality, so the short form is not simply this
     * call with an empty map.
     */
    long checkLicenseStatus(String recordKey, Map<String, Object> extras);

    long voteSBCode(String sBCode, String vote, Map<String, Object> userInfo);

    long createGroup(String groupName, String groupDesc, String groupMode, String groupScope, Map<String, Object> userInfo);

    long resolveR1Notification(String sBCode, Map<String, Object> userInfo);

    long removeFromCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId, Map<String, Object> userInfo);

    long getWebToken(Map<String, Object> userInfo);

    long registerAccount(String userName, String userLastName, String userEmail, String userGender, int userCountryCode, String userPhone,
            String userPassword1, String userPassword2, String userDOB, String userAbout, String registrationCode);

    long getD3Targets(String whatsappPhoneBook);

    /**
     * groupSBCode's list is a concrete ArrayList, while the other four arguments are Strings,
     * including invitationType.
     */
    long uploadEmailBook(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList);

    long sendMessagesToUser(String sBCode, String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds,
            long msgDate, Map<String, Object> userInfo);

    long makeGroupAdmin(String groupSBCode, String userLocator, Map<String, Object> userInfo);

    long getFileInfo(String attachmentMD5, Map<String, Object> userInfo);

    long sendContactUnRequest(String sBCode, Map<String, Object> userInfo);

    long getUserTemporaryKey(String userEmail, String challenge, String iV, Map<String, Object> userInfo);

    long getDiscoverPopularGroups();

    long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata);

    long uploadPhoneBook(String phoneBook, Map<String, Object> userInfo);

    long getBlockList(Map<String, Object> userInfo);

    /**
     * msgType is a String that sits between msgText and uniqueId. This makes the parameter list
     * one longer than sendMessagesToUser's, so the two are not interchangeable.
     */
    long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId, ArrayList<Attachment> attachments,
            ArrayList<String> attachmentIds, long msgDate, Map<String, Object> userInfo);

    long getNSServers(Map<String, Object> userInfo);

    long searchV2(double latitude, double longitude, String locator, int category, int searchApps, Map<String, Object> userInfo);

    long getAccountInvitation(String key, String email, String lang, Map<String, Object> userInfo);

    /**
     * Unlike sendShout, takes no attachment lists. Only the existing message id, reShoutBSL and
     * uniqueId identify what is sent.
     */
    long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId, long msgDate);

    long unBlockUser(String sBCode);

    long sharePicture(String comment, String picMD5, Map<String, Object> userInfo);

    long getD3Instructions(Map<String, Object> userInfo);

    long checkLicenseStatus(String cardinality);

    long setUserSettings(String userMiscSettings, String userSBCodeSettings, String userGeneralSetting, String minimumRating, String userListContactsSetting, Map<String, Object> userInfo);

    long notifySpotVisit(String gSSBCode, int numVisits, String visitId, Map<String, Object> userInfo);

    long banUserFromGroup(String groupSBCode, String userLocator, Map<String, Object> userInfo);

    long getMessageAudit(String messageId, Map<String, Object> userInfo);

    long uploadEmailBook(String emailBook, String emailBookId, String lang, String invitationType, ArrayList<String> groupSBCodeList,
            Map<String, Object> userInfo);

    long getCompanySettings(Map<String, Object> userInfo);

    long getOnliners(Map<String, Object> userInfo);

    long scanSpots(Map<String, Object> userInfo);

    long updatePassword(String userPasswdMD5);

    long removeGroupAdmin(String groupSBCode, String userLocator, Map<String, Object> userInfo);

    /**
     * commentDate is a long, matching msgDate on the sending calls rather than the String dates
     * used by the fetch calls.
     */
    long commentMessage(String sBMessageId, String comment, String uniqueId, long commentDate);

    long setGSDescription(String sBCode, String name, String description, Map<String, Object> userInfo);

    long getActivity(String sinceDate, String nfTimestamp, Map<String, Object> userInfo);

    long sendContactRequest(String sBCode);

    long unbanUserFromGroup(String groupSBCode, String userLocator);

    long removeFromCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId);

    long unfollowApp(String appSBCode, Map<String, Object> userInfo);

    long unfollowApp(String appSBCode);

    long getCountryList();

    /**
     * The map parameter is named extras rather than userInfo, but it has the same Map<String,
     * Object> type as on the other overloads.
     */
    long buyPassport(Map<String, Object> extras);

    long clientAppDidEnterForeground(Map<String, Object> userInfo);

    long addToCloud(String attachmentMD5);

    long listGroupAdmins(String groupSBCode);

    long setProfilePic(byte[] profilePic);

    long updateLocation(double latitude, double longitude, Map<String, Object> userInfo);

    long blockUser(String sBCode, Map<String, Object> userInfo);

    long searchTagged(double latitude, double longitude, String tag);

    long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId, ArrayList<Attachment> attachments,
            ArrayList<String> attachmentIds, long msgDate);

    long getProfile(String sBCode);

    long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId, long msgDate, Map<String, Object> userInfo);

    long shareLocation(String comment, double latitude, double longitude, Map<String, Object> userInfo);

    long blockUser(String sBCode);

    long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize);

    long setListContactsSettings(int settings, Map<String, Object> userInfo);

    long getUserContacts(String sBCode, Map<String, Object> userInfo);

    long updateGSProfile(String sBCode, String gSName, String gSDesc, String gSLanguage, int gSCategory, ArrayList<String> tagsAdded,
            ArrayList<String> tagsRemoved, Map<String, Object> userInfo);

    long sendContactRequest(String sBCode, Map<String, Object> userInfo);

    long shareStatus(String msgText, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate);

    long getDiscoverRecommendedGroups(Map<String, Object> userInfo);

    long joinGS(String gSSBCode, Map<String, Object> userInfo);

    long searchTagged(double latitude, double longitude, String tag, Map<String, Object> userInfo);

    long followApp(String appSBCode, Map<String, Object> userInfo);

    long getSBMessage(String messageId);

    /**
     * userPhoneCC is a String here, while registerAccount and linkPhone take the country code as
     * an int. Callers converting between these calls must convert the type too.
     */
    long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender,
            String userPhoneCC, String userPhoneNumber, Map<String, Object> userInfo);

    long search(String locator, Map<String, Object> userInfo);

    /**
     * chatType comes last in this overload. In the userInfo overload, the map follows it.
     */
    long forwardMessage(String sBMessageId, String sBCode, String uniqueId, double latitude, double longitude, long msgDate, String chatType);

    long addItemsToCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId);

    long updatePassword(String userPasswdMD5, Map<String, Object> userInfo);

    long reportContent(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode, Map<String, Object> userInfo);

    long getProfile(String sBCode, Map<String, Object> userInfo);

    long getWebToken();

    long getMessagesSince(String sBCode, String sinceDate, int messageNumber);

    long forwardMessage(String sBMessageId, String sBCode, String uniqueId, double latitude, double longitude, long msgDate,
            String chatType, Map<String, Object> userInfo);

    long changeEmail(String requestedEmail, String passwordMD5, String language, Map<String, Object> userInfo);

    long getMessageAudit(String messageId);

    long getNewsFeed(int xFeeds, String yDate, String zSense);

    long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata, String attachmentRequestId);

    long linkPhone(int countryCode, String phone);

    long listGroupAdmins(String groupSBCode, Map<String, Object> userInfo);

    long getApps(double latitude, double longitude);

    long getNSServers();

    long sharePicture(String comment, String picMD5);

    long getDiscoverNoveltiesGroups(String mode, Map<String, Object> userInfo);

    long search(String locator);

    long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender,
            String userPhoneCC, String userPhoneNumber);

    /**
     * Has the same shape as removeFromCloud and addItemsToCloud, an ArrayList of digests plus a
     * request id, so these three calls differ only by name.
     */
    long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId, Map<String, Object> userInfo);

    long rateSBCode(String sBCode, int vote, Map<String, Object> userInfo);

    long getSBUsersAround(double latitude, double longitude);

    long getDiscoverPopularGroups(Map<String, Object> userInfo);

    long watchMessage(String sBMessageId, Map<String, Object> userInfo);

    long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId);

    long createSpot(String spotName, String spotDesc, String language, int category, String profilePicMD5, String profilePicMD5XL,
            ArrayList<String> tags, String spotMode, Map<String, Object> userInfo);

    long rateSBCode(String sBCode, int vote);

    long uploadPhoneBook(String phoneBook);

    long searchAudio(String locator, String type);

    long followApp(String appSBCode);

    long getGroupSpotMembers(String gSSBCode, Map<String, Object> userInfo);

    long getLocalRemoteBackendInfo(String userEmail, String key);

    long commentMessage(String sBMessageId, String comment, String uniqueId, long commentDate, Map<String, Object> userInfo);

    long getRemoteBackendInfo(String userEmail, String key, Map<String, Object> userInfo);

    long removeGroupAdmin(String groupSBCode, String userLocator);

    long getRemoteBackendInfo(String userEmail, String key);

    long listMyAgenda();

    /**
     * The target sBCode comes after the image arguments here, unlike most methods, which take the
     * identifier first.
     */
    long updateGSProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode, Map<String, Object> userInfo);

    long updateGSProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode);

    long leaveGS(String gSSBCode);

    long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory, String gSLang);

    long uploadAttachment(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata);

    long passwordReset(String userEmail, String lang);

    long sbLike(String sBMessageId, int sBLikeValue, Map<String, Object> userInfo);

    long getOnliners();

    long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata, Map<String, Object> userInfo);

    long addToCloud(String attachmentMD5, Map<String, Object> userInfo);

    long getD3Targets(String whatsappPhoneBook, Map<String, Object> userInfo);

    long getCloud(int xItems, String yDate, String zSense, int attachmentType, String sBCode, Map<String, Object> userInfo);

    /**
     * A three-argument call resolves to this overload and the four-argument call resolves to the
     * map version. Overload choice is made by arity at compile time, not by the runtime value of
     * any argument.
     */
    long getProfilePic(String sBCode, String profilePicMd5, int large);

    long uploadProfileData(String userName, String userLastName, String userGender, String userDOB, String userAbout,
            Map<String, Object> userInfo);

    long getUserTemporaryKey(String userEmail, String challenge, String iV);

    long unbanUserFromGroup(String groupSBCode, String userLocator, Map<String, Object> userInfo);

    /**
     * Takes no email, password or phone arguments, unlike registerAccount, so profile fields
     * change without touching credentials. userDOB is a String here as well.
     */
    long uploadProfileData(String userName, String userLastName, String userGender, String userDOB, String userAbout);
}
