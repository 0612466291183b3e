/*
 * Gives every operation of CommandApi a default body, so a concrete subclass needs to override
 * only the operations it handles. Each default writes one debug entry naming the operation, in the
 * form "Name - ", then returns -1. No default reads an argument, calls another method or changes
 * any state. Most operations come as an overloaded pair, one with an extra userInfo map and one
 * without. The two bodies are independent, so overriding one leaves its twin on this default. The
 * only state is the logger field, which every default of an instance shares.
 */
package app.api.client;

import app.chat.model.FieldPair;
import app.chat.model.VideoInfo;
import app.net.http.Logger2;

import java.util.List;
import java.util.Map;

public abstract class AbstractServiceApi implements CommandApi {
	/**
	 * The logger is obtained for AbstractServiceApi.class, not for the runtime class, so entries
	 * from these defaults carry this base class whichever subclass is running. Because the field
	 * is private, a subclass cannot log through it and must set up its own logger. It is neither
	 * static nor final, so each instance looks up its own.
	 */
	private Logger2 logger=Logger2.getLogger(AbstractServiceApi.class);

	 /**
	  * The message argument is never read, so a null or empty id gives the same result as a real
	  * one: one debug line, then -1. The userInfo overload further down is a separate body with
	  * the same behaviour.
	  */
	 @Override
	public long getMessage(final String message) {
		// The log line holds only the operation name and a trailing separator. No argument value
		// reaches the log, whatever the caller passes.
		logger.debug("GetMessage - ");
		// The -1 is a fixed literal returned by every default in this class. A caller testing for
		// -1 cannot tell from the value alone whether a subclass chose it or the call reached this
		// base body.
		return -1;
	}
	 /**
	  * The FieldPair value and the List<FieldPair> are accepted but not touched. An empty list, a
	  * null list or a null element is never iterated or validated before -1 comes back.
	  */
	 @Override
	public long testEvent(final String stringField, final List<String> stringArrayField, final FieldPair structureField, final List<FieldPair> structureArrayField) {
		logger.debug("TestEvent - ");
		return -1;
	}
	 /**
	  * The admin flag does not branch here. Granting (true) and revoking (false) both log
	  * "MakeGroupAdmin - " and return -1. A subclass that needs the difference must override this
	  * overload and the three-argument one near the end.
	  */
	 @Override
	public long makeGroupAdmin(final String user, final String group, final boolean admin, final Map<String, Object> userInfo) {
		logger.debug("MakeGroupAdmin - ");
		return -1;
	}
	 /**
	  * None of the four strings or the map is checked. A subclass that overrides only the
	  * four-argument overload further down leaves this map-taking one returning -1, so callers
	  * that pass userInfo still get the default.
	  */
	 @Override
	public long getSessionKey(final String userEmail, final String challenge, final String iV, final String cryptoCaps, final Map<String, Object> userInfo) {
		logger.debug("GetSessionKey - ");
		return -1;
	}
	 @Override
	public long getNewsFeed(final String fromTimestamp, final Map<String, Object> userInfo) {
		logger.debug("GetNewsFeed - ");
		return -1;
	}
	 /**
	  * The group id is not checked for null or emptiness. Joining any value, including an id
	  * already joined, produces one identical log entry and -1.
	  */
	 @Override
	public long joinGroup(final String group) {
		logger.debug("JoinGroup - ");
		return -1;
	}
	 /**
	  * pageSize is ignored, so 0, a negative count and Integer.MAX_VALUE all give the same result.
	  * For example, pageSize 50 with sortMode null still only logs "ReadGroupCloud - " and returns
	  * -1.
	  */
	 @Override
	public long readGroupCloud(final String group, final String category, final String collection, final String timestamp, final String sortMode, final int pageSize, final Map<String, Object> userInfo) {
		logger.debug("ReadGroupCloud - ");
		return -1;
	}
	 @Override
	public long updateGroupProfile(final String group, final String name, final String description, final Map<String, Object> userInfo) {
		logger.debug("UpdateGroupProfile - ");
		return -1;
	}
	 /**
	  * Takes no arguments, so the outcome cannot vary: each call adds one debug entry and yields
	  * -1. The overload with userInfo later in the class behaves the same way.
	  */
	 @Override
	public long freeChannel() {
		logger.debug("FreeChannel - ");
		return -1;
	}
	 @Override
	public long geoFromCoordinates(final String latitude, final String longitude, final String language, final Map<String, Object> userInfo) {
		logger.debug("GeoFromCoordinates - ");
		return -1;
	}
	 /**
	  * The emailHash string is passed in as given, and nothing here hashes, parses or compares it.
	  * An unhashed address and a null value both reach the same two statements.
	  */
	 @Override
	public long passwordReset2(final String emailHash) {
		logger.debug("PasswordReset2 - ");
		return -1;
	}
	 @Override
	public long getMentionables(final String sbcode) {
		logger.debug("GetMentionables - ");
		return -1;
	}
	 /**
	  * The redirectable flag is never read, so true and false are indistinguishable at this level.
	  * Both log "GetUserCTK - " and return -1.
	  */
	 @Override
	public long getUserCTK(final String email, final String challenge, final String iv, final boolean redirectable, final Map<String, Object> userInfo) {
		logger.debug("GetUserCTK - ");
		return -1;
	}
	 /**
	  * Takes sixteen parameters, with serverPort as a plain int that is not range-checked, so a
	  * port of -1 or 70000 is accepted. The seventeen-parameter overload adds userInfo and is a
	  * separate default. A subclass must therefore override the exact signature its callers use.
	  */
	 @Override
	public long activateChannel(final String channelId, final String user, final String serverIp, final int serverPort, final String type, final String version, final String sinceDate, final String language, final String token, final String activationCode, final boolean activationFlag, final String legacyChannelId, final String clientIp, final String deviceDescription, final String twoFactorAuthCode, final String voipToken) {
		logger.debug("ActivateChannel - ");
		return -1;
	}
	 @Override
	public long removeTrackerFromGroup(final String tracker, final String group) {
		logger.debug("RemoveTrackerFromGroup - ");
		return -1;
	}
	 /**
	  * A call id of any form, including null, yields -1. Repeated calls with the same id each add
	  * another log entry, because nothing is remembered between calls.
	  */
	 @Override
	public long meetACKRing(final String callId) {
		logger.debug("MeetACKRing - ");
		return -1;
	}
	 @Override
	public long readCloud(final String category, final String collection, final String timestamp, final String sortMode, final int pageSize, final Map<String, Object> userInfo) {
		logger.debug("ReadCloud - ");
		return -1;
	}
	 /**
	  * ttl is an int that is never bounded, so 0, a negative ttl and a very large one behave
	  * alike. The mode and notify booleans give four combinations, all ending in the same log line
	  * and -1.
	  */
	 @Override
	public long giveAccessToLL(final String sbcode, final int ttl, final boolean mode, final String latitude, final String longitude, final boolean notify, final Map<String, Object> userInfo) {
		logger.debug("GiveAccessToLL - ");
		return -1;
	}
	 /**
	  * The userInfo map is neither read nor stored, so an empty map, a null map and a populated
	  * one all lead to one debug entry and -1.
	  */
	 @Override
	public long getPhoneLog(final Map<String, Object> userInfo) {
		logger.debug("GetPhoneLog - ");
		return -1;
	}
	 /**
	  * Both meetACKRing overloads log the identical text "MeetACKRing - ". The debug log alone
	  * therefore does not reveal whether the caller passed userInfo.
	  */
	 @Override
	public long meetACKRing(final String callId, final Map<String, Object> userInfo) {
		logger.debug("MeetACKRing - ");
		return -1;
	}
	 /**
	  * The book list is not iterated. An empty list, a null list and one with thousands of entries
	  * cost the same: a single log call and the -1 literal.
	  */
	 @Override
	public long uploadPhoneBook(final List<String> book, final Map<String, Object> userInfo) {
		logger.debug("UploadPhoneBook - ");
		return -1;
	}
	 /**
	  * The banned flag does not branch, so banning and unbanning give the same outcome. The group
	  * and user ids are not checked against each other or against any member list.
	  */
	 @Override
	public long setUserBanned(final String user, final String group, final boolean banned) {
		logger.debug("SetUserBanned - ");
		return -1;
	}
	 /**
	  * theNewToken and type are ignored. A subclass overriding only the two-argument
	  * setChannelToken below leaves this three-argument overload returning -1.
	  */
	 @Override
	public long setChannelToken(final String theNewToken, final String type, final Map<String, Object> userInfo) {
		logger.debug("SetChannelToken - ");
		return -1;
	}
	 @Override
	public long meetHangUpCall(final String callId, final Map<String, Object> userInfo) {
		logger.debug("MeetHangUpCall - ");
		return -1;
	}
	 /**
	  * This is the shorter twin of the overload above. It is a separate body, not a forward to
	  * that one, so changing one default does not affect the other.
	  */
	 @Override
	public long setChannelToken(final String theNewToken, final String type) {
		logger.debug("SetChannelToken - ");
		return -1;
	}
	 @Override
	public long updateUserProfile(final String name, final String lastname, final String about, final Map<String, Object> userInfo) {
		logger.debug("UpdateUserProfile - ");
		return -1;
	}
	 /**
	  * The type and descr strings are not length-limited or logged, so a long description adds
	  * nothing to the debug entry beyond "ReportAppIssue - ".
	  */
	 @Override
	public long reportAppIssue(final String type, final String descr, final Map<String, Object> userInfo) {
		logger.debug("ReportAppIssue - ");
		return -1;
	}
	 @Override
	public long meetEndCallCommand(final String callId, final Map<String, Object> userInfo) {
		logger.debug("MeetEndCallCommand - ");
		return -1;
	}
	 @Override
	public long updateGPSTrackerProfile(final String tracker, final String name, final String description, final Map<String, Object> userInfo) {
		logger.debug("UpdateGPSTrackerProfile - ");
		return -1;
	}
	 /**
	  * The action string is not matched against any known set of actions. Any text, including an
	  * empty one, reaches the same return of -1.
	  */
	 @Override
	public long cloudAttachmentAction(final String attachment, final String collection, final String action, final String name) {
		logger.debug("CloudAttachmentAction - ");
		return -1;
	}
	 /**
	  * A no-argument query whose default result is fixed. Every call returns -1 and leaves one log
	  * line.
	  */
	 @Override
	public long getCompanyTags() {
		logger.debug("GetCompanyTags - ");
		return -1;
	}
	 @Override
	public long getContactChatAudit(final String user) {
		logger.debug("GetContactChatAudit - ");
		return -1;
	}
	 @Override
	public long getMultiConferenceDetails(final String locator) {
		logger.debug("GetMultiConferenceDetails - ");
		return -1;
	}
	 @Override
	public long getMultiConferenceToken(final String sbcode, final Map<String, Object> userInfo) {
		logger.debug("GetMultiConferenceToken - ");
		return -1;
	}
	 /**
	  * The long timestamp is not compared with the clock. 0, a negative value and Long.MAX_VALUE
	  * are all accepted, and each returns -1.
	  */
	 @Override
	public long suspendChannel(final long timestamp, final Map<String, Object> userInfo) {
		logger.debug("SuspendChannel - ");
		return -1;
	}
	 /**
	  * messageNumber is an int taken as given. With direction null and messageNumber 0, the call
	  * still logs "ReadMessages - " and returns -1, because neither value is inspected.
	  */
	 @Override
	public long readMessages(final String sbcode, final String direction, final String timestampFrom, final String timestampTo, final int messageNumber) {
		logger.debug("ReadMessages - ");
		return -1;
	}
	 /**
	  * The callId is not looked up, so answering a call that was never rung behaves the same as
	  * answering a real one.
	  */
	 @Override
	public long meetAnswerCall(final String callId, final Map<String, Object> userInfo) {
		logger.debug("MeetAnswerCall - ");
		return -1;
	}
	 @Override
	public long deleteMessage2(final String message, final Map<String, Object> userInfo) {
		logger.debug("DeleteMessage2 - ");
		return -1;
	}
	 /**
	  * The receiver id is not validated. Ringing the same receiver twice produces two log entries
	  * and two -1 results, since no call state is kept.
	  */
	 @Override
	public long callRing(final String receiver) {
		logger.debug("CallRing - ");
		return -1;
	}
	 @Override
	public long fetchMultiConferenceData(final String token, final Map<String, Object> userInfo) {
		logger.debug("FetchMultiConferenceData - ");
		return -1;
	}
	 /**
	  * The emailHash value has no effect on the output. Every hash yields -1, so callers cannot
	  * use this default to tell whether an address is known.
	  */
	 @Override
	public long getTopology(final String emailHash) {
		logger.debug("GetTopology - ");
		return -1;
	}
	 @Override
	public long updateProfilePic(final String profilePic) {
		logger.debug("UpdateProfilePic - ");
		return -1;
	}
	 @Override
	public long updateUserProfile(final String name, final String lastname, final String about) {
		logger.debug("UpdateUserProfile - ");
		return -1;
	}
	 /**
	  * This overload has the sixteen arguments of the earlier activateChannel plus userInfo. It
	  * logs the same "ActivateChannel - " text, so the two overloads cannot be told apart in the
	  * debug log.
	  */
	 @Override
	public long activateChannel(final String channelId, final String user, final String serverIp, final int serverPort, final String type, final String version, final String sinceDate, final String language, final String token, final String activationCode, final boolean activationFlag, final String legacyChannelId, final String clientIp, final String deviceDescription, final String twoFactorAuthCode, final String voipToken, final Map<String, Object> userInfo) {
		logger.debug("ActivateChannel - ");
		return -1;
	}
	 @Override
	public long reportUserLocation(final String latitude, final String longitude, final String battery, final String altitude, final Map<String, Object> userInfo) {
		logger.debug("ReportUserLocation - ");
		return -1;
	}
	 /**
	  * This is the six-argument twin of the earlier readGroupCloud. Its pageSize is equally
	  * unchecked, and the shared log text hides which overload ran.
	  */
	 @Override
	public long readGroupCloud(final String group, final String category, final String collection, final String timestamp, final String sortMode, final int pageSize) {
		logger.debug("ReadGroupCloud - ");
		return -1;
	}
	 @Override
	public long updateGroupProfilePic(final String sbcode, final String profilePic, final Map<String, Object> userInfo) {
		logger.debug("UpdateGroupProfilePic - ");
		return -1;
	}
	 /**
	  * The VideoInfo tags object is received but never dereferenced, so a null tags value does not
	  * raise a NullPointerException here.
	  */
	 @Override
	public long registerAttachment(final String type, final String s3Id, final VideoInfo tags) {
		logger.debug("RegisterAttachment - ");
		return -1;
	}
	 @Override
	public long validateLicense() {
		logger.debug("ValidateLicense - ");
		return -1;
	}
	 /**
	  * address, language and bounds are not parsed or geocoded. Any text, including null bounds,
	  * gives -1.
	  */
	 @Override
	public long geoFromAddress(final String address, final String language, final String bounds) {
		logger.debug("GeoFromAddress - ");
		return -1;
	}
	 @Override
	public long suspendUser(final Map<String, Object> userInfo) {
		logger.debug("SuspendUser - ");
		return -1;
	}
	 @Override
	public long phoneValidationPush(final String phoneKey, final String phoneToken, final Map<String, Object> userInfo) {
		logger.debug("PhoneValidationPush - ");
		return -1;
	}
	 /**
	  * The phoneKey and channelType strings go unused. This two-argument overload and the later
	  * three-argument overload are independent defaults.
	  */
	 @Override
	public long phoneValidationPull(final String phoneKey, final String channelType) {
		logger.debug("PhoneValidationPull - ");
		return -1;
	}
	 @Override
	public long checkOnPhoneLog() {
		logger.debug("CheckOnPhoneLog - ");
		return -1;
	}
	 /**
	  * The long date is not converted or checked. A date of 0 or a negative date returns -1 just
	  * like a current one.
	  */
	 @Override
	public long forwardMessage(final String sbcode, final String messageId, final String uniqueId, final long date) {
		logger.debug("ForwardMessage - ");
		return -1;
	}
	 /**
	  * The boolean value does not branch, so reporting that typing started and that it stopped
	  * both give -1.
	  */
	 @Override
	public long reportTyping(final String sbcode, final boolean value, final Map<String, Object> userInfo) {
		logger.debug("ReportTyping - ");
		return -1;
	}
	 @Override
	public long getPhoneLog() {
		logger.debug("GetPhoneLog - ");
		return -1;
	}
	 /**
	  * value is a free-form String that is not checked against any set of values. Any text gives
	  * the same log entry and -1.
	  */
	 @Override
	public long likeMessage(final String message, final String value) {
		logger.debug("LikeMessage - ");
		return -1;
	}
	 @Override
	public long listGroupMembers(final String group) {
		logger.debug("ListGroupMembers - ");
		return -1;
	}
	 /**
	  * The password argument is neither logged nor read, and the contact flag does not branch. All
	  * inputs end in one "RequestContact - " entry and -1.
	  */
	 @Override
	public long requestContact(final String sbcode, final boolean contact, final String password, final Map<String, Object> userInfo) {
		logger.debug("RequestContact - ");
		return -1;
	}
	 @Override
	public long callUpdateStatus(final String callId, final String status, final Map<String, Object> userInfo) {
		logger.debug("CallUpdateStatus - ");
		return -1;
	}
	 @Override
	public long getUserTK(final String email) {
		logger.debug("GetUserTK - ");
		return -1;
	}
	 @Override
	public long createMeetWebRoom(final String name, final String description, final String ttl, final String locator, final Map<String, Object> userInfo) {
		logger.debug("CreateMeetWebRoom - ");
		return -1;
	}
	 /**
	  * The recipients list is not iterated, so an empty list and a null list give the same result
	  * as a list of many recipients.
	  */
	 @Override
	public long meetRingCommand(final List<String> recipients, final String token) {
		logger.debug("MeetRingCommand - ");
		return -1;
	}
	 /**
	  * The oldPassword and theNewPassword arguments are neither compared nor written to the log.
	  * Only the operation name appears in the debug entry.
	  */
	 @Override
	public long acceptInvitation(final String email, final String name, final String lastName, final String oldPassword, final String theNewPassword, final String about) {
		logger.debug("AcceptInvitation - ");
		return -1;
	}
	 /**
	  * The userInfo map is not consulted. Each keepAlive call is handled alone and leaves no trace
	  * beyond its log line.
	  */
	 @Override
	public long keepAlive(final Map<String, Object> userInfo) {
		logger.debug("KeepAlive - ");
		return -1;
	}
	 @Override
	public long goOldOrNew(final String email) {
		logger.debug("GoOldOrNew - ");
		return -1;
	}
	 @Override
	public long listGroupMembers(final String group, final Map<String, Object> userInfo) {
		logger.debug("ListGroupMembers - ");
		return -1;
	}
	 @Override
	public long checkOnNewsFeed() {
		logger.debug("CheckOnNewsFeed - ");
		return -1;
	}
	 @Override
	public long getNotifications() {
		logger.debug("GetNotifications - ");
		return -1;
	}
	 @Override
	public long leaveGroup(final String group) {
		logger.debug("LeaveGroup - ");
		return -1;
	}
	 /**
	  * The largeVersion flag does not select anything. Requests for the large and the small
	  * version both return -1.
	  */
	 @Override
	public long getProfilePic(final String profilePicId, final boolean largeVersion) {
		logger.debug("GetProfilePic - ");
		return -1;
	}
	 @Override
	public long suspendUser() {
		logger.debug("SuspendUser - ");
		return -1;
	}
	 /**
	  * radius and limit are ints taken without bounds. For example, radius 0 with limit -5 still
	  * logs "GetUsersLL - " and returns -1, because neither is compared with anything.
	  */
	 @Override
	public long getUsersLL(final String sbcode, final String latitude, final String longitude, final int radius, final int limit, final Map<String, Object> userInfo) {
		logger.debug("GetUsersLL - ");
		return -1;
	}
	 @Override
	public long updateGroupProfilePic(final String sbcode, final String profilePic) {
		logger.debug("UpdateGroupProfilePic - ");
		return -1;
	}
	 @Override
	public long inviteUserToGroup(final String user, final String group, final Map<String, Object> userInfo) {
		logger.debug("InviteUserToGroup - ");
		return -1;
	}
	 @Override
	public long meetHangUpCall(final String callId) {
		logger.debug("MeetHangUpCall - ");
		return -1;
	}
	 @Override
	public long registerAttachment(final String type, final String s3Id, final VideoInfo tags, final Map<String, Object> userInfo) {
		logger.debug("RegisterAttachment - ");
		return -1;
	}
	 /**
	  * The block flag does not branch, so blocking and unblocking give the same outcome. No list
	  * of blocked users is kept here.
	  */
	 @Override
	public long blockUser(final String user, final boolean block) {
		logger.debug("BlockUser - ");
		return -1;
	}
	 @Override
	public long syncCloud(final String lastSyncTime, final Map<String, Object> userInfo) {
		logger.debug("SyncCloud - ");
		return -1;
	}
	 @Override
	public long reportAppIssue(final String type, final String descr) {
		logger.debug("ReportAppIssue - ");
		return -1;
	}
	 @Override
	public long reportTyping(final String sbcode, final boolean value) {
		logger.debug("ReportTyping - ");
		return -1;
	}
	 @Override
	public long resolveNotification(final String notificationId) {
		logger.debug("ResolveNotification - ");
		return -1;
	}
	 @Override
	public long getMultiConferenceToken(final String sbcode) {
		logger.debug("GetMultiConferenceToken - ");
		return -1;
	}
	 /**
	  * This overload adds userInfo to readMessages. Like its shorter twin, it ignores
	  * messageNumber, so any count, including a negative one, gives -1.
	  */
	 @Override
	public long readMessages(final String sbcode, final String direction, final String timestampFrom, final String timestampTo, final int messageNumber, final Map<String, Object> userInfo) {
		logger.debug("ReadMessages - ");
		return -1;
	}
	 @Override
	public long getTrackerLocation(final String tracker) {
		logger.debug("GetTrackerLocation - ");
		return -1;
	}
	 @Override
	public long pingUser(final String user) {
		logger.debug("PingUser - ");
		return -1;
	}
	 @Override
	public long getNotifications(final Map<String, Object> userInfo) {
		logger.debug("GetNotifications - ");
		return -1;
	}
	 @Override
	public long phoneValidationPush(final String phoneKey, final String phoneToken) {
		logger.debug("PhoneValidationPush - ");
		return -1;
	}
	 @Override
	public long listUserContacts(final String user, final Map<String, Object> userInfo) {
		logger.debug("ListUserContacts - ");
		return -1;
	}
	 @Override
	public long acceptInvitation(final String email, final String name, final String lastName, final String oldPassword, final String theNewPassword, final String about, final Map<String, Object> userInfo) {
		logger.debug("AcceptInvitation - ");
		return -1;
	}
	 /**
	  * The attachments list and the mentions-free text are passed in untouched. date is a long
	  * that is never checked, so a date of 0 yields -1 like any other.
	  */
	 @Override
	public long commentMessage(final String messageId, final String text, final List<String> attachments, final String uniqueId, final long date, final Map<String, Object> userInfo) {
		logger.debug("CommentMessage - ");
		return -1;
	}
	 @Override
	public long markChatAsOpen(final String sbcode, final String offset) {
		logger.debug("MarkChatAsOpen - ");
		return -1;
	}
	 @Override
	public long requestSBInvitation(final String email, final String token) {
		logger.debug("RequestSBInvitation - ");
		return -1;
	}
	 @Override
	public long uploadPhoneBook(final List<String> book) {
		logger.debug("UploadPhoneBook - ");
		return -1;
	}
	 @Override
	public long checkOnIMBox() {
		logger.debug("CheckOnIMBox - ");
		return -1;
	}
	 @Override
	public long getSecurityToken() {
		logger.debug("GetSecurityToken - ");
		return -1;
	}
	 /**
	  * The three lists are not checked against each other's length. Three ids with one action and
	  * no offsets still return -1, with nothing thrown.
	  */
	 @Override
	public long markMessageAs(final List<String> messageIds, final List<String> actions, final List<String> offsets) {
		logger.debug("MarkMessageAs - ");
		return -1;
	}
	 @Override
	public long watchMessage(final String message, final boolean watch) {
		logger.debug("WatchMessage - ");
		return -1;
	}
	 @Override
	public long getMessageAudit(final String message, final Map<String, Object> userInfo) {
		logger.debug("GetMessageAudit - ");
		return -1;
	}
	 /**
	  * Both hash maps are ignored. Empty maps and null maps reach the same two statements as
	  * populated ones.
	  */
	 @Override
	public long getAgenda(final Map<String, String> contactsHashes, final Map<String, String> groupsHashes) {
		logger.debug("GetAgenda - ");
		return -1;
	}
	 @Override
	public long passwordReset2(final String emailHash, final Map<String, Object> userInfo) {
		logger.debug("PasswordReset2 - ");
		return -1;
	}
	 @Override
	public long freeChannel(final Map<String, Object> userInfo) {
		logger.debug("FreeChannel - ");
		return -1;
	}
	 @Override
	public long pingUser(final String user, final Map<String, Object> userInfo) {
		logger.debug("PingUser - ");
		return -1;
	}
	 /**
	  * The password is not logged or validated. Any value, including an empty string, produces
	  * "UpdatePassword - " and -1.
	  */
	 @Override
	public long updatePassword(final String password) {
		logger.debug("UpdatePassword - ");
		return -1;
	}
	 @Override
	public long getSessionKey(final String userEmail, final String challenge, final String iV, final String cryptoCaps) {
		logger.debug("GetSessionKey - ");
		return -1;
	}
	 @Override
	public long geoFromAddress(final String address, final String language, final String bounds, final Map<String, Object> userInfo) {
		logger.debug("GeoFromAddress - ");
		return -1;
	}
	 @Override
	public long listGroupBanned(final String group, final Map<String, Object> userInfo) {
		logger.debug("ListGroupBanned - ");
		return -1;
	}
	 @Override
	public long getUserCTK(final String email, final String challenge, final String iv, final boolean redirectable) {
		logger.debug("GetUserCTK - ");
		return -1;
	}
	 /**
	  * ack returns -1 whatever the map holds. The no-argument ack near the end is a separate
	  * default with the same behaviour.
	  */
	 @Override
	public long ack(final Map<String, Object> userInfo) {
		logger.debug("Ack - ");
		return -1;
	}
	 @Override
	public long getSettings() {
		logger.debug("GetSettings - ");
		return -1;
	}
	 @Override
	public long listGroupBanned(final String group) {
		logger.debug("ListGroupBanned - ");
		return -1;
	}
	 @Override
	public long getMessage(final String message, final Map<String, Object> userInfo) {
		logger.debug("GetMessage - ");
		return -1;
	}
	 @Override
	public long validateLicense(final Map<String, Object> userInfo) {
		logger.debug("ValidateLicense - ");
		return -1;
	}
	 @Override
	public long getUserTK(final String email, final Map<String, Object> userInfo) {
		logger.debug("GetUserTK - ");
		return -1;
	}
	 @Override
	public long listGroupAdmins(final String group) {
		logger.debug("ListGroupAdmins - ");
		return -1;
	}
	 @Override
	public long phoneValidationPull(final String phoneKey, final String channelType, final Map<String, Object> userInfo) {
		logger.debug("PhoneValidationPull - ");
		return -1;
	}
	 @Override
	public long getSettings(final Map<String, Object> userInfo) {
		logger.debug("GetSettings - ");
		return -1;
	}
	 @Override
	public long meetAnswerCall(final String callId) {
		logger.debug("MeetAnswerCall - ");
		return -1;
	}
	 @Override
	public long getContactChatAudit(final String user, final Map<String, Object> userInfo) {
		logger.debug("GetContactChatAudit - ");
		return -1;
	}
	 @Override
	public long removeTrackerFromGroup(final String tracker, final String group, final Map<String, Object> userInfo) {
		logger.debug("RemoveTrackerFromGroup - ");
		return -1;
	}
	 @Override
	public long joinGroup(final String group, final Map<String, Object> userInfo) {
		logger.debug("JoinGroup - ");
		return -1;
	}
	 @Override
	public long commentMessage(final String messageId, final String text, final List<String> attachments, final String uniqueId, final long date) {
		logger.debug("CommentMessage - ");
		return -1;
	}
	 @Override
	public long checkOnIMBox(final Map<String, Object> userInfo) {
		logger.debug("CheckOnIMBox - ");
		return -1;
	}
	 @Override
	public long cloudCollectionAction(final String collection, final String action) {
		logger.debug("CloudCollectionAction - ");
		return -1;
	}
	 @Override
	public long callRing(final String receiver, final Map<String, Object> userInfo) {
		logger.debug("CallRing - ");
		return -1;
	}
	 @Override
	public long getProfile(final String sbcode) {
		logger.debug("GetProfile - ");
		return -1;
	}
	 @Override
	public long geoFromCoordinates(final String latitude, final String longitude, final String language) {
		logger.debug("GeoFromCoordinates - ");
		return -1;
	}
	 @Override
	public long getCompanyTags(final Map<String, Object> userInfo) {
		logger.debug("GetCompanyTags - ");
		return -1;
	}
	 /**
	  * size is an int that is not range-checked, so 0 and negative sizes are accepted. mimeType
	  * and md5 are not inspected, and the four-argument overload that follows is independent.
	  */
	 @Override
	public long getS3Credentials(final int size, final String mimeType, final String md5) {
		logger.debug("GetS3Credentials - ");
		return -1;
	}
	 @Override
	public long getS3Credentials(final int size, final String mimeType, final String md5, final Map<String, Object> userInfo) {
		logger.debug("GetS3Credentials - ");
		return -1;
	}
	 @Override
	public long uploadEmailBook(final List<String> book) {
		logger.debug("UploadEmailBook - ");
		return -1;
	}
	 @Override
	public long getCompanyPolicy(final Map<String, Object> userInfo) {
		logger.debug("GetCompanyPolicy - ");
		return -1;
	}
	 @Override
	public long inviteUserToGroup(final String user, final String group) {
		logger.debug("InviteUserToGroup - ");
		return -1;
	}
	 @Override
	public long forwardMessage(final String sbcode, final String messageId, final String uniqueId, final long date, final Map<String, Object> userInfo) {
		logger.debug("ForwardMessage - ");
		return -1;
	}
	 /**
	  * The mentionIds list is not compared with the attachments list or the text. An empty or null
	  * mention list behaves like a full one, and the result is -1.
	  */
	 @Override
	public long sendMessage(final String sbcode, final String text, final List<String> attachments, final String uniqueId, final long date, final List<String> mentionIds) {
		logger.debug("SendMessage - ");
		return -1;
	}
	 @Override
	public long search(final String term, final Map<String, Object> userInfo) {
		logger.debug("Search - ");
		return -1;
	}
	 @Override
	public long testEvent(final String stringField, final List<String> stringArrayField, final FieldPair structureField, final List<FieldPair> structureArrayField, final Map<String, Object> userInfo) {
		logger.debug("TestEvent - ");
		return -1;
	}
	 @Override
	public long listUserContacts(final String user) {
		logger.debug("ListUserContacts - ");
		return -1;
	}
	 @Override
	public long uploadEmailBook(final List<String> book, final Map<String, Object> userInfo) {
		logger.debug("UploadEmailBook - ");
		return -1;
	}
	 @Override
	public long setOutOfTheOffice(final boolean status, final String reply, final Map<String, Object> userInfo) {
		logger.debug("SetOutOfTheOffice - ");
		return -1;
	}
	 @Override
	public long getMentionables(final String sbcode, final Map<String, Object> userInfo) {
		logger.debug("GetMentionables - ");
		return -1;
	}
	 @Override
	public long updatePassword(final String password, final Map<String, Object> userInfo) {
		logger.debug("UpdatePassword - ");
		return -1;
	}
	 @Override
	public long cloudCollectionAction(final String collection, final String action, final Map<String, Object> userInfo) {
		logger.debug("CloudCollectionAction - ");
		return -1;
	}
	 @Override
	public long blockUser(final String user, final boolean block, final Map<String, Object> userInfo) {
		logger.debug("BlockUser - ");
		return -1;
	}
	 @Override
	public long readCloud(final String category, final String collection, final String timestamp, final String sortMode, final int pageSize) {
		logger.debug("ReadCloud - ");
		return -1;
	}
	 @Override
	public long getTrackerAgenda(final String tracker) {
		logger.debug("GetTrackerAgenda - ");
		return -1;
	}
	 /**
	  * The four notification flags give sixteen combinations, and every one of them returns -1.
	  * mutedChats is not iterated, and none of the sound or settings strings is parsed.
	  */
	 @Override
	public long setSettings(final boolean groupNotifications, final boolean contactNotifications, final boolean commentNotifications, final boolean campaignNotifications, final List<String> mutedChats, final String otherUserSettings, final String groupNotificationSound, final String contactNotificationSound, final String otherChannelSettings, final String listContacts) {
		logger.debug("SetSettings - ");
		return -1;
	}
	 @Override
	public long removeLACEMarker(final String sbcode, final String identifier) {
		logger.debug("RemoveLACEMarker - ");
		return -1;
	}
	 @Override
	public long createMeetWebRoom(final String name, final String description, final String ttl, final String locator) {
		logger.debug("CreateMeetWebRoom - ");
		return -1;
	}
	 @Override
	public long getMultiConferenceDetails(final String locator, final Map<String, Object> userInfo) {
		logger.debug("GetMultiConferenceDetails - ");
		return -1;
	}
	 /**
	  * latitude and longitude arrive as Strings and are not parsed to numbers. Text that is not
	  * numeric therefore raises no NumberFormatException in this default.
	  */
	 @Override
	public long addLACEMarker(final String sbcode, final String identifier, final String name, final String collection, final String markerId, final String latitude, final String longitude) {
		logger.debug("AddLACEMarker - ");
		return -1;
	}
	 @Override
	public long updateGroupProfile(final String group, final String name, final String description) {
		logger.debug("UpdateGroupProfile - ");
		return -1;
	}
	 @Override
	public long leaveGroup(final String group, final Map<String, Object> userInfo) {
		logger.debug("LeaveGroup - ");
		return -1;
	}
	 @Override
	public long requestContact(final String sbcode, final boolean contact, final String password) {
		logger.debug("RequestContact - ");
		return -1;
	}
	 @Override
	public long syncCloud(final String lastSyncTime) {
		logger.debug("SyncCloud - ");
		return -1;
	}
	 @Override
	public long getProfile(final String sbcode, final Map<String, Object> userInfo) {
		logger.debug("GetProfile - ");
		return -1;
	}
	 /**
	  * oldToken and theNewToken are not compared. Passing the same token for both gives the same
	  * -1 as two different tokens.
	  */
	 @Override
	public long updateChannelByToken(final String oldToken, final String theNewToken) {
		logger.debug("UpdateChannelByToken - ");
		return -1;
	}
	 @Override
	public long getTopology(final String emailHash, final Map<String, Object> userInfo) {
		logger.debug("GetTopology - ");
		return -1;
	}
	 @Override
	public long fetchMultiConferenceData(final String token) {
		logger.debug("FetchMultiConferenceData - ");
		return -1;
	}
	 @Override
	public long getNewsFeed(final String fromTimestamp) {
		logger.debug("GetNewsFeed - ");
		return -1;
	}
	 @Override
	public long getMessageAudit(final String message) {
		logger.debug("GetMessageAudit - ");
		return -1;
	}
	 @Override
	public long reportUserLocation(final String latitude, final String longitude, final String battery, final String altitude) {
		logger.debug("ReportUserLocation - ");
		return -1;
	}
	 @Override
	public long checkOnPhoneLog(final Map<String, Object> userInfo) {
		logger.debug("CheckOnPhoneLog - ");
		return -1;
	}
	 @Override
	public long checkOnNewsFeed(final Map<String, Object> userInfo) {
		logger.debug("CheckOnNewsFeed - ");
		return -1;
	}
	 /**
	  * This is the no-argument keepAlive. Like its userInfo twin, it keeps no timer or counter, so
	  * frequent calls change nothing but the log volume.
	  */
	 @Override
	public long keepAlive() {
		logger.debug("KeepAlive - ");
		return -1;
	}
	 @Override
	public long createGroup(final String name, final String description, final String type, final boolean isPublic, final Map<String, Object> userInfo) {
		logger.debug("CreateGroup - ");
		return -1;
	}
	 @Override
	public long listGroupAdmins(final String group, final Map<String, Object> userInfo) {
		logger.debug("ListGroupAdmins - ");
		return -1;
	}
	 /**
	  * The long timestamp is unused, exactly as in the userInfo overload above. Each value maps to
	  * -1.
	  */
	 @Override
	public long suspendChannel(final long timestamp) {
		logger.debug("SuspendChannel - ");
		return -1;
	}
	 @Override
	public long resolveNotification(final String notificationId, final Map<String, Object> userInfo) {
		logger.debug("ResolveNotification - ");
		return -1;
	}
	 @Override
	public long getUsersLL(final String sbcode, final String latitude, final String longitude, final int radius, final int limit) {
		logger.debug("GetUsersLL - ");
		return -1;
	}
	 @Override
	public long goOldOrNew(final String email, final Map<String, Object> userInfo) {
		logger.debug("GoOldOrNew - ");
		return -1;
	}
	 /**
	  * The search term is not trimmed or length-checked. An empty term returns -1 just like a long
	  * query.
	  */
	 @Override
	public long search(final String term) {
		logger.debug("Search - ");
		return -1;
	}
	 @Override
	public long getProfilePic(final String profilePicId, final boolean largeVersion, final Map<String, Object> userInfo) {
		logger.debug("GetProfilePic - ");
		return -1;
	}
	 @Override
	public long getPhoneCall(final String callId, final Map<String, Object> userInfo) {
		logger.debug("GetPhoneCall - ");
		return -1;
	}
	 @Override
	public long requestSBInvitation(final String email, final String token, final Map<String, Object> userInfo) {
		logger.debug("RequestSBInvitation - ");
		return -1;
	}
	 @Override
	public long setOutOfTheOffice(final boolean status, final String reply) {
		logger.debug("SetOutOfTheOffice - ");
		return -1;
	}
	 @Override
	public long getTrackerAgenda(final String tracker, final Map<String, Object> userInfo) {
		logger.debug("GetTrackerAgenda - ");
		return -1;
	}
	 @Override
	public long getPhoneCall(final String callId) {
		logger.debug("GetPhoneCall - ");
		return -1;
	}
	 /**
	  * This is the three-argument getAgenda. Both hash maps and userInfo are ignored, matching the
	  * two-map overload earlier in the class.
	  */
	 @Override
	public long getAgenda(final Map<String, String> contactsHashes, final Map<String, String> groupsHashes, final Map<String, Object> userInfo) {
		logger.debug("GetAgenda - ");
		return -1;
	}
	 @Override
	public long createGroup(final String name, final String description, final String type, final boolean isPublic) {
		logger.debug("CreateGroup - ");
		return -1;
	}
	 @Override
	public long removeLACEMarker(final String sbcode, final String identifier, final Map<String, Object> userInfo) {
		logger.debug("RemoveLACEMarker - ");
		return -1;
	}
	 @Override
	public long updateGPSTrackerProfile(final String tracker, final String name, final String description) {
		logger.debug("UpdateGPSTrackerProfile - ");
		return -1;
	}
	 /**
	  * This is the userInfo twin of markMessageAs. The three lists stay unchecked against each
	  * other here too, so mismatched sizes never fail.
	  */
	 @Override
	public long markMessageAs(final List<String> messageIds, final List<String> actions, final List<String> offsets, final Map<String, Object> userInfo) {
		logger.debug("MarkMessageAs - ");
		return -1;
	}
	 @Override
	public long deleteMessage2(final String message) {
		logger.debug("DeleteMessage2 - ");
		return -1;
	}
	 @Override
	public long updateProfilePic(final String profilePic, final Map<String, Object> userInfo) {
		logger.debug("UpdateProfilePic - ");
		return -1;
	}
	 @Override
	public long updateChannelByToken(final String oldToken, final String theNewToken, final Map<String, Object> userInfo) {
		logger.debug("UpdateChannelByToken - ");
		return -1;
	}
	 @Override
	public long makeGroupAdmin(final String user, final String group, final boolean admin) {
		logger.debug("MakeGroupAdmin - ");
		return -1;
	}
	 /**
	  * The no-argument ack logs the same "Ack - " text as the map-taking one. Entries from the two
	  * cannot be told apart.
	  */
	 @Override
	public long ack() {
		logger.debug("Ack - ");
		return -1;
	}
	 @Override
	public long getSecurityToken(final Map<String, Object> userInfo) {
		logger.debug("GetSecurityToken - ");
		return -1;
	}
	 @Override
	public long getTrackerLocation(final String tracker, final Map<String, Object> userInfo) {
		logger.debug("GetTrackerLocation - ");
		return -1;
	}
	 @Override
	public long watchMessage(final String message, final boolean watch, final Map<String, Object> userInfo) {
		logger.debug("WatchMessage - ");
		return -1;
	}
	 @Override
	public long cloudAttachmentAction(final String attachment, final String collection, final String action, final String name, final Map<String, Object> userInfo) {
		logger.debug("CloudAttachmentAction - ");
		return -1;
	}
	 @Override
	public long setUserBanned(final String user, final String group, final boolean banned, final Map<String, Object> userInfo) {
		logger.debug("SetUserBanned - ");
		return -1;
	}
	 @Override
	public long callUpdateStatus(final String callId, final String status) {
		logger.debug("CallUpdateStatus - ");
		return -1;
	}
	 @Override
	public long markChatAsOpen(final String sbcode, final String offset, final Map<String, Object> userInfo) {
		logger.debug("MarkChatAsOpen - ");
		return -1;
	}
	 @Override
	public long meetRingCommand(final List<String> recipients, final String token, final Map<String, Object> userInfo) {
		logger.debug("MeetRingCommand - ");
		return -1;
	}
	 /**
	  * This overload takes the ten settings arguments plus userInfo. It is separate from the
	  * ten-argument overload, so a subclass must override both to change every settings path.
	  */
	 @Override
	public long setSettings(final boolean groupNotifications, final boolean contactNotifications, final boolean commentNotifications, final boolean campaignNotifications, final List<String> mutedChats, final String otherUserSettings, final String groupNotificationSound, final String contactNotificationSound, final String otherChannelSettings, final String listContacts, final Map<String, Object> userInfo) {
		logger.debug("SetSettings - ");
		return -1;
	}
	 @Override
	public long giveAccessToLL(final String sbcode, final int ttl, final boolean mode, final String latitude, final String longitude, final boolean notify) {
		logger.debug("GiveAccessToLL - ");
		return -1;
	}
	 /**
	  * This is the userInfo twin of sendMessage. text, attachments and date go unread, and the log
	  * line is the same as in the shorter overload.
	  */
	 @Override
	public long sendMessage(final String sbcode, final String text, final List<String> attachments, final String uniqueId, final long date, final List<String> mentionIds, final Map<String, Object> userInfo) {
		logger.debug("SendMessage - ");
		return -1;
	}
	 @Override
	public long likeMessage(final String message, final String value, final Map<String, Object> userInfo) {
		logger.debug("LikeMessage - ");
		return -1;
	}
	 @Override
	public long getCompanyPolicy() {
		logger.debug("GetCompanyPolicy - ");
		return -1;
	}
	 /**
	  * The eight-argument addLACEMarker treats its coordinates as unparsed Strings, like the
	  * seven-argument overload, and returns -1.
	  */
	 @Override
	public long addLACEMarker(final String sbcode, final String identifier, final String name, final String collection, final String markerId, final String latitude, final String longitude, final Map<String, Object> userInfo) {
		logger.debug("AddLACEMarker - ");
		return -1;
	}
	 /**
	  * This is the last default in the class. Like its userInfo twin, it never looks up callId, so
	  * ending an unknown call returns -1 the same as ending a live one.
	  */
	 @Override
	public long meetEndCallCommand(final String callId) {
		logger.debug("MeetEndCallCommand - ");
		return -1;
	}
}
