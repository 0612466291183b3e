/*
 * Routes each chat API operation to one of two messaging clients, chosen by the server API version
 * that ServerConfig reports at the moment of the call. getService keeps one cached client in a
 * static field. It builds that client through createService on first use, and disposes and
 * rebuilds it when the version no longer matches its type: ChatClient for version 1,
 * MessagingClient for any other value. The ChatApi overrides each read the version, then call the
 * matching service method with adjusted arguments, or return -1 when that version has no mapped
 * call. Static helpers build attachment, profile picture and meeting join URLs, switching format
 * on the same version value, and the shared event bus and delegates live in static fields so every
 * client built later receives the same objects.
 */
package app.api.facade;

import app.api.contract.PhpEvent;
import app.model.Attachment;
import app.attachment2.HostAddress;
import app.attachment2.ServerConfig;
import app.chat.model.BackendTopologyConfig;
import com.google.common.eventbus.EventBus;
import app.messaging.ChatClient;
import app.messaging.MessagingApi;
import app.messaging.MessagingClient;
import app.net.http.Digests;
import app.net.http.DownloadUrls;
import app.net.http.HttpFetcher;
import app.net.http.Logger2;
import app.net.http.TextFormat;
import app.session.Events;
import org.bouncycastle.util.encoders.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instance methods implement the ChatApi operations and are reached through getInstance. Static
 * members hold the cached service and the URL helpers, and callers use them without an instance.
 */
public class ApiFacade extends ChatApi {

	/**
	 * Created eagerly, before the static fields declared below it are assigned, so constructing
	 * the instance must not touch log, environment or the delegates; the only instance
	 * initializer, eventSender, just creates an anonymous object and calls nothing yet.
	 */
	private static ApiFacade INSTANCE = new ApiFacade();
	private static Logger2 log = Logger2.getLogger(ApiFacade.class);

	/**
	 * The three %s slots are filled in order by buildJoinUrl with the first go host, the token and
	 * the key.
	 */
	private static String joinUrlFormat = "https://%s/public-api/meet/join.php?token=%s&api_key=%s";
	/**
	 * SINCE and TILL are written under API_V1_EQUIVALENT_REQUEST_TYPE into customData on version
	 * 1, by getMessagesBefore and getMessagesByDirection respectively, because both map onto the
	 * same readMessages call there.
	 */
	public static final String SINCE = "since";
	public static final String TILL = "till";
	public static final String API_V1_EQUIVALENT_REQUEST_TYPE = "ApiV1EquivalentRequestType";

	// Instance
	public static ApiFacade getInstance()
	{
		// The same object on every call, since INSTANCE is assigned once in the static initializer
		// and never reassigned.
		return INSTANCE;
	}
	/**
	 * Null until the first getService call; written only by createService and cleared only by
	 * getService, both of which run under the class lock.
	 */
	private static MessagingApi service;
	/**
	 * One bus for the whole process, passed to each client createService builds, so a client
	 * rebuilt after a version switch gets the same bus as the one it replaces.
	 */
	private static EventBus environment = new EventBus();
	/**
	 * Kept here, not only in the client, so that createService can hand it to a client built after
	 * the setter ran; null until setProxyAuthDelegate is called.
	 */
	private static HttpFetcher.ProxyCredentialsProvider proxyAuthDelegate;

	/**
	 * Kept for the same reason as proxyAuthDelegate; null until setMediaDelegate is called.
	 */
	private static MessagingApi.MediaDelegate mediaDelegate;

	/**
	 * Builds an Attachment link for direct download
	 * @param attachmentId
	 * @param authToken
	 * @param tk
	 * @param key
	 * @return String attachment download link
	 */
	public static String buildAttachmentUrl(String attachmentId, String authToken, String tk, String key) {
		// Version 1 builds a channel URL from key and attachmentId, and every other version builds
		// a signed URL from authToken, attachmentId and tk, so each branch ignores the parameter
		// the other one uses.
		int apiVersion = ServerConfig.getServerApiVersion();
		return apiVersion != 1 ? DownloadUrls.signedDownloadUrl(authToken, attachmentId, tk) : DownloadUrls.attachmentChannelUrl(key, attachmentId);
	}

	/**
	 * Constructs Profile Picture link
	 * @param hash
	 * @param key
	 * @param large
	 * @return String profilePicUrl with given parameters
	 */
	public static String buildProfilePicUrl(String hash, String key, boolean large) {
		// Passing null for text and seed means the version 1 branch of buildProfilePicUrlWithText
		// appends neither parameter.
		return buildProfilePicUrlWithText(hash, key, large, null, null);
	}

	/**
	 * Constructs Profile Picture link with text and seed, for api version 1 pictures, it appends the text and seed parameters
	 * @param hash
	 * @param key
	 * @param large
	 * @param text
	 * @param seed
	 * @return String profilePicUrl with given parameters
	 */
	public static String buildProfilePicUrlWithText(String hash, String key, boolean large, String text, String seed) {
		int apiVersion = ServerConfig.getServerApiVersion();
		// Only version 1 reads large, text and seed; the default branch builds its URL from hash
		// and key alone.
		switch(apiVersion){
			case 1: {
				StringBuilder sb = new StringBuilder();
				sb.append(ServerConfig.buildServerUrl());
				// Example: hash "abc" and key "k" give the server URL followed by
				// "/public-api/commands/command-api.php?command=getProfilePic&profile_pic=abc",
				// then "&xl=" with toOnOff(large), then "&channel=k".
				sb.append("/public-api/commands/command-api.php?command=getProfilePic").append("&profile_pic=").append(hash);
				sb.append("&xl=").append(ApiModelConverter.toOnOff(large));
				sb.append("&channel=").append(key);
				// Each optional parameter is appended only when non-null, so callers can add text
				// without seed or seed without text; the values go into the URL as given.
				if(text != null) {
					sb.append("&text=").append(text);
				}
				if(seed != null) {
					sb.append("&seed=").append(seed);
				}
				return sb.toString();
			}
			default: {
				// For any version other than 1, key travels as sessionId, and callers such as
				// getProfilePicUrl pass the device id there.
				return ServerConfig.buildServerUrl() + "/commands/getProfilePic.php?picMD5="+hash + "&sessionId="+key;
			}
		}

	}

