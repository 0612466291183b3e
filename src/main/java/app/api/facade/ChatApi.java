/*
 * Declares an abstract chat-service facade made of two parts: string codes for settings, calls,
 * backups, message actions, contact types and content categories, and one pair of methods per
 * operation. In every pair, the concrete overload forwards its arguments to the abstract overload
 * unchanged and in the same order, adding null as the trailing optionalParameters map. Subclasses
 * therefore supply all behaviour, and they must accept a null map. The class holds no instance
 * state, and no method here checks or converts its arguments. Every operation returns a long,
 * except inviteContacts, which returns a List<Long>; what those numbers mean is left to the
 * implementation.
 */
package app.api.facade;

import app.model.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ChatApi {
		
	/**
	 * NOTIFICATION_OPTIONAL holds the same text as POLICY_OPTIONAL, so a bare "OPTIONAL" string
	 * cannot tell which group it came from.
	 */
	public static final String NOTIFICATION_OPTIONAL = "OPTIONAL";
	public static final String NOTIFICATION_ALWAYS = "ALWAYS"; 
	
	/**
	 * Reminder codes; code that compares strings must use these exact values, since matching is by
	 * text and not by constant name.
	 */
	public static final String REMINDER_ONE_MIN = "ONE_MIN";
	public static final String REMINDER_FIFTEEN_MINS = "FIVETEEN_MINS";
	public static final String REMINDER_ONE_HOUR = "ONE_HOUR";
					
	/**
	 * Same text as PRIVACY_OFF, so equals() on "OFF" matches both constants.
	 */
	public static final String NOTIFICATION_OFF = "OFF";
	
	/**
	 * SHARE_IMBOX_PC starts with the text of SHARE_IMBOX, so a startsWith test on "IMBOX" would
	 * accept both, while equals() keeps them apart.
	 */
	public static final String SHARE_IMBOX = "IMBOX";
	public static final String CALL_JITSI = "JITSI";
	public static final String SHARE_IMBOX_PC = "IMBOX_PC";
	
	/**
	 * setPrivacyMode takes a plain String, so nothing in its signature limits it to these values.
	 */
	public static final String PRIVACY_OFF = "OFF";
	public static final String WATERMARK_MODE = "WATERMARK";     
		
	public static final String PUSH_REGULAR = "REGULAR_PUSH";     
	public static final String PUSH_VOIP = "VOIP_PUSH";  
	
    public static final String DEFAULT_PHONE_NUMBER = "34-12345678";
	public static final String NO_URL = "http://nourl.com";
	public static final String NO_EMAIL = "noname@email.com";	
	
	/**
	 * reportIncidence takes incidenceType as a plain String, so no type ties that argument to
	 * these codes.
	 */
	public static final String REPORT_ERROR = "ERROR";
	public static final String REPORT_SUGGESTION = "SUGGESTION";
	public static final String REPORT_OTHER = "OTHER";

	
	/**
	 * Call states are upper case, while RECEPTION_TYPE in this block is lower case; Java string
	 * equality is case-sensitive, so "RECEPTION" would not match it.
	 */
	public static final String CALL_SEARCHING = "SEARCHING";
	public static final String CALL_RINGING = "RINGING";
	public static final String CALL_MISSED = "MISSED";
	public static final String CALL_ABORTED = "ABORTED";
	public static final String CALL_IN_PROGRESS = "IN_PROGRESS";
	public static final String CALL_ENDED = "ENDED";
	public static final String CALL_REJECTED = "REJECTED";
    public static final String RECEPTION_TYPE = "reception";
	public static final String CALL_BUSY = "BUSY";

	/**
	 * Lower case like RECEPTION_TYPE, unlike most codes here.
	 */
	public static final String RECEIPT_READ = "read";		
		
	/**
	 * Backup retention keys, all with the bkt prefix, alternate line by line with the ACTION_*
	 * codes; the two groups share no values, so reordering these lines changes nothing at run
	 * time.
	 */
	public static final String BACKUP_RETENTION_1_DAY = "bkt1day";	
	public static final String ACTION_ADD_ITEM = "ADD_ITEM";
	
	public static final String BACKUP_RETENTION_3_DAYS = "bkt3days";	
	public static final String ACTION_DEL_ITEM = "DEL_ITEM";

	public static final String BACKUP_RETENTION_1_WEEK = "bkt1week";	
	public static final String ACTION_REVOKE_ITEM = "REVOKE_ITEM";
	
	public static final String BACKUP_RETENTION_1_MONTH = "bkt1months";	
	public static final String ACTION_REN_ITEM = "REN_ITEM";

	public static final String BACKUP_RETENTION_3_MONTHS = "bkt3months";	
	public static final String ACTION_ADD_COLLECTION = "ADD_COLLECTION";
	
	public static final String BACKUP_RETENTION_6_MONTHS = "bkt6months";	
	public static final String ACTION_DEL_COLLECTION = "DEL_COLLECTION"; 
	
	public static final String BACKUP_RETENTION_1_YEAR = "bkt1year";	
	public static final String ACTION_LIKE = "LIKE";
			
	public static final String BACKUP_RETENTION_FOREVER = "bkt4ever";
	public static final String ACTION_DISLIKE = "DISLIKE";
	

	/**
	 * TYPE_* and CATEGORY_* lines alternate the same way; getCollectionItems and
	 * getCollectionItemsPage take category as an int, so these CATEGORY_* strings are not what
	 * those parameters hold.
	 */
	public static final String TYPE_HUMAN = "HUMAN";
	public static final String CATEGORY_ALL = "ALL";
	
	public static final String TYPE_CHAT_BOT = "CHAT_BOT";
	public static final String CATEGORY_AUDIO = "AUDIO";
	
	public static final String TYPE_GPS_TRACKER = "GPS_TRACKER";
	public static final String CATEGORY_IMAGE = "IMAGE";

	public static final String TYPE_IP_WEBCAM = "IP_WEBCAM";
	public static final String CATEGORY_VIDEO = "VIDEO";
	
	public static final String CATEGORY_FILE = "FILE";
	public static final String CATEGORY_TEXT = "TEXT";
	
	public static final String CATEGORY_CHAT_GROUP = "CHAT_GROUP";
	public static final String CATEGORY_DIFFUSION_LIST = "DIFUSSION_LIST";
	

	/**
	 * Three-letter direction codes; getMessageHistory's direction and getMessagesByDirection's
	 * backOrForward are plain Strings and are forwarded unchecked.
	 */
	public static final String DIRECTION_BACK = "BCK";
	public static final String DIRECTION_FORWARD = "FWD";
	
	public static final String STATE_ACTIVE = "ACTIVE";
	public static final String STATE_SUSPENDED = "SUSPENDED";
	public static final String STATE_DISABLED = "DISABLED";
	
	public static final String POLICY_MANDATORY = "MANDATORY";
	public static final String POLICY_CONSTANT_REMINDER_IF_MOBILE = "CONSTANT_REMINDER_IF_MOBILE";
	public static final String POLICY_OPTIONAL = "OPTIONAL";

	/**
	 * Registers with no extra options; the null map reaches the abstract overload, which has to
	 * handle it.
	 */
	public long registerUser(String key, String email, String lang) {

		return registerUser(key, email, lang, null);
	}	
	
	/**
	 * Implementations receive key, email and lang exactly as given; nothing here checks them for
	 * null or format.
	 */
	public abstract long registerUser(String key, String email, String lang, 
				Map<String, Object> optionalParameters);	
	
	
	public long deleteMessage(String messageId) {
		
		return deleteMessage(messageId, null);
	}
	
	public abstract long deleteMessage(String messageId, 
			Map<String, Object> optionalParameters);	
	
	public long updatePushToken(String newToken) {
		
		return updatePushToken(newToken, null);
	}
	
	public abstract long updatePushToken(String newToken, 
			Map<String, Object> optionalParameters);
	
	/**
	 * No-argument form; the abstract overload sees only a null map.
	 */
	public long getSettings() {
		
		return getSettings(null);
	}
	
	public abstract long getSettings(Map<String, Object> optionalParameters);		
		
	public long getGroupInfo(String groupSbcode) {
		
		return getGroupInfo(groupSbcode, null);
	}
	
	public abstract long getGroupInfo(String groupSbcode, 
			Map<String, Object> optionalParameters);	
	
	/**
	 * All seven settings go through as given, including the two boolean flags, which are
	 * primitives and so have no unset state.
	 */
	public long updateUserSettings(String userMiscSettings,
			String userSBCodeSettings, String userGeneralSetting, 
			String minimumRating, String userListContactsSetting,
			boolean commentNotifications, boolean campaignNotifications) {
		
		return updateUserSettings(userMiscSettings, 
								   userSBCodeSettings, userGeneralSetting, 
								   minimumRating, userListContactsSetting,
								   commentNotifications, campaignNotifications, 
								   null);
	}	
	
	public abstract long updateUserSettings(String userMiscSettings,
			String userSBCodeSettings, String userGeneralSetting, 
			String minimumRating, String userListContactsSetting,
			boolean commentNotifications, boolean campaignNotifications, 
			Map<String, Object> optionalParameters);
	
	/**
	 * Both hash maps are forwarded by reference, so later changes by the caller are visible to any
	 * implementation that keeps them.
	 */
	public long syncContacts(Map<String, String> contactsHashes, 
													Map<String, String> groupsHashes) {
	
		return syncContacts(contactsHashes, groupsHashes, null);
	}
		
	public abstract long syncContacts(Map<String, String> contactsHashes, 
					Map<String, String> groupsHashes, 
					Map<String, Object> optionalParameters);
	
	public long closeGroup(String groupSbcode) {
		
		return closeGroup(groupSbcode, null);
	}
	
	public abstract long closeGroup(String groupSbcode, Map<String, Object> optionalParameters);
	
	public long blockUser(String sBCode) {
		
		return blockUser(sBCode, null);
	}
	
	public abstract long blockUser(String sBCode, Map<String, Object> optionalParameters);
	
	/**
	 * category is an int while timestamp is a String; numItems is forwarded without a range check,
	 * so zero or negative counts reach the implementation.
	 */
	public long getCollectionItems(String sbcode, int category,
															String collection, String timestamp, 
															int numItems) {
		
		return getCollectionItems(sbcode, category, collection, timestamp, 
												numItems, null);
	}	
	
	public abstract long getCollectionItems(String sbcode, int category,
															String collection, String timestamp, 
															int numItems, Map<String, Object> optionalParameters);	
	
	public long addGroupMember(String groupSBCode, String userSBCode) {
		
		return addGroupMember(groupSBCode, userSBCode, null);
	}
		
	public abstract long addGroupMember(String groupSBCode, String userSBCode, 
			Map<String, Object> optionalParameters);
	
	public long getUserProfile(String sBCode) {
		
		return getUserProfile(sBCode, null);
	}
	
	public abstract long getUserProfile(String sBCode, Map<String, Object> optionalParameters);
	
	public long getAllStatuses() {
		
		return getAllStatuses(null);
	}
	
	public abstract long getAllStatuses(Map<String, Object> optionalParameters);
	
	/**
	 * timestamp and offset are both Strings; no parsing happens before the call.
	 */
	public long getMessagesSince(String sbcode, String timestamp, 
					String offset) {
		
		return getMessagesSince(sbcode, timestamp, offset, null);
	}
	
	public abstract long getMessagesSince(String sbcode, String timestamp, 
					String offset, final Map<String, Object> optionalParameters);

	public long getMessageDetails(String messageId) {
		
		return getMessageDetails(messageId, null);
	}

	
	public abstract long getMessageDetails(String messageId, Map<String, Object> optionalParameters);
	
	public long getUserGroups(String sbcode) {
		
		return getUserGroups(sbcode, null);
	}
		
	public abstract long getUserGroups(String sbcode, Map<String, Object> optionalParameters);

	/**
	 * The four lists are forwarded as separate references, and this class does not compare their
	 * sizes, so an implementation that pairs them by index would have to handle unequal lengths.
	 */
	public long updateMessageActions(ArrayList<String> messageIds,
			ArrayList<String> actions,
			ArrayList<String> timestamps, ArrayList<String> offsets) {

		return updateMessageActions(messageIds, actions, timestamps, 
				offsets, null);	
	}
	
	public abstract long updateMessageActions(ArrayList<String> messageIds,
			ArrayList<String> actions,
			ArrayList<String> timestamps, ArrayList<String> offsets,
			Map<String, Object> optionalParameters);	
	
	public long removeGroupMember(String groupSBCode, String userSBCode) {
		
		return removeGroupMember(groupSBCode, userSBCode, null);
	}
		
	public abstract long removeGroupMember(String groupSBCode, String userSBCode, 
			Map<String, Object> optionalParameters);
	
	public long setPrivacyMode(String mode) {
		
		return setPrivacyMode(mode, null);
	}
	
	public abstract long setPrivacyMode(String mode, Map<String, Object> optionalParameters);
	
	public long getUserStatus(String sbcode, String timestamp){
		
		return getUserStatus(sbcode, timestamp, null);
	}	
	
	public abstract long getUserStatus(String sbcode, String timestamp,
                Map<String, Object> optionalParameters);	

	/**
	 * name and description follow sbcode in the same positions the abstract overload declares; all
	 * three are Strings, so a transposed call still compiles.
	 */
	public long createGroup(String sbcode, String name, String description) {
		
		return createGroup(sbcode, name, description, null);
	}
		
	public abstract long createGroup(String sbcode, String name, String description, 
			Map<String, Object> optionalParameters);

	
	public long getServerTime() {
		
		return getServerTime(null);
	}
	
	public abstract long getServerTime(Map<String, Object> optionalParameters);

	public long getUserInfo(String sbcode) {
		
		return getUserInfo(sbcode, null);
	}
	
	
	public abstract long getUserInfo(String sbcode, Map<String, Object> optionalParameters);

	/**
	 * The password travels as a plain String straight into the abstract overload.
	 */
	public long changePassword(String userPasswd) {
		
		return changePassword(userPasswd, null);
	}
	
	
	public abstract long changePassword(String userPasswd, 
			Map<String, Object> optionalParameters);

	public long getConfig() {
		
		return getConfig(null);
	}
	
	
	public abstract long getConfig(Map<String, Object> optionalParameters);

	public long getContactStatus(String sbcode) {
		
		return getContactStatus(sbcode, null);
	}
	
	
	public abstract long getContactStatus(String sbcode, 
			Map<String, Object> optionalParameters);	
	
	public long updateProfile(String name, String lastname, String about) {
		
		return updateProfile(name, lastname, about, null);
	}	
	
	public abstract long updateProfile(String name, String lastname, String about, 
			Map<String, Object> optionalParameters);

	/**
	 * Takes the same argument list as getCollectionItems but is routed to a separate abstract
	 * method, so a subclass may implement the two differently.
	 */
	public long getCollectionItemsPage(String sbcode, int category,
																String collection, String timestamp, 
																int numItems) {
		
		return getCollectionItemsPage(sbcode, category, collection, timestamp, 
															numItems, null);
	}	
	
	public abstract long getCollectionItemsPage(String sbcode, int category,
																String collection, String timestamp, 
																int numItems, Map<String, Object> optionalParameters);	
	
	public long sendInvitation(String email, String lang) {
		
		return sendInvitation(email, lang, null);
	}	
	
	public abstract long sendInvitation(String email, String lang, 
			Map<String, Object> optionalParameters);

	/**
	 * The attachment list is passed by reference; a null list reaches the implementation as null.
	 */
	public long uploadAttachments(List<Attachment> attachments) {
		
		return uploadAttachments(attachments, null);
	}	
	
	public abstract long uploadAttachments(List<Attachment> attachments,  
			Map<String, Object> optionalParameters);
	
	public long getGroupMembers(String groupSbcode) {
		
		return getGroupMembers(groupSbcode, null);
	}
	
	public abstract long getGroupMembers(String groupSbcode, 
			Map<String, Object> optionalParameters);

	/**
	 * date is a long here, whereas getMessagesSince and getMessagesBefore take timestamps as
	 * Strings; no conversion between the two forms happens in this class.
	 */
	public long markChatRead(String sBCode, String uniqueId,
			long date) {
		
		return markChatRead(sBCode, uniqueId, 
				date, null);
	}	
	
	public abstract long markChatRead(String sBCode, String uniqueId,
			long date, Map<String, Object> optionalParameters);

	/**
	 * groupSBCodeList is declared as ArrayList, not List, so callers holding another List type
	 * must copy it into an ArrayList first.
	 */
	public long sendEmailBookInvitation(String emailBook, String emailBookId, String lang, 
			String invitationType, ArrayList<String> groupSBCodeList) {
		
		return sendEmailBookInvitation(emailBook, emailBookId, lang, 
				invitationType, groupSBCodeList, null);
	}	
	
	public abstract long sendEmailBookInvitation(String emailBook, String emailBookId, String lang, 
			String invitationType, ArrayList<String> groupSBCodeList, 
			Map<String, Object> optionalParameters);

	public long cancelMessage(String messageId) {
		
		return cancelMessage(messageId, null);
	}	
	
	public abstract long cancelMessage(String messageId, Map<String, Object> optionalParameters);

	/**
	 * gSCategory is an int, like the category parameter of the collection-item methods.
	 */
	public long updateGroupInfo(String gSSBCode, String gSDesc, int gSCategory,
			String gSLang) {
		
		return updateGroupInfo(gSSBCode, gSDesc, gSCategory, 
				gSLang, null);
	}
	
	public abstract long updateGroupInfo(String gSSBCode, String gSDesc, int gSCategory,
			String gSLang, Map<String, Object> optionalParameters);

	/**
	 * Both picture arrays and the checksum string go through by reference; this overload neither
	 * copies the arrays nor checks profilePicMd5 against them.
	 */
	public long updateProfilePicture(String sbcode, byte[] profilePic, 
			byte[] profilePicXL, String profilePicMd5) {
		
		return updateProfilePicture(sbcode, profilePic, 
				profilePicXL, profilePicMd5, null);
	}	
	
	public abstract long updateProfilePicture(String sbcode, byte[] profilePic, 
			byte[] profilePicXL, String profilePicMd5, 
			Map<String, Object> optionalParameters);

	public long getMessageReceipt(String messageId) {
		
		return getMessageReceipt(messageId, null);
	}
	
	
	public abstract long getMessageReceipt(String messageId, 
			Map<String, Object> optionalParameters);

	/**
	 * Both time bounds are Strings, and messageNumber is an int forwarded without a range check.
	 */
	public long getMessageHistory(String sbcode, String direction,
			String timestampFrom, String timestampTo, int messageNumber) {
		
		return getMessageHistory(sbcode, direction, 
				timestampFrom, timestampTo, messageNumber, null);
	}
			
	public abstract long getMessageHistory(String sbcode, String direction,
			String timestampFrom, String timestampTo, int messageNumber, Map<String, Object> optionalParameters);

	public long syncPhoneBook(String phoneBook) {
		
		return syncPhoneBook(phoneBook, null);
	}
	
	public abstract long syncPhoneBook(String phoneBook, 
			Map<String, Object> optionalParameters);

	public long downloadAttachment(String attachmentId) {
		
		return downloadAttachment(attachmentId, null);
	}
	
	public abstract long downloadAttachment(String attachmentId, 
			Map<String, Object> optionalParameters);	
	
	public long getMessagesBefore(String sbCode, String timestamp,
			int messageNumber) {
		
		return getMessagesBefore(sbCode, timestamp, 
				messageNumber, null);
	}	
	
	public abstract long getMessagesBefore(String sbCode, String timestamp,
			int messageNumber, Map<String, Object> optionalParameters);	
	
	/**
	 * The old and new passwords sit in positions four and five; all eight parameters are Strings,
	 * so swapping any two at a call site still compiles.
	 */
	public long updateAccountDetails(String userEmail, String userName,
			String userLastName, String userPasswordOld, String userPasswordNew, String userGender, 
			String userPhoneCC, String userPhoneNumber) {

		return updateAccountDetails(userEmail, userName, 
				userLastName, userPasswordOld, userPasswordNew, userGender, 
				userPhoneCC, userPhoneNumber, null);
	}	
	
	public abstract long updateAccountDetails(String userEmail, String userName,
			String userLastName, String userPasswordOld, String userPasswordNew, String userGender, 
			String userPhoneCC, String userPhoneNumber, Map<String, Object> optionalParameters);	
	
	/**
	 * Same picture arguments as updateProfilePicture, without the sbcode.
	 */
	public long uploadProfilePicture(byte[] profilePic,
			byte[] profilePicXL, String profilePicMd5) {
		
		return uploadProfilePicture(profilePic, profilePicXL, 
				profilePicMd5, null);
	}	

	public abstract long uploadProfilePicture(byte[] profilePic,
			byte[] profilePicXL, String profilePicMd5, 
			Map<String, Object> optionalParameters);	
		
	public long addGroupAdmin(String groupSBCode, String userSBCode) {
		
		return addGroupAdmin(groupSBCode, userSBCode, null);
	}
	
	public abstract long addGroupAdmin(String groupSBCode, String userSBCode, 
			Map<String, Object> optionalParameters);
	
	/**
	 * backOrForward fills the same slot that getMessageHistory calls direction; both are plain
	 * Strings.
	 */
	public long getMessagesByDirection(String sbCode, String timestamp,
			String backOrForward, int messageNumber) {
	
		return getMessagesByDirection(sbCode, timestamp, 
				backOrForward, messageNumber, null);
	}	
	
	public abstract long getMessagesByDirection(String sbCode, String timestamp,
			String backOrForward, int messageNumber, Map<String, Object> optionalParameters);	

	public long removeGroupAdmin(String groupSBCode, String userSBCode) {
		
		return removeGroupAdmin(groupSBCode, userSBCode, null);
	}
		
	public abstract long removeGroupAdmin(String groupSBCode, String userSBCode, 
			Map<String, Object> optionalParameters);
	
	public long getUserBlockStatus(String sBCode) {
		
		return getUserBlockStatus(sBCode, null);
	}
	
	public abstract long getUserBlockStatus(String sBCode, 
			Map<String, Object> optionalParameters);
	
	public long unblockUser(String sBCode) {
		
		return unblockUser(sBCode, null);
	}

	public abstract long unblockUser(String sBCode, 
			Map<String, Object> optionalParameters);
	
	/**
	 * xFeeds, yDate and zSense are forwarded in order; the int count is not checked.
	 */
	public long getFeedsByDate(int xFeeds, String yDate,
			String zSense) {
		
		return getFeedsByDate(xFeeds, yDate, 
				zSense, null);
	}	
	
	public abstract long getFeedsByDate(int xFeeds, String yDate,
			String zSense, Map<String, Object> optionalParameters);
	
	public long deleteAttachment(String attachmentId) {
		
		return deleteAttachment(attachmentId, null);
	}
	
	public abstract long deleteAttachment(String attachmentId, 
			Map<String, Object> optionalParameters);		
			
	public long getUserPresence(String sBCode) {
			
		return getUserPresence(sBCode, null);
	}

	public abstract long getUserPresence(String sBCode, 
			Map<String, Object> optionalParameters);	

	public long checkEmailAvailable(String email) {
		
		return checkEmailAvailable(email, null);
	}	
	
	public abstract long checkEmailAvailable(String email, 
			Map<String, Object> optionalParameters);	

	public long getNotifications(){

		return getNotifications(null);
	}
	
	public abstract long getNotifications(Map<String, Object> optionalParameters);		
		
	
	/**
	 * Bulk form of deleteAttachment with its own abstract method; this overload does not loop over
	 * deleteAttachment.
	 */
	public long deleteAttachments(ArrayList<String> attachmentIds) {
			
		return deleteAttachments(attachmentIds, null);
	}
	
	public abstract long deleteAttachments(ArrayList<String> attachmentIds, 
			Map<String, Object> optionalParameters);

	public long resendMessage(String messageId) {
		
		return resendMessage(messageId, null);
	}
	
	public abstract long resendMessage(String messageId, 
			Map<String, Object> optionalParameters);		
	
	
	public long logout() {
		
		return logout(null);
	}
	
	public abstract long logout(Map<String, Object> optionalParameters);

	public long getUserDevices(String sbcode) {

		return getUserDevices(sbcode, null);
	}
	
	public abstract long getUserDevices(String sbcode, 
			Map<String, Object> optionalParameters);

	/**
	 * Six String arguments in a row, so the compiler cannot catch misordered arguments at call
	 * sites.
	 */
	public long reportIncidence(String reportId, String messageId,
			String incidenceDesc, String incidenceType, String contextSBCode, 
			String reportedSBCode) {
		
		return reportIncidence(reportId, messageId, 
				incidenceDesc, incidenceType, contextSBCode, reportedSBCode, null);
	}	
	
	public abstract long reportIncidence(String reportId, String messageId,
			String incidenceDesc, String incidenceType, String contextSBCode, 
			String reportedSBCode, Map<String, Object> optionalParameters);	
	
	public long getSyncState() {
		
		return getSyncState(null);
	}
	
	
	public abstract long getSyncState(Map<String, Object> optionalParameters);	

	/**
	 * large is a primitive boolean, so callers must choose a size explicitly.
	 */
	public long getProfileImage(String sbcode, String id, boolean large) {
		
		return getProfileImage(sbcode, id, large, null);
	}	
	
	public abstract long getProfileImage(String sbcode, String id, 
			boolean large, Map<String, Object> optionalParameters);

	/**
	 * All four readings, battery included, are Strings, so any number formatting is up to the
	 * caller.
	 */
	public long sendLocation(
			String latitude, String longitude, String battery, String altitude) {
		
		return sendLocation(latitude, longitude, 
				battery, altitude, null);
	}	

	public abstract long sendLocation(
			String latitude, String longitude, String battery, String altitude,
			final Map<String, Object> optionalParameters);

	/**
	 * commentDate is a long, and attachments uses the List interface, unlike the ArrayList
	 * parameter of sendTextMessage.
	 */
	public long addComment(String sBMessageId, String comment, 
			String uniqueId, long commentDate, List<Attachment> attachments) {
		
		return addComment(sBMessageId, comment, 
				uniqueId, commentDate, attachments, null);
	}	
	
	public abstract long addComment(String sBMessageId, String comment, 
			String uniqueId, long commentDate, List<Attachment> attachments,
			Map<String, Object> optionalParameters);

	public long verifyEmail(String userEmail, String key) {
		
		return verifyEmail(userEmail, key, null);
	}
	
	public abstract long verifyEmail(String userEmail, String key,
			Map<String, Object> optionalParameters);	
		
	public long linkAccount(String id, String sbcode) {
		
		return linkAccount(id, sbcode, null);
	}
	
	public abstract long linkAccount(String id, String sbcode,
			Map<String, Object> optionalParameters);	
	
	/**
	 * isPublic is primitive; mode and scope are free-form Strings and are not checked here.
	 */
	public long createCampaign(String name, String description, 
			String mode, String scope, boolean isPublic) {
		
		return createCampaign(name, description, 
				mode, scope, isPublic, null);
	}	
	
	public abstract long createCampaign(String name, String description, 
			String mode, String scope, boolean isPublic,
			Map<String, Object> optionalParameters);	
	
	public long getUserLocation(String sBCode){
		
		return getUserLocation(sBCode, null);
	}	


	public abstract long getUserLocation(String sBCode, 
			Map<String, Object> optionalParameters);
	
	public long getAttachmentUrl(String attachmentId) {
		
		return  getAttachmentUrl(attachmentId, null);	
	}

	public abstract long getAttachmentUrl(String attachmentId, 
			Map<String, Object> optionalParameters);	

	public long forwardMessage(String messageId, String groupSBCode){
		
		return forwardMessage(messageId, groupSBCode, null);
	}

	public abstract long forwardMessage(String messageId, String groupSBCode,
			Map<String, Object> optionalParameters);

	public long getAllGroups() {
		
		return getAllGroups(null);
	}
	
	public abstract long getAllGroups(Map<String, Object> optionalParameters);	

	public long searchContacts(String term) {
		
		return searchContacts(term, null);
	}	
	
	public abstract long searchContacts(String term, 
			Map<String, Object> optionalParameters);

	public long getMessageInfo(String messageId) {
		
		return getMessageInfo(messageId, null);
	}
	
	
	public abstract long getMessageInfo(String messageId, 
			Map<String, Object> optionalParameters);	

	public long getUserGroupsList(String sBCode) {
		
		return getUserGroupsList(sBCode, null);
	}
	
	public abstract long getUserGroupsList(String sBCode, 
			Map<String, Object> optionalParameters);

	/**
	 * Credentials are forwarded unchanged; no hashing or trimming happens in this overload.
	 */
	public long authenticateUser(String sBCode, 
			String password) {
		
		return authenticateUser(sBCode, 
				password, null);
	}
	
	public abstract long authenticateUser(String sBCode, 
			String password, Map<String, Object> optionalParameters);

	public long getUserContacts(String sBCode) {
		
		return getUserContacts(sBCode, null);
	}
	
	public abstract long getUserContacts(String sBCode, 
			Map<String, Object> optionalParameters);

	/**
	 * Returns a List<Long>, unlike every other operation here, which returns a single long.
	 */
	public List<Long> inviteContacts(ArrayList<String> contactSBCodes,
			ArrayList<String> emailList, String gSSBCode) {
		
		return inviteContacts(contactSBCodes, emailList, gSSBCode, null);
	}
	
	/**
	 * The forwarding overload hands back the implementation's list as received.
	 */
	public abstract List<Long> inviteContacts(ArrayList<String> contactSBCodes,
			ArrayList<String> emailList, String gSSBCode, Map<String, Object> optionalParameters);	
	

	public long getUserPicture(String sBCode){
		
		return getUserPicture(sBCode, null);
	}	


	public abstract long getUserPicture(String sBCode, 
			Map<String, Object> optionalParameters);

	/**
	 * messageId and uniqueId are both Strings, so transposing them at a call site compiles without
	 * error.
	 */
	public long sendMessage(String sbcode,
			String messageId, String uniqueId, long date) {
		
		return sendMessage(sbcode, 
				messageId, uniqueId, date, null);
	}	
	
	public abstract long sendMessage(String sbcode,
			String messageId, String uniqueId, long date, 
			Map<String, Object> optionalParameters);
		

	public long getUserAvatar(String sBCode){
		
		return getUserAvatar(sBCode, null);
	}	


	public abstract long getUserAvatar(String sBCode, 
			Map<String, Object> optionalParameters);
	

	
	/**
	 * sendTextMessage and sendMessageWithMentions take the same parameters in the same order but
	 * have separate abstract methods, so a subclass may treat them differently.
	 */
	public long sendTextMessage(String sbcode, String text,
			String uniqueId, ArrayList<Attachment> attachments, long date, 
			List<String> mentionIds) {

		return sendTextMessage(sbcode, 
				text, uniqueId, 
				attachments, date, mentionIds, null);
	}	

	public abstract long sendTextMessage(String sbcode, String text,
			String uniqueId, ArrayList<Attachment> attachments, long date, 
			List<String> mentionIds, Map<String, Object> optionalParameters);
	
	public long getStatus() {
		
		return getStatus(null);
	}
	
	
	public abstract long getStatus(Map<String, Object> optionalParameters);	

	public long getUserMedia(String sbCode){
		
		return getUserMedia(sbCode, null);
	}	
	
	public abstract long getUserMedia(String sbCode, 
			Map<String, Object> optionalParameters);		
	
	public long sendMessageWithMentions(String sbcode, String text, String uniqueId,
			ArrayList<Attachment> attachments, long date, List<String> mentionIds){
		
		return sendMessageWithMentions(sbcode, text, uniqueId, 
				attachments, date, mentionIds, null);
	}	
	
	public abstract long sendMessageWithMentions(String sbcode, String text, String uniqueId,
			ArrayList<Attachment> attachments, long date, List<String> mentionIds,
			Map<String, Object> optionalParameters);	
	
}
