/*
 * Declares the command calls a client can issue, each taking plain Java values and returning a
 * long. Most commands come as an overload pair: one form with only the command's own arguments,
 * and one that adds a trailing Map<String, Object>. That map is named userInfo in most pairs,
 * channel_info for validateLicense and id for getCompanyPolicy. The two members of a pair differ
 * only in that last parameter, so arity alone selects the overload. Several parameter lists line
 * up with message classes in app.protocol.message, for example acceptInvitation with the
 * AcceptInvitation constructor, getPhoneCall with GetPhoneCall and joinGroup with JoinGroup.
 */
package app.api.client;

import app.chat.model.FieldPair;
import app.chat.model.VideoInfo;

import java.util.List;
import java.util.Map;

/**
 * Overload pairs are scattered rather than adjacent, so search by name and change both forms of a
 * command together; the longer form keeps the shorter form's parameters in the same order and only
 * appends the map.
 */
public interface CommandApi {
    long getMessage(String message);

    /**
     * testEvent takes one parameter of each shape that the other calls use separately: a String, a
     * List of String, a single FieldPair and a List of FieldPair.
     */
    long testEvent(String stringField, List<String> stringArrayField, FieldPair structureField, List<FieldPair> structureArrayField);

    /**
     * admin is a primitive boolean, so unlike the user and group Strings it can never be null;
     * setUserBanned and blockUser take their flags the same way.
     */
    long makeGroupAdmin(String user, String group, boolean admin, Map<String, Object> userInfo);

    long getSessionKey(String userEmail, String challenge, String iV, String cryptoCaps, Map<String, Object> userInfo);

    /**
     * fromTimestamp is a String, as are the timestamps of readCloud, readGroupCloud and
     * readMessages and syncCloud's lastSyncTime, whereas suspendChannel takes a long timestamp and
     * sendMessage, commentMessage and forwardMessage take a long date.
     */
    long getNewsFeed(String fromTimestamp, Map<String, Object> userInfo);

    /**
     * Matches the JoinGroup(String group) message, which writes its group after the common
     * PhpEvent fields and reads back nothing else.
     */
    long joinGroup(String group);

    /**
     * readGroupCloud takes exactly the readCloud parameters in the same order, preceded by group;
     * pageSize is the only int among them.
     */
    long readGroupCloud(String group, String category, String collection, String timestamp, String sortMode, int pageSize, Map<String, Object> userInfo);

    long updateGroupProfile(String group, String name, String description, Map<String, Object> userInfo);

    long freeChannel();

    /**
     * Coordinates are Strings here and in giveAccessToLL, getUsersLL, reportUserLocation and
     * addLACEMarker, so these signatures place no numeric type or range on latitude and longitude;
     * battery and altitude in reportUserLocation are Strings too.
     */
    long geoFromCoordinates(String latitude, String longitude, String language, Map<String, Object> userInfo);

    long passwordReset2(String emailHash);

    long getMentionables(String sbcode);

    /**
     * Shares getSessionKey's leading email, challenge and iv (spelled iV there), but ends with the
     * boolean redirectable instead of the cryptoCaps String.
     */
    long getUserCTK(String email, String challenge, String iv, boolean redirectable, Map<String, Object> userInfo);

    /**
     * Sixteen positional parameters in which serverPort is the only int and activationFlag the
     * only boolean, so swapping two of the remaining String arguments still compiles; the overload
     * with userInfo keeps the same order.
     */
    long activateChannel(String channelId, String user, String serverIp, int serverPort, String type, String version, String sinceDate, String language, String token, String activationCode, boolean activationFlag, String legacyChannelId, String clientIp, String deviceDescription, String twoFactorAuthCode, String voipToken);

    long removeTrackerFromGroup(String tracker, String group);

    long meetACKRing(String callId);

    long readCloud(String category, String collection, String timestamp, String sortMode, int pageSize, Map<String, Object> userInfo);

