package app.api.client;

import app.chat.model.FieldPair;
import app.chat.model.VideoInfo;

import java.util.List;
import java.util.Map;

/**
 * Every operation returns a long and declares no checked exceptions, so no implementation may
 * throw a checked exception from any of them.
 */
public interface CommandApi {
    /**
     * This is one of many methods that take only a channel String, such as loadChannel,
     * requestChannel, postChannel and syncChannel. The compiler cannot tell a call to the wrong
     * one.
     */
    long getMessage(String channel);

    /**
     * The middle three parameter types match postFieldPairs, which also takes a trailing map.
     */
    long testEvent(String channel, List<String> idList, FieldPair targetId, List<FieldPair> idFieldList);

    long makeGroupAdmin(String channel, String type, boolean not_send_to_me, Map<String, Object> keywords);

    long getSessionKey(String group, String apiKey, String targetId, String idUser, Map<String, Object> ids);

    long getNewsFeed(String channel, Map<String, Object> data);

    long joinGroup(String channel);

    long readGroupCloud(String channel, String targetId, String phoneCall, String remoteIp, String listenIp, int type, Map<String, Object> id);

    long updateGroupProfile(String channel, String targetId, String idUser, Map<String, Object> ids);

    long freeChannel();

    long geoFromCoordinates(String gruop, String apiKey, String targetId, Map<String, Object> any);

    long passwordReset2(String channel);

    long getMentionables(String channel);

    long getUserCTK(String group, String apiKey, String groupEmail, boolean banned, Map<String, Object> keywords);

    /**
     * This method has sixteen positional parameters, fourteen of them String. Arguments shifted
     * between adjacent Strings still compile, so keep the declared order exactly.
     */
    long activateChannel(String callingPartyNumber, String originalCalledPartyNumber, String finalCalledPartyNumber, int prompt, String outgoingTargetId, String targetId, String typeError, String publicKey, String signature, String debugID, boolean canCall, String debugMessage, String params, String extensionsXML, String deployGroup, String listenIP);

    long removeTrackerFromGroup(String tag1, String tag2);

    long meetACKRing(String channel);

    long readCloud(String channel, String fromChannel, String fromPublicKey, String fromSignature, int id, Map<String, Object> any);

    /**
     * The first six parameter types are in the same order as sendEventSettings. This method adds a
     * trailing map.
     */
    long giveAccessToLL(String messageEventName, int messageEventLimit, boolean messageEventHistorical, String broadcastEventName, String broadcastEventParams, boolean unicode, Map<String, Object> any);

    long getPhoneLog(Map<String, Object> should_play);

    long meetACKRing(String channel, Map<String, Object> keywords);

    long uploadPhoneBook(List<String> id_list, Map<String, Object> locks);

    long setUserBanned(String conversatioId, String message, boolean not_save);

    long setChannelToken(String mnemoApiKey, String mnemoEmail, Map<String, Object> mnemoPassword);

    /**
     * This has the same signature as postChannelIds, submitChannelIds, pushChannelIds,
     * queryChannelIds, reportChannelIds and applyChannelIds. Mixing them up is not a compile
     * error.
     */
    long meetHangUpCall(String channel, Map<String, Object> ids);

    long setChannelToken(String cvUid, String interfaceId);

    long updateUserProfile(String channel, String mnemoEmail, String apiKey, Map<String, Object> other);

    long reportAppIssue(String channel, String other, Map<String, Object> any);

    long meetEndCallCommand(String id, Map<String, Object> audio);

    long updateGPSTrackerProfile(String channel, String toChanel, String fromChannel, Map<String, Object> keywords);

    long cloudAttachmentAction(String channel, String recpientChannel, String password, String path);

    long getCompanyTags();

    long getContactChatAudit(String channel);

    long getMultiConferenceDetails(String channel);

    long getMultiConferenceToken(String channel, Map<String, Object> ids);

    long suspendChannel(long contactGroupId, Map<String, Object> keywords);

    long readMessages(String channel, String recipientChannel, String inAudio, String inText, int keyboardId);

    long meetAnswerCall(String channel, Map<String, Object> params);

    long deleteMessage2(String channel, Map<String, Object> paramsMap);

    long callRing(String from);

    long fetchMultiConferenceData(String channel, Map<String, Object> locks);

