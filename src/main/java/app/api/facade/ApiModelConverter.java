/*
 * Converts between the chat backend's models and the app-side records and command objects, and
 * derives server connection settings from a backend topology. All members are static and hold no
 * state; each conversion reads its inputs and builds new objects. Single-item converters are
 * wrapped by list helpers that treat a null list as empty and skip null results. The message
 * builders encode attachments three ways (ordered identifiers, one AttachmentMetadata payload, and
 * per-attachment JSON sorted by type weight), then pass the source message and the built record to
 * an optional listener before returning it. Small string tables map categories, group types, media
 * categories and receipt actions in both directions, and the receipt spelling depends on the
 * server API version read at call time.
 */
package app.api.facade;

import app.net.http.CollectionUtils;
import app.net.http.Digests;
import app.net.http.FileUtils;
import app.net.http.TextFormat;
import app.protocol.message.ContactMessageNotification;
import app.protocol.message.GetSettingsOkResponse;
import app.protocol.message.GroupMessageNotification;
import app.chat.model.BackendTopologyConfig;
import app.chat.model.BusinessProfile;
import app.chat.model.CampaignNfi;
import app.chat.model.ChatEvent;
import app.chat.model.CommentNotification;
import app.chat.model.ContactRequestNotification;
import app.chat.model.ContactUnrequestNotification;
import app.chat.model.FileAttachment;
import app.chat.model.ForcePasswordUpdate;
import app.chat.model.GroupInfo3;
import app.chat.model.GroupInfo4;
import app.chat.model.GroupInvitationNotification;
import app.chat.model.GroupSbcodeEvent;
import app.chat.model.GroupSbcodeUsers;
import app.chat.model.Message2;
import app.chat.model.NewContactNotification;
import app.chat.model.NewLoginNfi;
import app.chat.model.NodeGroup;
import app.chat.model.NotificationEvent;
import app.chat.model.ProfilePicUpdateNotification;
import app.chat.model.ServerConfig;
import app.chat.model.StickerPackInfo;
import app.chat.model.SystemNode;
import app.chat.model.UserContext;
import app.chat.model.UserProfile;
import app.chat.model.UserProfileHolder;
import app.chat.model.UserProfileMessage;
import app.chat.model.UserRelation;
import app.chat.model.UnrequestContactNotification;
import app.chat.model.VideoInfo;
import attachment.item.CloudItem;
import attachment.item.CloudItemFactory;
import json.buffer.JsonBuffer;
import app.net.command.GetUserSettingsResponse;
import app.net.command.GroupMessageData;
import app.net.command.GroupSpotInvitation;
import app.net.command.UnicastMessageData;
import app.model.ActivityEvent;
import app.model.AppData;
import app.model.AppInfo;
import app.model.AppSettings;
import app.model.Attachment;
import app.model.CloudAttachment;
import app.model.Comment;
import app.model.Event;
import app.model.Event2;
import app.model.EventMessage;
import app.model.EventRecord;
import app.model.EventRecord2;
import app.model.GeneralSetting;
import app.model.Group2;
import app.model.GroupProfile;
import app.model.MediaInfo3;
import app.model.FileRecord;
import app.model.Message3;
import app.model.MessageReference;
import app.model.NotificationInfo;
import app.model.SbMessage;
import app.model.TrackingEvent;
import app.model.User;
import app.model.User2;
import app.model.UserProfile2;
import app.model.UserSettings;
import app.model.UserStamp;
import app.api.contract.DataModel;
import app.attachment2.AttachmentMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly; the only other shared values are the
 * four public category name fields below, which both category mappings read at call time.
 */
public class ApiModelConverter {
	/**
	 * Names of the contact-list categories; toCategoryV2 and toApiV2Value translate them to and
	 * from the numeric codes 0 (NONE), 1 (CONTACTS), 2 (ALL) and 3 (COWORKERS).
	 */
	public static String NONE_CATEGORY = "NONE";
	public static String COWORKERS_CATEGORY = "COWORKERS";
	public static String CONTACTS_CATEGORY = "CONTACTS";
	public static String ALL_CATEGORY = "ALL";
	

