/*
 * Turns each client command into one protocol request object, attaches an optional caller map to
 * it and passes it to the abstract sendEvent, returning that call's long unchanged. Commands come
 * in pairs: the overload without a map forwards to the one with a map, filling that slot with
 * null. The overload with a map logs the command name at debug level, then builds the request
 * inside an anonymous subclass whose instance initializer calls setUserInfo. This class adds no
 * state besides the logger, so it places no ordering rule on calls. sendCommand is the one public
 * method that builds no request.
 */
package app.api.client;

import app.api.base.AbstractSpotApi;
import app.api.contract.PhpEvent;
import app.chat.model.FieldPair;
import app.chat.model.VideoInfo;
import app.net.http.Logger2;
import app.protocol.message.AcceptInvitation;
import app.protocol.message.Ack;
import app.protocol.message.ActivateChannelRequest;
import app.protocol.message.AddLaceMarkerRequest;
import app.protocol.message.BlockUser;
import app.protocol.message.CallRingRequest;
import app.protocol.message.CallUpdateStatusRequest;
import app.protocol.message.CheckOnImBoxRequest;
import app.protocol.message.CheckOnNewsFeed;
import app.protocol.message.CheckOnPhoneLog;
import app.protocol.message.CloudAttachmentActionRequest;
import app.protocol.message.CloudCollectionAction;
import app.protocol.message.CommentMessageRequest;
import app.protocol.message.ContactRequest;
import app.protocol.message.CreateGroup;
import app.protocol.message.CreateMeetWebRoomRequest;
import app.protocol.message.DeleteMessage2;
import app.protocol.message.FetchMultiConferenceData;
import app.protocol.message.ForwardMessage;
import app.protocol.message.FreeChannelCommand;
import app.protocol.message.GeoFromAddressRequest;
import app.protocol.message.GeoFromCoordinatesRequest;
import app.protocol.message.GetAgendaRequest;
import app.protocol.message.GetCompanyPolicyRequest;
import app.protocol.message.GetCompanyTagsRequest;
import app.protocol.message.GetContactChatAudit;
import app.protocol.message.GetMentionables;
import app.protocol.message.GetMessageAudit;
import app.protocol.message.GetMessageRequest;
import app.protocol.message.GetMultiConferenceDetailsRequest;
import app.protocol.message.GetMultiConferenceToken;
import app.protocol.message.GetNewsFeed;
import app.protocol.message.GetNotificationsRequest;
import app.protocol.message.GetPhoneCall;
import app.protocol.message.GetPhoneLogRequest;
import app.protocol.message.GetProfilePic;
import app.protocol.message.GetProfileRequest;
import app.protocol.message.GetS3CredentialsRequest;
import app.protocol.message.GetSecurityTokenRequest;
import app.protocol.message.GetSessionKeyRequest;
import app.protocol.message.GetSettingsRequest;
import app.protocol.message.GetTrackerAgenda;
import app.protocol.message.GetTrackerLocationRequest;
import app.protocol.message.GetUserCtkRequest;
import app.protocol.message.GetUserToken;
import app.protocol.message.GetUsersByLocationRequest;
import app.protocol.message.GiveAccessRequest;
import app.protocol.message.GoOldOrNew;
import app.protocol.message.InviteUserToGroupRequest;
import app.protocol.message.JoinGroup;
import app.protocol.message.KeepAlive;
import app.protocol.message.LeaveGroupRequest;
import app.protocol.message.LikeMessageRequest;
import app.protocol.message.ListGroupAdminsRequest2;
import app.protocol.message.ListGroupBannedRequest;
import app.protocol.message.ListGroupMembers;
import app.protocol.message.ListUserContactsRequest;
import app.protocol.message.MakeGroupAdminRequest;
import app.protocol.message.MarkChatAsOpenRequest;
import app.protocol.message.MarkMessageAsRequest;
import app.protocol.message.MeetAckRing;
import app.protocol.message.MeetAnswerCall;
import app.protocol.message.MeetEndCall;
import app.protocol.message.MeetHangUpCall;
import app.protocol.message.MeetRingCommandRequest;
import app.protocol.message.PasswordResetRequest;
import app.protocol.message.PhoneValidationPullRequest;
import app.protocol.message.PhoneValidationPush;
import app.protocol.message.PingUserRequest;
import app.protocol.message.ReadCloudRequest;
import app.protocol.message.ReadGroupCloudRequest;
import app.protocol.message.ReadMessages;
import app.protocol.message.RegisterAttachment;
import app.protocol.message.RemoveLaceMarker;
import app.protocol.message.RemoveTrackerFromGroupRequest;
import app.protocol.message.ReportAppIssueRequest;
import app.protocol.message.ReportTypingRequest;
import app.protocol.message.ReportUserLocationRequest;
import app.protocol.message.RequestSbInvitationRequest;
import app.protocol.message.ResolveNotificationRequest;
import app.protocol.message.Search;
import app.protocol.message.SendMessage;
import app.protocol.message.SetChannelToken;
import app.protocol.message.SetOutOfTheOffice;
import app.protocol.message.SetSettings;
import app.protocol.message.SetUserBannedRequest;
import app.protocol.message.SuspendChannelRequest;
import app.protocol.message.SuspendUser;
import app.protocol.message.SyncCloudRequest;
import app.protocol.message.TestEventRequest;
import app.protocol.message.TopologyRequest;
import app.protocol.message.UpdateChannelByTokenRequest;
import app.protocol.message.UpdateGpsTrackerProfileCommand;
import app.protocol.message.UpdateGroupProfile;
import app.protocol.message.UpdateGroupProfilePicRequest;
import app.protocol.message.UpdatePasswordRequest;
import app.protocol.message.UpdateProfilePicRequest;
import app.protocol.message.UpdateUserProfileRequest;
import app.protocol.message.UploadEmailBookRequest;
import app.protocol.message.UploadPhoneBookRequest;
import app.protocol.message.ValidateLicenseRequest;
import app.protocol.message.WatchMessageRequest;

import java.util.List;
import java.util.Map;

/**
 * Builds one event per command and hands it to {@link #sendEvent(PhpEvent)}.
 * The short variants delegate to the "WithUserInfo" variants with no user info.
 */
public abstract class ApiClient extends AbstractSpotApi implements CommandApi {

	/**
	 * Created per instance and keyed to the ApiClient class literal rather than getClass(), so
	 * entries from every subclass appear under this one logger name. It writes only command names
	 * at debug level, except in sendCommand, which also writes the raw command and map.
	 */
	private Logger2 logger = Logger2.getLogger(ApiClient.class);



	/**
	 * Passing a null literal picks getMessage(String, Map) without ambiguity, because no other
	 * getMessage has two parameters. The call is virtual, so a subclass that overrides the
	 * two-argument form also changes what this form does.
	 */
	@Override
	public long getMessage(final String message) {
		return getMessage(message, null);
	}

	@Override
	public long testEvent(final String stringField,
			final List<String> stringArrayField,
			final FieldPair structureField,
			final List<FieldPair> structureArrayField) {
		// The four fields keep their order and null fills the fifth slot, so the TestEventRequest
		// is built the same way as a direct call with an absent map.
		return testEvent(stringField, stringArrayField, structureField,
				structureArrayField, null);
	}