    /**
     * ttl is an int here while createMeetWebRoom takes its ttl as a String; mode and notify are
     * two adjacent booleans, easy to swap at a call site without a compile error.
     */
    long giveAccessToLL(String sbcode, int ttl, boolean mode, String latitude, String longitude, boolean notify, Map<String, Object> userInfo);

    long getPhoneLog(Map<String, Object> userInfo);

    long meetACKRing(String callId, Map<String, Object> userInfo);

    long uploadPhoneBook(List<String> book, Map<String, Object> userInfo);

    long setUserBanned(String user, String group, boolean banned);

    /**
     * setChannelToken passes the replacement token with a type, while updateChannelByToken instead
     * pairs an old token with the new one and takes no type.
     */
    long setChannelToken(String theNewToken, String type, Map<String, Object> userInfo);

    long meetHangUpCall(String callId, Map<String, Object> userInfo);

    long setChannelToken(String theNewToken, String type);

    long updateUserProfile(String name, String lastname, String about, Map<String, Object> userInfo);

    long reportAppIssue(String type, String descr, Map<String, Object> userInfo);

    long meetEndCallCommand(String callId, Map<String, Object> userInfo);

    long updateGPSTrackerProfile(String tracker, String name, String description, Map<String, Object> userInfo);

    /**
     * cloudAttachmentAction names an attachment, its collection, an action and a name;
     * cloudCollectionAction takes only the collection and the action.
     */
    long cloudAttachmentAction(String attachment, String collection, String action, String name);

    long getCompanyTags();

    long getContactChatAudit(String user);

    long getMultiConferenceDetails(String locator);

    long getMultiConferenceToken(String sbcode, Map<String, Object> userInfo);

    long suspendChannel(long timestamp, Map<String, Object> userInfo);

    /**
     * direction and both timestamps are Strings and messageNumber is an int; the signature itself
     * does not require timestampFrom to precede timestampTo.
     */
    long readMessages(String sbcode, String direction, String timestampFrom, String timestampTo, int messageNumber);

    long meetAnswerCall(String callId, Map<String, Object> userInfo);

    long deleteMessage2(String message, Map<String, Object> userInfo);

    /**
     * The reply class CallRingOk holds a PhoneCallMessage under data and hands back its request
     * only when that request is a CallRingRequest.
     */
    long callRing(String receiver);

    long fetchMultiConferenceData(String token, Map<String, Object> userInfo);

    /**
     * getTopology and passwordReset2 take an emailHash, while getUserTK, goOldOrNew,
     * requestSBInvitation and acceptInvitation take the email itself.
     */
    long getTopology(String emailHash);

    long updateProfilePic(String profilePic);

    long updateUserProfile(String name, String lastname, String about);

    /**
     * Fourteen of these parameters are String.
     */
    long activateChannel(String channelId, String user, String serverIp, int serverPort, String type, String version, String sinceDate, String language, String token, String activationCode, boolean activationFlag, String legacyChannelId, String clientIp, String deviceDescription, String twoFactorAuthCode, String voipToken, Map<String, Object> userInfo);

    long reportUserLocation(String latitude, String longitude, String battery, String altitude, Map<String, Object> userInfo);

    long readGroupCloud(String group, String category, String collection, String timestamp, String sortMode, int pageSize);

    long updateGroupProfilePic(String sbcode, String profilePic, Map<String, Object> userInfo);

    /**
     * tags is typed as a single VideoInfo rather than a map or a list.
     */
    long registerAttachment(String type, String s3Id, VideoInfo tags);

    long validateLicense();

    long geoFromAddress(String address, String language, String bounds);

    long suspendUser(Map<String, Object> userInfo);

    long phoneValidationPush(String phoneKey, String phoneToken, Map<String, Object> userInfo);

    long phoneValidationPull(String phoneKey, String channelType);

    long checkOnPhoneLog();