    long getTopology(String channel);

    long updateProfilePic(String channel);

    long updateUserProfile(String uid, String sessionKey, String interfaceId);

    /**
     * Fourteen of these parameters are String. The tail (params, extensionsXML, deployGroup,
     * listenIP) has the same order as in sendCallEvent.
     */
    long activateChannel(String eventName, String code, String data, int type, String publicKey, String signature, String debugID, String callID, String fromURI, String userAgent, boolean canCall, String toURI, String params, String extensionsXML, String deployGroup, String listenIP, Map<String, Object> id);

    long reportUserLocation(String addr, String last_addr, String uid, String domain, Map<String, Object> id);

    long readGroupCloud(String callID, String peerID, String userAgent, String sessionID, String channel, int id);

    long updateGroupProfilePic(String channel, String to, Map<String, Object> keywords);

    long registerAttachment(String channel, String recipientChannel, VideoInfo videoInfo);

    long validateLicense();

    /**
     * This has the same signature as postUidInterface and submitUidInterface.
     */
    long geoFromAddress(String uid, String channel, String interfaceId);

    long suspendUser(Map<String, Object> id);

    long phoneValidationPush(String channe, String userInfo, Map<String, Object> keywords);

    long phoneValidationPull(String group, String apiKey);

    long checkOnPhoneLog();

    long forwardMessage(String cvUid, String oldInterfaceID, String newInterfaceID, long limit);

    long reportTyping(String channel, boolean listSent, Map<String, Object> from);

    long getPhoneLog();

    long likeMessage(String channel, String mnemoEmail);

    long listGroupMembers(String channel);

    long requestContact(String cvUid, boolean not_send_to_me, String audioMessageId, Map<String, Object> any);

    long callUpdateStatus(String interfaceId, String judgeUid, Map<String, Object> any);

    long getUserTK(String channel);

    long createMeetWebRoom(String channel, String groupName, String groupEmail, String domainName, Map<String, Object> audioGreeting);

    long meetRingCommand(List<String> contactList, String channel);

    long acceptInvitation(String group, String apiKey, String name, String userName, String password, String masterPassword);

    long keepAlive(Map<String, Object> huntGroups);

    long goOldOrNew(String channel);

    long listGroupMembers(String groupName, Map<String, Object> anyData);

    long checkOnNewsFeed();

    long getNotifications();

    long leaveGroup(String channel);

    /**
     * Here inText is a boolean. In sendKeyboard it is a String.
     */
    long getProfilePic(String channel, boolean inText);

    long suspendUser();

    long getUsersLL(String channel, String name, String interfaceId, int memberId, int order, Map<String, Object> audioFile);

    long updateGroupProfilePic(String channel, String interfaceId);

    long inviteUserToGroup(String topic, String last, Map<String, Object> any);

    long meetHangUpCall(String channel);

    long registerAttachment(String channel, String targetId, VideoInfo video, Map<String, Object> screenData);

    long blockUser(String channel, boolean disableUs);

    long syncCloud(String channel, Map<String, Object> friendId);

    long reportAppIssue(String channel, String to);

    long reportTyping(String channel, boolean requireMeCall);

    long resolveNotification(String idUser);

    long getMultiConferenceToken(String channel);

    long readMessages(String event_name, String pId, String group, String channel, int videoId, Map<String, Object> any);

    long getTrackerLocation(String channel);

    long pingUser(String channel);

    long getNotifications(Map<String, Object> any);

    long phoneValidationPush(String mnemoApiKey, String customerType);

    long listUserContacts(String channel, Map<String, Object> flags);

    long acceptInvitation(String channel, String name, String hostName, String description, String location, String privateNumber, Map<String, Object> classification);

    /**
     * The first five parameter types are in the same order as sendCallIdList. That method adds a
     * second list before its map.
     */
    long commentMessage(String sipId, String sipKey, List<String> listCallIds, String callId, long offset, Map<String, Object> any);

    long markChatAsOpen(String fromId, String theCallId);

    long requestSBInvitation(String fromId, String cdrId);

    long uploadPhoneBook(List<String> callList);

    long checkOnIMBox();

    long getSecurityToken();

    long markMessageAs(List<String> history_select_calls, List<String> missed_select_calls, List<String> out_select_calls);