	/**
	 * Returns a profile picture url based on the current server api version
	 * @param hash
	 * @param large
	 * @return String ProfilePictureURL
	 */
	public static String getProfilePicUrl(String hash, boolean large) {
		// Version 1 signs the link with the auth token, while every other version uses the device
		// id returned by getSessionId.
		String key = ServerConfig.getServerApiVersion() != 1 ? getSessionId() : getAuthToken();
		return buildProfilePicUrl(hash, key, large);
	}

	/**
	 * Returns a profile picture url based on the sbcode specified
	 * @param sbcode
	 * @param large
	 * @return String ProfilePictureURL
	 */
	public static String getProfilePicUrlBySbCode(String sbcode, boolean large) {
		// Uses the device id whatever the version, but on version 1 buildSbCodePicUrl returns
		// null, so callers must handle a null URL.
		String key = getSessionId();
		return buildSbCodePicUrl(sbcode, large, key);
	}

	public static String buildSbCodePicUrl(String sbcode, boolean large, String key) {
		// The boolean becomes 1 or 0; for example sbcode "S", large true and key "d" give the
		// server URL plus "/commands/getProfilePic.php?SBCode=S&XL=1&sessionId=d".
		return ServerConfig.getServerApiVersion() != 1 ? ServerConfig.buildServerUrl() + "/commands/getProfilePic.php?SBCode=" + sbcode + "&XL=" + ((large) ? 1 : 0) + "&sessionId=" + key : null;
	}