    /**
     * forwardMessage, commentMessage and sendMessage each carry a uniqueId String and a long date
     * supplied by the caller alongside the message content.
     */
    long forwardMessage(String sbcode, String messageId, String uniqueId, long date);

    long reportTyping(String sbcode, boolean value, Map<String, Object> userInfo);

    long getPhoneLog();

    /**
     * value is a String here, whereas watchMessage takes its watch flag as a boolean.
     */
    long likeMessage(String message, String value);

    long listGroupMembers(String group);

    long requestContact(String sbcode, boolean contact, String password, Map<String, Object> userInfo);

    long callUpdateStatus(String callId, String status, Map<String, Object> userInfo);

    long getUserTK(String email);

    long createMeetWebRoom(String name, String description, String ttl, String locator, Map<String, Object> userInfo);

    long meetRingCommand(List<String> recipients, String token);

    /**
     * The six Strings follow the AcceptInvitation constructor's order; theNewPassword lands in its
     * newPassword field and oldPassword is sent under the mnemo_password key.
     */
    long acceptInvitation(String email, String name, String lastName, String oldPassword, String theNewPassword, String about);

    long keepAlive(Map<String, Object> userInfo);

    long goOldOrNew(String email);

    long listGroupMembers(String group, Map<String, Object> userInfo);

    long checkOnNewsFeed();

    long getNotifications();

    long leaveGroup(String group);

    long getProfilePic(String profilePicId, boolean largeVersion);

    long suspendUser();

    /**
     * radius and limit are ints while the centre coordinates are Strings; nothing in the signature
     * rejects zero or negative values.
     */
    long getUsersLL(String sbcode, String latitude, String longitude, int radius, int limit, Map<String, Object> userInfo);

    long updateGroupProfilePic(String sbcode, String profilePic);

    long inviteUserToGroup(String user, String group, Map<String, Object> userInfo);

    long meetHangUpCall(String callId);

    long registerAttachment(String type, String s3Id, VideoInfo tags, Map<String, Object> userInfo);

    long blockUser(String user, boolean block);

    long syncCloud(String lastSyncTime, Map<String, Object> userInfo);

    long reportAppIssue(String type, String descr);

    long reportTyping(String sbcode, boolean value);

    long resolveNotification(String notificationId);

    long getMultiConferenceToken(String sbcode);

    long readMessages(String sbcode, String direction, String timestampFrom, String timestampTo, int messageNumber, Map<String, Object> userInfo);

    long getTrackerLocation(String tracker);

    long pingUser(String user);

    long getNotifications(Map<String, Object> userInfo);

    long phoneValidationPush(String phoneKey, String phoneToken);

    long listUserContacts(String user, Map<String, Object> userInfo);

    long acceptInvitation(String email, String name, String lastName, String oldPassword, String theNewPassword, String about, Map<String, Object> userInfo);

    long commentMessage(String messageId, String text, List<String> attachments, String uniqueId, long date, Map<String, Object> userInfo);

    long markChatAsOpen(String sbcode, String offset);

    long requestSBInvitation(String email, String token);

    long uploadPhoneBook(List<String> book);

    long checkOnIMBox();

    long getSecurityToken();

    /**
     * messageIds, actions and offsets are three separate lists; the signature does not force them
     * to have equal lengths.
     */
    long markMessageAs(List<String> messageIds, List<String> actions, List<String> offsets);

    long watchMessage(String message, boolean watch);

    long getMessageAudit(String message, Map<String, Object> userInfo);

    /**
     * Both hash maps are Map<String, String>, a different type from the Map<String, Object> that
     * the overload appends as its last argument.
     */
    long getAgenda(Map<String, String> contactsHashes, Map<String, String> groupsHashes);

    long passwordReset2(String emailHash, Map<String, Object> userInfo);

    long freeChannel(Map<String, Object> userInfo);

    long pingUser(String user, Map<String, Object> userInfo);

    long updatePassword(String password);

    long getSessionKey(String userEmail, String challenge, String iV, String cryptoCaps);