	/**
	 * Searches the message's watchers, not its mentions list. A null id or a null watchers list
	 * gives false, and the first exact, case-sensitive match returns true.
	 */
	public static boolean isUserMentioned(Message2 message, String userUniqueId) {
		if (userUniqueId == null) {
			return false;
		}
		if (message.getWatchers() != null) {
			for (String watchedChat : message.getWatchers()) {
				if (userUniqueId.equals(watchedChat)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Inverse of toApiV2Value. A string that does not parse, including null, prints a stack trace
	 * and leaves the code at -1, and -1 or any code outside 0..3 maps to null. Example: "3" parses
	 * to 3 and gives COWORKERS_CATEGORY, while " 3" fails Integer.parseInt because of the space
	 * and gives null.
	 */
	public static String toCategoryV2(String strCategoryCode) {
		int categoryCode = -1;
		try {
			categoryCode = Integer.parseInt(strCategoryCode);
		}catch (Exception e) {
			e.printStackTrace();
		}
		switch (categoryCode) {
			case 0:
				return NONE_CATEGORY;
			case 1:
				return CONTACTS_CATEGORY;
			case 2:
				return ALL_CATEGORY;
			case 3:
				return COWORKERS_CATEGORY;
			default:
				return null;
		}
	}
	
	/**
	 * Matches the name case-insensitively, so "contacts" gives "1" and "Coworkers" gives "3"; null
	 * or any unknown name keeps the default "-1", which toCategoryV2 turns back into null.
	 */
	public static String toApiV2Value(String categoryName) {
		String categoryCode = String.valueOf(-1);
		if (NONE_CATEGORY.equalsIgnoreCase(categoryName)) {
			categoryCode = String.valueOf(0);
		} else if (COWORKERS_CATEGORY.equalsIgnoreCase(categoryName)) {
			categoryCode = String.valueOf(3);
		} else if (CONTACTS_CATEGORY.equalsIgnoreCase(categoryName)) {
			categoryCode = String.valueOf(1);
		} else if (ALL_CATEGORY.equalsIgnoreCase(categoryName)) {
			categoryCode = String.valueOf(2);
		}
		
		return categoryCode;
	}
	
	
	/**
	 * Picks a node group with findAvailableRedirectDc and converts it; a null pick or a group with
	 * no nodes gives null. The active flag compares against the topology's active datacenter, so a
	 * fallback group chosen because the active one is excluded comes back with active false.
	 * redirectData must be non-null, since its active datacenter is read after the lookup.
	 */
	public static ServerConfig getRedirectDatacenterExcluding(BackendTopologyConfig redirectData, List<String> excludedDataCenters) {
		NodeGroup dataCenter = findAvailableRedirectDc(redirectData, excludedDataCenters);
		return toDatacenterInfo(dataCenter, redirectData.getActiveDatacenter());
	}


	/**
	 * Converts the node group whose identifier equals the active datacenter. findRedirectDc
	 * tolerates a null config, but this method then reads the active datacenter from it, so
	 * redirectData must be non-null.
	 */
	public static ServerConfig getRedirectDatacenter(BackendTopologyConfig redirectData) {
		NodeGroup dataCenter = findRedirectDc(redirectData);
		return toDatacenterInfo(dataCenter, redirectData.getActiveDatacenter());
	}

	/**
	 * A null or empty exclusion list, or one that does not name the active datacenter, falls back
	 * to the active group. Only when the active datacenter is excluded does it scan node groups in
	 * order and return the first whose identifier is not excluded, or null when all are. Example:
	 * groups [A, B, C], active A, excluded [A, B] gives C; excluded [B] gives A.
	 */
	public static NodeGroup findAvailableRedirectDc(BackendTopologyConfig redirectData, List<String> excludedDataCenters) {
		if (CollectionUtils.isEmptyCollection(excludedDataCenters)) {
			return findRedirectDc(redirectData);
		} else {
			//check if current datacenter is excluded
			if (excludedDataCenters.contains(redirectData.getActiveDatacenter())) {
				//exclude current data center
				for (NodeGroup mNodeGroup : redirectData.getBackendTopology().getNodeGroups()) {
					// This branch does not null-check the topology or its node-group list the way
					// findRedirectDc does, so both must be present when the active datacenter is
					// excluded.
					if (!excludedDataCenters.contains(mNodeGroup.getIdentifier())) {
						return mNodeGroup;
					}
				}
				return null;
			} else {
				return findRedirectDc(redirectData);
			}

		}
	}

	/**
	 * Returns the first node group whose identifier equals the active datacenter, or null when the
	 * config, topology or node-group list is missing or empty, or when none matches. Each group's
	 * identifier must be non-null, since equals is called on it.
	 */
	public static NodeGroup findRedirectDc(BackendTopologyConfig redirectData) {
		if (redirectData != null 
				&& redirectData.getBackendTopology() != null 
				&& !CollectionUtils.isEmptyCollection(redirectData.getBackendTopology().getNodeGroups())) {
			for (NodeGroup mNodeGroup : redirectData.getBackendTopology().getNodeGroups()) {
				if (mNodeGroup.getIdentifier().equals(redirectData.getActiveDatacenter())) {
					return mNodeGroup;
				}
			}
		}
		return null;
	}


	/**
	 * Merges all nodes of one group into a single config; a null group or one without nodes gives
	 * null. Hosts and ports are collected in HashSets, so duplicates collapse and the resulting
	 * list order is not the node order.
	 */
	public static ServerConfig toDatacenterInfo(NodeGroup dataCenter,String activeDc) {
		if (dataCenter != null && !CollectionUtils.isEmptyCollection(dataCenter.getNodes())) {
			// Starts as https and switches to http as soon as any node's address is a literal IPv4
			// address, so a single IPv4 node turns the whole group into http. Example: two nodes,
			// one given by host name and one by an IPv4 literal, give http with the HTTP port set;
			// an IPv6 literal does not count as IPv4.
			boolean isHttpsServer = true;
			Set<String> hosts = new HashSet<>();
			Set<Integer> tcpPorts = new HashSet<>();
			Set<Integer> httpPorts = new HashSet<>();
			Set<Integer> httpsPorts = new HashSet<>();
			for (SystemNode mSystemNode : dataCenter.getNodes()) {
				if (InetAddressUtils.isIPv4Address(mSystemNode.getInternetAddress())) {
					isHttpsServer = false;
				}
				hosts.add(mSystemNode.getInternetAddress());
				// The TCP port is parsed without a guard, so a missing or non-numeric TCP port
				// throws NumberFormatException out of the method, while bad HTTP or HTTPS ports
				// below are only skipped after a printed stack trace.
				tcpPorts.add(Integer.parseInt(mSystemNode.getTcpPort()));
				try {
					httpPorts.add(Integer.parseInt(mSystemNode.getHttpPort()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				try {
					httpsPorts.add(Integer.parseInt(mSystemNode.getHttpsPort()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			ServerConfig datacenterInfo = new ServerConfig();
			// Only the port set matching the chosen protocol is published; the other set is
			// collected but not used.
			if (isHttpsServer) {
				datacenterInfo.setHttpProtocol("https");
				datacenterInfo.setHttpPorts(new ArrayList<>(httpsPorts));
			} else {
				datacenterInfo.setHttpProtocol("http");
				datacenterInfo.setHttpPorts(new ArrayList<>(httpPorts));
			}
			datacenterInfo.setHosts(new ArrayList<>(hosts));
			datacenterInfo.setTcpPorts(new ArrayList<>(tcpPorts));
			// Active only when this group's identifier equals activeDc; a null activeDc gives
			// false, while a null group identifier would throw.
			datacenterInfo.setActive(dataCenter.getIdentifier().equals(activeDc));
			datacenterInfo.setId(dataCenter.getIdentifier());
			return datacenterInfo;
		}
		return null;
	}


	/**
	 * Converts every node group, not only the active one, and leaves out groups without nodes. A
	 * missing config, topology or group list gives an empty list rather than null, and the order
	 * follows the topology's group order.
	 */
	public static List<ServerConfig> toDatacenters(BackendTopologyConfig redirectData) {
		List<ServerConfig> datacenterInfos = new ArrayList<>();
		if (redirectData != null 
				&& redirectData.getBackendTopology() != null 
				&& !CollectionUtils.isEmptyCollection(redirectData.getBackendTopology().getNodeGroups())) {
			for (NodeGroup mNodeGroup : redirectData.getBackendTopology().getNodeGroups()) {
				 ServerConfig info = toDatacenterInfo(mNodeGroup, redirectData.getActiveDatacenter());
				 if (info != null) {
					 datacenterInfos.add(info);
				 }
			}
		}
		return datacenterInfos;
	}

	
	/**
	 * Picks the code of the chat an event belongs to, as seen by user sbCode: the group code when
	 * present, otherwise the member of the pair that is not sbCode. Example: user1 X, user2 Y,
	 * sbCode X gives Y; sbCode Z, matching neither, gives X, since only user1 is compared. sbCode
	 * must be non-null when no group code is set.
	 */
	public static String resolveOwnerCode(GroupSbcodeUsers notification, String sbCode) {
		//resolve sbcode
		String recipient = null;
		if (notification.getGroupSbcode() != null) {
			recipient = notification.getGroupSbcode();
		} else if (!sbCode.equals(notification.getUser1().getSbcode())) {
			recipient = notification.getUser1().getSbcode();
		} else {
			recipient = notification.getUser2().getSbcode();
		}
		return recipient;
	}


	/**
	 * Applies the same selection as resolveOwnerCode to a GroupSbcodeEvent; with no group code,
	 * sbCode and user1 must be non-null, and user2 is read when sbCode equals user1's code.
	 */
	public static String resolveEventOwnerCode(GroupSbcodeEvent notification, String sbCode) {
		//resolve sbcode
		String recipient = null;
		if (notification.getGroupSbcode() != null) {
			recipient = notification.getGroupSbcode();
		} else if (!sbCode.equals(notification.getUser1().getSbcode())) {
			recipient = notification.getUser1().getSbcode();
		} else {
			recipient = notification.getUser2().getSbcode();
		}
		return recipient;
	}


	/**
	 * The numeric type becomes its decimal string, for example 3 becomes "3";
	 * getAttachmentFileName and getAttachmentUrl later parse it back with Integer.parseInt. The
	 * remaining slots are filled with the same fixed values for every attachment.
	 */
	public static FileAttachment toAttachmentRecord(Attachment attachment) {
		return new FileAttachment(attachment.getAttachmentId(), 
				attachment.getAttachmentSize(), 
				String.valueOf(attachment.getAttachmentType()), 
				attachment.getAttachmentMimetype(), 
				-1L, 
				null, 
				null,
				false);
	}

	/**
	 * A null text becomes "", the author is the user of the creator's contact row, and the
	 * message's uniqueId, not its messageId, identifies the comment. The creator must be non-null
	 * because toUserProfile reads it without a check.
	 */
	public static Comment toMessageRecord(Message2 message) {		
		Comment messageRecord = new Comment(message.getDate(), 
				message.getText() != null ? message.getText() : "",
				toUserProfile(message.getCreator()).getUser(), message.getUniqueId());
		// getAttachments must be non-null here. Attachments are stored under "attachments" only
		// when there is at least one, as the records (CloudAttachment) the mail viewer's comment
		// cells show.
		if (message.getAttachments().size() > 0) {
			// toTextRecords drops attachments whose type does not parse, so the stored list can be
			// shorter than the message's attachment list, or even empty.
			messageRecord.getUserInfo().put("attachments", toTextRecords(message.getAttachments()));
		}
		return messageRecord;
	}

	/**
	 * Admins are the group's admin ids plus the creator's code, appended at the end only when
	 * creator info is given and the code is not already listed. getAdminIds must be non-null,
	 * since addAll reads it, and duplicates inside that list are kept.
	 */
	public static Group2 toGroupInfo(GroupInfo4 group, GroupInfo3 creatorInfo) {
		// the creator always counts as an admin
		ArrayList<String> admins = new ArrayList<String>() {
			private static final long serialVersionUID = 1L;

			{
				addAll(group.getAdminIds());
				if (creatorInfo != null && !contains(creatorInfo.getCreator().getSbcode())) {
					add(creatorInfo.getCreator().getSbcode());
				}
			}
		};
		// Without creator info, the creator fields are null, membership is false and the member
		// count is -1.
		// Group2 has no field for the membership flag and the member count: they ride in its
		// userInfo map.
		Group2 groupInfo = new Group2(creatorInfo != null ? creatorInfo.getCreator().getSbcode() : null, 
				group.getDescription(), group.getName(), 
				group.getSbcode(), 
				"G", 
				null, null, 
				creatorInfo != null ? creatorInfo.getCreator().getName() : null, 
				creatorInfo != null ? creatorInfo.getCreator().getLastName() : null, 
				null, 
				group.getProfilePicId(), group.getProfilePicId(), 
				toGroupTypeCode(group.getType()), 
				ApiModelConverter.toIntercomFlag(group.isIntercomsAllowed()), 
				null, 
				admins, 
				ApiModelConverter.toPublicFlag(group.isPublic()));
		groupInfo.getUserInfo().put("alreadyMember", creatorInfo != null ? creatorInfo.isAlreadyMember() : false);
		groupInfo.getUserInfo().put("membersNum", creatorInfo != null ? creatorInfo.getMembersNum() : -1);
		return groupInfo;
	}


	

	/**
	 * Turns a contact request or unrequest notification into a flat record holding the sender's
	 * profile and the type as a string: "2" for a request, "3" for an unrequest, the same codes
	 * toNotificationItem switches on. Any other entity type gives null, which convertNotifications
	 * drops.
	 */
	public static UserProfile2 toNotificationRecordItem(DataModel entity) {
		if (entity instanceof ContactRequestNotification) {
			ContactRequestNotification request = (ContactRequestNotification) entity;
			return new UserProfile2("M", 
					request.getData().getProfile().getName(), 
					request.getData().getProfile().getLastName(),
					request.getData().getProfile().getProfilePicId(), 
					request.getData().getProfile().getSbcode(), 
					request.getData().getProfile().getCompanyName(),
					request.getData().getProfile().getCompanyId(),
					request.getData().getProfile().getCompanyVisualId(), 
					"0",
					String.valueOf(2),
					false,
					null,
					null,
					null,
					request.getData().getProfile().getAbout(), null, null, null, null, null, null, null);
		}
		if (entity instanceof ContactUnrequestNotification) {
			ContactUnrequestNotification unrequest = (ContactUnrequestNotification) entity;
			return new UserProfile2("M", 
					unrequest.getData().getActiveSubject().getName(), 
					unrequest.getData().getActiveSubject().getLastName(), 
					unrequest.getData().getActiveSubject().getProfilePicId(), 
					unrequest.getData().getActiveSubject().getSbcode(), 
					unrequest.getData().getActiveSubject().getCompanyName(), 
					unrequest.getData().getActiveSubject().getCompanyId(),
					unrequest.getData().getActiveSubject().getCompanyVisualId(), 
					"0",
					String.valueOf(3),
					false,
					null,
					null,
					null,
					unrequest.getData().getActiveSubject().getAbout(), null, null, null, null, null, null, null);
		}
		return null;
	}
	
	

	/**
	 * A null list gives an empty list; each stamp's user must be non-null, since toMemberRecord
	 * reads it without a check.
	 */
	public static List<UserStamp> toMemberRecords(List<app.chat.model.UserStamp> messages) {
		List<UserStamp> messageRecords = new ArrayList<>();	
		if (messages != null) {
			for (app.chat.model.UserStamp mMessage : messages) {
				UserStamp record = toMemberRecord(mMessage);
				if (record != null) {
					messageRecords.add(record);
				}
			}
		}
		return messageRecords;
	}
	
	/**
	 * Keeps only the notifications that convertNotificationOrNull converts; unlike the list
	 * helpers that accept null, the input list must be non-null here.
	 */
	public static List<NotificationInfo> toStatusList(List<DataModel> notifications) {
		List<NotificationInfo> statuses = new ArrayList<>();
		for (DataModel notification : notifications) {
			NotificationInfo response = convertNotificationOrNull(notification);
			if (response != null) {
				statuses.add(response);
			}
		}
		return statuses;
	}

	public static NotificationInfo convertNotificationOrNull(DataModel notification) {
		return null;
	}

	/**
	 * Reverse direction of convertNotifications: rebuilds protocol notifications from flat records
	 * via toNotificationItem, dropping records whose type is not 2, 3, 7 or 8 or does not parse.
	 * The list itself must be non-null.
	 */
	public static List<DataModel> toNotificationList(List<UserProfile2> notifications) {
		List<DataModel> userNotifications = new ArrayList<>();
		for (UserProfile2 mNotification : notifications) {
			DataModel convertedNotification = toNotificationItem(mNotification);
			if (convertedNotification != null) {
				userNotifications.add(convertedNotification);
			}
		}
		return userNotifications;
	}

	/**
	 * Keeps only contact request and unrequest notifications, since toNotificationRecordItem gives
	 * null for every other DataModel; a null list throws.
	 */
	public static List<UserProfile2> convertNotifications(List<DataModel> notifications) {
		List<UserProfile2> records = new ArrayList<>();
		for (DataModel notification : notifications) {
			UserProfile2 convertedNotification = toNotificationRecordItem(notification);
			if (convertedNotification != null) {
				records.add(convertedNotification);
			}
		}
		return records;
	}
	
	/**
	 * Copies name, both thumbnail ids, text and duration into a MediaInfo3, leaving the two null
	 * slots empty. toAttachmentInfo and toMediaRecord serialize this object as the attachment's
	 * tag payload.
	 */
	public static MediaInfo3 toMetadata(VideoInfo videoAttachment) {
		return new MediaInfo3(videoAttachment.getName(), null, null, 
				videoAttachment.getThumbnailId1By1Ar(), 
				videoAttachment.getThumbnailId2By1Ar(), 
				videoAttachment.getText(), 
				videoAttachment.getDuration());
	}

	//==================================================================================

	//convert the mute chat settings to a map
	public static Map<String, String> toMutedChatsMap(List<String> mutedChatIds) {
		// Each muted id maps to "0", the value parseMutedChatIds looks for, so a map from here
		// written as JSON and parsed back gives the same ids. Duplicate ids collapse into one key
		// and a null list gives an empty map. Example: ["a", "b"] gives {"a": "0", "b": "0"}.
		Map<String, String> mutedChatsMap = new HashMap<>();
		if (mutedChatIds != null) {
			for (String chatId : mutedChatIds) {
				mutedChatsMap.put(chatId, "0"); //is muted notification 
			}
		}
		return mutedChatsMap;
	}


	/**
	 * Reads a JSON object of chat id to flag and keeps only keys whose value is the string "0".
	 * Null, empty or malformed input gives an empty list, malformed input also printing a stack
	 * trace. Example: {"a": "0", "b": "1"} gives ["a"].
	 */
	public static List<String> parseMutedChatIds(
			String strMutedChats) {
		List<String> muteChatIds = new ArrayList<>();
		try {
			if (!TextFormat.isNullOrEmpty(strMutedChats)) {
				Map<String, String> mutedChats = JsonBuffer.toStringMap(new JSONObject(strMutedChats));
				for (Map.Entry<String, String> mutedEntry : mutedChats.entrySet()) {
					if ("0".equals(mutedEntry.getValue())) {
						muteChatIds.add(mutedEntry.getKey());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return muteChatIds;
	}

	//==================================================================================
	
	
	


	public static Object toNotificationEntity(DataModel convertedNotification) {
		// Dispatches on the concrete notification class and builds the matching app event, each
		// with its own fixed event type number; an unknown class gives null. The first matching
		// instanceof wins, so the order of these checks matters only if one class extends another.
		if (convertedNotification instanceof NewContactNotification) {
			NewContactNotification mNotification = (NewContactNotification) convertedNotification;
			return new Event(mNotification.getKey(), mNotification.getTime(), 
					11, toUserProfile(mNotification.getEntity()).getUser());
		}
		if (convertedNotification instanceof UnrequestContactNotification) {
			UnrequestContactNotification mNotification = (UnrequestContactNotification) convertedNotification;
			return new Event(mNotification.getKey(), mNotification.getTime(), 1000, 
					toUserProfile(mNotification.getUser()).getUser());
		}
		if (convertedNotification instanceof CommentNotification) {
			CommentNotification mNotification = (CommentNotification) convertedNotification;
			// Wraps the single comment in a one-element list; toMessageRecord needs the comment's
			// creator and attachment list non-null, and the notification's entity goes through
			// toMentionedMessage, so its creator must be non-null too.
			ArrayList<Comment> messages = new ArrayList<Comment>() {
				private static final long serialVersionUID = 1L;
				{
					add(ApiModelConverter.toMessageRecord(mNotification.getData().getComment()));
				}
			};
			return new EventMessage(mNotification.getKey(), mNotification.getTime(), 
					8, toUserProfile(mNotification.getData().getUser()).getUser(), 
					toMentionedMessage(mNotification.getEntity()), null, messages);
		}
		if (convertedNotification instanceof ProfilePicUpdateNotification) {
			ProfilePicUpdateNotification mNotification = (ProfilePicUpdateNotification) convertedNotification;
			return new TrackingEvent(mNotification.getKey(), mNotification.getTime(), 1, 
					toUserProfile(mNotification.getUser()).getUser());
		}
		if (convertedNotification instanceof ChatEvent) {
			// The result is kept only when the acting user's code appears among the entity's
			// likers with the value "LIKE" or "DISLIKE"; missing data, user or code, or any other
			// value, gives null. Example: likers {X: "LIKE"} with acting user X gives isLike true
			// and the flag "1"; likers {X: "NONE"} gives null.
			Boolean isLike = null;
			ChatEvent activityNotification = (ChatEvent) convertedNotification;
			if (activityNotification.getData() == null
					|| activityNotification.getData().getUser() == null
					|| activityNotification.getData().getUser().getSbcode() == null) {
				return null;
			}
			String extractedSbcode = activityNotification.getData().getUser().getSbcode();
			// getLikers must be non-null here, unlike in buildCommentedMessage, which checks it;
			// map keys are unique, so at most one entry can match the code.
			for (String likerId : activityNotification.getEntity().getLikers().keySet()) {
				if (likerId.equals(extractedSbcode)) {
					if ("LIKE".equals(activityNotification.getEntity().getLikers().get(likerId))) {
						isLike = Boolean.TRUE;
					} else if ("DISLIKE".equals(activityNotification.getEntity().getLikers().get(likerId))) {
						isLike = Boolean.FALSE;
					}
				}
			}
			if (isLike == null) {
				return null;
			}
			return new ActivityEvent(activityNotification.getKey(), activityNotification.getTime(), 
					10, 
					toMentionedMessage(activityNotification.getEntity()),
					toUserProfile(activityNotification.getData().getUser()).getUser(), 
					toUserProfile(activityNotification.getEntity().getCreator()).getUser(),
					isLike ? "1" : "0");
		}
		// Carries the login's IP address, device description and location from the data block; the
		// user and the data must both be non-null.
		if (convertedNotification instanceof NewLoginNfi) {
			NewLoginNfi mEvent = (NewLoginNfi) convertedNotification;
			return new EventRecord2(mEvent.getKey(), mEvent.getTime(),
					12,
					toUserProfile(mEvent.getUser()).getUser(), 
					mEvent.getData().getIpAddress(),
					mEvent.getData().getDeviceDescription(), 
					mEvent.getData().getLocation());
		}
		// Passes null creator info to toGroupInfo, so the embedded group carries only its own
		// listed admins and no real membership data.
		if (convertedNotification instanceof NotificationEvent) {
			NotificationEvent mEvent = (NotificationEvent) convertedNotification;
			return new EventRecord(mEvent.getKey(), mEvent.getTime(),
					13, 
					toUserProfile(mEvent.getData().getUser()).getUser(), 
					toMentionedMessage(mEvent.getEntity()), 
					toGroupInfo(mEvent.getData().getGroup(), null));
		}
		// Carries the campaign's text, URL and type from the data block, with the entity converted
		// as the user; entity and data must be non-null.
		if (convertedNotification instanceof CampaignNfi) {
			CampaignNfi mEvent = (CampaignNfi) convertedNotification;
			return new Event2(mEvent.getKey(), mEvent.getTime(), 
					14, 
					toUserProfile(mEvent.getEntity()).getUser(), 
					mEvent.getData().getText(),
					mEvent.getData().getUrl(), 
					mEvent.getData().getType());
		}
		return null;
	}
	
	
	/**
	 * Rebuilds a protocol notification from a flat record: "2" becomes a contact request and "3"
	 * an unrequest, both with the sender's profile and a null about turned into "", while "7" and
	 * "8" both become a group invitation built from the record's group fields. Each result gets a
	 * new value from Digests.generateNonce, so converting the same record twice gives two
	 * different objects.
	 */
	public static DataModel toNotificationItem(UserProfile2 r1Notification) {
		int notificationType = parseNotificationType(r1Notification);
		switch (notificationType) {
			case 2:
				return new ContactRequestNotification("CONTACT_REQUEST",
						Digests.generateNonce(),
						r1Notification.getNotificationDate(),
						true,
						new UserProfileMessage(new UserProfile(r1Notification.getFromUserSBCode(), 
								r1Notification.getFromUserName(), 
								r1Notification.getFromUserLastname(), 
								r1Notification.getFromUserAbout() != null ? r1Notification.getFromUserAbout() : "", 
								r1Notification.getFromUserCompanyId(), 
								r1Notification.getFromUserCompanyName(), 
								r1Notification.getFromUserCompanyVisualId(), 
								r1Notification.getFromUserProfilePic(), null, null, null, null, null, null, null, null)));
			case 3:
				return new ContactUnrequestNotification("CONTACT_UNREQUEST",
						Digests.generateNonce(),
						r1Notification.getNotificationDate(),
						true,
						new UserProfileHolder(new UserProfile(r1Notification.getFromUserSBCode(), 
								r1Notification.getFromUserName(), 
								r1Notification.getFromUserLastname(), 
								r1Notification.getFromUserAbout() != null ? r1Notification.getFromUserAbout() : "", 
								r1Notification.getFromUserCompanyId(), 
								r1Notification.getFromUserCompanyName(), 
								r1Notification.getFromUserCompanyVisualId(), 
								r1Notification.getFromUserProfilePic(), null, null, null, null, null, null, null, null)));
			// Types 7 and 8 share one branch, so the result does not record which of the two the
			// record had.
			case 7:
			case 8:
				return new GroupInvitationNotification("GROUP_INVITATION",
						Digests.generateNonce(),
						r1Notification.getNotificationDate(),
						true,
						new UserContext(null, toNotificationGroup(r1Notification).getContext()));
			default:
				return null;
		}
	}
	
	/**
	 * A null or non-numeric type prints a stack trace and gives -1, which toNotificationItem maps
	 * to null.
	 */
	public static int parseNotificationType(UserProfile2 notification) {
		int notificationType = -1;
		try {
			notificationType = Integer.parseInt(notification.getNotificationType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notificationType;
	}

	/**
	 * A null list gives an empty list; each profile becomes a contact row paired with its profile
	 * hash.
	 */
	public static List<ContactRow> toUserProfiles(List<UserProfile> profileMessages) {
		List<ContactRow> records = new ArrayList<>();
		if (profileMessages != null) {
			for (UserProfile mProfileMessage : profileMessages) {
				ContactRow mRecord = toUserProfile(mProfileMessage);
				if (mRecord != null) {
					records.add(mRecord);
				}
			}
		}
		return records;
	}

	/**
	 * Converts without creator info, so every group carries alreadyMember false and membersNum -1
	 * and only its listed admins.
	 */
	public static List<Group2> toGroupInfos(List<GroupInfo4> results) {
		List<Group2> groupInfos = new ArrayList<>();
		if (results != null) {
			for (GroupInfo4 mResult : results) {
				Group2 mRecord = toGroupInfo(mResult, null);
				if (mRecord != null) {
					groupInfos.add(mRecord);
				}
			}
		}
		return groupInfos;
	}
	
	/**
	 * A null list gives an empty list; each entry keeps its profile hash beside the converted
	 * profile.
	 */
	public static List<HashedUserProfile> toUserInfos(List<UserProfile> response) {
		List<HashedUserProfile> userInfos = new ArrayList<>();
		if (response != null) {
			for (UserProfile mUserProfileResponse : response) {
				HashedUserProfile mUserInfo = toUserInfo(mUserProfileResponse);
				if (mUserInfo != null) {
					userInfos.add(mUserInfo);
				}
			}
		}
		return userInfos;
	}

	/**
	 * Nothing is filtered here: toAttachmentInfo never returns null, and any exception it throws,
	 * such as one from a non-numeric type, stops the whole conversion.
	 */
	public static List<Attachment> toAttachmentInfos(List<FileAttachment> attachmentRecords) {
		List<Attachment> attachments = new ArrayList<>();
		if (attachmentRecords != null) {
			for (FileAttachment mAttachmentRecord : attachmentRecords) {
				attachments.add(toAttachmentInfo(mAttachmentRecord));
			}
		}
		return attachments;
	}

	public static Attachment toAttachmentInfo(FileAttachment mAttachmentRecord) {
		//add tags metadata
		String strUserInfo = null;
		try {
			// A failure while building or writing the tags, including a null tags object, is
			// caught here and leaves the payload null, while the record is still built below.
			strUserInfo = toMetadata(mAttachmentRecord.getTags()).write(new JsonBuffer());
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String tagsPayload = strUserInfo;
		// The type string must parse as an integer twice, once in getAttachmentFileName and once
		// through Integer.valueOf, and neither parse is guarded. The identifier fills two
		// constructor slots.
		Attachment attachmentInfo = new Attachment(mAttachmentRecord.getIdentifier(),
				getAttachmentFileName(mAttachmentRecord),
				Integer.valueOf(mAttachmentRecord.getType()),
				0, tagsPayload, mAttachmentRecord.getMimeType(),
				mAttachmentRecord.getSize(), mAttachmentRecord.getIdentifier(), false, null);
		//add revoked info
		attachmentInfo.getUserInfo().put("revoked_by_owner", mAttachmentRecord.isRevokedByOwner());
		return attachmentInfo;

	}

	/**
	 * Builds the app-side profile with gender fixed at "M" and keeps extra server fields in its
	 * userInfo map: last phone login and user type always, even when null, and alt key and
	 * external metadata only when present. The profile hash travels beside the profile in the
	 * returned HashedUserProfile.
	 */
	public static HashedUserProfile toUserInfo(UserProfile response) {
		app.model.UserProfile profile = new app.model.UserProfile(response.getSbcode(), 
				response.getName(),
				response.getLastName(),
				response.getProfilePicId(),
				response.getAbout(),
				null, "M",
				response.getCompanyId(), null, response.getCompanyName());

		profile.getUserInfo().put("last_phone_login", response.getLastPhoneLogin());
		profile.getUserInfo().put("user_type", response.getUserType());
		if (response.getAltKey() != null) {
			profile.getUserInfo().put("alt_key", response.getAltKey());
		}
		if (response.getExtMetadata() != null) {
			profile.getUserInfo().put("ext_metadata", response.getExtMetadata());
		}
		return new HashedUserProfile(profile, response.getProfileHash());
	}

	/**
	 * The encoding is inverted: allowed gives "0" and not allowed gives "1". toPublicFlag uses the
	 * opposite polarity, where true gives "1", so the two flags must not be read the same way.
	 */
	public static String toIntercomFlag(boolean isIntercom) {
		String intercomFlag;
		if (isIntercom) {
			intercomFlag = "0";
		} else {
			intercomFlag = "1"; //1 means intercoms are not allowed
		}
		return intercomFlag;
	}

	public static String toPublicFlag(boolean isPublic) {
		return isPublic ? "1" : "0";
	}

	/**
	 * Builds the media record of an attachment together with its serialized tags.
	 */
	public static FileRecord toMediaRecord(FileAttachment record) {
		// Same tag serialization as in toAttachmentInfo: any failure leaves the metadata null and
		// the record is still returned, but getAttachmentFileName below parses the type without a
		// guard and can throw.
		String strUserInfo = null;
		//get the metadata from the attachment tag
		try {
			strUserInfo = toMetadata(record.getTags()).write(new JsonBuffer());
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String metadata = strUserInfo;
		return new FileRecord(record.getType(), 
				getAttachmentFileName(record),
				record.getIdentifier(),
				metadata);
	}
	
	/**
	 * The instanceof test is false for null, so a null from CloudItemFactory.fromAttachment comes
	 * back as null and toItemRecords drops it.
	 */
	public static CloudItem toTimestampedAttachment(FileAttachment attachment, String timestamp) {
		CloudItem item = CloudItemFactory.fromAttachment(attachment, timestamp);
		if (item instanceof CloudItem) {
			return item;
		}
		return null;
	}
	
	/**
	 * Each chat attachment is converted from its profile and its timestamp; a null list gives an
	 * empty list.
	 */
	public static List<CloudItem> toItemRecords(List<app.chat.model.Attachment> attachments) {
		List<CloudItem> records = new ArrayList<>();
		if (attachments != null) {
			for (app.chat.model.Attachment mAttachment : attachments) {
				CloudItem record = toTimestampedAttachment(mAttachment.getProfile(), mAttachment.getTimestamp());
				if (record != null) {
					records.add(record);
				}
			}
		}
		return records;
	}

	/**
	 * Sorts a copy, so the caller's list keeps its order. Heavier types come first by
	 * countAttachmentParts, and since Collections.sort is stable, equal weights keep their input
	 * order. Example: types [10, 1, 3] have weights 1, 6 and 5 and sort to [1, 3, 10].
	 */
	private static List<FileAttachment> sortAttachments(List<FileAttachment> attachments) {
		List<FileAttachment> mAttachments = new ArrayList<>(attachments);
		Collections.sort(mAttachments, new Comparator<FileAttachment>() {
			@Override
			public int compare(FileAttachment o1, FileAttachment o2) {
				// A type that does not parse throws inside compare; the exception is printed and
				// the pair counts as equal instead of aborting the sort.
				try {
					int attachmentValue1 = countAttachmentParts(Integer.valueOf(o1.getType()));
					int attachmentValue2 = countAttachmentParts(Integer.valueOf(o2.getType()));
					// descending order
					return Integer.compare(attachmentValue1, attachmentValue2) *-1;
				} catch (Exception e) {
					e.printStackTrace();
					return 0;
				}
			}
		});
		return mAttachments;
	}
	
	// sort weight of an attachment type, unknown types weigh nothing
	private static int countAttachmentParts(int type) {
		// With these weights the descending sort puts types in the order 1, 3, 2, 4, 100, 10, then
		// every other type.
		int value = 0;
		switch (type) {
		case 1:
			value = 6;
			break;
		case 3:
			value = 5;
			break;
		case 2:
			value = 4;
			break;
		case 4:
			value = 3;
			break;
		case 100:
			value = 2;
			break;
		case 10:
			value = 1;
			break;
		}
		return value;
	}
	
	/**
	 * Passes the response's settings through as they are, with no code conversion and a null first
	 * slot, unlike toEventDto, which converts the contact-list category with toApiV2Value.
	 */
	public static UserSettings buildEvent(GetUserSettingsResponse userSettings) {
		return new UserSettings(null, 
				userSettings.getMiscSettings(),
				userSettings.getUserListContactsSetting(), 
				userSettings.getGeneralSettings(),
				userSettings.getSbCodeSettings());
	}

	/**
	 * Encodes the relation as five "1"/"0" flags in a fixed order: incoming, blocked, outgoing,
	 * blocking, reachable; a null relation gives five "0". Example: a relation that is only
	 * reachable gives ["0", "0", "0", "0", "1"].
	 */
	public static HashedGroupProfile buildUserWithSettings(final UserProfile user, final UserRelation userRelation) {
		final List<String> relations = new ArrayList<String>(){
			private static final long serialVersionUID = 1L;
		{
			add(userRelation != null && userRelation.isIncomingUser() ? "1" : "0");
			add(userRelation != null && userRelation.isBlocked() ? "1" : "0");
			add(userRelation != null && userRelation.isOutgoingUser() ? "1" : "0");
			add(userRelation != null && userRelation.isBlocking() ? "1" : "0");
			add(userRelation != null && userRelation.isReachable() ? "1" : "0");
		}};
		
		// Holds "SUSPENDED" only when the user's status equals that string exactly; any other
		// status, or null, leaves the list empty.
		final List<String> details = new ArrayList<String>(){
			private static final long serialVersionUID = 1L;
		{
			if ("SUSPENDED".equals(user.getStatus())) {
				add("SUSPENDED");
			}
		}};

		String sbCode = user.getSbcode();
		String profilePic = user.getProfilePicId();
		String name = user.getName();
		String lastname = user.getLastName();
		// Gender and status are constants, so every profile built here says "M" and "N/A" whatever
		// the source user holds.
		String gender = "M";
		String about = user.getAbout();
		String status = "N/A";
		String companyId = user.getCompanyId();
		String companyName = user.getCompanyName();
		String phone = user.getPhoneKey();

		GroupProfile profile = new GroupProfile(sbCode, profilePic, name, lastname, 
				gender, about, status, 
				null, null, null, relations, 
				null, details, companyId, null, companyName, phone);

		// The profile hash is carried beside the profile, and the extra userInfo entries below
		// follow the same rules as in toUserInfo and toUserProfile.
		String emailHash = user.getProfileHash();

		HashedGroupProfile response = new HashedGroupProfile(profile, emailHash);
		response.getProfile().getUserInfo().put("last_phone_login", user.getLastPhoneLogin());
		response.getProfile().getUserInfo().put("user_type", user.getUserType());
		if (user.getAltKey() != null) {
			response.getProfile().getUserInfo().put("alt_key", user.getAltKey());
		}
		if (user.getExtMetadata() != null) {
			response.getProfile().getUserInfo().put("ext_metadata", user.getExtMetadata());
		}
		return response;
	}
	
	/**
	 * Passes no relation, so every record has all five relation flags set to "0"; a null list
	 * gives an empty list.
	 */
	public static List<HashedGroupProfile> toUserRecords(List<UserProfile> user) {
		List<HashedGroupProfile> userRecords = new ArrayList<>();
		if (user != null) {
			for (UserProfile mUserProfile : user) {
				HashedGroupProfile userRecord =  buildUserWithSettings(mUserProfile, null);
				if (userRecord != null) {
					userRecords.add(userRecord);
				}
			}
		}
		return userRecords;
	}
	
	/**
	 * Returns exactly two settings, UMNOT for the user switch and then GMNOT for the group switch,
	 * each with "1" or "0" and the sound value as given; parseGeneralSettings reads the same names
	 * and values back.
	 */
	public static ArrayList<GeneralSetting> buildNotificationSettings(
			final boolean userNotificationEnabled, 
			final boolean groupNotificationEnabled, 
			final String userNotificationValue, 
			final String groupNotificationValue) {

		final ArrayList<GeneralSetting> mSettings = new ArrayList<GeneralSetting>(){
			private static final long serialVersionUID = 1L;
			{
				add(new GeneralSetting("UMNOT", userNotificationEnabled ? "1" : "0", userNotificationValue));
				add(new GeneralSetting("GMNOT", groupNotificationEnabled ? "1" : "0", groupNotificationValue));
			}
		};

		return mSettings;
	}
	
	/**
	 * Flattens a settings response: the contact-list category name becomes its code through
	 * toApiV2Value (for example "CONTACTS" gives "1"), the contact and group switches pair with
	 * the unicast and group sounds, and muted chat ids become a map of id to "0". getData and both
	 * settings blocks must be non-null.
	 */
	public static UserSettings toEventDto(GetSettingsOkResponse notification) {
		return new UserSettings(notification.getData().getUserSettings().getOtherSettings(), 
				notification.getData().getChannelSettings().getOtherSettings(),
				toApiV2Value(notification.getData().getUserSettings().getListContacts()),
				buildNotificationSettings(notification.getData().getUserSettings().isContactNotifs(), 
						notification.getData().getUserSettings().isGroupNotifs(), 
						notification.getData().getChannelSettings().getUnicastSound(), 
						notification.getData().getChannelSettings().getGroupSound()),
				toMutedChatsMap(notification.getData().getUserSettings().getMutedChats()));
	}
	
	/**
	 * Gives ["passwordupdate"] when the value is set at all, whatever it holds, and an empty list
	 * for null tags or a null value; toUserWithTags stores this list in the user record.
	 */
	public static ArrayList<String> buildPasswordTags(ForcePasswordUpdate responseTags) {
		ArrayList<String> tags = new ArrayList<>();
		if (responseTags != null) {
			if (responseTags.getForcePasswordUpdate() != null) {
				tags.add("passwordupdate");
			}
		}
		return tags;
	}
	
	/**
	 * Rebuilds group data from a flat notification record whose sender fields carry the group: by
	 * the same argument positions toGroupNotification uses, the sender code fills the group code,
	 * the sender name the group name and the sender last name the description. Mode, scope and
	 * access strings are decoded with toGroupType, isPublicScope and isAccessGranted, and the
	 * admin list starts empty.
	 */
	public static UserContext toNotificationGroup(UserProfile2 notification) {
		return new UserContext(null,
				new GroupInfo4(notification.getFromUserSBCode(), 
						toGroupType(notification.getGsMode()), 
						notification.getFromUserName(), 
						notification.getFromUserLastname(), 
						notification.getGsProfilePicMD5(), 
						isPublicScope(notification.getGsScope()),
						isAccessGranted(notification.getGsAccess()), new ArrayList<>(), null));
	}
	
	
	/**
	 * Scope "0" means public; "1", null and any other value mean not public. This is the reverse
	 * of toPublicFlag, which writes "1" for a public group.
	 */
	public static boolean isPublicScope(String scope) {
		if ("0".equals(scope)) {
			return true;
		} else if ("1".equals(scope)) {
			return false;
		}
		return false;
	}
	
	/**
	 * Only the exact string "1" grants access; null or any other value gives false.
	 */
	public static boolean isAccessGranted(String access) {
		return "1".equals(access);
	}
	
	/**
	 * Inverse of toGroupType for the two known types; any other string, including null, gives
	 * null, which is then passed on into Group2 and GroupSpotInvitation.
	 */
	public static String toGroupTypeCode(String type) {
		if ("CHAT_GROUP".equals(type)) {
			return "0";
		} else if ("DIFUSSION_LIST".equals(type)) {
			return "1";
		} else {
			return null;
		}
	}
	
	public static String toGroupType(String type) {
		if ("0".equals(type)) {
			return "CHAT_GROUP";
		} else if ("1".equals(type)) {
			return "DIFUSSION_LIST";
		} else {
			return null;
		}
	}
	
	/**
	 * Exact, case-sensitive match, with -1 for anything else. MAP is 4 and TEXT 5 here, while
	 * toCategoryCode has neither and uses 10 for FILE.
	 */
	public static int toMediaTypeCode(String mediaUri) {
		if ("IMAGE".equals(mediaUri)) {
			return 1;
		} else if ("AUDIO".equals(mediaUri)) {
			return 2;
		} else if ("VIDEO".equals(mediaUri)) {
			return 3;
		} else if ("MAP".equals(mediaUri)) {
			return 4;
		} else if ("TEXT".equals(mediaUri)) {
			return 5;
		} else {
			return -1;
		}
	}
	
	/**
	 * "ALL" gives 0 and an unknown name -1, but toCategoryName maps every code other than 1, 2, 3
	 * and 10, including 0 and -1, back to "ALL". Example: "PDF" gives -1, which toCategoryName
	 * turns into "ALL".
	 */
	public static int toCategoryCode(String category) {
		if ("IMAGE".equals(category)) {
			return 1;
		} else if ("AUDIO".equals(category)) {
			return 2;
		} else if ("VIDEO".equals(category)) {
			return 3;
		} else if ("FILE".equals(category)) {
			return 10;
		} else if ("ALL".equals(category)) {
			return 0;
		} else {
			return -1;
		}
	}

	public static String toCategoryName(int code) {
		switch (code) {
			case 1:
				return "IMAGE";
			case 2:
				return "AUDIO";
			case 3:
				return "VIDEO";
			case 10:
				return "FILE";
			default:
				return "ALL";
		}
	}
	
	/**
	 * Types 1 and 3 take the tags' 2-by-1 thumbnail id, type 2 the identifier itself, and types 4
	 * and 100 the tag text; every other type, including 10, gives null. The type must be numeric
	 * and, for 1, 3, 4 and 100, the tags non-null, or this throws.
	 */
	public static String getAttachmentFileName(FileAttachment mAttachmentRecord) {
		int attachmentType = Integer.parseInt(mAttachmentRecord.getType());
		String attachmentMedia = null;
		switch (attachmentType) {
		case 1:
			attachmentMedia = mAttachmentRecord.getTags().getThumbnailId2By1Ar();
			break;
		case 2:
			attachmentMedia = mAttachmentRecord.getIdentifier();
			break;
		case 3:
			attachmentMedia = mAttachmentRecord.getTags().getThumbnailId2By1Ar();
			break;
		case 4:
		case 100:
			attachmentMedia = mAttachmentRecord.getTags().getText();
			break;
		}
		return attachmentMedia;
	}
	
	/**
	 * Differs from getAttachmentFileName for types 1, 3 and 10: types 1 and 10 take the identifier
	 * and type 3 the 1-by-1 thumbnail. Example: a type 3 attachment gets its 1-by-1 thumbnail id
	 * here but its 2-by-1 thumbnail id as the file name.
	 */
	public static String getAttachmentUrl(FileAttachment mAttachmentRecord) {
		int attachmentType = Integer.parseInt(mAttachmentRecord.getType());
		String attachmentMedia = null;
		switch (attachmentType) {
		case 1:
		case 2:
		case 10:
			attachmentMedia = mAttachmentRecord.getIdentifier();
			break;
		case 3:
			attachmentMedia = mAttachmentRecord.getTags().getThumbnailId1By1Ar();
			break;
		case 4:
		case 100:
			attachmentMedia = mAttachmentRecord.getTags().getText();
			break;
		}
		return attachmentMedia;
	}
	
	
	/**
	 * Builds the cloud record for any attachment type. A non-numeric type prints a trace and gives
	 * null, which toTextRecords drops. The tags' name is used as the original name, and
	 * FileUtils.getFileExtension derives the format from it, a missing extension becoming "".
	 */
	public static CloudAttachment toTextRecord(FileAttachment textInfo) {
		int fileType = -1;
		try {
			fileType = Integer.parseInt(textInfo.getType());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		// Comes from getAttachmentUrl, so for type 3 it is the 1-by-1 thumbnail id rather than the
		// identifier; the identifier goes into its own field.
		String fileMd5 = getAttachmentUrl(textInfo);
		String mimetype = textInfo.getTags().getName();
		String fileExt = FileUtils.getFileExtension(mimetype);
		if (TextFormat.isNullOrEmpty(fileExt)) {
			fileExt = "";
		}
		// Both thumbnail ids, the tag text as URL and the duration as playtime are packed into a
		// MediaInfo3 and written to JSON; a write failure leaves the payload null but the record
		// is still returned. The tags must be non-null, as they are read outside any try.
		MediaInfo3 metadata = new MediaInfo3();
		metadata.setOrigName(mimetype);
		metadata.setFormat(fileExt);
		metadata.setCloudThumbnailMd5(textInfo.getTags().getThumbnailId1By1Ar());
		metadata.setChatThumbnailMd5(textInfo.getTags().getThumbnailId2By1Ar());
		
		//add metadata
		metadata.setUrl(textInfo.getTags().getText());
		
		metadata.setPlaytime(textInfo.getTags().getDuration());
		String strUserInfo = null;
		try {
			strUserInfo = metadata.write(new JsonBuffer());
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String tagsPayload = strUserInfo;
		CloudAttachment textAttachment = new CloudAttachment(String.valueOf(fileType), 
				String.valueOf(textInfo.getSize()), 
				fileMd5,
				textInfo.getIdentifier(), tagsPayload);

		//add revoked info
		textAttachment.getUserInfo().put("revoked_by_owner", textInfo.isRevokedByOwner());
		
		return textAttachment;
	}
	
	public static ArrayList<Comment> sortDescending(ArrayList<Comment> messageRecords) {
		// The copy is ordered newest first by date alone. Collections.sort is stable, so comments
		// sharing a date keep their input order and none are dropped. A null date throws from
		// compareTo.
		ArrayList<Comment> mMessages = new ArrayList<Comment>(messageRecords);
		Collections.sort(mMessages, new Comparator<Comment>() {

				@Override
				public int compare(Comment o1,Comment o2) {
					return o2.getCommentDate().compareTo(o1.getCommentDate());
				}
			
			});
		return mMessages;
	}
	
	/**
	 * A null list gives an empty list; attachments with a non-numeric type are skipped, so the
	 * result can be shorter than the input.
	 */
	public static ArrayList<CloudAttachment> toTextRecords(List<FileAttachment> textAttachments) {
		ArrayList<CloudAttachment> records = new ArrayList<>();
		if (textAttachments != null) {
			for (FileAttachment mAttachment : textAttachments) {
				CloudAttachment record = toTextRecord(mAttachment);
				if (record != null) {
					records.add(record);
				}
			}
		}
		return records;
	}
	
	
	public static List<AppInfo> toAppSummaries(List<StickerPackInfo> applications) {
		List<AppInfo> result = new ArrayList<>();
		if (applications != null) {
			for (StickerPackInfo mApp : applications) {
				AppInfo mRecord = toAppSummary(mApp);
				if (mRecord != null) {
					result.add(mRecord);
				}
			}
		}
		return result;
	}

	/**
	 * Only the code and the name carry over; every other summary field is null.
	 */
	public static AppInfo toAppSummary(StickerPackInfo app) {
		return new AppInfo(app.getSbcode(), app.getName(), null, null, null, null, null, null, null);
	}

	public static List<AppData> toAppRecords(List<StickerPackInfo> applications) {
		List<AppData> records = new ArrayList<>();
		if (applications != null) {
			for (StickerPackInfo mApp : applications) {
				AppData mRecord = toAppRecord(mApp);
				if (mRecord != null) {
					records.add(mRecord);
				}
			}
		}
		return records;
	}
	

	/**
	 * Only the code and the name carry over; the remaining fields get the same fixed nulls and
	 * false for every record.
	 */
	public static AppData toAppRecord(StickerPackInfo info) {
		return new AppData(info.getSbcode(), info.getName(), null, null, null, null, null, null, null, false, null, null, null, null);
	}
	
	/**
	 * Builds the same Group2 as toGroupInfo but without the alreadyMember and membersNum userInfo
	 * entries, and pairs it with the group's profile hash; getAdminIds must be non-null.
	 */
	public static AltProfileRecord toGroupSummary(final GroupInfo4 result, final GroupInfo3 creator) {
		// the creator always counts as an admin
		Group2 group = new Group2(creator != null ? creator.getCreator().getSbcode() : null, 
				result.getDescription(), result.getName(), 
				result.getSbcode(), "G", null, null, creator != null ? creator.getCreator().getName() : null, 
				creator != null ? creator.getCreator().getLastName() : null, null, 
				result.getProfilePicId(), 
				result.getProfilePicId(), 
				toGroupTypeCode(result.getType()) , ApiModelConverter.toIntercomFlag(result.isIntercomsAllowed()), null,
				new ArrayList<String>() {
					private static final long serialVersionUID = 1L;
					{
						addAll(result.getAdminIds());
						if (creator != null && !contains(creator.getCreator().getSbcode())) {
							add(creator.getCreator().getSbcode());
						}
					}
				}, ApiModelConverter.toPublicFlag(result.isPublic()));
		return new AltProfileRecord(group, result.getProfileHash());
	}
	
	/**
	 * Passes no creator info, so each group's creator fields are null and its admins are exactly
	 * the listed admin ids.
	 */
	public static List<AltProfileRecord> toGroupSummaries(List<GroupInfo4> response) {
		List<AltProfileRecord> groupInfos = new ArrayList<>();
		if (response != null) {
			for (GroupInfo4 mResponse : response) {
				AltProfileRecord mRecord = toGroupSummary(mResponse, null);
				if (mRecord != null) {
					groupInfos.add(mRecord);
				}
			}
		}
		return groupInfos;
	}

	
	/**
	 * Combines a message with its comments: the activity count is likes minus dislikes over the
	 * likers map, the comments are converted and ordered newest first, and the mentions go into
	 * userInfo. The optional callback gets the source message and the finished record before the
	 * record is returned.
	 */
	public static Message3 buildCommentedMessage(Message2 notificationMessage, List<Message2> messages, CommentedMessageListener callback) {
		// get activity count if available
		int activityCount = 0;
		// Likers with any other value count zero, and a null map leaves the count at 0. Example:
		// {A: "LIKE", B: "LIKE", C: "DISLIKE", D: "NONE"} gives 1 + 1 - 1 = 1.
		if (notificationMessage.getLikers() != null) {
			for (String sbCode : notificationMessage.getLikers().keySet()) {
				if ("LIKE".equals(notificationMessage.getLikers().get(sbCode))) {
					activityCount = activityCount + 1;
				} else if ("DISLIKE".equals(notificationMessage.getLikers().get(sbCode))) {
					activityCount = activityCount - 1;
				}
			}
		}
		// This record is keyed by the message's messageId, whereas comments built by
		// toMessageRecord use their uniqueId. A null text becomes "", and the attachment list may
		// be null here since toTextRecords accepts null.
		Message3 commentedMessage = new Message3(notificationMessage.getMessageId(), 
				notificationMessage.getDate(), 
				notificationMessage.getText() != null ? notificationMessage.getText() : "", 
				ApiModelConverter.toUserProfile(notificationMessage.getCreator()).getUser(), null,
				toTextRecords(notificationMessage.getAttachments()),
					sortDescending(ApiModelConverter.toMessageRecords(messages)), activityCount, notificationMessage.isDeleted());
		//add mentions
		commentedMessage.getUserInfo().put("mentions", notificationMessage.getMentions());
		if (callback != null) {
			callback.onCommentedMessage(notificationMessage, commentedMessage);
		}
		return commentedMessage;
	}
	
	/**
	 * Adds the same extras as toUserInfo, but to the User's info map, and takes its private tags
	 * from buildPasswordTags, so a pending forced password update shows up as the "passwordupdate"
	 * tag.
	 */
	public static HashedContactProfile toUserWithTags(UserProfile response, ForcePasswordUpdate tags) {
		ArrayList<String> privateTags = buildPasswordTags(tags);
		User user = new User(response.getSbcode(), response.getProfilePicId(), response.getName(), 
				response.getLastName(), "M", response.getAbout(), "N/A", null, null, null, privateTags, response.getCompanyId(), 
				null, response.getCompanyName(), null);
		user.getInfo().put("last_phone_login", response.getLastPhoneLogin());
		user.getInfo().put("user_type", response.getUserType());
		if (response.getAltKey() != null) {
			user.getInfo().put("alt_key", response.getAltKey());
		}
		if (response.getExtMetadata() != null) {
			user.getInfo().put("ext_metadata", response.getExtMetadata());
		}
		return new HashedContactProfile(user, response.getProfileHash());
	}
	
	
	
	/**
	 * A null response gives null rather than throwing; otherwise the email is set on the built
	 * profile before it is returned.
	 */
	public static HashedContactProfile toUserWithEmail(UserProfile response, String email, ForcePasswordUpdate tags) {
		if (response == null) {
			return null;
		}
		HashedContactProfile user = toUserWithTags(response, tags);
		user.getProfile().setEmail(email);
		return user;		
	}

	/**
	 * Passes no tags, so every record has an empty tag list; a null list gives an empty list.
	 */
	public static List<HashedContactProfile> toUserWithTagsList(List<UserProfile> data) {
		List<HashedContactProfile> records = new ArrayList<>();
		if (data != null) {
			for (UserProfile mUser : data) {
				HashedContactProfile mRecord = toUserWithTags(mUser, null);
				if (mRecord != null) {
					records.add(mRecord);
				}
			}
		}
		return records;
	}
	
	/**
	 * Reads the access value with the same rule as isAccessGranted: only "1" is true.
	 */
	public static boolean isInvitationAccepted(GroupSpotInvitation invitation) {
		return "1".equals(invitation.getAccess());
		
	}

	/**
	 * Gives the same UserContext shape as toNotificationGroup, with the group name and description
	 * in their own fields, an empty admin list and a null first field.
	 */
	public static UserContext toGroupNotification(GroupSpotInvitation groupInvitation) {
		return new UserContext(null, new GroupInfo4(groupInvitation.getSbCode(), 
				toGroupType(groupInvitation.getMode()), 
				groupInvitation.getGroupName(),
				groupInvitation.getDescription(), groupInvitation.getProfilePicMd5(), 
				isPublicScope(groupInvitation.getScope()), 
				isAccessGranted(groupInvitation.getAccess()), 
				new ArrayList<>(),
				null));
	}

	/**
	 * Main contact conversion, used by most notification and message converters here for their
	 * user fields. The email fills two constructor slots, gender is fixed at "M", and the userInfo
	 * extras follow the same rules as toUserInfo; mContact must be non-null.
	 */
	public static ContactRow toUserProfile(UserProfile mContact) {
		User2 user = new User2(mContact.getSbcode(), 
				mContact.getProfilePicId(), 
				mContact.getName(), mContact.getLastName(), 
				"M", null, 
				mContact.getAbout(), 
				mContact.getCompanyName(), 
				mContact.getCompanyId(), 
				mContact.getCompanyVisualId(), null, 
				mContact.getEmail(),
				mContact.getEmail(), null, mContact.getPhoneKey());
		user.getUserInfo().put("last_phone_login", mContact.getLastPhoneLogin());
		user.getUserInfo().put("user_type", mContact.getUserType());
		if (mContact.getAltKey() != null) {
			user.getUserInfo().put("alt_key", mContact.getAltKey());
		}
		if (mContact.getExtMetadata() != null) {
			user.getUserInfo().put("ext_metadata", mContact.getExtMetadata());
		}
		return new ContactRow(user, mContact.getProfileHash());
	}
	
	/**
	 * Builds a chat-model profile from a command-layer contact request; a null about becomes "",
	 * and the eight trailing profile fields are null.
	 */
	public static UserProfileMessage toUserFromNotification(app.net.command.ContactRequestNotification notification) {
		UserProfile user = new UserProfile(notification.getSbCode(), 
				notification.getUserName(), 
				notification.getUserLastName(), 
				notification.getUserAbout() != null ? notification.getUserAbout() : "", 
				notification.getCompanyId(), 
				notification.getCompanyName(), 
				notification.getCompanyVisualId(), 
				notification.getUserProfilePicMD5(), null, null, null, null, null, null, null, null);
		return new UserProfileMessage(user);
	}

	/**
	 * Converts a protocol contact request into the command-layer form; the gender "M", the false
	 * flag and "0.0" are written the same way for every request.
	 */
	public static app.net.command.ContactRequestNotification toNotificationInfo(app.protocol.message.ContactRequestNotification 
			notification) {
		return new app.net.command.ContactRequestNotification(notification.getData().getProfile().getSbcode(),
				notification.getData().getProfile().getProfilePicId(), 
				notification.getData().getProfile().getName(), notification.getData().getProfile().getLastName(),
				"M", false, notification.getData().getProfile().getAbout(), "0.0", 
				notification.getData().getProfile().getCompanyName(), 
				notification.getData().getProfile().getCompanyId(), 
				notification.getData().getProfile().getCompanyVisualId());
	}
	
	/**
	 * Wraps each string as a MessageReference with "0" in its other two fields; a null list gives
	 * an empty list.
	 */
	public static List<MessageReference> toActivityList(List<String> activityList) {
		List<MessageReference> list = new ArrayList<>();
		if (activityList != null) {
			for (String item : activityList) {
				list.add(new MessageReference(item, String.valueOf(0), 
						String.valueOf(0)));
			}
		}
		return list;
	}


	/**
	 * Keeps only the acting subject's code; data and subject must be non-null.
	 */
	public static app.net.command.ContactUnrequestNotification toNotificationStatus(app.protocol.message.ContactUnrequestNotification
			notification) {
		return new app.net.command.ContactUnrequestNotification(notification.getData().getActiveSubject().getSbcode());
	}
	
	/**
	 * Flattens a group message notification. Attachments are given three ways: ordered identifiers
	 * from collectAttachmentUrls, one encoded payload from AttachmentMetadata (its zero form for a
	 * null list), and per-attachment JSON sorted by type weight from buildAttachmentNames. The
	 * callback, if any, runs last, after the record is complete.
	 */
	public static GroupMessageData buildMessage(GroupMessageNotification notification, MessageListener callback) {
		List<FileAttachment> attachments = notification.getData().getMessage().getAttachments();
		String strAttachmentsPayload = null;
		if (attachments != null) {
			strAttachmentsPayload = AttachmentMetadata.encodeAttachments(attachments);
		} else {
			strAttachmentsPayload = AttachmentMetadata.zeroMetadata();
		}
		String text = notification.getData().getMessage().getText();
		GroupMessageData messageData = new GroupMessageData(
				ApiModelConverter.collectAttachmentUrls(notification.getData().getMessage().getAttachments()),
				notification.getData().getMessage().getCreator().getSbcode(),
				notification.getData().getMessage().getCreator().getName(), 
				notification.getData().getMessage().getCreator().getLastName(),
				"M", 
				notification.getData().getMessage().getMessageId(),
				notification.getData().getGroup().getSbcode(),							
				notification.getData().getMessage().getDate(), 
				text != null ? text : "", 
				notification.getData().getMessage().getCreator().getProfilePicId(),
				notification.getData().getMessage().getUniqueId(),
				notification.getData().getMessage().isForward(), null, 
				strAttachmentsPayload,
				ApiModelConverter.buildAttachmentNames(notification.getData().getMessage().getAttachments()),
				notification.getData().getMessage().getCreator().getCompanyName(),
				notification.getData().getMessage().getCreator().getCompanyId(),
				notification.getData().getMessage().getCreator().getCompanyVisualId(), 0);

		
		// Set before putUserInfo, so the mentions entry added next is not replaced by the
		// notification's userInfo.
		messageData.setUserInfo(notification.getUserInfo());
		messageData.putUserInfo("mentions", notification.getData().getMessage().getMentions());

		if (callback != null) {
			callback.onMessage(notification.getData().getMessage(), messageData);
		}
		
		return messageData;
	}
	
	/**
	 * Converts a contact message notification into UnicastMessageData using the sender and
	 * recipient codes from the notification data, with attachments handled as in buildMessage. No
	 * mentions entry is added here, and the creator is read for its company visual id, so it must
	 * be non-null.
	 */
	public static UnicastMessageData buildGroupMessage(ContactMessageNotification notification, GroupMessageListener callback) {
		List<FileAttachment> attachments = notification.getData().getMessage().getAttachments();
		String strAttachmentsPayload = null;
		if (attachments != null) {
			strAttachmentsPayload = AttachmentMetadata.encodeAttachments(attachments);
		} else {
			strAttachmentsPayload = AttachmentMetadata.zeroMetadata();
		}
		String text = notification.getData().getMessage().getText();
		UnicastMessageData messageData = new UnicastMessageData(
				ApiModelConverter.collectAttachmentUrls(notification.getData().getMessage().getAttachments()),
				notification.getData().getSender().getSbcode(),			
				notification.getData().getMessage().getDate(), 
				text != null ? text : "", 
				notification.getData().getMessage().getMessageId(),
				notification.getData().getMessage().getUniqueId(),
				notification.getData().getMessage().isForward(), null, 
				notification.getData().getRecipient().getSbcode(),
				strAttachmentsPayload,
				ApiModelConverter.buildAttachmentNames(notification.getData().getMessage().getAttachments()),
				notification.getData().getMessage().getCreator().getCompanyVisualId(), 0);

		
		messageData.setUserInfo(notification.getUserInfo());

		if (callback != null) {
			callback.onGroupMessage(notification.getData().getMessage(), messageData);
		}
		
		return messageData;
	}
	
	public static ArrayList<String> collectAttachmentUrls(List<FileAttachment> attachments) {
		ArrayList<String> attachmentRecords = new ArrayList<>();
		// A null list gives an empty result. Identifiers keep input order.
		if (attachments != null) {
			for (FileAttachment attachment : attachments) {
				attachmentRecords.add(attachment.getIdentifier());
			}
		}
		return attachmentRecords;
	}

	/**
	 * Each attachment becomes one serialized FileRecord in descending type-weight order, not input
	 * order, so the indexes need not line up with collectAttachmentUrls. An attachment whose
	 * conversion or serialization throws is left out after a printed trace. Example: types [10, 1]
	 * give the record for type 1 first, while the identifiers stay in input order.
	 */
	public static ArrayList<String> buildAttachmentNames(List<FileAttachment> attachments) {
		if (attachments == null) {
			return new ArrayList<>();
		}
		// Sorting works on a copy, so the caller's list, which collectAttachmentUrls and
		// encodeAttachments also read, keeps its input order.
		attachments = sortAttachments(attachments);
		ArrayList<String> serializedAttachments = new ArrayList<>();
		for (FileAttachment record : attachments) {
			try {
				serializedAttachments.add(toMediaRecord(record).serialize(new JsonBuffer()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return serializedAttachments;
	}

	
	/**
	 * Reads a JSON array of settings: UMNOT fills the user fields and GMNOT the group fields,
	 * where "1" means enabled and any other value disabled. Entries that fail to parse or carry
	 * other names are skipped, and a later entry with the same name overwrites an earlier one.
	 */
	public static NotificationSettings parseGeneralSettings(String strGeneralSettings) {
		try {
			NotificationSettings result = new NotificationSettings();
			JSONArray generalSettings = new JSONArray(strGeneralSettings);
			for (int i = 0; i < generalSettings.length(); i++) {
				try {
					JSONObject obj = generalSettings.getJSONObject(i);
					GeneralSetting umnSetting = new GeneralSetting(new JsonBuffer(obj));
					if ("UMNOT".equals(umnSetting.getGeneralSettingName())) {
						result.userNotificationEnabled = "1".equals(umnSetting.getOnOff());
						result.userNotificationValue = umnSetting.getSound();
					} else if ("GMNOT".equals(umnSetting.getGeneralSettingName())) {
						result.groupNotificationEnabled = "1".equals(umnSetting.getOnOff());
						result.groupNotificationValue = umnSetting.getSound();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		} catch (Throwable thrown) {
			// a malformed settings array reaches the caller unchecked
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The cast to T is erased, so the original throwable leaves as it is, checked or not, without
	 * wrapping. The declared RuntimeException return only lets callers write throw; no value is
	 * ever returned.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	public static String toOnOff(boolean flag) {
		return flag ? "ON" : "OFF";
	}
	
	/**
	 * Only the exact string "ON" is true, so "on" or null gives false; toOnOff writes the matching
	 * form.
	 */
	public static boolean isOn(String value) {
		return "ON".equals(value);
	}

	/**
	 * "BACK" is shortened to "BCK", "FWD" passes through unchanged, and anything else, including
	 * null, gives null.
	 */
	public static String toDirectionCode(String directionString) {
		if ("BACK".equals(directionString)) {
			return "BCK";
		}
		if ("FWD".equals(directionString)) {
			return "FWD";
		}
		return null;
	}
	
	/**
	 * Receipt type 1 gives "reception" and 2 gives "read", anything else ""; parseReceiptType
	 * reverses this, giving 0 for unknown words.
	 */
	public static String toActionKeyword(int type) {
		switch (type) {
		case 1:
			return "reception";
		case 2:
			return "read";
		}
		return "";
	}
	
	/**
	 * One-letter form of the same receipt types; parseActionType reverses it, giving 0 for unknown
	 * codes.
	 */
	public static String toActionCode(int type) {
		switch (type) {
		case 1:
			return "D";
		case 2:
			return "R";
		}
		return "";
	}

	/**
	 * Copies the business profile's terms URL, logo URL, phone, email and flags in that order.
	 */
	public static AppSettings toTagRecord(BusinessProfile result) {
		return new AppSettings(result.getTermsUrl(), result.getLogoUrl(), 
				result.getContactPhone(), result.getContactEmail(), result.getFlags());
	}
	
	/**
	 * Chooses the receipt spelling by the server API version at call time: version 1 uses the
	 * words, any other version the one-letter codes. Example: type 2 gives "read" on version 1 and
	 * "R" otherwise.
	 */
	public static String toActionName(int type) {
		if (app.attachment2.ServerConfig.getServerApiVersion() == 1) {
			return toActionKeyword(type);
		}
		return toActionCode(type);
	}

	public static int parseReceiptType(String receiptTypeString) {
		if ("reception".equals(receiptTypeString)) {
			return 1;
		}
		if ("read".equals(receiptTypeString)) {
			return 2;
		}
		return 0;
	}

	public static int parseActionType(String action) {
		if ("D".equals(action)) {
			return 1;
		}
		if ("R".equals(action)) {
			return 2;
		}
		return 0;
	}	
	
	/**
	 * Copies the user's code, name, last name and picture plus the timestamp; never returns null,
	 * and the stamp's user must be non-null.
	 */
	public static UserStamp toMemberRecord(app.chat.model.UserStamp mMessage) {
		UserStamp record = new UserStamp(mMessage.getUser().getSbcode(), 
				mMessage.getTimestamp(),
				mMessage.getUser().getName(),
				mMessage.getUser().getLastName(),
				mMessage.getUser().getProfilePicId());
		return record;
	}
	
	/**
	 * Builds a reduced message view: a null text becomes "" and only the creator's code is kept.
	 * The anonymous subclass's initializer puts the mentions into userInfo during construction, so
	 * they are present on return; entity and its creator must be non-null.
	 */
	public static app.model.Message2 toMentionedMessage(Message2 entity) {
		app.model.Message2 mentionedMessage = new app.model.Message2(entity.getMessageId(), entity.getDate(), 
				entity.isForward(), 
				entity.getText() != null ? entity.getText() : "", 
				entity.getCreator().getSbcode(), null, null, null, null){{
					//set mentions on entity level
					getUserInfo().put("mentions", entity.getMentions());
				}};
		return mentionedMessage;
	}

	/**
	 * A null list gives an empty list; each message needs a non-null creator and attachment list
	 * for toMessageRecord.
	 */
	public static ArrayList<Comment> toMessageRecords(List<Message2> messages) {
		ArrayList<Comment> records = new ArrayList<>();
		if (messages != null) {
			for (Message2 mMessage : messages) {
				Comment record = toMessageRecord(mMessage);
				if (record != null) {
					records.add(record);
				}
			}
		}
		return records;
	}

	/**
	 * Same group fields as toGroupInfo in GroupSpotInvitation form, but no admin list is carried;
	 * without info the creator fields are null.
	 */
	public static GroupSpotInvitation buildGroup(GroupInfo4 result, GroupInfo3 info) {
		GroupSpotInvitation response = new GroupSpotInvitation(result.getSbcode(), 
				result.getName(), result.getDescription(), 
				info != null ? info.getCreator().getSbcode() : null,
				"G", 
				"0.0", 
				info != null ? info.getCreator().getName() : null,
				info != null ? info.getCreator().getLastName() : null,
				result.getProfilePicId(), 
				result.getProfilePicId(),
				toGroupTypeCode(result.getType()), 
				toIntercomFlag(result.isIntercomsAllowed()), 
				"0", 
				toPublicFlag(result.isPublic()));
		return response;
	}
	
	/**
	 * Builds one record per message in input order, calling the callback once per message as each
	 * record is finished; a null list gives an empty list.
	 */
	public static List<SbMessage> buildMessageRecords(String recipient, List<Message2> messages, MessageRecordListener callback) {
		List<SbMessage> records = new ArrayList<>();
		if (messages != null) {
			for (Message2 message : messages) {
				SbMessage record = buildMessageRecord(recipient, message, callback);
				if (record != null) {
					records.add(record);
				}
			}
		}
		return records;
	}
	
	/**
	 * Unlike buildMessage, a null creator is tolerated: every creator field then becomes null. The
	 * comment count is sent as its decimal string, and attachments are encoded the same three ways
	 * as in buildMessage.
	 */
	public static SbMessage buildMessageRecord(String recipient, Message2 message, MessageRecordListener callback) {
		List<FileAttachment> attachments = message.getAttachments();
		String strAttachmentsPayload = null;
		if (attachments != null) {
			strAttachmentsPayload = AttachmentMetadata.encodeAttachments(attachments);
		} else {
			strAttachmentsPayload = AttachmentMetadata.zeroMetadata();
		}

		SbMessage mRecord = new SbMessage(recipient, 
				ApiModelConverter.collectAttachmentUrls(message.getAttachments()),
				ApiModelConverter.buildAttachmentNames(message.getAttachments()),
				message.getCreator() != null ? message.getCreator().getName() : null, 
				message.getCreator() != null ? message.getCreator().getLastName() : null, 
				"M", 
				message.getCreator() != null ? message.getCreator().getProfilePicId() : null, 
				message.getCreator() != null ? message.getCreator().getCompanyName() : null, 
				message.getCreator() != null ? message.getCreator().getCompanyId() : null,	
				message.getCreator() != null ? message.getCreator().getCompanyVisualId() : null, 	
				message.getDate(), 
				null, 
				message.getMessageId(), 
				message.getText() != null ? message.getText() : "", 
				message.getCreator() != null ? message.getCreator().getSbcode() : null, 
				message.getUniqueId(), 
				message.isForward(), 
				null, 
				strAttachmentsPayload, String.valueOf(message.getCommentNum()));
		//set mentions
		mRecord.getUserInfo().put("mentions", message.getMentions());
		if (callback != null) {
			callback.onMessageRecord(message, mRecord);
		}
		return mRecord;
	}


	/**
	 * Called by buildCommentedMessage with the source message and the finished record, just before
	 * the record is returned.
	 */
	public interface CommentedMessageListener {
		void onCommentedMessage(Message2 entity, Message3 comment);
	}

	/**
	 * Called by buildGroupMessage with the notification's message and the finished record.
	 */
	public interface GroupMessageListener {
		void onGroupMessage(Message2 entity, UnicastMessageData glimpse);
	}
	
	/**
	 * Called by buildMessage with the notification's message and the finished record.
	 */
	public interface MessageListener {
		void onMessage(Message2 entity, GroupMessageData glimpse);
	}
	
	/**
	 * Called by buildMessageRecord once for each record, after its mentions are set.
	 */
	public interface MessageRecordListener {
		void onMessageRecord(Message2 entity, SbMessage record);
	}
	
	/**
	 * Plain holder filled by parseGeneralSettings; its four fields mirror the two entries
	 * buildNotificationSettings writes, and a field whose entry is absent keeps its default of
	 * false or null.
	 */
	public static class NotificationSettings {
		public boolean userNotificationEnabled;
		public String userNotificationValue;
		public boolean groupNotificationEnabled;
		public String groupNotificationValue;
	}

}