    long watchMessage(String channel, boolean archive);

    long getMessageAudit(String channel, Map<String, Object> addressBookFields);

    /**
     * Both maps are Map<String, String>, not Map<String, Object>, so callers cannot reuse the
     * Object-valued maps built for other methods.
     */
    long getAgenda(Map<String, String> signature_number, Map<String, String> log);

    long passwordReset2(String channel, Map<String, Object> addressBookFields);

    long freeChannel(Map<String, Object> locks);

    long pingUser(String channel, Map<String, Object> recipientIds);

    long updatePassword(String pCallId);

    /**
     * This has the same signature as postTargetMessage.
     */
    long getSessionKey(String channel, String targetId, String message, String messageEventName);

    long geoFromAddress(String channel, String targetId, String displayName, Map<String, Object> idList);

    long listGroupBanned(String channel, Map<String, Object> media);

    /**
     * This has the same signature as postTargetText.
     */
    long getUserCTK(String channel, String targetId, String message, boolean unicode);

    long ack(Map<String, Object> channel_info);

    long getSettings();

    long listGroupBanned(String channel);

    long getMessage(String channel, Map<String, Object> ids);

    long validateLicense(Map<String, Object> channel_info);

    long getUserTK(String channel, Map<String, Object> ids);

    long listGroupAdmins(String channel);

    long phoneValidationPull(String to, String subject, Map<String, Object> message);

    long getSettings(Map<String, Object> data);

    long meetAnswerCall(String id);

    long getContactChatAudit(String channel, Map<String, Object> invitationId);

    long removeTrackerFromGroup(String channel, String groupName, Map<String, Object> newName);

    long joinGroup(String another_channel, Map<String, Object> departments);

    long commentMessage(String channel, String recipientChannel, List<String> content, String groupName, long limit);

    long checkOnIMBox(Map<String, Object> locks);

    long cloudCollectionAction(String message, String messageEventName);

    long callRing(String channel, Map<String, Object> email);

    long getProfile(String channel);

    long geoFromCoordinates(String email, String toChannel, String fromChannel);

    long getCompanyTags(Map<String, Object> invitationId);

    /**
     * callID is an int here and in sendCallStatus. Other call methods take call identifiers as
     * String.
     */
    long getS3Credentials(int callID, String phone, String target_domain);

    long getS3Credentials(int callID, String status, String message, Map<String, Object> private_call);

    long uploadEmailBook(List<String> id_list);

    long getCompanyPolicy(Map<String, Object> id);

    long inviteUserToGroup(String channel, String toLink);

    long forwardMessage(String channel, String toChannel, String fromChannel, long peerId, Map<String, Object> call_id);

    /**
     * These parameter names match sendCallEvent but the types differ. finalCalledPartyNumber and
     * targetId are lists, prompt is a String and outgoingTargetId is a long.
     */
    long sendMessage(String callingPartyNumber, String originalCalledPartyNumber, List<String> finalCalledPartyNumber, String prompt, long outgoingTargetId, List<String> targetId);

    long search(String channel, Map<String, Object> ids);

    long testEvent(String CLID, List<String> list, FieldPair targetId, List<FieldPair> idFieldList, Map<String, Object> limit);

    long listUserContacts(String channel);

    long uploadEmailBook(List<String> idList, Map<String, Object> message);

    long setOutOfTheOffice(boolean must_read_all, String channel, Map<String, Object> addressBookFields);

    long getMentionables(String sessionName, Map<String, Object> channel_info);

    long updatePassword(String name, Map<String, Object> password);

    long cloudCollectionAction(String channel, String numberReserve, Map<String, Object> id);

    long blockUser(String channel, boolean cleanup, Map<String, Object> anyData);

    long readCloud(String cvUid, String interfaceId, String targetUid, String targetinterfaceID, int peerId);

    long getTrackerAgenda(String channel);

    /**
     * The four leading booleans are in the same order as postAccountSetup. The remaining
     * parameters differ.
     */
    long setSettings(boolean clid, boolean outgoing_targed_id, boolean final_calledparty_number, boolean groups, List<String> icoms, String name, String domain, String org, String phone, String pass);

    long removeLACEMarker(String keyGroup, String name);