    long geoFromAddress(String address, String language, String bounds, Map<String, Object> userInfo);

    long listGroupBanned(String group, Map<String, Object> userInfo);

    long getUserCTK(String email, String challenge, String iv, boolean redirectable);

    long ack(Map<String, Object> userInfo);

    long getSettings();

    long listGroupBanned(String group);

    long getMessage(String message, Map<String, Object> userInfo);

    long validateLicense(Map<String, Object> channel_info);

    long getUserTK(String email, Map<String, Object> userInfo);

    long listGroupAdmins(String group);

    long phoneValidationPull(String phoneKey, String channelType, Map<String, Object> userInfo);

    long getSettings(Map<String, Object> userInfo);

    long meetAnswerCall(String callId);

    long getContactChatAudit(String user, Map<String, Object> userInfo);

    long removeTrackerFromGroup(String tracker, String group, Map<String, Object> userInfo);

    long joinGroup(String group, Map<String, Object> userInfo);

    long commentMessage(String messageId, String text, List<String> attachments, String uniqueId, long date);

    long checkOnIMBox(Map<String, Object> userInfo);

    long cloudCollectionAction(String collection, String action);

    long callRing(String receiver, Map<String, Object> userInfo);

    long getProfile(String sbcode);

    long geoFromCoordinates(String latitude, String longitude, String language);

    long getCompanyTags(Map<String, Object> userInfo);

    /**
     * size is an int, so the largest value it can carry is 2147483647.
     */
    long getS3Credentials(int size, String mimeType, String md5);

    long getS3Credentials(int size, String mimeType, String md5, Map<String, Object> userInfo);

    long uploadEmailBook(List<String> book);

    long getCompanyPolicy(Map<String, Object> id);

    long inviteUserToGroup(String user, String group);

    long forwardMessage(String sbcode, String messageId, String uniqueId, long date, Map<String, Object> userInfo);

    /**
     * sendMessage has commentMessage's shape, with sbcode in place of messageId, plus a trailing
     * mentionIds list.
     */
    long sendMessage(String sbcode, String text, List<String> attachments, String uniqueId, long date, List<String> mentionIds);

    long search(String term, Map<String, Object> userInfo);

    long testEvent(String stringField, List<String> stringArrayField, FieldPair structureField, List<FieldPair> structureArrayField, Map<String, Object> userInfo);

    long listUserContacts(String user);

    long uploadEmailBook(List<String> book, Map<String, Object> userInfo);

    long setOutOfTheOffice(boolean status, String reply, Map<String, Object> userInfo);

    long getMentionables(String sbcode, Map<String, Object> userInfo);

    long updatePassword(String password, Map<String, Object> userInfo);

    long cloudCollectionAction(String collection, String action, Map<String, Object> userInfo);

    long blockUser(String user, boolean block, Map<String, Object> userInfo);

    long readCloud(String category, String collection, String timestamp, String sortMode, int pageSize);

    long getTrackerAgenda(String tracker);

    /**
     * Four booleans lead the list, followed by mutedChats and five Strings; the adjacent booleans
     * are positional, so their order must match exactly at every call site.
     */
    long setSettings(boolean groupNotifications, boolean contactNotifications, boolean commentNotifications, boolean campaignNotifications, List<String> mutedChats, String otherUserSettings, String groupNotificationSound, String contactNotificationSound, String otherChannelSettings, String listContacts);

    long removeLACEMarker(String sbcode, String identifier);

    long createMeetWebRoom(String name, String description, String ttl, String locator);

    long getMultiConferenceDetails(String locator, Map<String, Object> userInfo);

    /**
     * removeLACEMarker identifies a marker with only the first two of these seven values, sbcode
     * and identifier.
     */
    long addLACEMarker(String sbcode, String identifier, String name, String collection, String markerId, String latitude, String longitude);

    long updateGroupProfile(String group, String name, String description);

    long leaveGroup(String group, Map<String, Object> userInfo);

