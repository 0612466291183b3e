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
    long fetchChannel(String channel);

    /**
     * The middle three parameter types match postFieldPairs, which also takes a trailing map.
     */
    long sendFieldPairs(String channel, List<String> idList, FieldPair targetId, List<FieldPair> idFieldList);

    long sendTypedNotice(String channel, String type, boolean not_send_to_me, Map<String, Object> keywords);

    long sendGroupTarget(String group, String apiKey, String targetId, String idUser, Map<String, Object> ids);

    long sendChannelData(String channel, Map<String, Object> data);

    long queryChannel(String channel);

    long sendPhoneCallTarget(String channel, String targetId, String phoneCall, String remoteIp, String listenIp, int type, Map<String, Object> id);

    long sendTargetUser(String channel, String targetId, String idUser, Map<String, Object> ids);

    long requestState();

    long sendGroupApiTarget(String gruop, String apiKey, String targetId, Map<String, Object> any);

    long loadChannel(String channel);

    long requestChannel(String channel);

    long sendGroupBan(String group, String apiKey, String groupEmail, boolean banned, Map<String, Object> keywords);

    /**
     * This method has sixteen positional parameters, fourteen of them String. Arguments shifted
     * between adjacent Strings still compile, so keep the declared order exactly.
     */
    long sendCallEvent(String callingPartyNumber, String originalCalledPartyNumber, String finalCalledPartyNumber, int prompt, String outgoingTargetId, String targetId, String typeError, String publicKey, String signature, String debugID, boolean canCall, String debugMessage, String params, String extensionsXML, String deployGroup, String listenIP);

    long sendTags(String tag1, String tag2);

    long sendChannel(String channel);

    long sendFromChannel(String channel, String fromChannel, String fromPublicKey, String fromSignature, int id, Map<String, Object> any);

    /**
     * The first six parameter types are in the same order as sendEventSettings. This method adds a
     * trailing map.
     */
    long postEventSettings(String messageEventName, int messageEventLimit, boolean messageEventHistorical, String broadcastEventName, String broadcastEventParams, boolean unicode, Map<String, Object> any);

    long sendPlayback(Map<String, Object> should_play);

    long sendChannelKeywords(String channel, Map<String, Object> keywords);

    long sendIdListLocks(List<String> id_list, Map<String, Object> locks);

    long sendConversationMessage(String conversatioId, String message, boolean not_save);

    long sendMnemoCredentials(String mnemoApiKey, String mnemoEmail, Map<String, Object> mnemoPassword);

    /**
     * This has the same signature as postChannelIds, submitChannelIds, pushChannelIds,
     * queryChannelIds, reportChannelIds and applyChannelIds. Mixing them up is not a compile
     * error.
     */
    long sendChannelIds(String channel, Map<String, Object> ids);

    long sendInterface(String cvUid, String interfaceId);

    long sendMnemoEmailApiKey(String channel, String mnemoEmail, String apiKey, Map<String, Object> other);

    long sendChannelOther(String channel, String other, Map<String, Object> any);

    long sendAudio(String id, Map<String, Object> audio);

    long sendChannelTransfer(String channel, String toChanel, String fromChannel, Map<String, Object> keywords);

    long sendRecipientPath(String channel, String recpientChannel, String password, String path);

    long requestList();

    long postChannel(String channel);

    long submitChannel(String channel);

    long postChannelIds(String channel, Map<String, Object> ids);

    long sendContactGroup(long contactGroupId, Map<String, Object> keywords);

    long sendKeyboard(String channel, String recipientChannel, String inAudio, String inText, int keyboardId);

    long sendChannelParams(String channel, Map<String, Object> params);

    long postChannelParams(String channel, Map<String, Object> paramsMap);

    long requestFrom(String from);

    long sendChannelLocks(String channel, Map<String, Object> locks);

    long pushChannel(String channel);

    long reportChannel(String channel);

    long sendSessionKey(String uid, String sessionKey, String interfaceId);

    /**
     * Fourteen of these parameters are String. The tail (params, extensionsXML, deployGroup,
     * listenIP) has the same order as in sendCallEvent.
     */
    long postCallEvent(String eventName, String code, String data, int type, String publicKey, String signature, String debugID, String callID, String fromURI, String userAgent, boolean canCall, String toURI, String params, String extensionsXML, String deployGroup, String listenIP, Map<String, Object> id);

    long sendAddress(String addr, String last_addr, String uid, String domain, Map<String, Object> id);

    long sendPeerSession(String callID, String peerID, String userAgent, String sessionID, String channel, int id);

    long postChannelTo(String channel, String to, Map<String, Object> keywords);

    long sendVideo(String channel, String recipientChannel, VideoInfo videoInfo);

    long requestStatus();

    /**
     * This has the same signature as postUidInterface and submitUidInterface.
     */
    long sendUidInterface(String uid, String channel, String interfaceId);

    long sendIdParams(Map<String, Object> id);

    long sendUserInfo(String channe, String userInfo, Map<String, Object> keywords);

    long sendGroupApiKey(String group, String apiKey);

    long requestInfo();

    long sendInterfaceChange(String cvUid, String oldInterfaceID, String newInterfaceID, long limit);

    long sendListSent(String channel, boolean listSent, Map<String, Object> from);

    long requestSummary();

    long sendChannelMnemoEmail(String channel, String mnemoEmail);

    long notifyChannel(String channel);

    long sendAudioMessage(String cvUid, boolean not_send_to_me, String audioMessageId, Map<String, Object> any);

    long sendJudge(String interfaceId, String judgeUid, Map<String, Object> any);

    long checkChannel(String channel);

    long sendGroupEmail(String channel, String groupName, String groupEmail, String domainName, Map<String, Object> audioGreeting);

    long sendContactList(List<String> contactList, String channel);

    long sendGroupUser(String group, String apiKey, String name, String userName, String password, String masterPassword);

    long sendHuntGroups(Map<String, Object> huntGroups);

    long pollChannel(String channel);

    long sendGroupData(String groupName, Map<String, Object> anyData);

    long requestSettings();

    long requestConfig();

    long readChannel(String channel);

    /**
     * Here inText is a boolean. In sendKeyboard it is a String.
     */
    long sendChannelText(String channel, boolean inText);

    long requestOverview();

    long sendMemberOrder(String channel, String name, String interfaceId, int memberId, int order, Map<String, Object> audioFile);

    long sendChannelInterface(String channel, String interfaceId);

    long sendTopic(String topic, String last, Map<String, Object> any);

    long touchChannel(String channel);

    long sendScreenVideo(String channel, String targetId, VideoInfo video, Map<String, Object> screenData);

    long sendDisableUs(String channel, boolean disableUs);

    long sendFriend(String channel, Map<String, Object> friendId);

    long sendChannelTo(String channel, String to);

    long sendRequireCall(String channel, boolean requireMeCall);

    long requestUser(String idUser);

    long updateChannel(String channel);

    long sendVideoEvent(String event_name, String pId, String group, String channel, int videoId, Map<String, Object> any);

    long dispatchChannel(String channel);

    long issueChannel(String channel);

    long sendParams(Map<String, Object> any);

    long sendCustomerType(String mnemoApiKey, String customerType);

    long sendChannelFlags(String channel, Map<String, Object> flags);

    long sendHostDescription(String channel, String name, String hostName, String description, String location, String privateNumber, Map<String, Object> classification);

    /**
     * The first five parameter types are in the same order as sendCallIdList. That method adds a
     * second list before its map.
     */
    long sendCallIds(String sipId, String sipKey, List<String> listCallIds, String callId, long offset, Map<String, Object> any);

    long sendCallFrom(String fromId, String theCallId);

    long sendCdrFrom(String fromId, String cdrId);

    long sendCallList(List<String> callList);

    long requestSnapshot();

    long requestCounters();

    long sendSelectedCalls(List<String> history_select_calls, List<String> missed_select_calls, List<String> out_select_calls);

    long sendArchive(String channel, boolean archive);

    long sendAddressBookFields(String channel, Map<String, Object> addressBookFields);

    /**
     * Both maps are Map<String, String>, not Map<String, Object>, so callers cannot reuse the
     * Object-valued maps built for other methods.
     */
    long sendSignatureLog(Map<String, String> signature_number, Map<String, String> log);

    long postAddressBookFields(String channel, Map<String, Object> addressBookFields);

    long sendLocks(Map<String, Object> locks);

    long sendRecipients(String channel, Map<String, Object> recipientIds);

    long requestPhoneCall(String pCallId);

    /**
     * This has the same signature as postTargetMessage.
     */
    long sendTargetMessage(String channel, String targetId, String message, String messageEventName);

    long sendDisplayName(String channel, String targetId, String displayName, Map<String, Object> idList);

    long sendMedia(String channel, Map<String, Object> media);

    /**
     * This has the same signature as postTargetText.
     */
    long sendTargetText(String channel, String targetId, String message, boolean unicode);

    long sendChannelInfo(Map<String, Object> channel_info);

    long requestDetails();

    long forwardChannel(String channel);

    long submitChannelIds(String channel, Map<String, Object> ids);

    long postChannelInfo(Map<String, Object> channel_info);

    long pushChannelIds(String channel, Map<String, Object> ids);

    long publishChannel(String channel);

    long sendSubjectMessage(String to, String subject, Map<String, Object> message);

    long sendData(Map<String, Object> data);

    long requestById(String id);

    long sendInvitation(String channel, Map<String, Object> invitationId);

    long sendGroupNewName(String channel, String groupName, Map<String, Object> newName);

    long sendDepartments(String another_channel, Map<String, Object> departments);

    long sendContent(String channel, String recipientChannel, List<String> content, String groupName, long limit);

    long postLocks(Map<String, Object> locks);

    long sendEventMessage(String message, String messageEventName);

    long sendChannelEmail(String channel, Map<String, Object> email);

    long resolveChannel(String channel);

    long sendEmailTransfer(String email, String toChannel, String fromChannel);

    long sendInvitationParams(Map<String, Object> invitationId);

    /**
     * callID is an int here and in sendCallStatus. Other call methods take call identifiers as
     * String.
     */
    long sendCallPhone(int callID, String phone, String target_domain);

    long sendCallStatus(int callID, String status, String message, Map<String, Object> private_call);

    long sendIdList(List<String> id_list);

    long postIdParams(Map<String, Object> id);

    long sendChannelLink(String channel, String toLink);

    long sendPeerTransfer(String channel, String toChannel, String fromChannel, long peerId, Map<String, Object> call_id);

    /**
     * These parameter names match sendCallEvent but the types differ. finalCalledPartyNumber and
     * targetId are lists, prompt is a String and outgoingTargetId is a long.
     */
    long sendCalledNumbers(String callingPartyNumber, String originalCalledPartyNumber, List<String> finalCalledPartyNumber, String prompt, long outgoingTargetId, List<String> targetId);

    long queryChannelIds(String channel, Map<String, Object> ids);

    long postFieldPairs(String CLID, List<String> list, FieldPair targetId, List<FieldPair> idFieldList, Map<String, Object> limit);

    long refreshChannel(String channel);

    long sendIdListMessage(List<String> idList, Map<String, Object> message);

    long sendReadAll(boolean must_read_all, String channel, Map<String, Object> addressBookFields);

    long sendSessionInfo(String sessionName, Map<String, Object> channel_info);

    long sendNamePassword(String name, Map<String, Object> password);

    long sendNumberReserve(String channel, String numberReserve, Map<String, Object> id);

    long sendCleanup(String channel, boolean cleanup, Map<String, Object> anyData);

    long sendPeerTarget(String cvUid, String interfaceId, String targetUid, String targetinterfaceID, int peerId);

    long syncChannel(String channel);

    /**
     * The four leading booleans are in the same order as postAccountSetup. The remaining
     * parameters differ.
     */
    long sendAccountSetup(boolean clid, boolean outgoing_targed_id, boolean final_calledparty_number, boolean groups, List<String> icoms, String name, String domain, String org, String phone, String pass);

    long sendKeyGroupName(String keyGroup, String name);

    long sendCloudFile(String channel, String fileId, String fileName, String cloud);

    long sendMasterPassword(String name, Map<String, Object> masterPassword);

    long sendContactAddress(String channel, String interfaceId, String targetId, String name, String surname, String address, String domain);

    long postUidInterface(String uid, String channel, String interfaceId);

    long sendTo(String to, Map<String, Object> anyData);

    long sendBanEmail(String channel, boolean ban, String email);

    long requestByUid(String uid);

    long sendMembers(String channel, Map<String, Object> members);

    long sendChannelTarget(String channel, String targetUid);

    long sendDomainId(String domain, Map<String, Object> id);

    long requestDomain(String domain);

    long triggerChannel(String channel);

    long requestConversation(String cvUid);

    long postTargetMessage(String channel, String targetId, String message, String message_event_name);

    long submitIdParams(Map<String, Object> id);

    long sendAppParams(Map<String, Object> appId);

    long requestUpdates();

    long sendTargetLink(String channel, String targetId, String link, boolean ishist, Map<String, Object> canCall);

    long postChannelEmail(String channel, Map<String, Object> email);

    /**
     * The conversation id is a long here but a String in sendConversationMessage.
     */
    long sendConversationId(long conversatinId);

    long reportChannelIds(String channel, Map<String, Object> ids);

    long sendOrderStep(String channel, String interfaceId, String mnemoEmail, int order, int step);

    long sendGroupFilter(String group, Map<String, Object> filterTarget);

    long invokeChannel(String channel);

    long sendAdminText(String admUid, boolean text, Map<String, Object> toEmail);

    long applyChannelIds(String channel, Map<String, Object> ids);

    /**
     * This has the same signature as postChannelCall.
     */
    long sendChannelCall(String channe, String callId, Map<String, Object> any);

    long sendNarrowband(boolean narrowband, String interfaceId);

    long sendInterfaceData(String interfaceId, Map<String, Object> any);

    long requestGamePin(String GamePin);

    /**
     * The first two maps are String-valued, like those in sendSignatureLog.
     */
    long sendTrackLatencies(Map<String, String> tracks, Map<String, String> latencys, Map<String, Object> request_data);

    long postTargetText(String channel, String targetId, String message, boolean unicode);

    long sendGroupMembers(String channel, String groupName, Map<String, Object> newMemebers);

    long submitUidInterface(String uid, String channel, String interfaceId);

    long sendFriendsGroups(List<String> friends, List<String> groups, List<String> limit, Map<String, Object> masterPassword);

    long processChannel(String channel);

    long sendGroupIds(String group, Map<String, Object> ids);

    long postChannelCall(String channe, String callId, Map<String, Object> any);

    long sendToEmail(String channel, String toEmail, boolean context);

    long requestHistory();

    long postParams(Map<String, Object> anyData);

    long sendDomainParams(String domain, Map<String, Object> params);

    long sendConference(String channel, boolean onConference, Map<String, Object> sessions);

    long sendUserCredentials(String id, String name, String userName, String password, Map<String, Object> masterPassword);

    long sendHideMe(String channel, String targetChannel, boolean hideMe, Map<String, Object> any);

    long sendChannelApiKey(String channel, String apiKey);

    long sendConversationPair(String cId1, String cId2, Map<String, Object> anyData);

    long sendRecipientGroup(List<String> recipientId, String groupName, Map<String, Object> email);

    long postAccountSetup(boolean clid, boolean outgoing_targed_id, boolean final_calledparty_number, boolean groups, List<String> ips, String masterGroup, String masterAddres, String masterDomain, String masterCarrier, String masterIntercarrier, Map<String, Object> notifyUrl);

    long sendEventSettings(String msgEN, int msgRL, boolean msgMH, String broadEN, String broadEP, boolean isUnicode);

    long sendCallIdList(String SipID, String SipKey, List<String> ListCallID, String CallID, long limit, List<String> callid_list, Map<String, Object> params);

    long sendChannelPair(String channel1, String channe2, Map<String, Object> any);

    long requestOptions();

    long sendProfile(String channel, String to, String cvUid, String name, String last, String about, String website, Map<String, Object> feeds);

    long signalChannel(String channel);
}