    long createMeetWebRoom(String channel, String fileId, String fileName, String cloud);

    long getMultiConferenceDetails(String name, Map<String, Object> masterPassword);

    long addLACEMarker(String channel, String interfaceId, String targetId, String name, String surname, String address, String domain);

    long updateGroupProfile(String uid, String channel, String interfaceId);

    long leaveGroup(String to, Map<String, Object> anyData);

    long requestContact(String channel, boolean ban, String email);

    long syncCloud(String uid);

    long getProfile(String channel, Map<String, Object> members);

    long updateChannelByToken(String channel, String targetUid);

    long getTopology(String domain, Map<String, Object> id);

    long fetchMultiConferenceData(String domain);

    long getNewsFeed(String channel);

    long getMessageAudit(String cvUid);

    long reportUserLocation(String channel, String targetId, String message, String message_event_name);

    long checkOnPhoneLog(Map<String, Object> id);

    long checkOnNewsFeed(Map<String, Object> appId);

    long keepAlive();

    long createGroup(String channel, String targetId, String link, boolean ishist, Map<String, Object> canCall);

    long listGroupAdmins(String channel, Map<String, Object> email);

    /**
     * The conversation id is a long here but a String in sendConversationMessage.
     */
    long suspendChannel(long conversatinId);

    long resolveNotification(String channel, Map<String, Object> ids);

    long getUsersLL(String channel, String interfaceId, String mnemoEmail, int order, int step);

    long goOldOrNew(String group, Map<String, Object> filterTarget);

    long search(String channel);

    long getProfilePic(String admUid, boolean text, Map<String, Object> toEmail);

    long getPhoneCall(String channel, Map<String, Object> ids);

    /**
     * This has the same signature as postChannelCall.
     */
    long requestSBInvitation(String channe, String callId, Map<String, Object> any);

    long setOutOfTheOffice(boolean narrowband, String interfaceId);

    long getTrackerAgenda(String interfaceId, Map<String, Object> any);

    long getPhoneCall(String GamePin);

    /**
     * The first two maps are String-valued, like those in sendSignatureLog.
     */
    long getAgenda(Map<String, String> tracks, Map<String, String> latencys, Map<String, Object> request_data);

    long createGroup(String channel, String targetId, String message, boolean unicode);

    long removeLACEMarker(String channel, String groupName, Map<String, Object> newMemebers);

    long updateGPSTrackerProfile(String uid, String channel, String interfaceId);

    long markMessageAs(List<String> friends, List<String> groups, List<String> limit, Map<String, Object> masterPassword);

    long deleteMessage2(String channel);

    long updateProfilePic(String group, Map<String, Object> ids);

    long updateChannelByToken(String channe, String callId, Map<String, Object> any);

    long makeGroupAdmin(String channel, String toEmail, boolean context);

    long ack();

    long getSecurityToken(Map<String, Object> anyData);

    long getTrackerLocation(String domain, Map<String, Object> params);

    long watchMessage(String channel, boolean onConference, Map<String, Object> sessions);

    long cloudAttachmentAction(String id, String name, String userName, String password, Map<String, Object> masterPassword);

    long setUserBanned(String channel, String targetChannel, boolean hideMe, Map<String, Object> any);

    long callUpdateStatus(String channel, String apiKey);

    long markChatAsOpen(String cId1, String cId2, Map<String, Object> anyData);

    long meetRingCommand(List<String> recipientId, String groupName, Map<String, Object> email);

    long setSettings(boolean clid, boolean outgoing_targed_id, boolean final_calledparty_number, boolean groups, List<String> ips, String masterGroup, String masterAddres, String masterDomain, String masterCarrier, String masterIntercarrier, Map<String, Object> notifyUrl);

    long giveAccessToLL(String msgEN, int msgRL, boolean msgMH, String broadEN, String broadEP, boolean isUnicode);

    long sendMessage(String SipID, String SipKey, List<String> ListCallID, String CallID, long limit, List<String> callid_list, Map<String, Object> params);

    long likeMessage(String channel1, String channe2, Map<String, Object> any);

    long getCompanyPolicy();

    long addLACEMarker(String channel, String to, String cvUid, String name, String last, String about, String website, Map<String, Object> feeds);

    long meetEndCallCommand(String channel);
}