    long requestContact(String sbcode, boolean contact, String password);

    long syncCloud(String lastSyncTime);

    long getProfile(String sbcode, Map<String, Object> userInfo);

    long updateChannelByToken(String oldToken, String theNewToken);

    long getTopology(String emailHash, Map<String, Object> userInfo);

    long fetchMultiConferenceData(String token);

    long getNewsFeed(String fromTimestamp);

    long getMessageAudit(String message);

    long reportUserLocation(String latitude, String longitude, String battery, String altitude);

    long checkOnPhoneLog(Map<String, Object> userInfo);

    long checkOnNewsFeed(Map<String, Object> userInfo);

    long keepAlive();

    long createGroup(String name, String description, String type, boolean isPublic, Map<String, Object> userInfo);

    long listGroupAdmins(String group, Map<String, Object> userInfo);

    long suspendChannel(long timestamp);

    long resolveNotification(String notificationId, Map<String, Object> userInfo);

    long getUsersLL(String sbcode, String latitude, String longitude, int radius, int limit);

    long goOldOrNew(String email, Map<String, Object> userInfo);

    long search(String term);

    long getProfilePic(String profilePicId, boolean largeVersion, Map<String, Object> userInfo);

    long getPhoneCall(String callId, Map<String, Object> userInfo);

    long requestSBInvitation(String email, String token, Map<String, Object> userInfo);

    long setOutOfTheOffice(boolean status, String reply);

    long getTrackerAgenda(String tracker, Map<String, Object> userInfo);

    /**
     * Matches the GetPhoneCall message, whose constructor stores callId as phoneCall and sends it
     * under the phone_call key.
     */
    long getPhoneCall(String callId);

    long getAgenda(Map<String, String> contactsHashes, Map<String, String> groupsHashes, Map<String, Object> userInfo);

    long createGroup(String name, String description, String type, boolean isPublic);

    long removeLACEMarker(String sbcode, String identifier, Map<String, Object> userInfo);

    long updateGPSTrackerProfile(String tracker, String name, String description);

    long markMessageAs(List<String> messageIds, List<String> actions, List<String> offsets, Map<String, Object> userInfo);

    long deleteMessage2(String message);

    long updateProfilePic(String profilePic, Map<String, Object> userInfo);

    long updateChannelByToken(String oldToken, String theNewToken, Map<String, Object> userInfo);

    long makeGroupAdmin(String user, String group, boolean admin);

    long ack();

    long getSecurityToken(Map<String, Object> userInfo);

    long getTrackerLocation(String tracker, Map<String, Object> userInfo);

    long watchMessage(String message, boolean watch, Map<String, Object> userInfo);

    long cloudAttachmentAction(String attachment, String collection, String action, String name, Map<String, Object> userInfo);

    long setUserBanned(String user, String group, boolean banned, Map<String, Object> userInfo);

    long callUpdateStatus(String callId, String status);

    long markChatAsOpen(String sbcode, String offset, Map<String, Object> userInfo);

    long meetRingCommand(List<String> recipients, String token, Map<String, Object> userInfo);

    long setSettings(boolean groupNotifications, boolean contactNotifications, boolean commentNotifications, boolean campaignNotifications, List<String> mutedChats, String otherUserSettings, String groupNotificationSound, String contactNotificationSound, String otherChannelSettings, String listContacts, Map<String, Object> userInfo);

    long giveAccessToLL(String sbcode, int ttl, boolean mode, String latitude, String longitude, boolean notify);

    long sendMessage(String sbcode, String text, List<String> attachments, String uniqueId, long date, List<String> mentionIds, Map<String, Object> userInfo);

    long likeMessage(String message, String value, Map<String, Object> userInfo);

    long getCompanyPolicy();

    long addLACEMarker(String sbcode, String identifier, String name, String collection, String markerId, String latitude, String longitude, Map<String, Object> userInfo);

    long meetEndCallCommand(String callId);
}