	/**
	 * The admin flag goes into MakeGroupAdminRequest exactly as given. Nothing here checks user or
	 * group for null, so such values reach the request constructor.
	 */
	@Override
	public long makeGroupAdmin(final String user, final String group,
			final boolean admin, final Map<String, Object> userInfo) {
		logger.debug("MakeGroupAdmin - ");
		// The double braces declare an anonymous subclass of the request. Its instance initializer
		// runs after the MakeGroupAdminRequest constructor returns, so user info is attached to an
		// object whose constructor arguments are already stored. Every map overload in this class
		// builds its request this way.
		return sendEvent(new MakeGroupAdminRequest(user, group, admin) {
			{
				// If the request type declares or inherits setUserInfo, that member is the one
				// invoked, since a simple method name resolves in the innermost class that has a
				// method of that name. An ApiClient method of the same name would not be reached
				// from here.
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * The four key-exchange values are all String and are passed by position, so swapping
	 * challenge and iV still compiles. The order has to be checked by hand whenever this signature
	 * or GetSessionKeyRequest changes.
	 */
	@Override
	public long getSessionKey(final String userEmail, final String challenge,
			final String iV, final String cryptoCaps,
			final Map<String, Object> userInfo) {
		logger.debug("GetSessionKey - ");
		return sendEvent(new GetSessionKeyRequest(userEmail, challenge, iV,
				cryptoCaps) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * fromTimestamp stays a String and is handed to GetNewsFeed without parsing, so no format or
	 * range check happens in this class.
	 */
	@Override
	public long getNewsFeed(final String fromTimestamp,
			final Map<String, Object> userInfo) {
		logger.debug("GetNewsFeed - ");
		// The long comes straight from sendEvent. There is no try block, so an exception thrown by
		// the GetNewsFeed constructor or by sendEvent propagates to the caller.
		return sendEvent(new GetNewsFeed(fromTimestamp) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long joinGroup(final String group) {
		// The null selects joinGroup(String, Map), which builds a JoinGroup request with no caller
		// map.
		return joinGroup(group, null);
	}

	/**
	 * pageSize is a plain int with no bounds check, so zero or a negative value reaches
	 * ReadGroupCloudRequest as given. The five String arguments are order-sensitive in the same
	 * way as those of readCloud.
	 */
	@Override
	public long readGroupCloud(final String group, final String category,
			final String collection, final String timestamp,
			final String sortMode, final int pageSize,
			final Map<String, Object> userInfo) {
		logger.debug("ReadGroupCloud - ");
		// Arguments keep their parameter order; group comes first, and the remaining five match
		// readCloud's list one for one.
		return sendEvent(new ReadGroupCloudRequest(group, category, collection,
				timestamp, sortMode, pageSize) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updateGroupProfile(final String group, final String name,
			final String description, final Map<String, Object> userInfo) {
		logger.debug("UpdateGroupProfile - ");
		// The name and description are forwarded even if null or empty. This method does not
		// decide which fields count as a change.
		return sendEvent(new UpdateGroupProfile(group, name, description) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * This command has no arguments of its own, so the null map is the only value passed on to
	 * freeChannel(Map).
	 */
	@Override
	public long freeChannel() {
		return freeChannel(null);
	}

	/**
	 * Latitude and longitude arrive as Strings rather than numbers and are not parsed here, so a
	 * malformed coordinate is not caught in this class.
	 */
	@Override
	public long geoFromCoordinates(final String latitude, final String longitude,
			final String language, final Map<String, Object> userInfo) {
		logger.debug("GeoFromCoordinates - ");
		return sendEvent(new GeoFromCoordinatesRequest(latitude, longitude,
				language) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long passwordReset2(final String emailHash) {
		// The target overload builds a PasswordResetRequest. The method name and the request type
		// differ, so a search for the request class finds the map overload, not this one.
		return passwordReset2(emailHash, null);
	}

	@Override
	public long getMentionables(final String sbcode) {
		return getMentionables(sbcode, null);
	}

	/**
	 * redirectable is the only non-String parameter. It travels with email, challenge and iv in
	 * declaration order, and the three Strings can be swapped without a compile error.
	 */
	@Override
	public long getUserCTK(final String email, final String challenge,
			final String iv, final boolean redirectable,
			final Map<String, Object> userInfo) {
		logger.debug("GetUserCTK - ");
		return sendEvent(new GetUserCtkRequest(email, challenge, iv,
				redirectable) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * Sixteen values are forwarded in declaration order with null as the seventeenth. Fourteen of
	 * them are String, so exchanging any two still compiles. This overload, the map overload and
	 * the ActivateChannelRequest constructor must be kept aligned by position.
	 */
	@Override
	public long activateChannel(final String channelId, final String user,
			final String serverIp, final int serverPort, final String type,
			final String version, final String sinceDate,
			final String language, final String token,
			final String activationCode, final boolean activationFlag,
			final String legacyChannelId, final String clientIp,
			final String deviceDescription, final String twoFactorAuthCode,
			final String voipToken) {
		// serverPort (int) and activationFlag (boolean) are the only non-String arguments. Their
		// positions, fourth and eleventh, are the only ones the compiler enforces.
		return activateChannel(channelId, user, serverIp, serverPort, type,
				version, sinceDate, language, token, activationCode,
				activationFlag, legacyChannelId, clientIp, deviceDescription,
				twoFactorAuthCode, voipToken, null);
	}

	@Override
	public long removeTrackerFromGroup(final String tracker, final String group) {
		// tracker and group are both String, so swapping them compiles; the order must match
		// removeTrackerFromGroup(String, String, Map).
		return removeTrackerFromGroup(tracker, group, null);
	}

	@Override
	public long meetACKRing(final String callId) {
		// The one-argument form exists so callers without a map need not write null themselves. It
		// forwards to the two-argument form, which builds MeetAckRing.
		return meetACKRing(callId, null);
	}

	/**
	 * Same parameter list as readGroupCloud without the group, producing a ReadCloudRequest.
	 * pageSize again reaches the request without a range check.
	 */
	@Override
	public long readCloud(final String category, final String collection,
			final String timestamp, final String sortMode, final int pageSize,
			final Map<String, Object> userInfo) {
		logger.debug("ReadCloud - ");
		return sendEvent(new ReadCloudRequest(category, collection, timestamp,
				sortMode, pageSize) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * ttl is an int, while mode and notify are both boolean, so exchanging those two flags
	 * compiles silently. Coordinates are Strings, as in geoFromCoordinates.
	 */
	@Override
	public long giveAccessToLL(final String sbcode, final int ttl,
			final boolean mode, final String latitude, final String longitude,
			final boolean notify, final Map<String, Object> userInfo) {
		logger.debug("GiveAccessToLL - ");
		return sendEvent(new GiveAccessRequest(sbcode, ttl, mode, latitude,
				longitude, notify) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * A request with no payload besides the map. The empty constructor call followed by the
	 * initializer still yields a fresh GetPhoneLogRequest on every call.
	 */
	@Override
	public long getPhoneLog(final Map<String, Object> userInfo) {
		logger.debug("GetPhoneLog - ");
		return sendEvent(new GetPhoneLogRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * Builds MeetAckRing from the call id alone. Sending the same callId twice builds two separate
	 * requests, because this class keeps no record of acknowledged calls.
	 */
	@Override
	public long meetACKRing(final String callId,
			final Map<String, Object> userInfo) {
		logger.debug("MeetACKRing - ");
		return sendEvent(new MeetAckRing(callId) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * The book reference is passed to UploadPhoneBookRequest without a copy being made here, so
	 * the list object the caller holds is the one the constructor receives.
	 */
	@Override
	public long uploadPhoneBook(final List<String> book,
			final Map<String, Object> userInfo) {
		logger.debug("UploadPhoneBook - ");
		return sendEvent(new UploadPhoneBookRequest(book) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long setUserBanned(final String user, final String group,
			final boolean banned) {
		// The banned flag is forwarded as is; the map overload puts user before group, matching
		// this signature.
		return setUserBanned(user, group, banned, null);
	}

	/**
	 * theNewToken and type are both String, so their order matters at each call site; nothing here
	 * validates the token.
	 */
	@Override
	public long setChannelToken(final String theNewToken, final String type,
			final Map<String, Object> userInfo) {
		logger.debug("SetChannelToken - ");
		return sendEvent(new SetChannelToken(theNewToken, type) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long meetHangUpCall(final String callId,
			final Map<String, Object> userInfo) {
		logger.debug("MeetHangUpCall - ");
		// Builds MeetHangUpCall. meetEndCallCommand and meetAnswerCall build their own request
		// types from the same single callId argument.
		return sendEvent(new MeetHangUpCall(callId) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long setChannelToken(final String theNewToken, final String type) {
		// Declared after its map overload. Source order has no effect on overload resolution;
		// parameter count alone decides here.
		return setChannelToken(theNewToken, type, null);
	}

	@Override
	public long updateUserProfile(final String name, final String lastname,
			final String about, final Map<String, Object> userInfo) {
		logger.debug("UpdateUserProfile - ");
		// name, lastname and about are three adjacent Strings, so the constructor must receive
		// them in the same order this method declares.
		return sendEvent(new UpdateUserProfileRequest(name, lastname, about) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long reportAppIssue(final String type, final String descr,
			final Map<String, Object> userInfo) {
		logger.debug("ReportAppIssue - ");
		// type and descr are free-form Strings passed unchanged; this class does not restrict the
		// issue type to any set of values.
		return sendEvent(new ReportAppIssueRequest(type, descr) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * The method name ends in Command, but the request built is MeetEndCall; a search by request
	 * type lands here.
	 */
	@Override
	public long meetEndCallCommand(final String callId,
			final Map<String, Object> userInfo) {
		logger.debug("MeetEndCallCommand - ");
		return sendEvent(new MeetEndCall(callId) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updateGPSTrackerProfile(final String tracker, final String name,
			final String description, final Map<String, Object> userInfo) {
		// The request class is UpdateGpsTrackerProfileCommand, with different capitalisation from
		// the method name, which matters for text searches.
		logger.debug("UpdateGPSTrackerProfile - ");
		return sendEvent(new UpdateGpsTrackerProfileCommand(tracker, name,
				description) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long cloudAttachmentAction(final String attachment, final String collection,
			final String action, final String name) {
		// Four String arguments forward in order with a null fifth. attachment, collection, action
		// and name can be swapped without a compile error.
		return cloudAttachmentAction(attachment, collection, action, name, null);
	}

	@Override
	public long getCompanyTags() {
		// Forwards to the map overload, which builds GetCompanyTagsRequest with no other payload.
		return getCompanyTags(null);
	}

	@Override
	public long getContactChatAudit(final String user) {
		// Forwards to the map overload, which builds a GetContactChatAudit request for the given
		// user.
		return getContactChatAudit(user, null);
	}

	@Override
	public long getMultiConferenceDetails(final String locator) {
		// locator is passed through to GetMultiConferenceDetailsRequest by the map overload.
		return getMultiConferenceDetails(locator, null);
	}

	@Override
	public long getMultiConferenceToken(final String sbcode,
			final Map<String, Object> userInfo) {
		logger.debug("GetMultiConferenceToken - ");
		// Builds GetMultiConferenceToken from sbcode. Fetching the conference data itself is a
		// separate call, fetchMultiConferenceData, which takes a token argument.
		return sendEvent(new GetMultiConferenceToken(sbcode) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/**
	 * timestamp is a long here, unlike the String timestamps taken by readCloud and getNewsFeed,
	 * and reaches SuspendChannelRequest without conversion.
	 */
	@Override
	public long suspendChannel(final long timestamp,
			final Map<String, Object> userInfo) {
		logger.debug("SuspendChannel - ");
		return sendEvent(new SuspendChannelRequest(timestamp) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long readMessages(final String sbcode, final String direction,
			final String timestampFrom, final String timestampTo,
			final int messageNumber) {
		// direction, timestampFrom and timestampTo are adjacent Strings, so the two timestamps can
		// be swapped without a compile error. messageNumber is forwarded with no bounds check.
		return readMessages(sbcode, direction, timestampFrom, timestampTo,
				messageNumber, null);
	}

	@Override
	public long meetAnswerCall(final String callId,
			final Map<String, Object> userInfo) {
		logger.debug("MeetAnswerCall - ");
		// Builds MeetAnswerCall for one call id. Nothing here checks that a ring for that call was
		// received or acknowledged first.
		return sendEvent(new MeetAnswerCall(callId) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long deleteMessage2(final String message,
			final Map<String, Object> userInfo) {
		logger.debug("DeleteMessage2 - ");
		// Builds DeleteMessage2 from the message id alone. No local state is changed; any removal
		// happens only through the event that sendEvent dispatches.
		return sendEvent(new DeleteMessage2(message) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long callRing(final String receiver) {
		// receiver is forwarded to the map overload, which builds CallRingRequest.
		return callRing(receiver, null);
	}

	@Override
	public long fetchMultiConferenceData(final String token,
			final Map<String, Object> userInfo) {
		logger.debug("FetchMultiConferenceData - ");
		// token is passed to FetchMultiConferenceData unchanged.
		return sendEvent(new FetchMultiConferenceData(token) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getTopology(final String emailHash) {
		// Forwards to the map overload, which builds a TopologyRequest. The request type is not
		// named after the method.
		return getTopology(emailHash, null);
	}

	@Override
	public long updateProfilePic(final String profilePic) {
		// profilePic is a String and reaches UpdateProfilePicRequest unchanged through the map
		// overload.
		return updateProfilePic(profilePic, null);
	}

	@Override
	public long updateUserProfile(final String name, final String lastname,
			final String about) {
		// The three profile Strings keep their order and a null map is appended.
		return updateUserProfile(name, lastname, about, null);
	}

	/**
	 * Logs only the command name. None of the sixteen values, including token, activation code and
	 * two-factor code, are written to the log by this method.
	 */
	@Override
	public long activateChannel(final String channelId, final String user,
			final String serverIp, final int serverPort, final String type,
			final String version, final String sinceDate,
			final String language, final String token,
			final String activationCode, final boolean activationFlag,
			final String legacyChannelId, final String clientIp,
			final String deviceDescription, final String twoFactorAuthCode,
			final String voipToken, final Map<String, Object> userInfo) {
		logger.debug("ActivateChannel - ");
		// Constructor arguments mirror the parameter list exactly; adding a field means changing
		// this call, both activateChannel signatures and the request constructor together.
		return sendEvent(new ActivateChannelRequest(channelId, user, serverIp,
				serverPort, type, version, sinceDate, language, token,
				activationCode, activationFlag, legacyChannelId, clientIp,
				deviceDescription, twoFactorAuthCode, voipToken) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long reportUserLocation(final String latitude, final String longitude,
			final String battery, final String altitude,
			final Map<String, Object> userInfo) {
		logger.debug("ReportUserLocation - ");
		// battery and altitude are Strings, like the coordinates, and are forwarded without
		// parsing or unit conversion.
		return sendEvent(new ReportUserLocationRequest(latitude, longitude,
				battery, altitude) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long readGroupCloud(final String group, final String category,
			final String collection, final String timestamp,
			final String sortMode, final int pageSize) {
		// Six arguments keep their order and null is appended as the seventh.
		return readGroupCloud(group, category, collection, timestamp, sortMode,
				pageSize, null);
	}

	@Override
	public long updateGroupProfilePic(final String sbcode, final String profilePic,
			final Map<String, Object> userInfo) {
		logger.debug("UpdateGroupProfilePic - ");
		// sbcode is the group's code and profilePic a String reference; both go to
		// UpdateGroupProfilePicRequest in that order.
		return sendEvent(new UpdateGroupProfilePicRequest(sbcode, profilePic) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long registerAttachment(final String type, final String s3Id,
			final VideoInfo tags) {
		// tags is a VideoInfo object, forwarded by reference together with the type and s3Id
		// Strings.
		return registerAttachment(type, s3Id, tags, null);
	}

	@Override
	public long validateLicense() {
		// Forwards to the map overload, which builds ValidateLicenseRequest with no other payload.
		return validateLicense(null);
	}

	/**
	 * bounds is a String and is passed on without being parsed here.
	 */
	@Override
	public long geoFromAddress(final String address, final String language,
			final String bounds) {
		return geoFromAddress(address, language, bounds, null);
	}

	@Override
	public long suspendUser(final Map<String, Object> userInfo) {
		logger.debug("SuspendUser - ");
		// Builds SuspendUser with no arguments. The anonymous subclass still carries the map,
		// which may be null.
		return sendEvent(new SuspendUser() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long phoneValidationPush(final String phoneKey, final String phoneToken,
			final Map<String, Object> userInfo) {
		logger.debug("PhoneValidationPush - ");
		// phoneKey and phoneToken are both String, so their order must match PhoneValidationPush's
		// constructor.
		return sendEvent(new PhoneValidationPush(phoneKey, phoneToken) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long phoneValidationPull(final String phoneKey, final String channelType) {
		// channelType is forwarded as a String; this class does not check it against any fixed set
		// of values.
		return phoneValidationPull(phoneKey, channelType, null);
	}

	@Override
	public long checkOnPhoneLog() {
		// The null map reaches checkOnPhoneLog(Map), which builds CheckOnPhoneLog.
		return checkOnPhoneLog(null);
	}

	@Override
	public long forwardMessage(final String sbcode, final String messageId,
			final String uniqueId, final long date) {
		// date is a long, placed after the three Strings; the null map is appended fifth.
		return forwardMessage(sbcode, messageId, uniqueId, date, null);
	}

	@Override
	public long reportTyping(final String sbcode, final boolean value,
			final Map<String, Object> userInfo) {
		logger.debug("ReportTyping - ");
		// value is a boolean and is passed for every change. This method does not throttle
		// repeated calls or drop calls whose value is unchanged.
		return sendEvent(new ReportTypingRequest(sbcode, value) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getPhoneLog() {
		return getPhoneLog(null);
	}

	@Override
	public long likeMessage(final String message, final String value) {
		// value is a String here, not a boolean, and passes unchanged to LikeMessageRequest.
		return likeMessage(message, value, null);
	}

	@Override
	public long listGroupMembers(final String group) {
		return listGroupMembers(group, null);
	}

	@Override
	public long requestContact(final String sbcode, final boolean contact,
			final String password, final Map<String, Object> userInfo) {
		logger.debug("RequestContact - ");
		// The request type is ContactRequest. The contact flag and password are forwarded
		// together, and the password is not written to the log, which records only the command
		// name.
		return sendEvent(new ContactRequest(sbcode, contact, password) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long callUpdateStatus(final String callId, final String status,
			final Map<String, Object> userInfo) {
		logger.debug("CallUpdateStatus - ");
		// callId and status are both Strings. Status text is not checked against any list in this
		// class.
		return sendEvent(new CallUpdateStatusRequest(callId, status) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getUserTK(final String email) {
		// Forwards to the map overload, which builds a GetUserToken request; the method name and
		// request type differ.
		return getUserTK(email, null);
	}

	/**
	 * ttl is a String here, whereas giveAccessToLL takes its ttl as an int. Each is forwarded in
	 * its own type without conversion.
	 */
	@Override
	public long createMeetWebRoom(final String name, final String description,
			final String ttl, final String locator,
			final Map<String, Object> userInfo) {
		logger.debug("CreateMeetWebRoom - ");
		return sendEvent(new CreateMeetWebRoomRequest(name, description, ttl,
				locator) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long meetRingCommand(final List<String> recipients, final String token) {
		// The recipients list is passed by reference together with the token, followed by a null
		// map.
		return meetRingCommand(recipients, token, null);
	}

	@Override
	public long acceptInvitation(final String email, final String name,
			final String lastName, final String oldPassword,
			final String theNewPassword, final String about) {
		// Six Strings forward in order, including oldPassword and theNewPassword, which sit next
		// to each other and can be swapped without a compile error.
		return acceptInvitation(email, name, lastName, oldPassword,
				theNewPassword, about, null);
	}

	@Override
	public long keepAlive(final Map<String, Object> userInfo) {
		logger.debug("KeepAlive - ");
		// KeepAlive carries no payload beyond the map. Every call builds and sends a new request;
		// no timer or rate limit lives here.
		return sendEvent(new KeepAlive() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long goOldOrNew(final String email) {
		// Forwards to the map overload, which builds a GoOldOrNew request from the email.
		return goOldOrNew(email, null);
	}

	@Override
	public long listGroupMembers(final String group,
			final Map<String, Object> userInfo) {
		logger.debug("ListGroupMembers - ");
		// Builds ListGroupMembers for one group. Admin and banned lists use separate commands with
		// their own request types.
		return sendEvent(new ListGroupMembers(group) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long checkOnNewsFeed() {
		// Forwards to checkOnNewsFeed(Map), which builds CheckOnNewsFeed; getNewsFeed is a
		// separate command that takes a timestamp.
		return checkOnNewsFeed(null);
	}

	@Override
	public long getNotifications() {
		return getNotifications(null);
	}

	@Override
	public long leaveGroup(final String group) {
		return leaveGroup(group, null);
	}

	@Override
	public long getProfilePic(final String profilePicId, final boolean largeVersion) {
		// largeVersion is forwarded unchanged; picking the image size is left to the GetProfilePic
		// request.
		return getProfilePic(profilePicId, largeVersion, null);
	}

	@Override
	public long suspendUser() {
		// Forwards to the map overload, which builds SuspendUser.
		return suspendUser(null);
	}

	@Override
	public long getUsersLL(final String sbcode, final String latitude,
			final String longitude, final int radius, final int limit,
			final Map<String, Object> userInfo) {
		logger.debug("GetUsersLL - ");
		// The request type is GetUsersByLocationRequest. radius and limit are ints passed without
		// bounds checks, so zero or negative values reach the request.
		return sendEvent(new GetUsersByLocationRequest(sbcode, latitude,
				longitude, radius, limit) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updateGroupProfilePic(final String sbcode, final String profilePic) {
		return updateGroupProfilePic(sbcode, profilePic, null);
	}

	@Override
	public long inviteUserToGroup(final String user, final String group,
			final Map<String, Object> userInfo) {
		logger.debug("InviteUserToGroup - ");
		// user and group are both String; the order here must match InviteUserToGroupRequest's
		// constructor.
		return sendEvent(new InviteUserToGroupRequest(user, group) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long meetHangUpCall(final String callId) {
		return meetHangUpCall(callId, null);
	}

	@Override
	public long registerAttachment(final String type, final String s3Id,
			final VideoInfo tags, final Map<String, Object> userInfo) {
		logger.debug("RegisterAttachment - ");
		// Builds RegisterAttachment from type, s3Id and the VideoInfo tags, keeping that order.
		return sendEvent(new RegisterAttachment(type, s3Id, tags) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long blockUser(final String user, final boolean block) {
		// The block flag is forwarded as given; unblocking reuses this same command with false.
		return blockUser(user, block, null);
	}

	@Override
	public long syncCloud(final String lastSyncTime,
			final Map<String, Object> userInfo) {
		logger.debug("SyncCloud - ");
		// lastSyncTime is a String passed without parsing, to SyncCloudRequest.
		return sendEvent(new SyncCloudRequest(lastSyncTime) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long reportAppIssue(final String type, final String descr) {
		return reportAppIssue(type, descr, null);
	}

	@Override
	public long reportTyping(final String sbcode, final boolean value) {
		return reportTyping(sbcode, value, null);
	}

	@Override
	public long resolveNotification(final String notificationId) {
		// notificationId is forwarded to the map overload. That overload builds the same request
		// type as linkAccount.
		return resolveNotification(notificationId, null);
	}

	@Override
	public long getMultiConferenceToken(final String sbcode) {
		return getMultiConferenceToken(sbcode, null);
	}

	@Override
	public long readMessages(final String sbcode, final String direction,
			final String timestampFrom, final String timestampTo,
			final int messageNumber, final Map<String, Object> userInfo) {
		logger.debug("ReadMessages - ");
		// The five read parameters go to ReadMessages in the same order as the method's
		// parameters.
		return sendEvent(new ReadMessages(sbcode, direction, timestampFrom,
				timestampTo, messageNumber) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getTrackerLocation(final String tracker) {
		return getTrackerLocation(tracker, null);
	}

	@Override
	public long pingUser(final String user) {
		// Forwards to the map overload, which builds PingUserRequest.
		return pingUser(user, null);
	}

	@Override
	public long getNotifications(final Map<String, Object> userInfo) {
		logger.debug("GetNotifications - ");
		// Builds GetNotificationsRequest with no payload; resolving a notification is a separate
		// command.
		return sendEvent(new GetNotificationsRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long phoneValidationPush(final String phoneKey, final String phoneToken) {
		return phoneValidationPush(phoneKey, phoneToken, null);
	}

	@Override
	public long listUserContacts(final String user,
			final Map<String, Object> userInfo) {
		logger.debug("ListUserContacts - ");
		// user is forwarded to ListUserContactsRequest; a null user is not rejected here.
		return sendEvent(new ListUserContactsRequest(user) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long acceptInvitation(final String email, final String name,
			final String lastName, final String oldPassword,
			final String theNewPassword, final String about,
			final Map<String, Object> userInfo) {
		logger.debug("AcceptInvitation - ");
		// oldPassword and theNewPassword reach AcceptInvitation in this order. The debug line
		// records only the command name, so neither password is logged from here.
		return sendEvent(new AcceptInvitation(email, name, lastName,
				oldPassword, theNewPassword, about) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long commentMessage(final String messageId, final String text,
			final List<String> attachments, final String uniqueId,
			final long date, final Map<String, Object> userInfo) {
		logger.debug("CommentMessage - ");
		// attachments is a list reference passed without copying in this method; uniqueId and date
		// are forwarded with the text unchanged.
		return sendEvent(new CommentMessageRequest(messageId, text,
				attachments, uniqueId, date) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long markChatAsOpen(final String sbcode, final String offset) {
		// offset is a String and reaches MarkChatAsOpenRequest unchanged.
		return markChatAsOpen(sbcode, offset, null);
	}

	@Override
	public long requestSBInvitation(final String email, final String token) {
		// Forwards to the map overload, which builds RequestSbInvitationRequest.
		return requestSBInvitation(email, token, null);
	}

	@Override
	public long uploadPhoneBook(final List<String> book) {
		return uploadPhoneBook(book, null);
	}

	@Override
	public long checkOnIMBox() {
		return checkOnIMBox(null);
	}

	@Override
	public long getSecurityToken() {
		return getSecurityToken(null);
	}

	@Override
	public long markMessageAs(final List<String> messageIds,
			final List<String> actions, final List<String> offsets) {
		// Three parallel lists are forwarded in order. This method does not check that they have
		// equal lengths.
		return markMessageAs(messageIds, actions, offsets, null);
	}

	@Override
	public long watchMessage(final String message, final boolean watch) {
		// The watch flag is forwarded as given; false goes through the same command.
		return watchMessage(message, watch, null);
	}

	@Override
	public long getMessageAudit(final String message,
			final Map<String, Object> userInfo) {
		logger.debug("GetMessageAudit - ");
		// Builds GetMessageAudit from the message id alone.
		return sendEvent(new GetMessageAudit(message) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getAgenda(final Map<String, String> contactsHashes,
			final Map<String, String> groupsHashes) {
		// contactsHashes and groupsHashes are both Map<String, String>, so swapping them compiles;
		// the order must match GetAgendaRequest.
		return getAgenda(contactsHashes, groupsHashes, null);
	}

	@Override
	public long passwordReset2(final String emailHash,
			final Map<String, Object> userInfo) {
		logger.debug("PasswordReset2 - ");
		// The request built is PasswordResetRequest, even though the method name ends in 2.
		return sendEvent(new PasswordResetRequest(emailHash) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long freeChannel(final Map<String, Object> userInfo) {
		logger.debug("FreeChannel - ");
		// The request type is FreeChannelCommand, not a name ending in Request.
		return sendEvent(new FreeChannelCommand() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long pingUser(final String user,
			final Map<String, Object> userInfo) {
		logger.debug("PingUser - ");
		return sendEvent(new PingUserRequest(user) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updatePassword(final String password) {
		// The password String is forwarded to the map overload without any length or content
		// checks here.
		return updatePassword(password, null);
	}

	@Override
	public long getSessionKey(final String userEmail, final String challenge,
			final String iV, final String cryptoCaps) {
		return getSessionKey(userEmail, challenge, iV, cryptoCaps, null);
	}

	@Override
	public long geoFromAddress(final String address, final String language,
			final String bounds, final Map<String, Object> userInfo) {
		logger.debug("GeoFromAddress - ");
		// address, language and bounds are all Strings and go to GeoFromAddressRequest in that
		// order.
		return sendEvent(new GeoFromAddressRequest(address, language, bounds) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long listGroupBanned(final String group,
			final Map<String, Object> userInfo) {
		logger.debug("ListGroupBanned - ");
		// Builds ListGroupBannedRequest for one group; banning itself is done through
		// setUserBanned.
		return sendEvent(new ListGroupBannedRequest(group) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getUserCTK(final String email, final String challenge,
			final String iv, final boolean redirectable) {
		// Four arguments forward in order with a null fifth; only redirectable is checked by type.
		return getUserCTK(email, challenge, iv, redirectable, null);
	}

	@Override
	public long ack(final Map<String, Object> userInfo) {
		logger.debug("Ack - ");
		// Ack carries no payload beyond the map, and this class keeps no record of which events
		// have been acknowledged.
		return sendEvent(new Ack() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getSettings() {
		return getSettings(null);
	}

	@Override
	public long listGroupBanned(final String group) {
		return listGroupBanned(group, null);
	}

	@Override
	public long getMessage(final String message,
			final Map<String, Object> userInfo) {
		logger.debug("GetMessage - ");
		// Builds GetMessageRequest; the short getMessage at the top of the class forwards here
		// with a null map.
		return sendEvent(new GetMessageRequest(message) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long validateLicense(final Map<String, Object> userInfo) {
		logger.debug("ValidateLicense - ");
		// ValidateLicenseRequest is built with no arguments; only the map can vary between calls.
		return sendEvent(new ValidateLicenseRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getUserTK(final String email,
			final Map<String, Object> userInfo) {
		logger.debug("GetUserTK - ");
		// The request class is GetUserToken; the method name abbreviates it.
		return sendEvent(new GetUserToken(email) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long listGroupAdmins(final String group) {
		return listGroupAdmins(group, null);
	}

	@Override
	public long phoneValidationPull(final String phoneKey, final String channelType,
			final Map<String, Object> userInfo) {
		logger.debug("PhoneValidationPull - ");
		// phoneKey and channelType are forwarded in order to PhoneValidationPullRequest.
		return sendEvent(new PhoneValidationPullRequest(phoneKey, channelType) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getSettings(final Map<String, Object> userInfo) {
		logger.debug("GetSettings - ");
		// Builds GetSettingsRequest with no payload; changes go through setSettings.
		return sendEvent(new GetSettingsRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long meetAnswerCall(final String callId) {
		return meetAnswerCall(callId, null);
	}

	@Override
	public long getContactChatAudit(final String user,
			final Map<String, Object> userInfo) {
		logger.debug("GetContactChatAudit - ");
		return sendEvent(new GetContactChatAudit(user) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long removeTrackerFromGroup(final String tracker, final String group,
			final Map<String, Object> userInfo) {
		logger.debug("RemoveTrackerFromGroup - ");
		// tracker precedes group in both this signature and the constructor call.
		return sendEvent(new RemoveTrackerFromGroupRequest(tracker, group) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long joinGroup(final String group,
			final Map<String, Object> userInfo) {
		logger.debug("JoinGroup - ");
		// Builds JoinGroup from the group alone; leaving uses LeaveGroupRequest in leaveGroup.
		return sendEvent(new JoinGroup(group) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long commentMessage(final String messageId, final String text,
			final List<String> attachments, final String uniqueId,
			final long date) {
		// Five arguments forward in order with a null sixth.
		return commentMessage(messageId, text, attachments, uniqueId, date, null);
	}

	@Override
	public long checkOnIMBox(final Map<String, Object> userInfo) {
		logger.debug("CheckOnIMBox - ");
		// The request type is CheckOnImBoxRequest, capitalised differently from the method name.
		return sendEvent(new CheckOnImBoxRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long cloudCollectionAction(final String collection, final String action) {
		return cloudCollectionAction(collection, action, null);
	}

	@Override
	public long callRing(final String receiver,
			final Map<String, Object> userInfo) {
		logger.debug("CallRing - ");
		// Builds CallRingRequest for one receiver; status changes for the call go through
		// callUpdateStatus.
		return sendEvent(new CallRingRequest(receiver) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getProfile(final String sbcode) {
		return getProfile(sbcode, null);
	}

	@Override
	public long geoFromCoordinates(final String latitude, final String longitude,
			final String language) {
		return geoFromCoordinates(latitude, longitude, language, null);
	}

	@Override
	public long getCompanyTags(final Map<String, Object> userInfo) {
		logger.debug("GetCompanyTags - ");
		// Builds GetCompanyTagsRequest with no payload.
		return sendEvent(new GetCompanyTagsRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getS3Credentials(final int size, final String mimeType,
			final String md5) {
		// size is an int and md5 a String, forwarded with mimeType; no check here that md5 looks
		// like a digest.
		return getS3Credentials(size, mimeType, md5, null);
	}

	@Override
	public long getS3Credentials(final int size, final String mimeType,
			final String md5, final Map<String, Object> userInfo) {
		logger.debug("GetS3Credentials - ");
		// size, mimeType and md5 reach GetS3CredentialsRequest in that order; nothing here checks
		// size for zero or negative values.
		return sendEvent(new GetS3CredentialsRequest(size, mimeType, md5) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long uploadEmailBook(final List<String> book) {
		return uploadEmailBook(book, null);
	}

	@Override
	public long getCompanyPolicy(final Map<String, Object> userInfo) {
		logger.debug("GetCompanyPolicy - ");
		// Builds GetCompanyPolicyRequest with no payload.
		return sendEvent(new GetCompanyPolicyRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long inviteUserToGroup(final String user, final String group) {
		return inviteUserToGroup(user, group, null);
	}

	@Override
	public long forwardMessage(final String sbcode, final String messageId,
			final String uniqueId, final long date,
			final Map<String, Object> userInfo) {
		logger.debug("ForwardMessage - ");
		// date is a long in the fourth position; sbcode, messageId and uniqueId are adjacent
		// Strings and can be swapped without a compile error.
		return sendEvent(new ForwardMessage(sbcode, messageId, uniqueId, date) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long sendMessage(final String sbcode, final String text,
			final List<String> attachments, final String uniqueId,
			final long date, final List<String> mentionIds) {
		// Six arguments forward in order with null appended; mentionIds comes last, after date.
		return sendMessage(sbcode, text, attachments, uniqueId, date,
				mentionIds, null);
	}

	@Override
	public long search(final String term,
			final Map<String, Object> userInfo) {
		logger.debug("Search - ");
		// The search term is forwarded as is, with no trimming and no empty-string check.
		return sendEvent(new Search(term) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long testEvent(final String stringField,
			final List<String> stringArrayField,
			final FieldPair structureField,
			final List<FieldPair> structureArrayField,
			final Map<String, Object> userInfo) {
		logger.debug("TestEvent - ");
		// FieldPair and its list are passed by reference alongside the String fields.
		return sendEvent(new TestEventRequest(stringField, stringArrayField,
				structureField, structureArrayField) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long listUserContacts(final String user) {
		return listUserContacts(user, null);
	}

	@Override
	public long uploadEmailBook(final List<String> book,
			final Map<String, Object> userInfo) {
		logger.debug("UploadEmailBook - ");
		// Same shape as uploadPhoneBook but builds UploadEmailBookRequest; the list is not copied
		// in this method.
		return sendEvent(new UploadEmailBookRequest(book) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long setOutOfTheOffice(final boolean status, final String reply,
			final Map<String, Object> userInfo) {
		logger.debug("SetOutOfTheOffice - ");
		// status is a boolean and reply a String; turning the status off uses the same command
		// with false.
		return sendEvent(new SetOutOfTheOffice(status, reply) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getMentionables(final String sbcode,
			final Map<String, Object> userInfo) {
		logger.debug("GetMentionables - ");
		// sbcode selects the chat whose mentionables are requested; it reaches GetMentionables
		// unchanged.
		return sendEvent(new GetMentionables(sbcode) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updatePassword(final String password,
			final Map<String, Object> userInfo) {
		logger.debug("UpdatePassword - ");
		// The password is not written to the log; the debug line holds only the command name.
		return sendEvent(new UpdatePasswordRequest(password) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long cloudCollectionAction(final String collection, final String action,
			final Map<String, Object> userInfo) {
		logger.debug("CloudCollectionAction - ");
		// collection and action are both String; the order matches CloudCollectionAction's
		// constructor.
		return sendEvent(new CloudCollectionAction(collection, action) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long blockUser(final String user, final boolean block,
			final Map<String, Object> userInfo) {
		logger.debug("BlockUser - ");
		// Builds BlockUser with the user and flag in that order.
		return sendEvent(new BlockUser(user, block) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long readCloud(final String category, final String collection,
			final String timestamp, final String sortMode, final int pageSize) {
		// Five arguments keep their order, and null is appended as the sixth.
		return readCloud(category, collection, timestamp, sortMode,
				pageSize, null);
	}

	@Override
	public long getTrackerAgenda(final String tracker) {
		return getTrackerAgenda(tracker, null);
	}

	@Override
	public long setSettings(final boolean groupNotifications,
			final boolean contactNotifications,
			final boolean commentNotifications,
			final boolean campaignNotifications, final List<String> mutedChats,
			final String otherUserSettings,
			final String groupNotificationSound,
			final String contactNotificationSound,
			final String otherChannelSettings, final String listContacts) {
		// Ten settings forward in order with null as the eleventh. The four leading booleans can
		// be swapped without a compile error, as can the five trailing Strings, so positions must
		// be matched by hand.
		return setSettings(groupNotifications, contactNotifications,
				commentNotifications, campaignNotifications, mutedChats,
				otherUserSettings, groupNotificationSound,
				contactNotificationSound, otherChannelSettings, listContacts,
				null);
	}

	@Override
	public long removeLACEMarker(final String sbcode, final String identifier) {
		return removeLACEMarker(sbcode, identifier, null);
	}

	@Override
	public long createMeetWebRoom(final String name, final String description,
			final String ttl, final String locator) {
		return createMeetWebRoom(name, description, ttl, locator, null);
	}

	@Override
	public long getMultiConferenceDetails(final String locator,
			final Map<String, Object> userInfo) {
		logger.debug("GetMultiConferenceDetails - ");
		// Builds GetMultiConferenceDetailsRequest from the locator alone.
		return sendEvent(new GetMultiConferenceDetailsRequest(locator) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long addLACEMarker(final String sbcode, final String identifier,
			final String name, final String collection, final String markerId,
			final String latitude, final String longitude) {
		// Seven Strings forward in order with null as the eighth. Since all seven share one type,
		// every position must be matched by hand against AddLaceMarkerRequest.
		return addLACEMarker(sbcode, identifier, name, collection, markerId,
				latitude, longitude, null);
	}

	@Override
	public long updateGroupProfile(final String group, final String name,
			final String description) {
		return updateGroupProfile(group, name, description, null);
	}

	@Override
	public long leaveGroup(final String group,
			final Map<String, Object> userInfo) {
		logger.debug("LeaveGroup - ");
		// The request type is LeaveGroupRequest, while joinGroup builds JoinGroup without a
		// Request suffix.
		return sendEvent(new LeaveGroupRequest(group) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long requestContact(final String sbcode, final boolean contact,
			final String password) {
		return requestContact(sbcode, contact, password, null);
	}

	@Override
	public long syncCloud(final String lastSyncTime) {
		return syncCloud(lastSyncTime, null);
	}

	@Override
	public long getProfile(final String sbcode,
			final Map<String, Object> userInfo) {
		logger.debug("GetProfile - ");
		// Builds GetProfileRequest; the profile picture is fetched separately through
		// getProfilePic.
		return sendEvent(new GetProfileRequest(sbcode) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updateChannelByToken(final String oldToken, final String theNewToken) {
		// oldToken precedes theNewToken, and both are String, so swapping them compiles.
		return updateChannelByToken(oldToken, theNewToken, null);
	}

	@Override
	public long getTopology(final String emailHash,
			final Map<String, Object> userInfo) {
		logger.debug("GetTopology - ");
		// The request is a TopologyRequest built from the email hash.
		return sendEvent(new TopologyRequest(emailHash) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long fetchMultiConferenceData(final String token) {
		return fetchMultiConferenceData(token, null);
	}

	@Override
	public long getNewsFeed(final String fromTimestamp) {
		return getNewsFeed(fromTimestamp, null);
	}

	@Override
	public long getMessageAudit(final String message) {
		return getMessageAudit(message, null);
	}

	@Override
	public long reportUserLocation(final String latitude, final String longitude,
			final String battery, final String altitude) {
		return reportUserLocation(latitude, longitude, battery, altitude, null);
	}

	@Override
	public long checkOnPhoneLog(final Map<String, Object> userInfo) {
		logger.debug("CheckOnPhoneLog - ");
		// Builds CheckOnPhoneLog with no payload; getPhoneLog builds a different request type.
		return sendEvent(new CheckOnPhoneLog() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long checkOnNewsFeed(final Map<String, Object> userInfo) {
		logger.debug("CheckOnNewsFeed - ");
		// Builds CheckOnNewsFeed with no payload; getNewsFeed takes a starting timestamp instead.
		return sendEvent(new CheckOnNewsFeed() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long keepAlive() {
		return keepAlive(null);
	}

	@Override
	public long createGroup(final String name, final String description,
			final String type, final boolean isPublic,
			final Map<String, Object> userInfo) {
		logger.debug("CreateGroup - ");
		// isPublic is the only boolean and sits last. name, description and type are adjacent
		// Strings and can be swapped without a compile error.
		return sendEvent(new CreateGroup(name, description, type, isPublic) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long listGroupAdmins(final String group,
			final Map<String, Object> userInfo) {
		logger.debug("ListGroupAdmins - ");
		// The request type carries a 2 suffix, ListGroupAdminsRequest2, unlike the method name.
		return sendEvent(new ListGroupAdminsRequest2(group) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long suspendChannel(final long timestamp) {
		return suspendChannel(timestamp, null);
	}

	@Override
	public long resolveNotification(final String notificationId,
			final Map<String, Object> userInfo) {
		logger.debug("ResolveNotification - ");
		// Builds ResolveNotificationRequest; linkAccount below builds the same type from the same
		// two inputs.
		return sendEvent(new ResolveNotificationRequest(notificationId) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getUsersLL(final String sbcode, final String latitude,
			final String longitude, final int radius, final int limit) {
		return getUsersLL(sbcode, latitude, longitude, radius, limit, null);
	}

	@Override
	public long goOldOrNew(final String email,
			final Map<String, Object> userInfo) {
		logger.debug("GoOldOrNew - ");
		// Builds GoOldOrNew from the email alone.
		return sendEvent(new GoOldOrNew(email) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long search(final String term) {
		return search(term, null);
	}

	@Override
	public long getProfilePic(final String profilePicId,
			final boolean largeVersion, final Map<String, Object> userInfo) {
		logger.debug("GetProfilePic - ");
		// profilePicId and largeVersion are forwarded in order.
		return sendEvent(new GetProfilePic(profilePicId, largeVersion) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getPhoneCall(final String callId,
			final Map<String, Object> userInfo) {
		logger.debug("GetPhoneCall - ");
		// Builds GetPhoneCall for one call id.
		return sendEvent(new GetPhoneCall(callId) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long requestSBInvitation(final String email, final String token,
			final Map<String, Object> userInfo) {
		logger.debug("RequestSBInvitation - ");
		// email precedes token, and both are String.
		return sendEvent(new RequestSbInvitationRequest(email, token) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long setOutOfTheOffice(final boolean status, final String reply) {
		return setOutOfTheOffice(status, reply, null);
	}

	@Override
	public long getTrackerAgenda(final String tracker,
			final Map<String, Object> userInfo) {
		logger.debug("GetTrackerAgenda - ");
		// Builds GetTrackerAgenda; getAgenda takes hash maps instead and builds GetAgendaRequest.
		return sendEvent(new GetTrackerAgenda(tracker) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getPhoneCall(final String callId) {
		return getPhoneCall(callId, null);
	}

	@Override
	public long getAgenda(final Map<String, String> contactsHashes,
			final Map<String, String> groupsHashes,
			final Map<String, Object> userInfo) {
		logger.debug("GetAgenda - ");
		// Both hash maps are passed by reference and are not copied in this method.
		return sendEvent(new GetAgendaRequest(contactsHashes, groupsHashes) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long createGroup(final String name, final String description,
			final String type, final boolean isPublic) {
		return createGroup(name, description, type, isPublic, null);
	}

	@Override
	public long removeLACEMarker(final String sbcode, final String identifier,
			final Map<String, Object> userInfo) {
		logger.debug("RemoveLACEMarker - ");
		// Builds RemoveLaceMarker from sbcode and identifier, the same pair that addLACEMarker
		// takes as its first two arguments.
		return sendEvent(new RemoveLaceMarker(sbcode, identifier) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updateGPSTrackerProfile(final String tracker, final String name,
			final String description) {
		return updateGPSTrackerProfile(tracker, name, description, null);
	}

	@Override
	public long markMessageAs(final List<String> messageIds,
			final List<String> actions, final List<String> offsets,
			final Map<String, Object> userInfo) {
		logger.debug("MarkMessageAs - ");
		// The three lists are forwarded by position; a length mismatch among them is not detected
		// here.
		return sendEvent(new MarkMessageAsRequest(messageIds, actions, offsets) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long deleteMessage2(final String message) {
		return deleteMessage2(message, null);
	}

	@Override
	public long updateProfilePic(final String profilePic,
			final Map<String, Object> userInfo) {
		logger.debug("UpdateProfilePic - ");
		// Builds UpdateProfilePicRequest; group pictures use UpdateGroupProfilePicRequest.
		return sendEvent(new UpdateProfilePicRequest(profilePic) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long updateChannelByToken(final String oldToken, final String theNewToken,
			final Map<String, Object> userInfo) {
		logger.debug("UpdateChannelByToken - ");
		// Builds UpdateChannelByTokenRequest with the old token first; setChannelToken is a
		// separate command with its own request type.
		return sendEvent(new UpdateChannelByTokenRequest(oldToken, theNewToken) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long makeGroupAdmin(final String user, final String group,
			final boolean admin) {
		// The admin flag is forwarded; false goes through the same command.
		return makeGroupAdmin(user, group, admin, null);
	}

	@Override
	public long ack() {
		// Forwards to ack(Map), which builds Ack.
		return ack(null);
	}

	@Override
	public long getSecurityToken(final Map<String, Object> userInfo) {
		logger.debug("GetSecurityToken - ");
		// Builds GetSecurityTokenRequest with no payload.
		return sendEvent(new GetSecurityTokenRequest() {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getTrackerLocation(final String tracker,
			final Map<String, Object> userInfo) {
		logger.debug("GetTrackerLocation - ");
		// Builds GetTrackerLocationRequest for one tracker.
		return sendEvent(new GetTrackerLocationRequest(tracker) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long watchMessage(final String message, final boolean watch,
			final Map<String, Object> userInfo) {
		logger.debug("WatchMessage - ");
		// message and watch are forwarded in order.
		return sendEvent(new WatchMessageRequest(message, watch) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long cloudAttachmentAction(final String attachment,
			final String collection, final String action, final String name,
			final Map<String, Object> userInfo) {
		logger.debug("CloudAttachmentAction - ");
		// The four Strings reach CloudAttachmentActionRequest in declaration order.
		return sendEvent(new CloudAttachmentActionRequest(attachment,
				collection, action, name) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long setUserBanned(final String user, final String group,
			final boolean banned, final Map<String, Object> userInfo) {
		logger.debug("SetUserBanned - ");
		// user precedes group, and the banned flag comes last.
		return sendEvent(new SetUserBannedRequest(user, group, banned) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long callUpdateStatus(final String callId, final String status) {
		return callUpdateStatus(callId, status, null);
	}

	@Override
	public long markChatAsOpen(final String sbcode, final String offset,
			final Map<String, Object> userInfo) {
		logger.debug("MarkChatAsOpen - ");
		// sbcode precedes offset in the request constructor.
		return sendEvent(new MarkChatAsOpenRequest(sbcode, offset) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long meetRingCommand(final List<String> recipients, final String token,
			final Map<String, Object> userInfo) {
		logger.debug("MeetRingCommand - ");
		// recipients is a list reference; the token follows it.
		return sendEvent(new MeetRingCommandRequest(recipients, token) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long setSettings(final boolean groupNotifications,
			final boolean contactNotifications,
			final boolean commentNotifications,
			final boolean campaignNotifications, final List<String> mutedChats,
			final String otherUserSettings,
			final String groupNotificationSound,
			final String contactNotificationSound,
			final String otherChannelSettings, final String listContacts,
			final Map<String, Object> userInfo) {
		logger.debug("SetSettings - ");
		// The ten arguments are passed in exactly the order of the parameter list; any new setting
		// has to be added in both setSettings overloads and in the SetSettings constructor.
		return sendEvent(new SetSettings(groupNotifications,
				contactNotifications, commentNotifications,
				campaignNotifications, mutedChats, otherUserSettings,
				groupNotificationSound, contactNotificationSound,
				otherChannelSettings, listContacts) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long giveAccessToLL(final String sbcode, final int ttl,
			final boolean mode, final String latitude, final String longitude,
			final boolean notify) {
		// Six arguments forward in order with a null seventh.
		return giveAccessToLL(sbcode, ttl, mode, latitude, longitude, notify,
				null);
	}

	@Override
	public long sendMessage(final String sbcode, final String text,
			final List<String> attachments, final String uniqueId,
			final long date, final List<String> mentionIds,
			final Map<String, Object> userInfo) {
		logger.debug("SendMessage - ");
		// mentionIds follows date, matching the parameter order; the short sendMessage passes a
		// null map through to this method.
		return sendEvent(new SendMessage(sbcode, text, attachments, uniqueId,
				date, mentionIds) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long likeMessage(final String message, final String value,
			final Map<String, Object> userInfo) {
		logger.debug("LikeMessage - ");
		// The String value is forwarded unchanged to LikeMessageRequest.
		return sendEvent(new LikeMessageRequest(message, value) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long getCompanyPolicy() {
		return getCompanyPolicy(null);
	}

	@Override
	public long addLACEMarker(final String sbcode, final String identifier,
			final String name, final String collection, final String markerId,
			final String latitude, final String longitude,
			final Map<String, Object> userInfo) {
		logger.debug("AddLACEMarker - ");
		// Seven Strings reach AddLaceMarkerRequest in declaration order; the map is attached
		// afterwards by the initializer.
		return sendEvent(new AddLaceMarkerRequest(sbcode, identifier, name,
				collection, markerId, latitude, longitude) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	@Override
	public long meetEndCallCommand(final String callId) {
		// Forwards to the map overload, which builds MeetEndCall.
		return meetEndCallCommand(callId, null);
	}

	/**
	 * Resolves the notification with the given id (RESOLVE_NOTIFICATION); ApiRouter.linkAccount
	 * takes this path on API version 1.
	 */
	public long linkAccount(final String notificationId,
			final Map<String, Object> userInfo) {
		// The debug line names LinkAccount, which lets log output tell this entry point apart from
		// resolveNotification, even though both send a ResolveNotificationRequest built from the
		// same two inputs.
		logger.debug("LinkAccount - ");
		return sendEvent(new ResolveNotificationRequest(notificationId) {
			{
				setUserInfo(userInfo);
			}
		});
	}

	/** Dispatches a built event; returns the value produced by the transport. */
	public abstract long sendEvent(final PhpEvent event);

	/**
	 * A command that arrived by push (FCMHandler.forwardNotification, which nothing calls yet). The
	 * protocol has no request that carries such a command, so it is only logged; returns -1.
	 */
	public long sendCommand(final String command, final Map<String, Object> userInfo) {
		// The concatenation runs before debug is called, so the string is built even when debug
		// output is off. A null command or map is written as the text null, and a map contributes
		// whatever its toString returns.
		logger.debug("SendCommand - " + command + " " + userInfo);
		// No request object is built and sendEvent is not called, so nothing reaches the transport
		// for these commands.
		return -1;
	}

}
