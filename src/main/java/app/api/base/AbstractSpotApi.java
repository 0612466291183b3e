/*
 * Gives every RecordStore operation a default body that only writes a debug line naming the
 * operation and then returns -1. Most operations come as a pair of overloads, one ending in a
 * userInfo map and one without it, and the two bodies are separate stubs that never call each
 * other. No argument is read, stored, checked or changed, and the only state is the logger each
 * instance holds. A subclass replaces the operations it needs, and any operation it leaves alone
 * keeps this log-and-return behaviour.
 */
package app.api.base;

import app.model.Attachment;
import app.net.http.Logger2;

import java.util.ArrayList;
import java.util.Map;

 /**
  * Declared abstract although every method here has a body, so it is only ever used through a
  * subclass. The logger is created with AbstractSpotApi.class rather than the runtime class, and
  * the field is private, so subclasses cannot write through it, and lines from these defaults
  * carry this class as their source.
  */
 public abstract class AbstractSpotApi implements RecordStore {
 	
 	/**
 	 * Logger 2 instance
 	 */
 	private Logger2 log = Logger2.getLogger(AbstractSpotApi.class);

	/**
	 * The date is a long taken as given: zero, negative or far-future values all pass through
	 * untouched because nothing reads them, and the result is -1 in every case.
	 */
	@Override
	public long sendPing(String sBCode, String uniqueId, long date,
			Map<String, Object> userInfo) {
		
		// The message holds only the operation name and a trailing separator with nothing after
		// it, so the log never shows which code, id or date was passed.
		this.log.debug("SendPing - ");
		
		// Returned without any condition, so null and non-null arguments give the same result and
		// no exception is raised for either.
		return -1;
	}

	/**
	 * Same stub as the overload above without the userInfo map. It does not forward to that
	 * overload, so a subclass that overrides only one of them leaves the other still returning -1.
	 */
	@Override
	public long sendPing(String sBCode, String uniqueId, long date) {
		
		// Logs the same text as the four-argument overload, so a log line alone cannot tell which
		// of the two ran.
		this.log.debug("SendPing - ");
		
		return -1;
	}

	/**
	 * Neither the group code nor the user locator is looked at, so an empty locator or one naming
	 * an unknown user is not rejected here.
	 */
	@Override
	public long banUserFromGroup(String groupSBCode, String userLocator) {
		
		this.log.debug("BanUserFromGroup - ");
		
		return -1;
	}

	/**
	 * The token is not kept anywhere on this object, so a later call sees no trace of it.
	 */
	@Override
	public long setDeviceToken(String deviceToken) {
		
		this.log.debug("SetDeviceToken - ");
		
		return -1;
	}

	/**
	 * The userInfo map is never opened, so its keys and values have no effect, and a null map is
	 * accepted like any other.
	 */
	@Override
	public long getCountryList(Map<String, Object> userInfo) {
		
		this.log.debug("GetCountryList - ");
		
		return -1;
	}

	/**
	 * All five settings arrive as strings and none is parsed. A minimumRating such as "abc" is
	 * therefore not rejected as a number would be.
	 */
	@Override
	public long setUserSettings(String userMiscSettings,
			String userSBCodeSettings, String userGeneralSetting,
			String minimumRating, String userListContactsSetting) {
		
		this.log.debug("SetUserSettings - ");
		
		return -1;
	}

	/**
	 * gSCategory may be any int, and neither tag list is read. Null lists, empty lists, and a tag
	 * that appears in both tagsAdded and tagsRemoved all end in the same -1.
	 */
	@Override
	public long updateGSProfile(String sBCode,
			String gSName, String gSDesc,
			String gSLanguage, int gSCategory,
			ArrayList<String> tagsAdded, ArrayList<String> tagsRemoved) {
		
		this.log.debug("UpdateGSProfile - ");
		
		return -1;
	}

	/**
	 * Only the operation name is logged; the email and key passed in never appear in the debug
	 * line because the message does not include its arguments.
	 */
	@Override
	public long getLocalRemoteBackendInfo(String userEmail, String key,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetLocalRemoteBackendInfo - ");
		
		return -1;
	}

	/**
	 * Takes no arguments and performs no work beyond the log line, so calling it repeatedly has no
	 * cumulative effect.
	 */
	@Override
	public long scanSpots() {
		
		this.log.debug("ScanSpots - ");
		
		return -1;
	}

	/**
	 * The attachments and attachmentIds lists are not compared, so three attachments with two ids,
	 * or either list null, still give -1.
	 */
	@Override
	public long updateStatus(String msgText, String uniqueId,
			ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate,
			Map<String, Object> userInfo) {
		
		// The lists are not iterated or modified, so the caller's ArrayList instances come back
		// exactly as they were passed.
		this.log.debug("UpdateStatus - ");
		
		return -1;
	}

	/**
	 * Neither sBCodeList nor emailList is checked for duplicates or emptiness, and no invitation
	 * is built from them.
	 */
	@Override
	public long inviteContactsToGroupSpot(ArrayList<String> sBCodeList,
			ArrayList<String> emailList, String gSSBCode,
			Map<String, Object> userInfo) {
		
		this.log.debug("InviteContactsToGroupSpot - ");
		
		return -1;
	}

	/**
	 * Shares its parameter list with updateStatus and shareStatus but is an independent body;
	 * overriding one of the three does not change the others.
	 */
	@Override
	public long sendShout(String msgText, String uniqueId,
			ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate,
			Map<String, Object> userInfo) {
		
		this.log.debug("SendShout - ");
		
		return -1;
	}

	/**
	 * The group code is not validated, so an empty string or null reaches the return just as a
	 * real code would.
	 */
	@Override
	public long getGroupSpotMembers(String gSSBCode) {
		
		this.log.debug("GetGroupSpotMembers - ");
		
		return -1;
	}

	@Override
	public long getD3Instructions() {
		
		this.log.debug("GetD3Instructions - ");
		
		return -1;
	}

	/**
	 * The lang argument is not matched against any set of languages, so any string, including an
	 * empty one, is accepted.
	 */
	@Override
	public long getAccountInvitation(String key,
			String email, String lang) {
		
		this.log.debug("GetAccountInvitation - ");
		
		return -1;
	}

	@Override
	public long buyPassport() {
		
		this.log.debug("BuyPassport - ");
		
		return -1;
	}

	/**
	 * Only the lone-code form; its userInfo twin further down is a separate copy with identical
	 * output.
	 */
	@Override
	public long resolveR1Notification(String sBCode) {
		
		this.log.debug("ResolveR1Notification - ");
		
		return -1;
	}

	@Override
	public long getSBMessage(String messageId, Map<String, Object> userInfo) {
		
		this.log.debug("GetSBMessage - ");
		
		return -1;
	}

	/**
	 * large is an int, but nothing restricts it to particular values; 0, 1 or 42 all produce -1,
	 * and profilePicMd5 is not compared to anything.
	 */
	@Override
	public long getProfilePic(String sBCode,
			String profilePicMd5, int large,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetProfilePic - ");
		
		return -1;
	}

	/**
	 * The MD5 string is not checked for length or hex form, so a malformed digest is not
	 * distinguished from a valid one.
	 */
	@Override
	public long getFileInfo(String attachmentMD5) {
		
		this.log.debug("GetFileInfo - ");
		
		return -1;
	}

	/**
	 * name and description are separate strings; neither is trimmed or length-limited before the
	 * constant is returned.
	 */
	@Override
	public long setGSDescription(String sBCode, String name,
			String description) {
		
		this.log.debug("SetGSDescription - ");
		
		return -1;
	}

	@Override
	public long getSBCodeVotes(String sBCode,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetSBCodeVotes - ");
		
		return -1;
	}

	/**
	 * settings is a raw int with no range applied, so negative values and bit patterns of any
	 * width are accepted.
	 */
	@Override
	public long setListContactsSettings(int settings) {
		
		this.log.debug("SetListContactsSettings - ");
		
		return -1;
	}

	/**
	 * Coordinates are not range-checked. A latitude of 200, a longitude of -500 or NaN all reach
	 * the return like valid positions.
	 */
	@Override
	public long getSBUsersAround(double latitude, double longitude,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetSBUsersAround - ");
		
		return -1;
	}

	/**
	 * The msgDate long is not compared with the current time, so past and future dates are treated
	 * alike.
	 */
	@Override
	public long shareStatus(String msgText, String uniqueId,
			ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate,
			Map<String, Object> userInfo) {
		
		this.log.debug("ShareStatus - ");
		
		return -1;
	}

	/**
	 * userPassword1 and userPassword2 are never compared with each other, userCountryCode may be
	 * any int, and userDOB is not parsed as a date.
	 */
	@Override
	public long registerAccount(String userName, String userLastName, String userEmail,
			String userGender, int userCountryCode, String userPhone, String userPassword1,
			String userPassword2, String userDOB, String userAbout,
			String registrationCode, Map<String, Object> userInfo) {
		
		// Passwords are not written to the log because the message contains no arguments, only the
		// operation name.
		this.log.debug("RegisterAccount - ");
		
		return -1;
	}

	/**
	 * type is a free string; no branch depends on it, so unknown types give the same -1 as known
	 * ones.
	 */
	@Override
	public long searchAudio(String locator, String type) {
		
		this.log.debug("SearchAudio - ");
		
		return -1;
	}

	/**
	 * The four lists are read as parallel only by name. Their sizes are not compared, so 3 ids
	 * with 2 actions or an empty timestamps list still return -1.
	 */
	@Override
	public long markMessageAs(ArrayList<String> messageIds,
			ArrayList<String> actions,
			ArrayList<String> timestamps,
			ArrayList<String> offsetsMS) {
		
		this.log.debug("MarkMessageAs - ");
		
		return -1;
	}

	/**
	 * The message id is neither looked up nor remembered, so unwatching an id never watched is not
	 * distinguished from a real one.
	 */
	@Override
	public long unwatchMessage(String sBMessageId) {
		
		this.log.debug("UnwatchMessage - ");
		
		return -1;
	}

	@Override
	public long getUserContacts(String sBCode) {
		
		this.log.debug("GetUserContacts - ");
		
		return -1;
	}

	/**
	 * The three-argument overload of kickBanGSUser appears later; both log "KickBanGSUser - " and
	 * neither calls the other.
	 */
	@Override
	public long kickBanGSUser(String gSSBCode,
			String userSBCode) {
		
		this.log.debug("KickBanGSUser - ");
		
		return -1;
	}

	@Override
	public long getBlockList() {
		
		this.log.debug("GetBlockList - ");
		
		return -1;
	}

	/**
	 * The request id is not tied to the MD5 list, and an empty list is accepted without complaint.
	 */
	@Override
	public long addItemsToCloud(ArrayList<String> attachmentsMD5,
			String attachmentsRequestId, Map<String, Object> userInfo) {
		
		this.log.debug("AddItemsToCloud - ");
		
		return -1;
	}

	@Override
	public long updateStatus(String msgText, String uniqueId,
			ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate) {
		
		this.log.debug("UpdateStatus - ");
		
		return -1;
	}

	@Override
	public long listMyAgenda(Map<String, Object> userInfo) {
		
		this.log.debug("ListMyAgenda - ");
		
		return -1;
	}

	/**
	 * attachmentMetadata is an opaque string here; it is not parsed, so malformed content raises
	 * nothing.
	 */
	@Override
	public long updateAttachmentMetadata(String attachmentMD5,
			String attachmentMetadata, String attachmentRequestId,
			Map<String, Object> userInfo) {
		
		this.log.debug("UpdateAttachmentMetadata - ");
		
		return -1;
	}

	@Override
	public long joinGS(String gSSBCode) {
		
		this.log.debug("JoinGS - ");
		
		return -1;
	}

	/**
	 * sBCode names the recipient, but no lookup happens, so an unknown code still produces -1
	 * rather than an error.
	 */
	@Override
	public long sendMessagesToUser(String sBCode, String msgText,
			String uniqueId, ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate) {
		
		this.log.debug("SendMessagesToUser - ");
		
		return -1;
	}

	/**
	 * Nothing is stored from these coordinates, so a later getSBUsersAround or getApps call in
	 * this class does not see them.
	 */
	@Override
	public long updateLocation(double latitude, double longitude) {
		
		this.log.debug("UpdateLocation - ");
		
		return -1;
	}

	/**
	 * xItems may be zero or negative, and yDate and zSense are plain strings whose format is not
	 * checked.
	 */
	@Override
	public long getCloud(int xItems, String yDate, String zSense,
			int attachmentType, String sBCode) {
		
		this.log.debug("GetCloud - ");
		
		return -1;
	}

	/**
	 * Six string identifiers are accepted without any being required, so all-null input gives the
	 * same -1 as a full report.
	 */
	@Override
	public long reportContent(String reportId, String messageId,
			String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode) {
		
		this.log.debug("ReportContent - ");
		
		return -1;
	}

	/**
	 * No file is created or opened at downloadFilePath, and fileSize, an int, is not compared
	 * against anything, so a negative size is accepted.
	 */
	@Override
	public long downloadAttachment(String attachmentMd5,
			String downloadFilePath, int fileSize,
			Map<String, Object> userInfo) {
		
		this.log.debug("DownloadAttachment - ");
		
		return -1;
	}

	@Override
	public long kickBanGSUser(String gSSBCode,
			String userSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("KickBanGSUser - ");
		
		return -1;
	}

	/**
	 * The comment string and coordinates are dropped; the log line gives no location.
	 */
	@Override
	public long shareLocation(String comment, double latitude, double longitude) {
		
		this.log.debug("ShareLocation - ");
		
		return -1;
	}

	@Override
	public long getCompanySettings() {
		
		this.log.debug("GetCompanySettings - ");
		
		return -1;
	}

	/**
	 * gSCategory is an unchecked int, and gSLang is not matched against the language values used
	 * by other methods.
	 */
	@Override
	public long promoteGroupToPublic(String gSSBCode,
			String gSDesc, int gSCategory, String gSLang,
			Map<String, Object> userInfo) {
		
		this.log.debug("PromoteGroupToPublic - ");
		
		return -1;
	}

	@Override
	public long unwatchMessage(String sBMessageId,
			Map<String, Object> userInfo) {
		
		this.log.debug("UnwatchMessage - ");
		
		return -1;
	}

	@Override
	public long unBlockUser(String sBCode,
			Map<String, Object> userInfo) {
		
		this.log.debug("UnBlockUser - ");
		
		return -1;
	}

	@Override
	public long listGroupBans(String groupSBCode,
			Map<String, Object> userInfo) {
		
		this.log.debug("ListGroupBans - ");
		
		return -1;
	}

	/**
	 * regSequence is a single opaque string that is not split or decoded.
	 */
	@Override
	public long registerAccountV2(
			String regSequence, Map<String, Object> userInfo) {
		
		this.log.debug("RegisterAccountV2 - ");
		
		return -1;
	}

	@Override
	public long listGroupBans(String groupSBCode) {
		
		this.log.debug("ListGroupBans - ");
		
		return -1;
	}

	@Override
	public long setDeviceToken(String deviceToken,
			Map<String, Object> userInfo) {
		
		this.log.debug("SetDeviceToken - ");
		
		return -1;
	}

	@Override
	public long getSBCodeVotes(String sBCode) {
		
		this.log.debug("GetSBCodeVotes - ");
		
		return -1;
	}

	@Override
	public long watchMessage(String sBMessageId) {
		
		this.log.debug("WatchMessage - ");
		
		return -1;
	}

	/**
	 * Neither byte array is read, copied or kept, and profilePicMd5 is not checked against their
	 * content, so a mismatched digest passes.
	 */
	@Override
	public long uploadProfilePic(byte[] profilePic, byte[] profilePicXL,
			String profilePicMd5, Map<String, Object> userInfo) {
		
		this.log.debug("UploadProfilePic - ");
		
		return -1;
	}

	@Override
	public long getApps(double latitude, double longitude,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetApps - ");
		
		return -1;
	}

	@Override
	public long inviteContactsToGroupSpot(ArrayList<String> sBCodeList,
			ArrayList<String> emailList, String gSSBCode) {
		
		this.log.debug("InviteContactsToGroupSpot - ");
		
		return -1;
	}

	/**
	 * profilePicMD5 and profilePicMD5XL are independent strings; nothing requires both or either,
	 * and tags may be null.
	 */
	@Override
	public long createSpot(String spotName, String spotDesc,
			String language, int category, String profilePicMD5,
			String profilePicMD5XL, ArrayList<String> tags,
			String spotMode) {
		
		this.log.debug("CreateSpot - ");
		
		return -1;
	}

	@Override
	public long sendShout(String msgText, String uniqueId,
			ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate) {
		
		this.log.debug("SendShout - ");
		
		return -1;
	}

	/**
	 * timestamp and timeOffset are strings, not numbers, so values such as "" or "x" are not
	 * rejected.
	 */
	@Override
	public long notifyChatActivity(String sBCode, String activityType,
			String timestamp, String timeOffset, String notificationId) {
		
		this.log.debug("NotifyChatActivity - ");
		
		return -1;
	}

	@Override
	public long getUserSettings(Map<String, Object> userInfo) {
		
		this.log.debug("GetUserSettings - ");
		
		return -1;
	}

	/**
	 * xFeeds is an int count with no lower bound applied; zSense is not restricted to a set of
	 * directions.
	 */
	@Override
	public long getNewsFeed(int xFeeds, String yDate,
			String zSense, Map<String, Object> userInfo) {
		
		this.log.debug("GetNewsFeed - ");
		
		return -1;
	}

	/**
	 * searchApps is an int rather than a boolean, and any value, not only 0 or 1, is accepted.
	 */
	@Override
	public long searchV2(double latitude, double longitude, String locator,
			int category, int searchApps) {
		
		this.log.debug("SearchV2 - ");
		
		return -1;
	}

	@Override
	public long getDiscoverRecommendedGroups() {
		
		this.log.debug("GetDiscoverRecommendedGroups - ");
		
		return -1;
	}

	/**
	 * passwordMD5 is taken as given and not hashed or compared, so an empty digest is treated like
	 * any other.
	 */
	@Override
	public long changeEmail(String requestedEmail, String passwordMD5,
			String language) {
		
		this.log.debug("ChangeEmail - ");
		
		return -1;
	}

	@Override
	public long deleteMessage(String groupSBCode, String messageId) {
		
		this.log.debug("DeleteMessage - ");
		
		return -1;
	}

	/**
	 * sBLikeValue may be any int, positive, zero or negative, with no clamping.
	 */
	@Override
	public long sbLike(String sBMessageId, int sBLikeValue) {
		
		this.log.debug("SBLike - ");
		
		return -1;
	}

	/**
	 * backOrForward is compared with nothing, so a value outside the two its name suggests still
	 * yields -1.
	 */
	@Override
	public long getMessagesTill(String sBCode, int numMessages, String untilDate,
			String backOrForward, Map<String, Object> userInfo) {
		
		this.log.debug("GetMessagesTill - ");
		
		return -1;
	}

	@Override
	public long leaveGS(String gSSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("LeaveGS - ");
		
		return -1;
	}

	/**
	 * numVisits may be zero or negative; nothing increments or stores a count.
	 */
	@Override
	public long notifySpotVisit(String gSSBCode, int numVisits,
			String visitId, Map<String, Object> userInfo) {
		
		this.log.debug("NotifySpotVisit - ");
		
		return -1;
	}

	@Override
	public long clientAppDidEnterForeground() {
		
		this.log.debug("ClientAppDidEnterForeground - ");
		
		return -1;
	}

	@Override
	public long registerAccountV2(String regSequence) {
		
		this.log.debug("RegisterAccountV2 - ");
		
		return -1;
	}

	/**
	 * The main and extension payloads are not read, so null arrays or arrays of any size return
	 * the same -1.
	 */
	@Override
	public long uploadAttachment(String attachmentType,
			byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata,
			Map<String, Object> userInfo) {
		
		this.log.debug("UploadAttachment - ");
		
		return -1;
	}

	/**
	 * The profile picture bytes are not kept; a later getProfilePic on this class does not see
	 * them.
	 */
	@Override
	public long setProfilePic(byte[] profilePic,
			Map<String, Object> userInfo) {
		
		this.log.debug("SetProfilePic - ");
		
		return -1;
	}

	@Override
	public long voteSBCode(String sBCode, String vote) {
		
		this.log.debug("VoteSBCode - ");
		
		return -1;
	}

	@Override
	public long notifyChatActivity(String sBCode, String activityType,
			String timestamp, String timeOffset, String notificationId,
			Map<String, Object> userInfo) {
		
		this.log.debug("NotifyChatActivity - ");
		
		return -1;
	}

	@Override
	public long getDiscoverNoveltiesGroups(String mode) {
		
		this.log.debug("GetDiscoverNoveltiesGroups - ");
		
		return -1;
	}

	/**
	 * groupMode and groupScope are free strings, so combinations that would conflict are not
	 * detected.
	 */
	@Override
	public long createGroup(String groupName, String groupDesc,
			String groupMode, String groupScope) {
		
		this.log.debug("CreateGroup - ");
		
		return -1;
	}

	/**
	 * Map-taking twin of the four-list markMessageAs; like that one it leaves the lists untouched
	 * and never forwards.
	 */
	@Override
	public long markMessageAs(ArrayList<String> messageIds,
			ArrayList<String> actions,
			ArrayList<String> timestamps,
			ArrayList<String> offsetsMS,
			Map<String, Object> userInfo) {
		
		this.log.debug("MarkMessageAs - ");
		
		return -1;
	}

	@Override
	public long sendContactUnRequest(String sBCode) {
		
		this.log.debug("SendContactUnRequest - ");
		
		return -1;
	}

	/**
	 * countryCode is an int and phone a string; no format or length rule is applied to either.
	 */
	@Override
	public long linkPhone(int countryCode, String phone,
			Map<String, Object> userInfo) {
		
		this.log.debug("LinkPhone - ");
		
		return -1;
	}

	/**
	 * messageNumber is an int that may be zero or negative; sinceDate is not parsed.
	 */
	@Override
	public long getMessagesSince(String sBCode, String sinceDate, int messageNumber,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetMessagesSince - ");
		
		return -1;
	}

	/**
	 * sinceDate and nfTimestamp are independent strings and are not compared with each other.
	 */
	@Override
	public long getActivity(String sinceDate, String nfTimestamp) {
		
		this.log.debug("GetActivity - ");
		
		return -1;
	}

	@Override
	public long deleteMessage(String groupSBCode, String messageId,
			Map<String, Object> userInfo) {
		
		this.log.debug("DeleteMessage - ");
		
		return -1;
	}

	@Override
	public long getUserSettings() {
		
		this.log.debug("GetUserSettings - ");
		
		return -1;
	}

	@Override
	public long getMessagesTill(String sBCode, int numMessages, String untilDate,
			String backOrForward) {
		
		this.log.debug("GetMessagesTill - ");
		
		return -1;
	}

	/**
	 * The locator is not checked for membership in the group before the constant is returned.
	 */
	@Override
	public long makeGroupAdmin(String groupSBCode, String userLocator) {
		
		this.log.debug("MakeGroupAdmin - ");
		
		return -1;
	}

	/**
	 * The email is not validated or looked up, so a reset for an unknown address gives the same
	 * result.
	 */
	@Override
	public long passwordReset(String userEmail, String lang, Map<String, Object> userInfo) {
		
		this.log.debug("PasswordReset - ");
		
		return -1;
	}

	@Override
	public long uploadProfilePic(byte[] profilePic, byte[] profilePicXL,
			String profilePicMd5) {
		
		this.log.debug("UploadProfilePic - ");
		
		return -1;
	}

	@Override
	public long checkLicenseStatus(String userEmail, Map<String, Object> userInfo) {
		
		this.log.debug("CheckLicenseStatus - ");
		
		return -1;
	}

	@Override
	public long voteSBCode(String sBCode, String vote,
			Map<String, Object> userInfo) {
		
		this.log.debug("VoteSBCode - ");
		
		return -1;
	}

	@Override
	public long createGroup(String groupName, String groupDesc,
			String groupMode, String groupScope, Map<String, Object> userInfo) {
		
		this.log.debug("CreateGroup - ");
		
		return -1;
	}

	@Override
	public long resolveR1Notification(String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("ResolveR1Notification - ");
		
		return -1;
	}

	/**
	 * Removing MD5s that were never added is not detected, because no cloud state exists in this
	 * class.
	 */
	@Override
	public long removeFromCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId,
			Map<String, Object> userInfo) {
		
		this.log.debug("RemoveFromCloud - ");
		
		return -1;
	}

	@Override
	public long getWebToken(Map<String, Object> userInfo) {
		
		this.log.debug("GetWebToken - ");
		
		return -1;
	}

	@Override
	public long registerAccount(String userName, String userLastName, String userEmail,
			String userGender, int userCountryCode, String userPhone, String userPassword1,
			String userPassword2, String userDOB, String userAbout,
			String registrationCode) {
		
		this.log.debug("RegisterAccount - ");
		
		return -1;
	}

	/**
	 * The argument is one string and is not split into entries.
	 */
	@Override
	public long getD3Targets(String whatsappPhoneBook) {
		
		this.log.debug("GetD3Targets - ");
		
		return -1;
	}

	/**
	 * groupSBCodeList may be null or empty, and emailBook is not parsed into addresses.
	 */
	@Override
	public long uploadEmailBook(String emailBook, String emailBookId,
			String lang, String invitationType,
			ArrayList<String> groupSBCodeList) {
		
		this.log.debug("UploadEmailBook - ");
		
		return -1;
	}

	@Override
	public long sendMessagesToUser(String sBCode, String msgText,
			String uniqueId, ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate,
			Map<String, Object> userInfo) {
		
		this.log.debug("SendMessagesToUser - ");
		
		return -1;
	}

	@Override
	public long makeGroupAdmin(String groupSBCode, String userLocator,
			Map<String, Object> userInfo) {
		
		this.log.debug("MakeGroupAdmin - ");
		
		return -1;
	}

	@Override
	public long getFileInfo(String attachmentMD5, Map<String, Object> userInfo) {
		
		this.log.debug("GetFileInfo - ");
		
		return -1;
	}

	@Override
	public long sendContactUnRequest(String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("SendContactUnRequest - ");
		
		return -1;
	}

	/**
	 * challenge and iV are not used in any computation; the result is -1 whatever they hold.
	 */
	@Override
	public long getUserTemporaryKey(String userEmail, String challenge, String iV,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetUserTemporaryKey - ");
		
		return -1;
	}

	@Override
	public long getDiscoverPopularGroups() {
		
		this.log.debug("GetDiscoverPopularGroups - ");
		
		return -1;
	}

	/**
	 * The payload is a String here rather than bytes as in uploadAttachment, but it is equally
	 * ignored.
	 */
	@Override
	public long uploadAttachmentText(String attachmentType,
			String attachmentPayload, String attachmentMetadata) {
		
		this.log.debug("UploadAttachmentText - ");
		
		return -1;
	}

	@Override
	public long uploadPhoneBook(String phoneBook) {
		
		this.log.debug("UploadPhoneBook - ");
		
		return -1;
	}

	@Override
	public long getBlockList(Map<String, Object> userInfo) {
		
		this.log.debug("GetBlockList - ");
		
		return -1;
	}

	/**
	 * msgType is not matched against any set of types, so unknown types get the same -1.
	 */
	@Override
	public long sendMessageToGroupSpot(String sBCode, String msgText,
			String msgType, String uniqueId,
			ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate,
			Map<String, Object> userInfo) {
		
		this.log.debug("SendMessageToGroupSpot - ");
		
		return -1;
	}

	@Override
	public long getNSServers(Map<String, Object> userInfo) {
		
		this.log.debug("GetNSServers - ");
		
		return -1;
	}

	@Override
	public long searchV2(double latitude, double longitude, String locator,
			int category, int searchApps, Map<String, Object> userInfo) {
		
		this.log.debug("SearchV2 - ");
		
		return -1;
	}

	@Override
	public long getAccountInvitation(String key,
			String email,
			String lang, Map<String, Object> userInfo) {
		
		this.log.debug("GetAccountInvitation - ");
		
		return -1;
	}

	/**
	 * reShoutBSL is passed through untouched; an empty string is not treated specially.
	 */
	@Override
	public long sendReshout(String sBMessageId, String reShoutBSL,
			String uniqueId, long msgDate) {
		
		this.log.debug("SendReshout - ");
		
		return -1;
	}

	@Override
	public long unBlockUser(String sBCode) {
		
		this.log.debug("UnBlockUser - ");
		
		return -1;
	}

	/**
	 * picMD5 is not checked against any uploaded picture.
	 */
	@Override
	public long sharePicture(String comment, String picMD5,
			Map<String, Object> userInfo) {
		
		this.log.debug("SharePicture - ");
		
		return -1;
	}

	@Override
	public long getD3Instructions(Map<String, Object> userInfo) {
		
		this.log.debug("GetD3Instructions - ");
		
		return -1;
	}

	@Override
	public long checkLicenseStatus(String userEmail) {
		
		this.log.debug("CheckLicenseStatus - ");
		
		return -1;
	}

	@Override
	public long setUserSettings(String userMiscSettings,
			String userSBCodeSettings, String userGeneralSetting,
			String minimumRating, String userListContactsSetting,
			Map<String, Object> userInfo) {
		
		this.log.debug("SetUserSettings - ");
		
		return -1;
	}

	@Override
	public long notifySpotVisit(String gSSBCode, int numVisits,
			String visitId) {
		
		this.log.debug("NotifySpotVisit - ");
		
		return -1;
	}

	@Override
	public long banUserFromGroup(String groupSBCode, String userLocator,
			Map<String, Object> userInfo) {
		
		this.log.debug("BanUserFromGroup - ");
		
		return -1;
	}

	@Override
	public long getMessageAudit(String messageId, Map<String, Object> userInfo) {
		
		this.log.debug("GetMessageAudit - ");
		
		return -1;
	}

	@Override
	public long uploadEmailBook(String emailBook, String emailBookId,
			String lang, String invitationType,
			ArrayList<String> groupSBCodeList, Map<String, Object> userInfo) {
		
		this.log.debug("UploadEmailBook - ");
		
		return -1;
	}

	@Override
	public long getCompanySettings(Map<String, Object> userInfo) {
		
		this.log.debug("GetCompanySettings - ");
		
		return -1;
	}

	@Override
	public long getOnliners(Map<String, Object> userInfo) {
		
		this.log.debug("GetOnliners - ");
		
		return -1;
	}

	@Override
	public long scanSpots(Map<String, Object> userInfo) {
		
		this.log.debug("ScanSpots - ");
		
		return -1;
	}

	/**
	 * The value is neither hashed again nor compared with a previous one.
	 */
	@Override
	public long updatePassword(String userPasswdMD5) {
		
		this.log.debug("UpdatePassword - ");
		
		return -1;
	}

	@Override
	public long removeGroupAdmin(String groupSBCode, String userLocator,
			Map<String, Object> userInfo) {
		
		this.log.debug("RemoveGroupAdmin - ");
		
		return -1;
	}

	/**
	 * commentDate is a long that is not checked against the date of the commented message.
	 */
	@Override
	public long commentMessage(String sBMessageId, String comment,
			String uniqueId, long commentDate) {
		
		this.log.debug("CommentMessage - ");
		
		return -1;
	}

	@Override
	public long setGSDescription(String sBCode, String name,
			String description, Map<String, Object> userInfo) {
		
		this.log.debug("SetGSDescription - ");
		
		return -1;
	}

	@Override
	public long getActivity(String sinceDate, String nfTimestamp,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetActivity - ");
		
		return -1;
	}

	@Override
	public long sendContactRequest(String sBCode) {
		
		this.log.debug("SendContactRequest - ");
		
		return -1;
	}

	/**
	 * Unbanning a user who was never banned is not detected, because no ban list exists here.
	 */
	@Override
	public long unbanUserFromGroup(String groupSBCode, String userLocator) {
		
		this.log.debug("UnbanUserFromGroup - ");
		
		return -1;
	}

	@Override
	public long removeFromCloud(ArrayList<String> attachmentsMD5,
			String attachmentsRequestId) {
		
		this.log.debug("RemoveFromCloud - ");
		
		return -1;
	}

	@Override
	public long unfollowApp(String appSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("UnfollowApp - ");
		
		return -1;
	}

	@Override
	public long unfollowApp(String appSBCode) {
		
		this.log.debug("UnfollowApp - ");
		
		return -1;
	}

	@Override
	public long getCountryList() {
		
		this.log.debug("GetCountryList - ");
		
		return -1;
	}

	@Override
	public long buyPassport(Map<String, Object> userInfo) {
		
		this.log.debug("BuyPassport - ");
		
		return -1;
	}

	@Override
	public long clientAppDidEnterForeground(Map<String, Object> userInfo) {
		
		this.log.debug("ClientAppDidEnterForeground - ");
		
		return -1;
	}

	/**
	 * Single-MD5 form of adding to the cloud; it does not call addItemsToCloud with a one-element
	 * list.
	 */
	@Override
	public long addToCloud(String attachmentMD5) {
		
		this.log.debug("AddToCloud - ");
		
		return -1;
	}

	@Override
	public long listGroupAdmins(String groupSBCode) {
		
		this.log.debug("ListGroupAdmins - ");
		
		return -1;
	}

	@Override
	public long setProfilePic(byte[] profilePic) {
		
		this.log.debug("SetProfilePic - ");
		
		return -1;
	}

	@Override
	public long updateLocation(double latitude, double longitude,
			Map<String, Object> userInfo) {
		
		this.log.debug("UpdateLocation - ");
		
		return -1;
	}

	@Override
	public long blockUser(String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("BlockUser - ");
		
		return -1;
	}

	/**
	 * tag is not trimmed or case-folded, and the coordinates are not range-checked.
	 */
	@Override
	public long searchTagged(double latitude, double longitude, String tag) {
		
		this.log.debug("SearchTagged - ");
		
		return -1;
	}

	@Override
	public long sendMessageToGroupSpot(String sBCode, String msgText, String msgType,
			String uniqueId,
			ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate) {
		
		this.log.debug("SendMessageToGroupSpot - ");
		
		return -1;
	}

	/**
	 * The code is not looked up, so no profile data is produced beyond the constant.
	 */
	@Override
	public long getProfile(String sBCode) {
		
		this.log.debug("GetProfile - ");
		
		return -1;
	}

	@Override
	public long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId,
			long msgDate, Map<String, Object> userInfo) {
		
		this.log.debug("SendReshout - ");
		
		return -1;
	}

	@Override
	public long shareLocation(String comment, double latitude, double longitude,
			Map<String, Object> userInfo) {
		
		this.log.debug("ShareLocation - ");
		
		return -1;
	}

	/**
	 * Blocking the same code twice leaves nothing different, since no block list is kept.
	 */
	@Override
	public long blockUser(String sBCode) {
		
		this.log.debug("BlockUser - ");
		
		return -1;
	}

	@Override
	public long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize) {
		
		this.log.debug("DownloadAttachment - ");
		
		return -1;
	}

	@Override
	public long setListContactsSettings(int settings, Map<String, Object> userInfo) {
		
		this.log.debug("SetListContactsSettings - ");
		
		return -1;
	}

	@Override
	public long getUserContacts(String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("GetUserContacts - ");
		
		return -1;
	}

	/**
	 * Map-taking twin of updateGSProfile; its tag lists are ignored in the same way.
	 */
	@Override
	public long updateGSProfile(String sBCode, String gSName,
			String gSDesc, String gSLanguage, int gSCategory,
			ArrayList<String> tagsAdded, ArrayList<String> tagsRemoved, Map<String, Object> userInfo) {
		
		this.log.debug("UpdateGSProfile - ");
		
		return -1;
	}

	@Override
	public long sendContactRequest(String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("SendContactRequest - ");
		
		return -1;
	}

	@Override
	public long shareStatus(String msgText, String uniqueId, ArrayList<Attachment> attachments,
			ArrayList<String> attachmentIds, long msgDate) {
		
		this.log.debug("ShareStatus - ");
		
		return -1;
	}

	@Override
	public long getDiscoverRecommendedGroups(Map<String, Object> userInfo) {
		
		this.log.debug("GetDiscoverRecommendedGroups - ");
		
		return -1;
	}

	@Override
	public long joinGS(String gSSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("JoinGS - ");
		
		return -1;
	}

	@Override
	public long searchTagged(double latitude, double longitude, String tag, Map<String, Object> userInfo) {
		
		this.log.debug("SearchTagged - ");
		
		return -1;
	}

	@Override
	public long followApp(String appSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("FollowApp - ");
		
		return -1;
	}

	@Override
	public long getSBMessage(String messageId) {
		
		this.log.debug("GetSBMessage - ");
		
		return -1;
	}

	/**
	 * userPasswordOld and userPasswordNew are never compared, so identical values are accepted;
	 * userPhoneCC is a string, unlike the int country code in registerAccount.
	 */
	@Override
	public long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld,
			String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber,
			Map<String, Object> userInfo) {
		
		this.log.debug("RegisterAccountV3 - ");
		
		return -1;
	}

	@Override
	public long search(String locator, Map<String, Object> userInfo) {
		
		this.log.debug("Search - ");
		
		return -1;
	}

	/**
	 * chatType is a free string, and the coordinates and msgDate are dropped without checks.
	 */
	@Override
	public long forwardMessage(String sBMessageId, String sBCode, String uniqueId,
			double latitude, double longitude, long msgDate, String chatType) {
		
		this.log.debug("ForwardMessage - ");
		
		return -1;
	}

	@Override
	public long addItemsToCloud(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
		
		this.log.debug("AddItemsToCloud - ");
		
		return -1;
	}

	@Override
	public long updatePassword(String userPasswdMD5, Map<String, Object> userInfo) {
		
		this.log.debug("UpdatePassword - ");
		
		return -1;
	}

	@Override
	public long reportContent(String reportId, String messageId, String incidenceDesc, String incidenceType,
			String contextSBCode, String reportedSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("ReportContent - ");
		
		return -1;
	}

	@Override
	public long getProfile(String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("GetProfile - ");
		
		return -1;
	}

	@Override
	public long getWebToken() {
		
		this.log.debug("GetWebToken - ");
		
		return -1;
	}

	@Override
	public long getMessagesSince(String sBCode, String sinceDate, int messageNumber) {
		
		this.log.debug("GetMessagesSince - ");
		
		return -1;
	}

	@Override
	public long forwardMessage(String sBMessageId, String sBCode, String uniqueId,
			double latitude, double longitude, long msgDate, String chatType, Map<String, Object> userInfo) {
		
		this.log.debug("ForwardMessage - ");
		
		return -1;
	}

	/**
	 * language is not validated, and no confirmation is produced for requestedEmail.
	 */
	@Override
	public long changeEmail(String requestedEmail, String passwordMD5, String language, Map<String, Object> userInfo) {
		
		this.log.debug("ChangeEmail - ");
		
		return -1;
	}

	@Override
	public long getMessageAudit(String messageId) {
		
		this.log.debug("GetMessageAudit - ");
		
		return -1;
	}

	@Override
	public long getNewsFeed(int xFeeds, String yDate, String zSense) {
		
		this.log.debug("GetNewsFeed - ");
		
		return -1;
	}

	@Override
	public long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata,
			String attachmentRequestId) {
		
		this.log.debug("UpdateAttachmentMetadata - ");
		
		return -1;
	}

	@Override
	public long linkPhone(int countryCode, String phone) {
		
		this.log.debug("LinkPhone - ");
		
		return -1;
	}

	@Override
	public long listGroupAdmins(String groupSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("ListGroupAdmins - ");
		
		return -1;
	}

	@Override
	public long getApps(double latitude, double longitude) {
		
		this.log.debug("GetApps - ");
		
		return -1;
	}

	@Override
	public long getNSServers() {
		
		this.log.debug("GetNSServers - ");
		
		return -1;
	}

	@Override
	public long sharePicture(String comment, String picMD5) {
		
		this.log.debug("SharePicture - ");
		
		return -1;
	}

	@Override
	public long getDiscoverNoveltiesGroups(String mode,
			Map<String, Object> userInfo) {
		
		this.log.debug("GetDiscoverNoveltiesGroups - ");
		
		return -1;
	}

	@Override
	public long search(String locator) {
		
		this.log.debug("Search - ");
		
		return -1;
	}

	@Override
	public long registerAccountV3(String userEmail, String userName, String userLastName, String userPasswordOld,
			String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber) {
		
		this.log.debug("RegisterAccountV3 - ");
		
		return -1;
	}

	/**
	 * The request id and MD5 list are unrelated here; an empty list still returns -1.
	 */
	@Override
	public long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId,
			Map<String, Object> userInfo) {
		
		this.log.debug("RevokeFile - ");
		
		return -1;
	}

	/**
	 * vote is an int with no range, unlike voteSBCode, which takes the vote as a string.
	 */
	@Override
	public long rateSBCode(String sBCode, int vote, Map<String, Object> userInfo) {
		
		this.log.debug("RateSBCode - ");
		
		return -1;
	}

	@Override
	public long getSBUsersAround(double latitude, double longitude) {
		
		this.log.debug("GetSBUsersAround - ");
		
		return -1;
	}

	@Override
	public long getDiscoverPopularGroups(Map<String, Object> userInfo) {
		
		this.log.debug("GetDiscoverPopularGroups - ");
		
		return -1;
	}

	@Override
	public long watchMessage(String sBMessageId, Map<String, Object> userInfo) {
		
		this.log.debug("WatchMessage - ");
		
		return -1;
	}

	@Override
	public long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
		
		this.log.debug("RevokeFile - ");
		
		return -1;
	}

	@Override
	public long createSpot(String spotName, String spotDesc, String language,
			int category, String profilePicMD5, String profilePicMD5XL, ArrayList<String> tags,
			String spotMode, Map<String, Object> userInfo) {
		
		this.log.debug("CreateSpot - ");
		
		return -1;
	}

	@Override
	public long rateSBCode(String sBCode, int vote) {
		
		this.log.debug("RateSBCode - ");
		
		return -1;
	}

	@Override
	public long uploadPhoneBook(String phoneBook, Map<String, Object> userInfo) {
		
		this.log.debug("UploadPhoneBook - ");
		
		return -1;
	}

	@Override
	public long searchAudio(String locator, String type,
			Map<String, Object> userInfo) {
		
		this.log.debug("SearchAudio - ");
		
		return -1;
	}

	@Override
	public long followApp(String appSBCode) {
		
		this.log.debug("FollowApp - ");
		
		return -1;
	}

	@Override
	public long getGroupSpotMembers(String gSSBCode, Map<String, Object> userInfo) {
		
		this.log.debug("GetGroupSpotMembers - ");
		
		return -1;
	}

	@Override
	public long getLocalRemoteBackendInfo(String userEmail, String key) {
		
		this.log.debug("GetLocalRemoteBackendInfo - ");
		
		return -1;
	}

	@Override
	public long commentMessage(String sBMessageId, String comment, String uniqueId,
			long commentDate, Map<String, Object> userInfo) {
		
		this.log.debug("CommentMessage - ");
		
		return -1;
	}

	/**
	 * Differs from getLocalRemoteBackendInfo only in the logged name; both ignore the email and
	 * key.
	 */
	@Override
	public long getRemoteBackendInfo(String userEmail, String key, Map<String, Object> userInfo) {
		
		this.log.debug("GetRemoteBackendInfo - ");
		
		return -1;
	}

	@Override
	public long removeGroupAdmin(String groupSBCode, String userLocator) {
		
		this.log.debug("RemoveGroupAdmin - ");
		
		return -1;
	}

	@Override
	public long getRemoteBackendInfo(String userEmail, String key) {
		
		this.log.debug("GetRemoteBackendInfo - ");
		
		return -1;
	}

	@Override
	public long listMyAgenda() {
		
		this.log.debug("ListMyAgenda - ");
		
		return -1;
	}

	/**
	 * sBCode comes after the picture data here, and none of the five arguments is read.
	 */
	@Override
	public long updateGSProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5,
			String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("UpdateGSProfilePic - ");
		
		return -1;
	}

	@Override
	public long updateGSProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5,
			String sBCode) {
		
		this.log.debug("UpdateGSProfilePic - ");
		
		return -1;
	}

	@Override
	public long leaveGS(String gSSBCode) {
		
		this.log.debug("LeaveGS - ");
		
		return -1;
	}

	@Override
	public long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory,
			String gSLang) {
		
		this.log.debug("PromoteGroupToPublic - ");
		
		return -1;
	}

	@Override
	public long uploadAttachment(String attachmentType, byte[] attachmentPayload,
			byte[] attachmentPayloadExt1, String attachmentMetadata) {
		
		this.log.debug("UploadAttachment - ");
		
		return -1;
	}

	@Override
	public long passwordReset(String userEmail, String lang) {
		
		this.log.debug("PasswordReset - ");
		
		return -1;
	}

	@Override
	public long sbLike(String sBMessageId, int sBLikeValue, Map<String, Object> userInfo) {
		
		this.log.debug("SBLike - ");
		
		return -1;
	}

	@Override
	public long getOnliners() {
		
		this.log.debug("GetOnliners - ");
		
		return -1;
	}

	@Override
	public long uploadAttachmentText(String attachmentType, String attachmentPayload,
			String attachmentMetadata, Map<String, Object> userInfo) {
		
		this.log.debug("UploadAttachmentText - ");
		
		return -1;
	}

	@Override
	public long addToCloud(String attachmentMD5, Map<String, Object> userInfo) {
		
		this.log.debug("AddToCloud - ");
		
		return -1;
	}

	@Override
	public long getD3Targets(String whatsappPhoneBook, Map<String, Object> userInfo) {
		
		this.log.debug("GetD3Targets - ");
		
		return -1;
	}

	@Override
	public long getCloud(int xItems, String yDate, String zSense, int attachmentType,
			String sBCode, Map<String, Object> userInfo) {
		
		this.log.debug("GetCloud - ");
		
		return -1;
	}

	@Override
	public long getProfilePic(String sBCode, String profilePicMd5, int large) {
		
		this.log.debug("GetProfilePic - ");
		
		return -1;
	}

	/**
	 * userDOB is a string that is not parsed, and gender is not restricted to set values.
	 */
	@Override
	public long uploadProfileData(String userName, String userLastName, String userGender, String userDOB, String userAbout, Map<String, Object> userInfo) {
		
		this.log.debug("UploadProfileData - ");
		
		return -1;
	}

	@Override
	public long getUserTemporaryKey(String userEmail, String challenge, String iV) {
		
		this.log.debug("GetUserTemporaryKey - ");
		
		return -1;
	}

	@Override
	public long unbanUserFromGroup(String groupSBCode, String userLocator, Map<String, Object> userInfo) {
		
		this.log.debug("UnbanUserFromGroup - ");
		
		return -1;
	}

	/**
	 * Last stub in the class. Like the rest, it returns -1 whether or not its map-taking twin has
	 * been overridden.
	 */
	@Override
	public long uploadProfileData(String userName, String userLastName, String userGender, String userDOB, String userAbout) {
		
		this.log.debug("UploadProfileData - ");
		
		return -1;
	}
}