	/**
	 * Constructs a join call to join a meeting
	 * @param token
	 * @param key
	 * @return A URL string, or null when the api version is not 1
	 */
	public static String buildJoinUrl(String token, String key) {
		String joinUrl = null;
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				// Only the first entry of createGoHostList is used as the host, so that list must
				// hold at least one entry when the version is 1.
				joinUrl = String.format(joinUrlFormat,ServerConfig.createGoHostList().get(0),token,key);
				break;
			}
			default:
				break;
		}
		// Stays null for every version other than 1, because the default branch never assigns it.
		return joinUrl;
	}

	/**
	 * Returns the attachment download http url, based on the current server api version
	 * @param attachmentId
	 * @return String AttachmentDownloadUrl
	 */
	public static String getAttachmentUrl2(String attachmentId) {
		// The three credentials map onto buildAttachmentUrl as device id to authToken, API master
		// key to tk and auth token to key; each comes from a separate getService call.
		return buildAttachmentUrl(attachmentId, getSessionId(), getAuthToken2(), getAuthToken());
	}

	/**
	 * Checks whether session is in api version 2
	 */
	public static boolean isSdkInitialized() {
		return ServerConfig.isApiVersion2();
	}

	/**
	 * Checks whether the service has a pinned request
	 */
	public static boolean isConnected() {
		// Like every static helper below, this goes through getService, so the call can create the
		// client or replace it if the version changed since the previous call.
		return getService().isPinnedRequest();
	}

	/**
	 * Retrieves the service's pending events
	 *
	 * @return List of events
	 */
	public static List<HostAddress> getChatItems() {
		// Returns the service's list as it is, without copying it into a new list.
		return getService().getPendingEvents();
	}

	/**
	 * Marks the message as delivered
	 * @param msgUniqueId
	 */
	public static void acknowledgeMessage(String msgUniqueId) {
		getService().markAsDelivered(msgUniqueId);
	}

	/**
	 * Marks the message as read
	 * @param msgUniqueId
	 */
	public static void discardMessage(String msgUniqueId) {
		getService().markAsRead(msgUniqueId);
	}

	/**
	 * Asks the service to reconnect now
	 */
	public static void flushPending() {
		getService().reconnectNow();
	}

	/**
	 * Passes the seconds spent disconnected to the service
	 * @param seconds
	 */
	public static void setDisconnectedSeconds(int seconds) {
		// The given seconds are handed to the service's reconnect method without any change or
		// check.
		getService().reconnect(seconds);
	}

	/**
	 * Registers an object to the api
	 * @param obj
	 */
	public static void notifyObject(Object obj) {
		getService().registerSubscriber(obj);
	}

	/**
	 * Passes the activity timestamp to the service
	 * @param date
	 */
	public static void setActivitySince(String date) {
		getService().setActivityTimestamp(date);
	}

	/**
	 * Stores the media delegate and passes it to the service
	 * @param mediaDelegate
	 */
	public static void setMediaDelegate(MessagingApi.MediaDelegate mediaDelegate) {
		// The field is assigned before getService runs, so a client created by that very call is
		// already built with the new delegate, and the later setMediaDelegate call then hands it
		// the same object.
		ApiFacade.mediaDelegate = mediaDelegate;
		getService().setMediaDelegate(mediaDelegate);
	}

	/**
	 * Passes the newsfeed timestamp to the service
	 * @param date
	 */
	public static void setNewsfeedTimestamp(String date) {
		getService().setNewsfeedTimestamp(date);
	}

	// Proxy Auth
	public static void setProxyAuthDelegate(HttpFetcher.ProxyCredentialsProvider proxyAuthDelegate)
	{
		// Same order as setMediaDelegate: store first, so a client built by getService here or
		// after a later version switch receives this provider.
		ApiFacade.proxyAuthDelegate = proxyAuthDelegate;
		getService().setProxyAuthDelegate(proxyAuthDelegate);
	}

	/**
	 * Unregisters an object from the service
	 * @param data
	 */
	public static void setPushData(Object data) {
		getService().unregisterSubscriber(data);
	}

	/**
	 * Retrieves the user id from the service
	 * @return user id
	 */
	public static String getSessionToken() {
		// Despite the method name, the value comes from the service's getUserId.
		return getService().getUserId();
	}

	/**
	 * Retrieves the auth token from the service
	 * @return auth token
	 */
	public static String getAuthToken() {
		return getService().getAuthToken();
	}

	/**
	 * Retrieves the download url for the current api version
	 * @return String download url
	 */
	public static String getServerUrl() {
		// Version 1 returns the attachment download URL and every other version returns the file
		// download URL.
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1:
				return DownloadUrls.attachmentDownloadUrl();
			default:
				return DownloadUrls.downloadFileUrl();
		}
	}

	/**
	 * Retrieves the service instance for the current api version,
	 * disposing and recreating it when the api version has changed
	 * @return MessagingApi instance
	 */
	public static synchronized MessagingApi getService() {
		// The version is read again on every call. A MessagingClient is dropped only when the
		// version reads 1, and a ChatClient whenever it reads anything other than 1, so the
		// cached instance always matches what createService builds for the current version.
		int apiVersion = ServerConfig.getServerApiVersion();
		// First use, or first use after a disposal: createService builds the client that matches
		// the version just read.
		if(service == null)
			return createService(apiVersion);

		if(service instanceof MessagingClient) {
			if(apiVersion == 1) {
				log.debug("Dispose RenlenixClientService instance for api version: 0");
				// dispose runs before the field is cleared so the old client is released before a
				// new one replaces it.
				service.dispose();
				service = null;
				// The recursive call finds service null and goes straight to createService, so it
				// recurses one level at most; synchronized is reentrant, so the nested call does
				// not block. Example: a cached MessagingClient with the version now reading 1 is
				// disposed and replaced by a new ChatClient.
				return getService();
			}
		}
		else if (service instanceof ChatClient) {
			if(apiVersion != 1) {
				log.debug("Dispose RenlenixClientService instance for api version: 1");
				service.dispose();
				service = null;
				return getService();
			}
		}
		// The cached client already matches the current version, so it is reused unchanged.
		return service;
	}

	/**
	 * Creates the service instance for the given api version
	 * @param apiVersion
	 * @return MessagingApi instance
	 */
	private static MessagingApi createService(int apiVersion) {
		// getService calls this only after finding service null, so the build always runs there:
		// version 1 gets a ChatClient and any other value gets a MessagingClient, both with the
		// shared bus and the stored delegates.
		if(service == null) {
			log.debug("Create RenlenixClientService instance for api version: " + apiVersion);
			if(apiVersion == 1)
				service = new ChatClient(environment, proxyAuthDelegate, mediaDelegate);
			else
				service = new MessagingClient("YOUR_API_KEY", environment, proxyAuthDelegate, mediaDelegate);
		}
		return service;
	}

	/**
	 * Retrieves deviceId from the service
	 * @return DeviceId
	 */
	public static String getSessionId() {
		// This device id is what the URL helpers pass as sessionId.
		return getService().getDeviceId();
	}

	/**
	 * Retrieves API Key
	 * @return String API KEY
	 */
	public static String getAuthToken2() {
		// Only the masterKey field of the service's API key object is returned.
		return getService().getApiKey().masterKey;
	}

	/**
	 * Checks whether session is in api version 1
	 */
	public static boolean isTestMode()
	{
		return ServerConfig.isApiVersion1();
	}

	// Overrides

	/**
	 * Registers user via email
	 * @param sbcode
	 * @param email
	 * @param lang
	 * @param customData
	 * @return request id
	 */
	@Override
	public long registerUser(String sbcode, String email, String lang, Map<String, Object> customData)
	{
		// Version 1 has no mapped call and returns -1 without touching the service; -1 is the
		// value every override below returns when a version has nothing to call.
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1:
				return -1;
			default: {
				return getService().getAccountInvitation(sbcode, email, lang, customData);
			}
		}

	}


	/**
	 * Pairs with getMessageInfo: both use the same two calls and differ only in "LIKE" versus
	 * "DISLIKE" on version 1 and 1 versus 2 in sbLike otherwise.
	 */
	@Override
	public long deleteMessage(String msgUniqueId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1:
				return getService().likeMessage(msgUniqueId, "LIKE", customData);
			default: {
				return getService().sbLike(msgUniqueId, 1, customData);
			}
		}

	}

	/**
	 * On version 1 the token is registered with the fixed tag "REGULAR_PUSH"; other versions pass
	 * only the token.
	 */
	@Override
	public long updatePushToken(String deviceToken, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1:
				return getService().setChannelToken(deviceToken, "REGULAR_PUSH", customData);
			default: {
				return getService().setDeviceToken(deviceToken, customData);
			}
		}

	}

	/**
	 * On version 1 this is the same getAgenda call as syncContacts, but with two fresh empty maps
	 * in place of the contact maps; refreshContacts reaches this method.
	 */
	@Override
	public long getSettings(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1:
				return getService().getAgenda(new HashMap<>(), new HashMap<>(), customData);
			default: {
				return getService().listMyAgenda(customData);
			}
		}
	}

	/**
	 * Both branches make the identical listGroupAdmins call.
	 */
	@Override
	public long getGroupInfo(String gSSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1:
				return getService().listGroupAdmins(gSSBCode, customData);
			default: {
				return getService().listGroupAdmins(gSSBCode, customData);
			}
		}
	}

	/**
	 * Only version 1 reshapes the values before sending them; every other version passes the five
	 * strings through unchanged to setUserSettings.
	 */
	@Override
	public long updateUserSettings(String generalSettingsValue,
										 String personalCategoriesValues,
										 String notificationValue,
										 String groupCategoryID,
										 String contactCategoriesValues,
										 boolean receiveComments,
										 boolean receiveCampaigns,
										 Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				// notificationValue is parsed once, and its four fields fill both the enable flags
				// and the value arguments of setSettings.
				ApiModelConverter.NotificationSettings notificationSettings = ApiModelConverter.parseGeneralSettings(notificationValue);
				// An empty or null general settings value is sent as "{}" on version 1;
				// groupCategoryID is not passed on this branch.
				String generalSettings = TextFormat.isNullOrEmpty(generalSettingsValue) ? "{}" : generalSettingsValue;
				long result = getService().setSettings(
						notificationSettings.groupNotificationEnabled,
						notificationSettings.userNotificationEnabled,
						receiveComments,
						receiveCampaigns,
						ApiModelConverter.parseMutedChatIds(personalCategoriesValues),
						"{}",
						notificationSettings.groupNotificationValue,
						notificationSettings.userNotificationValue,
						generalSettings,
						ApiModelConverter.toCategoryV2(contactCategoriesValues),
						customData
				);
				return result;
			}
			default: {
				return getService().setUserSettings(generalSettingsValue, personalCategoriesValues, notificationValue, groupCategoryID, contactCategoriesValues, customData);
			}
		}
	}

	/**
	 * Not version-dependent: every argument goes to loginFull in the order received, on whichever
	 * client getService returns.
	 */
	public void registerDevice(String email, String psw, int version,
									 String activationCode,
									 boolean resetPasscode,
									 int platform,
									 String vSB,
									 String crmUserId,
									 String pushToken,
									 String deviceId,
									 String legacyDeviceId,
									 String cVE,
									 boolean voip,
									 BackendTopologyConfig peerGw,
									 String reg_desc,
									 String twoFactorCode,
									 String clientName) {
		getService().loginFull(email, psw, version, activationCode, resetPasscode, platform, vSB, crmUserId, pushToken, deviceId, legacyDeviceId, cVE, voip, peerGw, reg_desc, twoFactorCode, clientName);
	}

	/**
	 * On version 1 both contact maps are passed to getAgenda; other versions drop m and gmh and
	 * call listMyAgenda.
	 */
	@Override
	public long syncContacts(Map<String, String> m, Map<String, String> gmh, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getAgenda(m, gmh, customData);
			}
			default: {
				return getService().listMyAgenda(customData);
			}
		}
	}


	/**
	 * Version 1 calls listGroupBanned and other versions call listGroupBans, each with only the
	 * group code.
	 */
	@Override
	public long closeGroup(String gSSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().listGroupBanned(gSSBCode, customData);
			}
			default: {
				return getService().listGroupBans(gSSBCode, customData);
			}
		}
	}

	/**
	 * Pairs with unblockUser: version 1 calls blockUser with false here and true there, while
	 * other versions call unBlockUser here and blockUser there.
	 */
	@Override
	public long blockUser(String sbcode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().blockUser(sbcode, false, customData);
			}
			default: {
				return getService().unBlockUser(sbcode, customData);
			}
		}
	}

	/**
	 * Differs from resetSession in calling logout instead of logoutKeepingRedirect.
	 */
	public void disconnect() {
		getService().logout();
	}

	public void resetSession(boolean cleanCacheFiles) {
		getService().logoutKeepingRedirect(cleanCacheFiles);
	}

	/**
	 * Version 1 converts the category to a name for readCloud and orders "DESC"; other versions
	 * pass the raw category to getCloud with "BACK", and only they use targetSBCode.
	 */
	@Override
	public long getCollectionItems(String targetSBCode, int category, String collectionId, String sortingId, int count, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().readCloud(ApiModelConverter.toCategoryName(category), collectionId, sortingId, "DESC", count, customData);
			}
			default: {
				return getService().getCloud(count, sortingId, "BACK", category, targetSBCode, customData);
			}
		}
	}

	/**
	 * Pairs with removeGroupAdmin: version 1 calls makeGroupAdmin with the user code first and
	 * true, while other versions use the overload that takes the group code first.
	 */
	@Override
	public long addGroupMember(String gSSBCode, String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().makeGroupAdmin(uSBCode, gSSBCode, true, customData);
			}
			default: {
				return getService().makeGroupAdmin(gSSBCode, uSBCode, customData);
			}
		}
	}

	/**
	 * Pairs with getUserContacts, which calls followApp where this calls unfollowApp; version 1
	 * returns -1 in both.
	 */
	@Override
	public long getUserProfile(String sbcode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().unfollowApp(sbcode, customData);
			}
		}
	}

	/**
	 * Version 1 calls getCompanyTags and other versions call getCompanySettings.
	 */
	@Override
	public long getAllStatuses(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getCompanyTags(customData);
			}
			default: {
				return getService().getCompanySettings(customData);
			}
		}
	}

	/**
	 * Only version 1 has a mapped call here; other versions return -1.
	 */
	@Override
	public long getMessagesSince(String targetSBCode, String date, String messageId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				if(date != null) {
					// A null map is replaced with a new one; a caller-supplied map is modified in
					// place and keeps the "timestamp" entry after the call.
					if(customData == null) {
						customData = new HashMap<>();
					}
					customData.put("timestamp", date);
				}
				return getService().markChatAsOpen(targetSBCode, messageId, customData);
			}
			default: {
				return -1;
			}
		}
	}

	/**
	 * Pairs with resendMessage: version 1 calls watchMessage with false here and true there; other
	 * versions call unwatchMessage here.
	 */
	@Override
	public long getMessageDetails(String msgUniqueId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().watchMessage(msgUniqueId, false, customData);
			}
			default: {
				return getService().unwatchMessage(msgUniqueId, customData);
			}
		}
	}

	/**
	 * Only version 1 has a mapped call: getContactChatAudit.
	 */
	@Override
	public long getUserGroups(String sbcode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getContactChatAudit(sbcode, customData);
			}
			default: {
				return -1;
			}
		}
	}

	@Override
	public long updateMessageActions(ArrayList<String> msgsUniqueIds, ArrayList<String> actions, ArrayList<String> timestamps, ArrayList<String> messageIDs, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				// The timestamps ride in customData under "timestamps" only when non-null and
				// non-empty, because the version 1 markMessageAs takes no timestamp argument; as
				// elsewhere, a supplied map is changed in place.
				if (timestamps != null && timestamps.size() > 0) {
					if(customData == null) {
						customData = new HashMap<>();
					}
					customData.put("timestamps", timestamps);
				}
				return getService().markMessageAs(msgsUniqueIds, actions, messageIDs, customData);
			}
			default: {
				// Other versions pass the timestamps as an argument of their own and leave
				// customData untouched.
				return getService().markMessageAs(msgsUniqueIds, actions, timestamps, messageIDs, customData);
			}
		}
	}

	/**
	 * Pairs with addGroupAdmin: version 1 calls setUserBanned with false here and true there, and
	 * other versions call unbanUserFromGroup here and banUserFromGroup there.
	 */
	@Override
	public long removeGroupMember(String gSSBCode, String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().setUserBanned(uSBCode, gSSBCode, false, customData);
			}
			default: {
				return getService().unbanUserFromGroup(gSSBCode, uSBCode, customData);
			}
		}
	}

	/**
	 * Replaceable through setEventSender; the default implementation sends the event through the
	 * current service and returns the long that sendEvent produces.
	 */
	private EventSizer eventSender = new EventSizer() {

		@Override
		public long measure(PhpEvent event) {
			return getService().sendEvent(event);
		}
	};


	/**
	 * Goes through the field, not straight to the service, so a sender installed by setEventSender
	 * changes how every dispatched event is handled.
	 */
	public long dispatchEvent(PhpEvent event) {
		return eventSender.measure(event);
	}

	/**
	 * Passing null here makes the next dispatchEvent throw a NullPointerException, because measure
	 * is called on the field.
	 */
	public void setEventSender(EventSizer eventSender) {
		this.eventSender = eventSender;
	}


	/**
	 * Only non-1 versions have a mapped call: getDiscoverNoveltiesGroups with the privacy mode
	 * string.
	 */
	@Override
	public long setPrivacyMode(String privacyMode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().getDiscoverNoveltiesGroups(privacyMode, customData);
			}
		}
	}

	/**
	 * Non-1 versions send notifyChatActivity with "R" and the caller's timestamp; getUserInfo and
	 * getContactStatus use "U" and "T" with the current time instead, and all three generate a
	 * fresh nonce on each call.
	 */
	@Override
	public long getUserStatus(String uSBCode, String timestamp, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().notifyChatActivity(uSBCode, "R", timestamp, "0", Digests.generateNonce(), customData);
			}
		}
	}

	/**
	 * Both versions take the same three strings, with updateGroupProfile on version 1 and
	 * setGSDescription on the others.
	 */
	@Override
	public long createGroup(String gSSBCode, String gSType, String gSRooms, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().updateGroupProfile(gSSBCode, gSType, gSRooms, customData);
			}
			default: {
				return getService().setGSDescription(gSSBCode, gSType, gSRooms, customData);
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call: getDiscoverPopularGroups.
	 */
	@Override
	public long getServerTime(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().getDiscoverPopularGroups(customData);
			}
		}
	}

	/**
	 * On version 1 this is reportTyping with false, the counterpart of getContactStatus with true.
	 * Otherwise the timestamp is the current epoch milliseconds as a decimal string, for example
	 * "1700000000000".
	 */
	@Override
	public long getUserInfo(String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().reportTyping(uSBCode, false, customData);
			}
			default: {
				return getService().notifyChatActivity(uSBCode, "U", Long.toString(System.currentTimeMillis()), "0", Digests.generateNonce(), customData);
			}
		}
	}

	/**
	 * Version 1 sends the password as given, while other versions send Digests.hashText of it, as
	 * updateAccountDetails also does for both passwords.
	 */
	@Override
	public long changePassword(String password, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().updatePassword(password, customData);
			}
			default: {
				return getService().updatePassword(Digests.hashText(password), customData);
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call: getDiscoverRecommendedGroups.
	 */
	@Override
	public long getConfig(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().getDiscoverRecommendedGroups(customData);
			}
		}
	}

	/**
	 * Same mapping as getUserInfo, with true for reportTyping on version 1 and activity "T"
	 * otherwise.
	 */
	@Override
	public long getContactStatus(String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().reportTyping(uSBCode, true, customData);
			}
			default: {
				return getService().notifyChatActivity(uSBCode, "T", Long.toString(System.currentTimeMillis()), "0", Digests.generateNonce(), customData);
			}
		}
	}

	/**
	 * Other versions fill two extra profile arguments with the fixed values "M" and "".
	 */
	@Override
	public long updateProfile(String firstName, String lastName, String company, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().updateUserProfile(firstName, lastName, company, customData);
			}
			default: {
				return getService().uploadProfileData(firstName, lastName, "M", "", company, customData);
			}
		}
	}

	/**
	 * Other versions make exactly the getCloud call that getCollectionItems makes; only version 1
	 * differs, using readGroupCloud scoped to targetSBCode.
	 */
	@Override
	public long getCollectionItemsPage(String targetSBCode, int category, String collectionId, String sortingId, int count, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().readGroupCloud(targetSBCode, ApiModelConverter.toCategoryName(category), collectionId, sortingId, "DESC", count, customData);
			}
			default: {
				return getService().getCloud(count, sortingId, "BACK", category, targetSBCode, customData);
			}
		}
	}

	/**
	 * Version 1 sends only the SHA-256 hex digest of the invitation code and leaves identity
	 * unused; other versions send both as given.
	 */
	@Override
	public long sendInvitation(String invitationCode, String identity, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().passwordReset2(Digests.sha256Hex(invitationCode), customData);
			}
			default: {
				return getService().passwordReset(invitationCode, identity, customData);
			}
		}
	}

	/**
	 * Both branches are identical, and customData is not forwarded in either of them.
	 */
	@Override
	public long uploadAttachments(final List<Attachment> attachments, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().uploadAttachments(attachments);
			}
			default: {
				return getService().uploadAttachments(attachments);
			}
		}
	}

	/**
	 * Both branches make the same call, and customData is not forwarded in either of them.
	 */
	public long sendEventRecord(Events.UploadAttachmentsList attachments, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().uploadEventAttachments(attachments);
			}
			default: {
				return getService().uploadEventAttachments(attachments);
			}
		}
	}

	/**
	 * Version 1 calls listGroupMembers and other versions call getGroupSpotMembers.
	 */
	@Override
	public long getGroupMembers(String gSSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().listGroupMembers(gSSBCode, customData);
			}
			default: {
				return getService().getGroupSpotMembers(gSSBCode, customData);
			}
		}
	}

	/**
	 * On version 1 uniqueId and epoch are not used; only the target and customData reach pingUser.
	 */
	@Override
	public long markChatRead(final String targetSBCode, String uniqueId, long epoch, final Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().pingUser(targetSBCode, customData);
			}
			default: {
				return getService().sendPing(targetSBCode, uniqueId, epoch, customData);
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call, which passes all five values to uploadEmailBook.
	 */
	@Override
	public long sendEmailBookInvitation(String emailBookId, String invitationCode, String identity, String emailBookData, ArrayList<String> emailBookVersion, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().uploadEmailBook(emailBookId, invitationCode, identity, emailBookData, emailBookVersion, customData);
			}
		}
	}

	/**
	 * Version 1 calls getMessage and other versions call getSBMessage with the same id.
	 */
	@Override
	public long cancelMessage(String msgUniqueId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getMessage(msgUniqueId, customData);
			}
			default: {
				return getService().getSBMessage(msgUniqueId, customData);
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call: promoteGroupToPublic.
	 */
	@Override
	public long updateGroupInfo(String gSSBCode, String gSType, int gSCategory, String desc, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().promoteGroupToPublic(gSSBCode, gSType, gSCategory, desc, customData);
			}
		}
	}

	/**
	 * On version 1 only pic is sent, as Base64 text, and preview and name are not used; other
	 * versions send the raw bytes with preview and name.
	 */
	@Override
	public long updateProfilePicture(String targetSBCode, byte[] pic, byte[] preview, String name, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				try {
					// Base64 output is ASCII, so decoding it as UTF-8 keeps the same characters;
					// for example the bytes 01 02 03 become "AQID". If the exception is caught,
					// the trace is printed and the method returns -1.
					String encodedData = new String(Base64.encode(pic), "UTF-8");
					return getService().updateGroupProfilePic(targetSBCode, encodedData, customData);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return -1;
			}
			default: {
				return getService().updateGSProfilePic(pic, preview, name, targetSBCode, customData);
			}
		}
	}

	/**
	 * Both branches make the identical getMessageAudit call.
	 */
	@Override
	public long getMessageReceipt(String msgUniqueId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getMessageAudit(msgUniqueId, customData);
			}
			default: {
				return getService().getMessageAudit(msgUniqueId, customData);
			}
		}
	}

	/**
	 * Only version 1 has a mapped call, and it converts the type string with toDirectionCode
	 * before readMessages.
	 */
	@Override
	public long getMessageHistory(String targetSBCode, String type, String epoch, String altEpoch, int range, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().readMessages(targetSBCode, ApiModelConverter.toDirectionCode(type), epoch, altEpoch, range, customData);
			}
			default: {
				return -1;
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call: uploadPhoneBook.
	 */
	@Override
	public long syncPhoneBook(String phoneBook, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().uploadPhoneBook(phoneBook, customData);
			}
		}
	}

	/**
	 * On version 1 this is one of three cloudAttachmentAction calls that differ only in the action
	 * string: "ADD_ITEM" here, "DEL_ITEM" in deleteAttachment and "REVOKE_ITEM" in
	 * getAttachmentUrl.
	 */
	@Override
	public long downloadAttachment(final String id, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().cloudAttachmentAction(id, null, "ADD_ITEM", null, customData);
			}
			default: {
				return getService().addToCloud(id, customData);
			}
		}
	}

	@Override
	public long getMessagesBefore(String targetSBCode, String date, int messageCount, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				// On version 1, date is ignored: the read always starts from "0" in the "BCK"
				// direction, takes messageCount messages, and is tagged SINCE in customData, which
				// is changed in place when supplied.
				if(customData == null) {
					customData = new HashMap<>();
				}
				customData.put(API_V1_EQUIVALENT_REQUEST_TYPE, SINCE);
				return getService().readMessages(targetSBCode, "BCK", "0", null, messageCount, customData);
			}
			default: {
				// Other versions pass the date and count straight to the service's own
				// getMessagesSince.
				return getService().getMessagesSince(targetSBCode, date, messageCount, customData);
			}
		}
	}

	/**
	 * Version 1 sends both passwords as given and passes null in place of the company and phone
	 * fields; other versions hash both passwords with Digests.hashText and send every field.
	 */
	@Override
	public long updateAccountDetails(String sbcode, String firstName, String lastName, String oldPassword, String newPassword, String company, String mobilePrefix, String mobileNumber, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().acceptInvitation(sbcode, firstName, lastName, oldPassword, newPassword, null, customData);
			}
			default: {
				return getService().registerAccountV3(sbcode, firstName, lastName, Digests.hashText(oldPassword), Digests.hashText(newPassword), company, mobilePrefix, mobileNumber, customData);
			}
		}
	}

	/**
	 * Same encoding path as updateProfilePicture: version 1 sends only pic, Base64-encoded, and
	 * returns -1 if the encoding exception is caught.
	 */
	@Override
	public long uploadProfilePicture(byte[] pic, byte[] preview, String name, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				try {
					String encodedData = new String(Base64.encode(pic), "UTF-8");
					return getService().updateProfilePic(encodedData, customData);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return -1;
			}
			default: {
				return getService().uploadProfilePic(pic, preview, name, customData);
			}
		}
	}

	/**
	 * Version 1 calls setUserBanned with true, with the user code first; other versions call
	 * banUserFromGroup with the group code first.
	 */
	@Override
	public long addGroupAdmin(String gSSBCode, String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().setUserBanned(uSBCode, gSSBCode, true, customData);
			}
			default: {
				return getService().banUserFromGroup(gSSBCode, uSBCode, customData);
			}
		}
	}

	/**
	 * On version 1 the type is converted with toDirectionCode, and the request is tagged TILL so
	 * it can be told apart from getMessagesBefore, which also calls readMessages.
	 */
	@Override
	public long getMessagesByDirection(String targetSBCode, String epoch, String type, int messageCount, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				if(customData == null) {
					customData = new HashMap<>();
				}
				customData.put(API_V1_EQUIVALENT_REQUEST_TYPE, TILL);
				return getService().readMessages(targetSBCode, ApiModelConverter.toDirectionCode(type), epoch, null, messageCount, customData);
			}
			default: {
				return getService().getMessagesTill(targetSBCode, messageCount, epoch, type, customData);
			}
		}
	}

	/**
	 * Version 1 revokes admin through the same makeGroupAdmin call as addGroupMember, with false;
	 * other versions call removeGroupAdmin.
	 */
	@Override
	public long removeGroupAdmin(String gSSBCode, String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().makeGroupAdmin(uSBCode, gSSBCode, false, customData);
			}
			default: {
				return getService().removeGroupAdmin(gSSBCode, uSBCode, customData);
			}
		}
	}

	/**
	 * Pairs with getUserPresence: only non-1 versions act, calling voteSBCode with "DOWN_VOTE"
	 * here and "UP_VOTE" there.
	 */
	@Override
	public long getUserBlockStatus(String uSBCode, final Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().voteSBCode(uSBCode, "DOWN_VOTE", customData);
			}
		}
	}

	/**
	 * See blockUser for the mirrored mapping.
	 */
	@Override
	public long unblockUser(String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().blockUser(uSBCode, true, customData);
			}
			default: {
				return getService().blockUser(uSBCode, customData);
			}
		}
	}

	/**
	 * Version 1 ignores all three paging arguments and always asks for the feed from "0".
	 */
	@Override
	public long getFeedsByDate(int zNumber, String xTimestamp, String yDirection, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getNewsFeed("0", customData);
			}
			default: {
				return getService().getNewsFeed(zNumber, xTimestamp, yDirection, customData);
			}
		}
	}

	@Override
	public long deleteAttachment(final String id, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().cloudAttachmentAction(id, null, "DEL_ITEM", null, customData);
			}
			default: {

				// A local subclass whose instance initializer adds id, so the service receives a
				// one-element list; the same id is also passed as the second argument.
				class DeleteItemList extends ArrayList<String> {
					{
						add(id);
					}
				}

				return getService().removeFromCloud(new DeleteItemList(), id, customData);
			}
		}
	}

	/**
	 * Same call as getUserBlockStatus, with "UP_VOTE".
	 */
	@Override
	public long getUserPresence(String uSBCode, final Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().voteSBCode(uSBCode, "UP_VOTE", customData);
			}
		}
	}

	/**
	 * Version 1 calls validateLicense without the email; other versions pass it to
	 * checkLicenseStatus.
	 */
	@Override
	public long checkEmailAvailable(String email, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().validateLicense(customData);
			}
			default: {
				return getService().checkLicenseStatus(email, customData);
			}
		}
	}

	/**
	 * Only version 1 has a mapped call, so refreshGroups also returns -1 on any other version.
	 */
	@Override
	public long getNotifications(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getNotifications(customData);
			}
			default: {
				return -1;
			}
		}
	}

	@Override
	public long deleteAttachments(final ArrayList<String> ids, Map<String, Object> customData) {
		// Checked before the version is read, so an empty list returns -1 without creating the
		// service; a null list throws here.
		if(ids.isEmpty()) {
			return -1;
		}

		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				// As in deleteAttachment, the first id is passed again as the second argument;
				// version 1 has no bulk call and returns -1.
				return getService().removeFromCloud(ids, ids.get(0), customData);
			}
		}
	}

	/**
	 * Version 1 calls watchMessage with true, and other versions call the overload without the
	 * flag.
	 */
	@Override
	public long resendMessage(String msgUniqueId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().watchMessage(msgUniqueId, true, customData);
			}
			default: {
				return getService().watchMessage(msgUniqueId, customData);
			}
		}
	}

	/**
	 * Same mapping as getStatus: freeChannel on version 1 and -1 on any other version.
	 */
	@Override
	public long logout(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().freeChannel(customData);
			}
			default: {
				return -1;
			}
		}
	}

	/**
	 * Both branches make the identical getProfile call.
	 */
	@Override
	public long getUserDevices(String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getProfile(uSBCode, customData);
			}
			default: {
				return getService().getProfile(uSBCode, customData);
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call, which passes all six values to reportContent.
	 */
	@Override
	public long reportIncidence(String action, String description, String file1Etc, String filesStr, String msgUniqueId, String attachmentId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().reportContent(action, description, file1Etc, filesStr, msgUniqueId, attachmentId, customData);
			}
		}
	}

	/**
	 * Version 1 calls checkOnIMBox and other versions call clientAppDidEnterForeground.
	 */
	@Override
	public long getSyncState(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().checkOnIMBox(customData);
			}
			default: {
				return getService().clientAppDidEnterForeground(customData);
			}
		}
	}

	/**
	 * Version 1 ignores targetSBCode and passes xl as a boolean; other versions pass it as 1 or 0.
	 */
	@Override
	public long getProfileImage(String targetSBCode, String imageId, boolean xl, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getProfilePic(imageId, xl, customData);
			}
			default: {
				return getService().getProfilePic(targetSBCode, imageId, (xl) ? 1 : 0, customData);
			}
		}
	}

	/**
	 * Only version 1 has a mapped call, which passes the four location strings unchanged.
	 */
	@Override
	public long sendLocation(String latitude, String logitude, String altitude, String accuracy, final Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().reportUserLocation(latitude, logitude, altitude, accuracy, customData);
			}
			default: {
				return -1;
			}
		}
	}

	/**
	 * Only version 1 forwards the attachments; other versions send the comment without them.
	 */
	@Override
	public long addComment(String msgUniqueId, String comment, String uniqueId, long epoch, List<Attachment> attachments, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().sendTextMessage(msgUniqueId, comment, uniqueId, epoch, attachments, customData);
			}
			default: {
				return getService().commentMessage(msgUniqueId, comment, uniqueId, epoch, customData);
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call: getRemoteBackendInfo.
	 */
	@Override
	public long verifyEmail(String email, String passRestrTkn, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().getRemoteBackendInfo(email, passRestrTkn, customData);
			}
		}
	}

	/**
	 * The two branches resolve by different arguments: version 1 uses the first parameter and
	 * ignores sbcode, while other versions use sbcode and ignore the first parameter.
	 */
	@Override
	public long linkAccount(String password, String sbcode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().resolveR1Notification(password, customData);
			}
			default: {
				return getService().resolveR1Notification(sbcode, customData);
			}
		}
	}

	/**
	 * Version 1 converts profileSBCode with toGroupType and sends isPublic but not pic; other
	 * versions send pic and profileSBCode as given and drop isPublic.
	 */
	@Override
	public long createCampaign(String gSType, String gSRooms, String profileSBCode, String pic, boolean isPublic, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().createGroup(gSType, gSRooms, ApiModelConverter.toGroupType(profileSBCode), isPublic, customData);
			}
			default: {
				return getService().createGroup(gSType, gSRooms, profileSBCode, pic, customData);
			}
		}
	}

	/**
	 * Version 1 calls listUserContacts and other versions call getUserContacts.
	 */
	@Override
	public long getUserLocation(String sbcode, final Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().listUserContacts(sbcode, customData);
			}
			default: {
				return getService().getUserContacts(sbcode, customData);
			}
		}
	}

	@Override
	public long getAttachmentUrl(final String chainId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().cloudAttachmentAction(chainId, null, "REVOKE_ITEM", null, customData);
			}
			default: {

				// Builds a one-element list holding chainId in the same way as DeleteItemList in
				// deleteAttachment; chainId is also passed on its own.
				class RevokeItemList extends ArrayList<String> {
					{
						add(chainId);
					}
				}

				return getService().revokeFile(new RevokeItemList(), chainId, customData);
			}
		}
	}

	/**
	 * Version 1 needs only the message id; other versions also pass the group code, ahead of the
	 * message id.
	 */
	@Override
	public long forwardMessage(String msgUniqueId, String gSSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().deleteMessage2(msgUniqueId, customData);
			}
			default: {
				return getService().deleteMessage(gSSBCode, msgUniqueId, customData);
			}
		}
	}

	/**
	 * Both branches make the identical getUserSettings call.
	 */
	@Override
	public long getAllGroups(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().getUserSettings(customData);
			}
			default: {
				return getService().getUserSettings(customData);
			}
		}
	}

	/**
	 * Other versions call searchV2 with the fixed values 90.0, 180.0, 0 and 0 around the search
	 * key.
	 */
	@Override
	public long searchContacts(String searchKey, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().search(searchKey, customData);
			}
			default: {
				return getService().searchV2(90.0, 180.0, searchKey, 0, 0, customData);
			}
		}
	}

	/**
	 * Same calls as deleteMessage, with "DISLIKE" on version 1 and 2 otherwise.
	 */
	@Override
	public long getMessageInfo(String msgUniqueId, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().likeMessage(msgUniqueId, "DISLIKE", customData);
			}
			default: {
				return getService().sbLike(msgUniqueId, 2, customData);
			}
		}
	}

	/**
	 * Only non-1 versions have a mapped call: getSBCodeVotes.
	 */
	@Override
	public long getUserGroupsList(String sbcode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().getSBCodeVotes(sbcode, customData);
			}
		}
	}

	/**
	 * Only version 1 sends the error string, through requestContact with true; getUserPicture
	 * makes the same call with false and null.
	 */
	@Override
	public long authenticateUser(String uSBCode, String error, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().requestContact(uSBCode, true, error, customData);
			}
			default: {
				return getService().sendContactRequest(uSBCode, customData);
			}
		}
	}

	@Override
	public long getUserContacts(String sbcode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return -1;
			}
			default: {
				return getService().followApp(sbcode, customData);
			}
		}
	}

	/**
	 * The list holds one result per id on version 1 and exactly one result on other versions, so
	 * an empty ids list gives an empty list on version 1 but one entry otherwise.
	 */
	@Override
	public List<Long> inviteContacts(ArrayList<String> ids, ArrayList<String> unknowns, String gSSBCode, Map<String, Object> customData) {
		List<Long> resultList = new ArrayList<Long>();

		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				// Each id is a separate request, and results keep the order of ids; unknowns are
				// used only on other versions.
				for (String id : ids) {
					long result = getService().inviteUserToGroup(id, gSSBCode, customData);
					resultList.add(Long.valueOf(result));
				}
				break;
			}
			default: {
				long result = getService().inviteContactsToGroupSpot(ids, unknowns, gSSBCode, customData);
				resultList.add(Long.valueOf(result));
				break;
			}
		}

		return resultList;
	}

	/**
	 * Version 1 calls requestContact with false and no error string; other versions call
	 * sendContactUnRequest.
	 */
	@Override
	public long getUserPicture(String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().requestContact(uSBCode, false, null, customData);
			}
			default: {
				return getService().sendContactUnRequest(uSBCode, customData);
			}
		}
	}

	/**
	 * The two branches put target and text in opposite order; other versions also send fixed 0.0
	 * values and null in extra slots.
	 */
	@Override
	public long sendMessage(String targetSBCodeArr, String text, String uniqueId, long date, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().forwardMessage(targetSBCodeArr, text, uniqueId, date, customData);
			}
			default: {
				return getService().forwardMessage(text, targetSBCodeArr, uniqueId, 0.0, 0.0, date, null, customData);
			}
		}
	}

	/**
	 * Pairs with getUserMedia: joinGroup or joinGS here, leaveGroup or leaveGS there.
	 */
	@Override
	public long getUserAvatar(String uSBCode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().joinGroup(uSBCode, customData);
			}
			default: {
				return getService().joinGS(uSBCode, customData);
			}
		}
	}

	/**
	 * On version 1 groupAttachments fills the slot that sendMessageWithMentions fills with
	 * uniqueId. Other versions send type "G" with an empty list, and targetUserMentions is not
	 * passed.
	 */
	@Override
	public long sendTextMessage(String targetSBCodeArr, String groupAttachments, String text, ArrayList<Attachment> attachments, long date, List<String> targetUserMentions, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().sendMessageWithMentions(targetSBCodeArr, groupAttachments, text, date, attachments, targetUserMentions, customData);
			}
			default: {
				return getService().sendMessageToGroupSpot(targetSBCodeArr, groupAttachments, "G", text, attachments, new ArrayList<String>(), date, customData);
			}
		}
	}

	/**
	 * Same mapping as logout.
	 */
	@Override
	public long getStatus(Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().freeChannel(customData);
			}
			default: {
				return -1;
			}
		}
	}

	/**
	 * Version 1 calls leaveGroup and other versions call leaveGS, each with the same code.
	 */
	@Override
	public long getUserMedia(String sbcode, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().leaveGroup(sbcode, customData);
			}
			default: {
				return getService().leaveGS(sbcode, customData);
			}
		}
	}

	/**
	 * Only version 1 passes targetUserMentions; other versions call sendMessagesToUser with a new
	 * empty list in that position.
	 */
	@Override
	public long sendMessageWithMentions(String targetSBCodeArr, String text, String uniqueId, ArrayList<Attachment> attachments, long date, List<String> targetUserMentions, Map<String, Object> customData) {
		int apiVersion = ServerConfig.getServerApiVersion();
		switch (apiVersion) {
			case 1: {
				return getService().sendMessageWithMentions(targetSBCodeArr, text, uniqueId, date, attachments, targetUserMentions, customData);
			}
			default: {
				return getService().sendMessagesToUser(targetSBCodeArr, text, uniqueId, attachments, new ArrayList<String>(), date, customData);
			}
		}
	}

	// Compares the top four bits of the event type
	public static boolean isIncomingEvent(int type) {
		// Example: 0x10000005 masks to 0x10000000 and counts as incoming; 0x20000001 masks to
		// 0x20000000, which matches isOutgoingEvent instead. Any value whose top nibble is neither
		// 1 nor 2 matches neither, including negative ints.
		return (type & 0xf0000000) == 0x10000000;
	}

	/**
	 * Uses the same mask as isIncomingEvent, so no type can satisfy both methods.
	 */
	public static boolean isOutgoingEvent(int type) {
		return (type & 0xf0000000) == 0x20000000;
	}

	/** The contact agenda again (ConnectionManager: after login, a settings update, a link). */
	public long refreshContacts() {
		// Passes null customData, so on version 1 this is getAgenda with two empty maps and on
		// other versions listMyAgenda.
		return getSettings(null);
	}

	/**
	 * Resolves a notification the way linkAccount does: by its id, or by the sender's sbcode for
	 * the invitations and contact requests ConnectionManager passes.
	 */
	public long refreshProfilePic(String notificationId, String sbcode) {
		// notificationId travels in the password slot of linkAccount, so version 1 resolves by
		// notificationId and other versions resolve by sbcode.
		return linkAccount(notificationId, sbcode, null);
	}

	/** The notifications again on NOTIFICATION_REFRESH (ConnectionManager). */
	public long refreshGroups() {
		// Passes null customData; because getNotifications maps only version 1, this returns -1 on
		// any other version.
		return getNotifications(null);
	}
} // End of ApiFacade
