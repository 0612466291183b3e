/*
 * Turns each client operation into a command object and hands it to the abstract sendEvent,
 * returning whatever sendEvent returns without looking at it. Operations come in overload pairs.
 * The overload that takes a userInfo map writes a fixed debug tag, builds the matching command as
 * an anonymous subclass whose instance initializer attaches the map, and sends it. The shorter
 * overload forwards to the full one with null for userInfo, so sending always goes through the
 * full overload. No state is shared between calls apart from the logger, and no call order is
 * imposed here; a concrete subclass decides how events travel by implementing sendEvent.
 */
package app.api.base;

import app.api.client.AbstractServiceApi;
import app.api.contract.PhpEvent;
import app.model.Attachment;
import app.net.command.AddItemsToCloudRequest;
import app.net.command.AddToCloudRequest;
import app.net.command.BanUserFromGroupRequest;
import app.net.command.BlockUserRequest;
import app.net.command.BuyPassportRequest;
import app.net.command.ChangeEmailRequest;
import app.net.command.CheckLicenseStatusRequest;
import app.net.command.ClientAppForegroundCommand;
import app.net.command.CommentMessageRequest;
import app.net.command.CreateGroupRequest;
import app.net.command.CreateSpotRequest;
import app.net.command.DeleteMessageRequest;
import app.net.command.DownloadAttachmentRequest;
import app.net.command.FollowAppRequest;
import app.net.command.ForwardMessageRequest;
import app.net.command.GetAccountInvitation;
import app.net.command.GetActivityRequest;
import app.net.command.GetAppsRequest;
import app.net.command.GetBlockListRequest;
import app.net.command.GetCloudRequest;
import app.net.command.GetCompanySettingsRequest;
import app.net.command.GetCountryListRequest;
import app.net.command.GetD3Instructions;
import app.net.command.GetD3TargetsRequest;
import app.net.command.GetDiscoverNoveltiesGroups;
import app.net.command.GetDiscoverPopularGroupsRequest;
import app.net.command.GetDiscoverRecommendedGroupsRequest;
import app.net.command.GetFileInfoCommand;
import app.net.command.GetGroupSpotMembersRequest;
import app.net.command.GetLocalRemoteBackendInfoRequest;
import app.net.command.GetMessageAuditRequest;
import app.net.command.GetMessagesSinceRequest;
import app.net.command.GetMessagesTill;
import app.net.command.GetNewsFeedRequest;
import app.net.command.GetNsServersRequest;
import app.net.command.GetOnlinersRequest;
import app.net.command.GetProfilePicRequest;
import app.net.command.GetProfileRequest;
import app.net.command.GetRemoteBackendInfoCommand;
import app.net.command.GetSbCodeVotesRequest;
import app.net.command.GetSbMessageRequest;
import app.net.command.GetSbUsersAround;
import app.net.command.GetUserContactsRequest;
import app.net.command.GetUserSettingsCommand;
import app.net.command.GetUserTemporaryKeyRequest;
import app.net.command.GetWebTokenRequest;
import app.net.command.InviteContactsToGroupSpot;
import app.net.command.JoinGs;
import app.net.command.KickBanGsUserRequest;
import app.net.command.LeaveGsRequest;
import app.net.command.LinkPhoneCommand;
import app.net.command.ListGroupAdminsRequest;
import app.net.command.ListGroupBansRequest;
import app.net.command.ListMyAgendaRequest;
import app.net.command.MakeGroupAdminRequest;
import app.net.command.MarkMessageAs;
import app.net.command.NotifyChatActivityRequest;
import app.net.command.NotifySpotVisitRequest;
import app.net.command.PasswordResetRequest;
import app.net.command.PingContactRequest;
import app.net.command.PromoteGroupToPublic;
import app.net.command.RateSbCodeRequest;
import app.net.command.RegisterAccount;
import app.net.command.RegisterAccountRequest;
import app.net.command.RegisterAccountV2Request;
import app.net.command.RemoveFromCloudCommand;
import app.net.command.RemoveGroupAdminRequest;
import app.net.command.ReportContentCommand;
import app.net.command.ResolveR1Notification;
import app.net.command.RevokeFileRequest;
import app.net.command.ScanSpotsRequest;
import app.net.command.SearchAudioRequest;
import app.net.command.SearchRequest;
import app.net.command.SearchTaggedRequest;
import app.net.command.SearchV2Command;
import app.net.command.SendContactRequest;
import app.net.command.SendContactUnrequest;
import app.net.command.SendMessageRequest;
import app.net.command.SendMessageToGroupSpot;
import app.net.command.SendReshoutRequest;
import app.net.command.SendShoutRequest;
import app.net.command.SetDeviceTokenRequest;
import app.net.command.SetGsDescriptionCommand;
import app.net.command.SetListContactsSettings;
import app.net.command.SetProfilePicRequest;
import app.net.command.SetUserSettings;
import app.net.command.SbLikeRequest;
import app.net.command.SharePictureRequest;
import app.net.command.ShareLocationRequest;
import app.net.command.ShareStatusCommand;
import app.net.command.UnbanUserFromGroupRequest;
import app.net.command.UnblockUserRequest;
import app.net.command.UnfollowAppRequest;
import app.net.command.UnwatchMessageRequest;
import app.net.command.UpdateAttachmentMetadataCommand;
import app.net.command.UpdateGroupSpaceProfileRequest;
import app.net.command.UpdateGsProfilePicRequest;
import app.net.command.UpdateLocationRequest;
import app.net.command.UpdatePasswordRequest;
import app.net.command.UpdateStatus;
import app.net.command.UploadAttachmentRequest;
import app.net.command.UploadAttachmentRequest2;
import app.net.command.UploadEmailBookRequest;
import app.net.command.UploadPhoneBookRequest;
import app.net.command.UploadProfileDataRequest;
import app.net.command.UploadProfilePic;
import app.net.command.VoteSbCode;
import app.net.command.WatchMessageRequest;
import app.net.http.Logger2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Left abstract because sendEvent has no body here; a concrete subclass must supply it before any
 * of these methods can run. Every other method is a complete override that only assembles a
 * command, so the transport can change without touching them.
 */
public abstract class ServerApi extends AbstractServiceApi implements RecordStore {
    /**
     * Created once per instance rather than shared statically. Every full overload writes a
     * constant tag such as "SendPing - " at debug level before sending, so the log shows which
     * operation was issued but none of its arguments.
     */
    private Logger2 logger = Logger2.getLogger(ServerApi.class);

    /**
     * Builds the ping command from the three values and attaches userInfo. The braces after the
     * constructor call form an instance initializer of an anonymous subclass, which runs only
     * after the PingContactRequest constructor has returned. So setUserInfo sees a fully built
     * command, and whatever it stores replaces anything the constructor may have put in the same
     * place. The object handed to sendEvent has that anonymous class as its runtime class, not
     * PingContactRequest itself; instanceof checks still match it.
     */
    @Override
    public long sendPing(final String sBCode, final String uniqueId, final long date, final Map<String, Object> userInfo) {
        logger.debug("SendPing - ");
        return sendEvent(new PingContactRequest(sBCode, uniqueId, date) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Sends the same ping with a null userInfo map. What the event carries in that case depends on
     * how setUserInfo treats null, which this class does not check.
     */
    @Override
    public long sendPing(final String sBCode, final String uniqueId, final long date) {
        return sendPing(sBCode, uniqueId, date, null);
    }

    /**
     * Delegates with null userInfo through normal virtual dispatch. If a subclass overrides the
     * three-argument banUserFromGroup, this shorter form runs the override too.
     */
    @Override
    public long banUserFromGroup(final String groupSBCode, final String userLocator) {
        return banUserFromGroup(groupSBCode, userLocator, null);
    }

    /**
     * Passes the token unchanged to the two-argument form with null userInfo; empty or null tokens
     * are not filtered here.
     */
    @Override
    public long setDeviceToken(final String deviceToken) {
        return setDeviceToken(deviceToken, null);
    }

    /**
     * GetCountryListRequest takes no constructor arguments, so userInfo is the only thing attached
     * before sending. userInfo must be final or effectively final because the initializer block
     * captures it.
     */
    @Override
    public long getCountryList(final Map<String, Object> userInfo) {
        logger.debug("GetCountryList - ");
        return sendEvent(new GetCountryListRequest() {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Forwards all five settings strings in their original order and appends null userInfo.
     * Reordering them would silently swap settings, because they share the String type and the
     * compiler cannot catch the mistake.
     */
    @Override
    public long setUserSettings(final String userMiscSettings, final String userSBCodeSettings,
                                final String userGeneralSetting, final String minimumRating, final String userListContactsSetting) {
        return setUserSettings(userMiscSettings, userSBCodeSettings, userGeneralSetting, minimumRating, userListContactsSetting, null);
    }

    /**
     * Uses the eight-argument updateGSProfile with null userInfo. The two tag lists are passed
     * straight through; this method makes no copy of them.
     */
    @Override
    public long updateGSProfile(final String sBCode, final String gSName, final String gSDesc, final String gSLanguage, final int gSCategory,
                                final ArrayList<String> tagsAdded, final ArrayList<String> tagsRemoved) {
        return updateGSProfile(sBCode, gSName, gSDesc, gSLanguage, gSCategory, tagsAdded, tagsRemoved, null);
    }

    /**
     * Builds GetLocalRemoteBackendInfoRequest from the email and key. getRemoteBackendInfo takes
     * the same two arguments but builds GetRemoteBackendInfoCommand, so the two names must not be
     * swapped when changing callers.
     */
    @Override
    public long getLocalRemoteBackendInfo(final String userEmail, final String key, final Map<String, Object> userInfo) {
        logger.debug("GetLocalRemoteBackendInfo - ");
        return sendEvent(new GetLocalRemoteBackendInfoRequest(userEmail, key) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates to scanSpots with a null map; ScanSpotsRequest takes no other input.
     */
    @Override
    public long scanSpots() {
        return scanSpots(null);
    }

    /**
     * Builds UpdateStatus with the text, unique id, attachment objects, attachment ids and date in
     * that order, then attaches userInfo. sendShout and shareStatus take exactly the same
     * parameters but build SendShoutRequest and ShareStatusCommand, so the command class is the
     * only thing that tells these three operations apart.
     */
    @Override
    public long updateStatus(final String msgText, final String uniqueId,
                             final ArrayList<Attachment> attachments, final ArrayList<String> attachmentIds,
                             final long msgDate, final Map<String, Object> userInfo) {
        logger.debug("UpdateStatus - ");
        return sendEvent(new UpdateStatus(msgText, uniqueId, attachments, attachmentIds, msgDate) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Passes the two invitee lists, codes first and emails second, followed by the target group
     * code. Neither list is checked for null or emptiness before the command is built.
     */
    @Override
    public long inviteContactsToGroupSpot(final ArrayList<String> sBCodeList, final ArrayList<String> emailList,
                                          final String gSSBCode, final Map<String, Object> userInfo) {
        logger.debug("InviteContactsToGroupSpot - ");
        return sendEvent(new InviteContactsToGroupSpot(sBCodeList, emailList, gSSBCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Same argument layout as updateStatus, but builds SendShoutRequest. msgDate is a long handed
     * over as given; no clock is read here.
     */
    @Override
    public long sendShout(final String msgText, final String uniqueId,
                          final ArrayList<Attachment> attachments,
                          final ArrayList<String> attachmentIds, final long msgDate,
                          final Map<String, Object> userInfo) {
        logger.debug("SendShout - ");
        return sendEvent(new SendShoutRequest(msgText, uniqueId, attachments, attachmentIds, msgDate) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Forwards the group code with null userInfo to the two-argument getGroupSpotMembers.
     */
    @Override
    public long getGroupSpotMembers(final String gSSBCode) {
        return getGroupSpotMembers(gSSBCode, null);
    }

    /**
     * GetD3Instructions takes no arguments, so this overload sends a command whose userInfo is set
     * to null and that holds nothing else from this class.
     */
    @Override
    public long getD3Instructions() {
        return getD3Instructions(null);
    }

    /**
     * Keeps the key, email, lang order and appends null userInfo.
     */
    @Override
    public long getAccountInvitation(final String key, final String email, final String lang) {
        return getAccountInvitation(key, email, lang, null);
    }

    /**
     * Sends BuyPassportRequest with null userInfo by way of the one-argument buyPassport.
     */
    @Override
    public long buyPassport() {
        return buyPassport(null);
    }

    /**
     * Delegates with null userInfo; the code is not validated here.
     */
    @Override
    public long resolveR1Notification(final String sBCode) {
        return resolveR1Notification(sBCode, null);
    }

    /**
     * Wraps the message id in GetSbMessageRequest and attaches userInfo in the same initializer
     * pattern used by every full overload in this class.
     */
    @Override
    public long getSBMessage(final String messageId, final Map<String, Object> userInfo) {
        logger.debug("GetSBMessage - ");
        return sendEvent(new GetSbMessageRequest(messageId) {{ this.setUserInfo(userInfo);}});
    }

    /**
     * large is an int, not a boolean, and is passed to GetProfilePicRequest unchanged after the
     * code and the picture hash.
     */
    @Override
    public long getProfilePic(final String sBCode, final String profilePicMd5, final int large, final Map<String, Object> userInfo) {
        logger.debug("GetProfilePic - ");
        return sendEvent(new GetProfilePicRequest(sBCode, profilePicMd5, large) {{ this.setUserInfo(userInfo);}});
    }

    /**
     * Forwards the hash with null userInfo to the two-argument getFileInfo.
     */
    @Override
    public long getFileInfo(final String attachmentMD5) {
        return getFileInfo(attachmentMD5, null);
    }

    /**
     * Keeps the code, name, description order and appends null userInfo.
     */
    @Override
    public long setGSDescription(final String sBCode, final String name, final String description) {
        return setGSDescription(sBCode, name, description, null);
    }

    /**
     * sBCode is not declared final, which works because it goes to the constructor; only userInfo
     * is captured by the initializer block and needs to be final.
     */
    @Override
    public long getSBCodeVotes(String sBCode, final Map<String, Object> userInfo) {
        logger.debug("GetSBCodeVotes - ");
        return sendEvent(new GetSbCodeVotesRequest(sBCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Passes the int settings value unchanged with null userInfo.
     */
    @Override
    public long setListContactsSettings(final int settings) {
        return setListContactsSettings(settings, null);
    }

    /**
     * Sends the coordinates as doubles, latitude first, to GetSbUsersAround; no range check is
     * made, so out-of-range values reach the command as given.
     */
    @Override
    public long getSBUsersAround(final double latitude, final double longitude, final Map<String, Object> userInfo) {
        logger.debug("GetSBUsersAround - ");
        return sendEvent(new GetSbUsersAround(latitude, longitude) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Third command built from the status-style argument list, here ShareStatusCommand. The
     * attachment list and id list are separate arguments and are not matched against each other
     * here.
     */
    @Override
    public long shareStatus(final String msgText, final String uniqueId,
                            final ArrayList<Attachment> attachments,
                            final ArrayList<String> attachmentIds,  final long msgDate,
                            final Map<String, Object> userInfo) {
        logger.debug("ShareStatus - ");
        return sendEvent(new ShareStatusCommand(msgText, uniqueId, attachments, attachmentIds, msgDate) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Passes all eleven registration values positionally to RegisterAccount, including both
     * password fields. Nothing here compares the two passwords or checks any field. This is the
     * first of three registration paths: registerAccountV2 builds RegisterAccountV2Request from
     * one sequence string, and registerAccountV3 builds RegisterAccountRequest.
     */
    @Override
    public long registerAccount(final String userName, final String userLastName, final String userEmail,
                                final String userGender, final int userCountryCode, final String userPhone,
                                final String userPassword1, final String userPassword2, final String userDOB,
                                final String userAbout, final String registrationCode, final Map<String, Object> userInfo) {
        logger.debug("RegisterAccount - ");
        return sendEvent(new RegisterAccount(userName, userLastName, userEmail, userGender, userCountryCode,
                userPhone, userPassword1, userPassword2, userDOB, userAbout, registrationCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds SearchAudioRequest from the locator and type, in that order.
     */
    @Override
    public long searchAudio(final String locator, final String type, final Map<String, Object> userInfo) {
        logger.debug("SearchAudio - ");
        return sendEvent(new SearchAudioRequest(locator, type) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Forwards the four lists with null userInfo. They are positional peers, for example
     * messageIds[0] pairs with actions[0], timestamps[0] and offsetsMS[0], but no size check is
     * made here.
     */
    @Override
    public long markMessageAs(final ArrayList<String> messageIds, final ArrayList<String> actions,
                              final ArrayList<String> timestamps, final ArrayList<String> offsetsMS) {
        return markMessageAs(messageIds, actions, timestamps, offsetsMS, null);
    }

    /**
     * Delegates with null userInfo to the two-argument unwatchMessage.
     */
    @Override
    public long unwatchMessage(final String sBMessageId) {
        return unwatchMessage(sBMessageId, null);
    }

    /**
     * Delegates with null userInfo to the two-argument getUserContacts.
     */
    @Override
    public long getUserContacts(final String sBCode) {
        return getUserContacts(sBCode, null);
    }

    /**
     * Keeps group code first and user code second when forwarding; swapping them would compile,
     * since both are Strings.
     */
    @Override
    public long kickBanGSUser(final String gSSBCode, final String userSBCode) {
        return kickBanGSUser(gSSBCode, userSBCode, null);
    }

    /**
     * Sends GetBlockListRequest with null userInfo through the one-argument form.
     */
    @Override
    public long getBlockList() {
        return getBlockList(null);
    }

    /**
     * Sends a list of attachment hashes and one request id in a single command. addToCloud is the
     * single-hash counterpart, and removeFromCloud and revokeFile take the same list-plus-id pair.
     */
    @Override
    public long addItemsToCloud(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId,
                                final Map<String, Object> userInfo) {
        logger.debug("AddItemsToCloud - ");
        return sendEvent(new AddItemsToCloudRequest(attachmentsMD5, attachmentsRequestId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Five-argument form of updateStatus; appends null and relies on dynamic dispatch to reach the
     * six-argument form.
     */
    @Override
    public long updateStatus(final String msgText, final String uniqueId,
                             final ArrayList<Attachment> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return updateStatus(msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    /**
     * ListMyAgendaRequest has no arguments, so only userInfo is attached.
     */
    @Override
    public long listMyAgenda(final Map<String, Object> userInfo) {
        logger.debug("ListMyAgenda - ");
        return sendEvent(new ListMyAgendaRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Passes hash, metadata and request id in that order; all three are Strings, so their order is
     * not checked by the compiler.
     */
    @Override
    public long updateAttachmentMetadata(final String attachmentMD5, final String attachmentMetadata, final String attachmentRequestId, final Map<String, Object> userInfo) {
        logger.debug("UpdateAttachmentMetadata - ");
        return sendEvent(new UpdateAttachmentMetadataCommand(attachmentMD5, attachmentMetadata, attachmentRequestId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to joinGS.
     */
    @Override
    public long joinGS(final String gSSBCode) {
        return joinGS(gSSBCode, null);
    }

    /**
     * Forwards to the seven-argument sendMessagesToUser, which builds SendMessageRequest; the
     * recipient code comes before the message text.
     */
    @Override
    public long sendMessagesToUser(final String sBCode, final String msgText, final String uniqueId,
                                   final ArrayList<Attachment> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return sendMessagesToUser(sBCode, msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    /**
     * Passes the coordinates unchanged with null userInfo.
     */
    @Override
    public long updateLocation(final double latitude, final double longitude) {
        return updateLocation(latitude, longitude, null);
    }

    /**
     * Keeps the paging values xItems, yDate and zSense, then attachmentType and the code, before
     * appending null userInfo.
     */
    @Override
    public long getCloud(final int xItems, final String yDate, final String zSense,
                         final int attachmentType, final String sBCode) {
        return getCloud(xItems, yDate, zSense, attachmentType, sBCode, null);
    }

    /**
     * Forwards the six report values in order with null userInfo; the two code arguments are the
     * context first and the reported party second.
     */
    @Override
    public long reportContent(final String reportId, final String messageId, final String incidenceDesc,
                              final String incidenceType, final String contextSBCode, final String reportedSBCode) {
        return reportContent(reportId, messageId, incidenceDesc, incidenceType, contextSBCode, reportedSBCode, null);
    }

    /**
     * Builds DownloadAttachmentRequest from the hash, the destination path and the size as an int;
     * the path is not checked for existence here.
     */
    @Override
    public long downloadAttachment(final String attachmentMd5, final String downloadFilePath, final int fileSize,
                                   final Map<String, Object> userInfo) {
        logger.debug("DownloadAttachment - ");
        return sendEvent(new DownloadAttachmentRequest(attachmentMd5, downloadFilePath, fileSize) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Full form of kickBanGSUser; the group code goes first and the user code second into
     * KickBanGsUserRequest.
     */
    @Override
    public long kickBanGSUser(final String gSSBCode, final String userSBCode, final Map<String, Object> userInfo) {
        logger.debug("KickBanGSUser - ");
        return sendEvent(new KickBanGsUserRequest(gSSBCode, userSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Forwards comment and coordinates with null userInfo.
     */
    @Override
    public long shareLocation(final String comment, final double latitude, final double longitude) {
        return shareLocation(comment, latitude, longitude, null);
    }

    /**
     * Delegates with null userInfo to getCompanySettings.
     */
    @Override
    public long getCompanySettings() {
        return getCompanySettings(null);
    }

    /**
     * Note the argument order given to PromoteGroupToPublic: description, then the int category,
     * then the language, which differs from updateGSProfile, where language comes before category.
     */
    @Override
    public long promoteGroupToPublic(final String gSSBCode, final String gSDesc, final int gSCategory, final String gSLang,
                                     final Map<String, Object> userInfo) {
        logger.debug("PromoteGroupToPublic - ");
        return sendEvent(new PromoteGroupToPublic(gSSBCode, gSDesc, gSCategory, gSLang) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds UnwatchMessageRequest from the message id; watchMessage is the matching operation and
     * sends WatchMessageRequest.
     */
    @Override
    public long unwatchMessage(final String sBMessageId, final Map<String, Object> userInfo) {
        logger.debug("UnwatchMessage - ");
        return sendEvent(new UnwatchMessageRequest(sBMessageId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Sends UnblockUserRequest for the code; blockUser is its counterpart.
     */
    @Override
    public long unBlockUser(final String sBCode, final Map<String, Object> userInfo) {
        logger.debug("UnBlockUser - ");
        return sendEvent(new UnblockUserRequest(sBCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds ListGroupBansRequest from the group code alone.
     */
    @Override
    public long listGroupBans(final String groupSBCode, final Map<String, Object> userInfo) {
        logger.debug("ListGroupBans - ");
        return sendEvent(new ListGroupBansRequest(groupSBCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Sends the whole registration as one sequence string inside RegisterAccountV2Request; no
     * parsing of that string happens here.
     */
    @Override
    public long registerAccountV2(final String regSequence, final Map<String, Object> userInfo) {
        logger.debug("RegisterAccountV2 - ");
        return sendEvent(new RegisterAccountV2Request(regSequence) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to the two-argument listGroupBans.
     */
    @Override
    public long listGroupBans(final String groupSBCode) {
        return listGroupBans(groupSBCode, null);
    }

    /**
     * Wraps the device token in SetDeviceTokenRequest and attaches userInfo.
     */
    @Override
    public long setDeviceToken(final String deviceToken, final Map<String, Object> userInfo) {
        logger.debug("SetDeviceToken - ");
        return sendEvent(new SetDeviceTokenRequest(deviceToken) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to getSBCodeVotes.
     */
    @Override
    public long getSBCodeVotes(String sBCode) {
        return getSBCodeVotes(sBCode, null);
    }

    /**
     * Delegates with null userInfo to watchMessage.
     */
    @Override
    public long watchMessage(String sBMessageId) {
        return watchMessage(sBMessageId, null);
    }

    /**
     * Hands both picture byte arrays and the hash to UploadProfilePic without checking sizes or
     * recomputing the hash, so the caller must pass a hash that matches the bytes. setProfilePic
     * is a separate operation that sends a single byte array.
     */
    @Override
    public long uploadProfilePic(final byte[] profilePic, final byte[] profilePicXL,
                                 final String profilePicMd5,final Map<String, Object> userInfo) {
        logger.debug("UploadProfilePic - ");
        return sendEvent(new UploadProfilePic(profilePic, profilePicXL, profilePicMd5) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds GetAppsRequest from latitude and longitude.
     */
    @Override
    public long getApps(final double latitude, final double longitude, final Map<String, Object> userInfo) {
        logger.debug("GetApps - ");
        return sendEvent(new GetAppsRequest(latitude, longitude) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Forwards the lists and group code with null userInfo.
     */
    @Override
    public long inviteContactsToGroupSpot(final ArrayList<String> sBCodeList, final ArrayList<String> emailList, final String gSSBCode) {
        return inviteContactsToGroupSpot(sBCodeList, emailList, gSSBCode, null);
    }

    /**
     * Forwards all eight spot values in order with null userInfo; both picture hashes are Strings
     * passed by position.
     */
    @Override
    public long createSpot(String spotName, String spotDesc, String language, int category, String profilePicMD5, String profilePicMD5XL, ArrayList<String> tags, String spotMode) {
        return createSpot(spotName, spotDesc, language, category, profilePicMD5, profilePicMD5XL, tags, spotMode, null);
    }

    /**
     * Delegates with null userInfo to the six-argument sendShout.
     */
    @Override
    public long sendShout(final String msgText, final String uniqueId,
                          final ArrayList<Attachment> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return sendShout(msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    /**
     * Forwards the five String values; timestamp and timeOffset are Strings here, not numbers.
     */
    @Override
    public long notifyChatActivity(String sBCode, String activityType, String timestamp,
                                   String timeOffset, String notificationId) {
        return notifyChatActivity(sBCode, activityType, timestamp, timeOffset, notificationId, null);
    }

    /**
     * GetUserSettingsCommand has no arguments; only userInfo is attached.
     */
    @Override
    public long getUserSettings(final Map<String, Object> userInfo) {
        logger.debug("GetUserSettings - ");
        return sendEvent(new GetUserSettingsCommand() {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * xFeeds is an int count, while yDate and zSense are Strings passed unchanged to
     * GetNewsFeedRequest.
     */
    @Override
    public long getNewsFeed(final int xFeeds, final String yDate, final String zSense, final Map<String, Object> userInfo) {
        logger.debug("GetNewsFeed - ");
        return sendEvent(new GetNewsFeedRequest(xFeeds, yDate, zSense) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Uses an explicit this. call, which still dispatches virtually to the six-argument searchV2.
     */
    @Override
    public long searchV2(final double latitude, final double longitude, final String locator,
                         final int category, final int searchApps) {
        return this.searchV2(latitude, longitude, locator, category, searchApps, null);
    }

    /**
     * Delegates with null userInfo.
     */
    @Override
    public long getDiscoverRecommendedGroups() {
        return getDiscoverRecommendedGroups(null);
    }

    /**
     * Forwards the requested address, the password hash and the language with null userInfo.
     */
    @Override
    public long changeEmail(final String requestedEmail, final String passwordMD5, final String language) {
        return changeEmail(requestedEmail, passwordMD5, language, null);
    }

    /**
     * Delegates with null userInfo; the group code comes before the message id.
     */
    @Override
    public long deleteMessage(final String groupSBCode, final String messageId) {
        return deleteMessage(groupSBCode, messageId, null);
    }

    /**
     * Passes the int like value unchanged with null userInfo.
     */
    @Override
    public long sbLike(final String sBMessageId, final int sBLikeValue) {
        return sbLike(sBMessageId, sBLikeValue, null);
    }

    /**
     * Order into GetMessagesTill is code, count, end date, direction. getMessagesSince uses code,
     * date, count instead, so the two cannot share an argument list.
     */
    @Override
    public long getMessagesTill(final String sBCode, final int numMessages, final String untilDate, final String backOrForward, final Map<String, Object> userInfo) {
        logger.debug("GetMessagesTill - ");
        return sendEvent(new GetMessagesTill(sBCode, numMessages, untilDate, backOrForward) { {this.setUserInfo(userInfo);} });
    }

    /**
     * Builds LeaveGsRequest from the group code alone.
     */
    @Override
    public long leaveGS(final String gSSBCode, final Map<String, Object> userInfo) {
        logger.debug("LeaveGS - ");
        return sendEvent(new LeaveGsRequest(gSSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Forwards the visit count as an int and the visit id with null userInfo.
     */
    @Override
    public long notifySpotVisit(final String gSSBCode, final int numVisits,
                                final String visitId) {
        return notifySpotVisit(gSSBCode, numVisits, visitId, null);
    }

    /**
     * Delegates with null userInfo to clientAppDidEnterForeground.
     */
    @Override
    public long clientAppDidEnterForeground() {
        return  clientAppDidEnterForeground(null);
    }

    /**
     * Delegates with null userInfo to registerAccountV2.
     */
    @Override
    public long registerAccountV2(final String regSequence) {
        return registerAccountV2(regSequence, null);
    }

    /**
     * attachmentPayload and attachmentPayloadExt1 are raw byte arrays handed over without a length
     * check. uploadAttachmentText sends a String payload through UploadAttachmentRequest2 and has
     * no second payload.
     */
    @Override
    public long uploadAttachment(final String attachmentType, final byte[] attachmentPayload,
                                 final byte[] attachmentPayloadExt1, final String attachmentMetadata,
                                 final Map<String, Object> userInfo) {
        logger.debug("UploadAttachment - ");
        return sendEvent(new UploadAttachmentRequest(attachmentType, attachmentPayload, attachmentPayloadExt1, attachmentMetadata) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Wraps a single picture byte array in SetProfilePicRequest, unlike uploadProfilePic, which
     * also sends a large version and a hash.
     */
    @Override
    public long setProfilePic(final byte[] profilePic, final Map<String, Object> userInfo) {
        logger.debug("SetProfilePic - ");
        return sendEvent(new SetProfilePicRequest(profilePic) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo; vote is a String here, whereas rateSBCode takes an int.
     */
    @Override
    public long voteSBCode(String sBCode, String vote) {
        return voteSBCode(sBCode, vote, null);
    }

    /**
     * Passes all five activity values unchanged to NotifyChatActivityRequest.
     */
    @Override
    public long notifyChatActivity(String sBCode, String activityType,
                                   String timestamp, String timeOffset,
                                   String notificationId, final Map<String, Object> userInfo) {
        logger.debug("NotifyChatActivity - ");
        return sendEvent(new NotifyChatActivityRequest(sBCode, activityType, timestamp, timeOffset, notificationId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to getDiscoverNoveltiesGroups.
     */
    @Override
    public long getDiscoverNoveltiesGroups(String mode) {
        return getDiscoverNoveltiesGroups(mode, null);
    }

    /**
     * Forwards the four group values with null userInfo.
     */
    @Override
    public long createGroup(String groupName, String groupDesc, String groupMode, String groupScope) {
        return createGroup(groupName, groupDesc, groupMode, groupScope, null);
    }

    /**
     * Builds MarkMessageAs from the four parallel lists; a list with fewer entries than the others
     * is passed on as it is.
     */
    @Override
    public long markMessageAs(final ArrayList<String> messageIds, final ArrayList<String> actions,
                              final ArrayList<String> timestamps, final ArrayList<String> offsetsMS,
                              final Map<String, Object> userInfo) {
        logger.debug("MarkMessageAs - ");
        return sendEvent(new MarkMessageAs(messageIds, actions, timestamps, offsetsMS) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to sendContactUnRequest.
     */
    @Override
    public long sendContactUnRequest(final String sBCode) {
        return sendContactUnRequest(sBCode, null);
    }

    /**
     * countryCode is an int kept apart from the phone String, and both go to LinkPhoneCommand.
     */
    @Override
    public long linkPhone(final int countryCode, final String phone, final Map<String, Object> userInfo) {
        logger.debug("LinkPhone - ");
        return sendEvent(new LinkPhoneCommand(countryCode, phone) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds GetMessagesSinceRequest with the date before the count, for example a date followed
     * by 50 to ask for that many messages starting from that date.
     */
    @Override
    public long getMessagesSince(final String sBCode, final String sinceDate, final int messageNumber, final Map<String, Object> userInfo) {
        logger.debug("GetMessagesSince - ");
        return sendEvent(new GetMessagesSinceRequest(sBCode, sinceDate, messageNumber) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Forwards both timestamps with null userInfo.
     */
    @Override
    public long getActivity(final String sinceDate, final String nfTimestamp) {
        return getActivity(sinceDate, nfTimestamp, null);
    }

    /**
     * Builds DeleteMessageRequest from the group code and message id.
     */
    @Override
    public long deleteMessage(final String groupSBCode, final String messageId, final Map<String, Object> userInfo) {
        logger.debug("DeleteMessage - ");
        return sendEvent(new DeleteMessageRequest(groupSBCode, messageId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to getUserSettings.
     */
    @Override
    public long getUserSettings() {
        return getUserSettings(null);
    }

    /**
     * Delegates with null userInfo, keeping the code, count, date, direction order.
     */
    @Override
    public long getMessagesTill(final String sBCode, final int numMessages, final String untilDate, final String backOrForward) {
        return getMessagesTill(sBCode, numMessages, untilDate, backOrForward, null);
    }

    /**
     * Delegates with null userInfo; removeGroupAdmin and makeGroupAdmin take the same two
     * arguments.
     */
    @Override
    public long makeGroupAdmin(final String groupSBCode, final String userLocator) {
        return makeGroupAdmin(groupSBCode, userLocator, null);
    }

    /**
     * Builds PasswordResetRequest from the email and language.
     */
    @Override
    public long passwordReset(final String userEmail, final String lang, final Map<String, Object> userInfo) {
        logger.debug("PasswordReset - ");
        return sendEvent(new PasswordResetRequest(userEmail, lang) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo. Its parameters are not final, which is fine because none is
     * captured.
     */
    @Override
    public long uploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5) {
        return uploadProfilePic(profilePic, profilePicXL, profilePicMd5, null);
    }

    /**
     * Builds CheckLicenseStatusRequest from the email alone.
     */
    @Override
    public long checkLicenseStatus(final String userEmail, final Map<String, Object> userInfo) {
        logger.debug("CheckLicenseStatus - ");
        return sendEvent(new CheckLicenseStatusRequest(userEmail) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds VoteSbCode from the code and the String vote.
     */
    @Override
    public long voteSBCode(String sBCode, String vote, final Map<String, Object> userInfo) {
        logger.debug("VoteSBCode - ");
        return sendEvent(new VoteSbCode(sBCode, vote) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Sends all four group strings to CreateGroupRequest; createSpot is the richer form, with
     * category, pictures, tags and mode.
     */
    @Override
    public long createGroup(final String groupName, final String groupDesc, final String groupMode, final String groupScope, final Map<String, Object> userInfo) {
        logger.debug("CreateGroup - ");
        return sendEvent(new CreateGroupRequest(groupName, groupDesc, groupMode, groupScope) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds ResolveR1Notification from the code alone.
     */
    @Override
    public long resolveR1Notification(String sBCode, final Map<String, Object> userInfo) {
        logger.debug("ResolveR1Notification - ");
        return sendEvent(new ResolveR1Notification(sBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Sends the hash list and request id through RemoveFromCloudCommand; an empty list is passed
     * on without a check.
     */
    @Override
    public long removeFromCloud(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId, final Map<String, Object> userInfo) {
        logger.debug("RemoveFromCloud - ");
        return sendEvent(new RemoveFromCloudCommand(attachmentsMD5, attachmentsRequestId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * GetWebTokenRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long getWebToken(final Map<String, Object> userInfo) {
        logger.debug("GetWebToken - ");
        return sendEvent(new GetWebTokenRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Forwards all eleven registration values with null userInfo to the twelve-argument form.
     */
    @Override
    public long registerAccount(String userName, String userLastName, String userEmail, String userGender, int userCountryCode, String userPhone, String userPassword1, String userPassword2, String userDOB, String userAbout, String registrationCode) {
        return registerAccount(userName, userLastName, userEmail, userGender, userCountryCode, userPhone, userPassword1, userPassword2, userDOB, userAbout, registrationCode, null);
    }

    /**
     * Delegates with null userInfo; the phone book is a single String.
     */
    @Override
    public long getD3Targets(String whatsappPhoneBook) {
        return getD3Targets(whatsappPhoneBook, null);
    }

    /**
     * Forwards the five values, including the group code list, with null userInfo.
     */
    @Override
    public long uploadEmailBook(final String emailBook, final String emailBookId, final String lang, final String invitationType, final ArrayList<String> groupSBCodeList) {
        return uploadEmailBook(emailBook, emailBookId, lang, invitationType, groupSBCodeList, null);
    }

    /**
     * Builds SendMessageRequest. The recipient code is the first argument, and the rest mirror the
     * status-style layout.
     */
    @Override
    public long sendMessagesToUser(final String sBCode, final String msgText, final String uniqueId,
                                   final ArrayList<Attachment> attachments, final ArrayList<String> attachmentIds, final long msgDate, final Map<String, Object> userInfo) {
        logger.debug("SendMessagesToUser - ");
        return sendEvent(new SendMessageRequest(sBCode, msgText, uniqueId, attachments, attachmentIds, msgDate) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds MakeGroupAdminRequest from the group code and user locator.
     */
    @Override
    public long makeGroupAdmin(final String groupSBCode, final String userLocator, final Map<String, Object> userInfo) {
        logger.debug("MakeGroupAdmin - ");
        return sendEvent(new MakeGroupAdminRequest(groupSBCode, userLocator) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds GetFileInfoCommand from the attachment hash.
     */
    @Override
    public long getFileInfo(final String attachmentMD5, final Map<String, Object> userInfo) {
        logger.debug("GetFileInfo - ");
        return sendEvent(new GetFileInfoCommand(attachmentMD5) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds SendContactUnrequest; sendContactRequest sends the opposite command for the same
     * code.
     */
    @Override
    public long sendContactUnRequest(final String sBCode, final Map<String, Object> userInfo) {
        logger.debug("SendContactUnRequest - ");
        return sendEvent(new SendContactUnrequest(sBCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Passes email, challenge and iV to GetUserTemporaryKeyRequest without changing them; no
     * cryptography happens in this class.
     */
    @Override
    public long getUserTemporaryKey(final String userEmail, final String challenge, final String iV, final Map<String, Object> userInfo) {
        logger.debug("GetUserTemporaryKey - ");
        return sendEvent(new GetUserTemporaryKeyRequest(userEmail, challenge, iV) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo.
     */
    @Override
    public long getDiscoverPopularGroups() {
        return getDiscoverPopularGroups(null);
    }

    /**
     * Forwards the text-payload upload with null userInfo.
     */
    @Override
    public long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata) {
        return uploadAttachmentText(attachmentType, attachmentPayload, attachmentMetadata, null);
    }

    /**
     * Sends the whole phone book as one String in UploadPhoneBookRequest.
     */
    @Override
    public long uploadPhoneBook(final String phoneBook, final Map<String, Object> userInfo) {
        logger.debug("UploadPhoneBook - ");
        return sendEvent(new UploadPhoneBookRequest(phoneBook) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * GetBlockListRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long getBlockList(final Map<String, Object> userInfo) {
        logger.debug("GetBlockList - ");
        return sendEvent(new GetBlockListRequest() {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Unlike sendMessagesToUser, this takes a msgType String, placed between the text and the
     * unique id when building SendMessageToGroupSpot.
     */
    @Override
    public long sendMessageToGroupSpot(final String sBCode, final String msgText,
                                       final String msgType, final String uniqueId,
                                       final ArrayList<Attachment> attachments, final ArrayList<String> attachmentIds,
                                       final long msgDate, final Map<String, Object> userInfo) {
        logger.debug("SendMessageToGroupSpot - ");
        return sendEvent(new SendMessageToGroupSpot(sBCode, msgText, msgType,
                uniqueId, attachments, attachmentIds, msgDate) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * GetNsServersRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long getNSServers(final Map<String, Object> userInfo) {
        logger.debug("GetNSServers - ");
        return sendEvent(new GetNsServersRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds SearchV2Command from the coordinates, locator, category and the searchApps int, in
     * that order.
     */
    @Override
    public long searchV2(double latitude, double longitude, String locator, int category, int searchApps, final Map<String, Object> userInfo) {
        logger.debug("SearchV2 - ");
        return sendEvent(new SearchV2Command(latitude, longitude, locator, category, searchApps) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds GetAccountInvitation from the key, email and language.
     */
    @Override
    public long getAccountInvitation(final String key, final String email, final String lang, final Map<String, Object> userInfo) {
        logger.debug("GetAccountInvitation - ");
        return sendEvent(new GetAccountInvitation(key, email, lang) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Forwards with null userInfo; msgDate is a long.
     */
    @Override
    public long sendReshout(final String sBMessageId, final String reShoutBSL, final String uniqueId, long msgDate) {
        return sendReshout(sBMessageId, reShoutBSL, uniqueId, msgDate, null);
    }

    /**
     * Delegates with null userInfo to unBlockUser.
     */
    @Override
    public long unBlockUser(final String sBCode) {
        return unBlockUser(sBCode, null);
    }

    /**
     * Sends the comment and the picture hash, not the picture bytes, in SharePictureRequest.
     */
    @Override
    public long sharePicture(final String comment, final String picMD5, final Map<String, Object> userInfo) {
        logger.debug("SharePicture - ");
        return sendEvent(new SharePictureRequest(comment, picMD5) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * GetD3Instructions has no arguments; only userInfo is attached.
     */
    @Override
    public long getD3Instructions(final Map<String, Object> userInfo) {
        logger.debug("GetD3Instructions - ");
        return sendEvent(new GetD3Instructions() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to checkLicenseStatus.
     */
    @Override
    public long checkLicenseStatus(String userEmail) {
        return checkLicenseStatus(userEmail, null);
    }

    /**
     * Builds SetUserSettings from the five settings strings in the same order as the short form.
     */
    @Override
    public long setUserSettings(final String userMiscSettings, final String userSBCodeSettings,
                                final String userGeneralSetting, final String minimumRating,
                                final String userListContactsSetting, final Map<String, Object> userInfo) {
        logger.debug("SetUserSettings - ");
        return sendEvent(new SetUserSettings(userMiscSettings, userSBCodeSettings,
                userGeneralSetting, minimumRating, userListContactsSetting) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds NotifySpotVisitRequest from the group code, visit count and visit id.
     */
    @Override
    public long notifySpotVisit(final String gSSBCode, final int numVisits, final String visitId,
                                final Map<String, Object> userInfo) {
        logger.debug("NotifySpotVisit - ");
        return sendEvent(new NotifySpotVisitRequest(gSSBCode, numVisits, visitId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds BanUserFromGroupRequest; unbanUserFromGroup takes the same pair of values.
     */
    @Override
    public long banUserFromGroup(final String groupSBCode, final String userLocator, final Map<String, Object> userInfo) {
        logger.debug("BanUserFromGroup - ");
        return sendEvent(new BanUserFromGroupRequest(groupSBCode, userLocator) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds GetMessageAuditRequest from the message id.
     */
    @Override
    public long getMessageAudit(final String messageId, final Map<String, Object> userInfo) {
        logger.debug("GetMessageAudit - ");
        return sendEvent(new GetMessageAuditRequest(messageId) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds UploadEmailBookRequest; the group code list is passed straight through.
     */
    @Override
    public long uploadEmailBook(final String emailBook, final String emailBookId, final String lang, final String invitationType, final ArrayList<String> groupSBCodeList, final Map<String, Object> userInfo) {
        logger.debug("UploadEmailBook - ");
        return sendEvent(new UploadEmailBookRequest(emailBook, emailBookId, lang, invitationType, groupSBCodeList) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * GetCompanySettingsRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long getCompanySettings(final Map<String, Object> userInfo) {
        logger.debug("GetCompanySettings - ");
        return sendEvent(new GetCompanySettingsRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * GetOnlinersRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long getOnliners(final Map<String, Object> userInfo) {
        logger.debug("GetOnliners - ");
        return sendEvent(new GetOnlinersRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * ScanSpotsRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long scanSpots(final Map<String, Object> userInfo) {
        logger.debug("ScanSpots - ");
        return sendEvent(new ScanSpotsRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo; the password is expected as a hash String and is not hashed
     * here.
     */
    @Override
    public long updatePassword(String userPasswdMD5) {
        return updatePassword(userPasswdMD5, null);
    }

    /**
     * Builds RemoveGroupAdminRequest from the group code and user locator.
     */
    @Override
    public long removeGroupAdmin(final String groupSBCode, final String userLocator,
                                 final Map<String, Object> userInfo) {
        logger.debug("RemoveGroupAdmin - ");
        return sendEvent(new RemoveGroupAdminRequest(groupSBCode, userLocator) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Forwards with null userInfo; commentDate is a long.
     */
    @Override
    public long commentMessage(final String sBMessageId, final String comment,
                               final String uniqueId, final long commentDate) {
        return commentMessage(sBMessageId, comment, uniqueId, commentDate, null);
    }

    /**
     * Builds SetGsDescriptionCommand from the code, name and description.
     */
    @Override
    public long setGSDescription(final String sBCode, final String name,
                                 final String description, final Map<String, Object> userInfo) {
        logger.debug("SetGSDescription - ");
        return sendEvent(new SetGsDescriptionCommand(sBCode, name, description) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds GetActivityRequest from the two timestamp Strings.
     */
    @Override
    public long getActivity(final String sinceDate, final String nfTimestamp, final Map<String, Object> userInfo) {
        logger.debug("GetActivity - ");
        return sendEvent(new GetActivityRequest(sinceDate, nfTimestamp) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to sendContactRequest.
     */
    @Override
    public long sendContactRequest(final String sBCode) {
        return sendContactRequest(sBCode, null);
    }

    /**
     * Delegates with null userInfo to unbanUserFromGroup.
     */
    @Override
    public long unbanUserFromGroup(final String groupSBCode, final String userLocator) {
        return unbanUserFromGroup(groupSBCode, userLocator, null);
    }

    /**
     * Delegates with null userInfo to removeFromCloud.
     */
    @Override
    public long removeFromCloud(final ArrayList<String> attachmentsMD5, final String attachmentsRequestId) {
        return removeFromCloud(attachmentsMD5, attachmentsRequestId, null);
    }

    /**
     * Builds UnfollowAppRequest; followApp is its counterpart.
     */
    @Override
    public long unfollowApp(final String appSBCode, final Map<String, Object> userInfo) {
        logger.debug("UnfollowApp - ");
        return sendEvent(new UnfollowAppRequest(appSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to unfollowApp.
     */
    @Override
    public long unfollowApp(final String appSBCode) {
        return unfollowApp(appSBCode, null);
    }

    /**
     * Delegates with null userInfo to getCountryList.
     */
    @Override
    public long getCountryList() {
        return getCountryList(null);
    }

    /**
     * BuyPassportRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long buyPassport(final Map<String, Object> userInfo) {
        logger.debug("BuyPassport - ");
        return sendEvent(new BuyPassportRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * ClientAppForegroundCommand has no arguments; only userInfo is attached.
     */
    @Override
    public long clientAppDidEnterForeground(final Map<String, Object> userInfo) {
        logger.debug("ClientAppDidEnterForeground - ");
        return sendEvent(new ClientAppForegroundCommand() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo; the batch form is addItemsToCloud.
     */
    @Override
    public long addToCloud(String attachmentMD5) {
        return addToCloud(attachmentMD5, null);
    }

    /**
     * Delegates with null userInfo to listGroupAdmins.
     */
    @Override
    public long listGroupAdmins(String groupSBCode) {
        return listGroupAdmins(groupSBCode, null);
    }

    /**
     * Delegates with null userInfo to setProfilePic.
     */
    @Override
    public long setProfilePic(byte[] profilePic) {
        return setProfilePic(profilePic, null);
    }

    /**
     * Builds UpdateLocationRequest from the two coordinates.
     */
    @Override
    public long updateLocation(double latitude, double longitude, final Map<String, Object> userInfo) {
        logger.debug("UpdateLocation - ");
        return sendEvent(new UpdateLocationRequest(latitude, longitude) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds BlockUserRequest from the code alone.
     */
    @Override
    public long blockUser(String sBCode, final Map<String, Object> userInfo) {
        logger.debug("BlockUser - ");
        return sendEvent(new BlockUserRequest(sBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to searchTagged.
     */
    @Override
    public long searchTagged(double latitude, double longitude, String tag) {
        return searchTagged(latitude, longitude, tag, null);
    }

    /**
     * Forwards the seven message values with null userInfo.
     */
    @Override
    public long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId, ArrayList<Attachment> attachments, ArrayList<String> attachmentIds, long msgDate) {
        return sendMessageToGroupSpot(sBCode, msgText, msgType, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    /**
     * Delegates with null userInfo to getProfile.
     */
    @Override
    public long getProfile(String sBCode) {
        return getProfile(sBCode, null);
    }

    /**
     * Builds SendReshoutRequest from the message id, the reShoutBSL String, the unique id and the
     * date.
     */
    @Override
    public long sendReshout(String sBMessageId, String reShoutBSL, String uniqueId, long msgDate, final Map<String, Object> userInfo) {
        logger.debug("SendReshout - ");
        return sendEvent(new SendReshoutRequest(sBMessageId, reShoutBSL, uniqueId, msgDate) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds ShareLocationRequest from the comment and the coordinates.
     */
    @Override
    public long shareLocation(String comment, double latitude, double longitude, final Map<String, Object> userInfo) {
        logger.debug("ShareLocation - ");
        return sendEvent(new ShareLocationRequest(comment, latitude, longitude) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to blockUser.
     */
    @Override
    public long blockUser(String sBCode) {
        return blockUser(sBCode, null);
    }

    /**
     * Delegates with null userInfo to downloadAttachment.
     */
    @Override
    public long downloadAttachment(String attachmentMd5, String downloadFilePath, int fileSize) {
        return downloadAttachment(attachmentMd5, downloadFilePath, fileSize, null);
    }

    /**
     * Builds SetListContactsSettings from the int value.
     */
    @Override
    public long setListContactsSettings(final int settings, final Map<String, Object> userInfo) {
        logger.debug("SetListContactsSettings - ");
        return sendEvent(new SetListContactsSettings(settings) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds GetUserContactsRequest from the code.
     */
    @Override
    public long getUserContacts(final String sBCode, final Map<String, Object> userInfo) {
        logger.debug("GetUserContacts - ");
        return sendEvent(new GetUserContactsRequest(sBCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Builds UpdateGroupSpaceProfileRequest, whose name differs from the method's, from the seven
     * profile values in the same order as the short form.
     */
    @Override
    public long updateGSProfile(final String sBCode, final String gSName, final String gSDesc,
                                final String gSLanguage, final int gSCategory,
                                final ArrayList<String> tagsAdded, final ArrayList<String> tagsRemoved, final Map<String, Object> userInfo) {
        logger.debug("UpdateGSProfile - ");
        return sendEvent(new UpdateGroupSpaceProfileRequest(sBCode, gSName, gSDesc, gSLanguage,
                gSCategory, tagsAdded, tagsRemoved) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds SendContactRequest from the code.
     */
    @Override
    public long sendContactRequest(final String sBCode, final Map<String, Object> userInfo) {
        logger.debug("SendContactRequest - ");
        return sendEvent(new SendContactRequest(sBCode) {{
            this.setUserInfo(userInfo);
        }});
    }

    /**
     * Delegates with null userInfo to the six-argument shareStatus.
     */
    @Override
    public long shareStatus(final String msgText, final String uniqueId,
                            final ArrayList<Attachment> attachments, final ArrayList<String> attachmentIds, final long msgDate) {
        return shareStatus(msgText, uniqueId, attachments, attachmentIds, msgDate, null);
    }

    /**
     * GetDiscoverRecommendedGroupsRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long getDiscoverRecommendedGroups(final Map<String, Object> userInfo) {
        logger.debug("GetDiscoverRecommendedGroups - ");
        return sendEvent(new GetDiscoverRecommendedGroupsRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds JoinGs from the group code.
     */
    @Override
    public long joinGS(final String gSSBCode, final Map<String, Object> userInfo) {
        logger.debug("JoinGS - ");
        return sendEvent(new JoinGs(gSSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds SearchTaggedRequest from the coordinates and a single tag.
     */
    @Override
    public long searchTagged(double latitude, double longitude, String tag, final Map<String, Object> userInfo) {
        logger.debug("SearchTagged - ");
        return sendEvent(new SearchTaggedRequest(latitude, longitude, tag) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds FollowAppRequest from the code.
     */
    @Override
    public long followApp(final String appSBCode, final Map<String, Object> userInfo) {
        logger.debug("FollowApp - ");
        return sendEvent(new FollowAppRequest(appSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getSBMessage.
     */
    @Override
    public long getSBMessage(String messageId) {
        return getSBMessage(messageId, null);
    }

    /**
     * Uses an explicit this. call with eight values plus null; both old and new passwords are
     * passed through untouched.
     */
    @Override
    public long registerAccountV3(String userEmail, String userName, String userLastName,
                                  String userPasswordOld, String userPasswordNew, String userGender,
                                  String userPhoneCC, String userPhoneNumber) {
        return this.registerAccountV3(userEmail, userName, userLastName, userPasswordOld, userPasswordNew, userGender, userPhoneCC, userPhoneNumber, null);
    }

    /**
     * Builds SearchRequest from the locator alone, unlike searchV2 and searchTagged, which also
     * send coordinates.
     */
    @Override
    public long search(final String locator, final Map<String, Object> userInfo) {
        logger.debug("Search - ");
        return sendEvent(new SearchRequest(locator) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Forwards all seven values with null userInfo; chatType comes last.
     */
    @Override
    public long forwardMessage(final String sBMessageId, final String sBCode,
                               final String uniqueId, final double latitude, final double longitude,
                               final long msgDate, final String chatType) {
        return forwardMessage(sBMessageId, sBCode, uniqueId, latitude, longitude, msgDate, chatType, null);
    }

    /**
     * Delegates with null userInfo to addItemsToCloud.
     */
    @Override
    public long addItemsToCloud(final ArrayList<String> attachmentsMD5,
                                final String attachmentsRequestId) {
        return addItemsToCloud(attachmentsMD5, attachmentsRequestId, null);
    }

    /**
     * Builds UpdatePasswordRequest from the hash String.
     */
    @Override
    public long updatePassword(String userPasswdMD5, final Map<String, Object> userInfo) {
        logger.debug("UpdatePassword - ");
        return sendEvent(new UpdatePasswordRequest(userPasswdMD5) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds ReportContentCommand from the six report values in the same order as the short form.
     */
    @Override
    public long reportContent(final String reportId, final String messageId,
                              final String incidenceDesc, final String incidenceType,
                              final String contextSBCode, final String reportedSBCode, final Map<String, Object> userInfo) {
        logger.debug("ReportContent - ");
        return sendEvent(new ReportContentCommand(reportId, messageId, incidenceDesc,
                incidenceType, contextSBCode, reportedSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds GetProfileRequest from the code.
     */
    @Override
    public long getProfile(String sBCode, final Map<String, Object> userInfo) {
        logger.debug("GetProfile - ");
        return sendEvent(new GetProfileRequest(sBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getWebToken.
     */
    @Override
    public long getWebToken() {
        return getWebToken(null);
    }

    /**
     * Delegates with null userInfo, keeping the code, date, count order.
     */
    @Override
    public long getMessagesSince(String sBCode, String sinceDate, int messageNumber) {
        return getMessagesSince(sBCode, sinceDate, messageNumber, null);
    }

    /**
     * Builds ForwardMessageRequest; the coordinates sit between the unique id and the date.
     */
    @Override
    public long forwardMessage(String sBMessageId, String sBCode,
                               String uniqueId, double latitude, double longitude,
                               long msgDate, String chatType, final Map<String, Object> userInfo) {
        logger.debug("ForwardMessage - ");
        return sendEvent(new ForwardMessageRequest(sBMessageId, sBCode,
                uniqueId, latitude, longitude, msgDate, chatType) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds ChangeEmailRequest from the address, the password hash and the language.
     */
    @Override
    public long changeEmail(final String requestedEmail, final String passwordMD5,
                            final String language, final Map<String, Object> userInfo) {
        logger.debug("ChangeEmail - ");
        return sendEvent(new ChangeEmailRequest(requestedEmail, passwordMD5, language) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getMessageAudit.
     */
    @Override
    public long getMessageAudit(String messageId) {
        return getMessageAudit(messageId, null);
    }

    /**
     * Delegates with null userInfo to getNewsFeed.
     */
    @Override
    public long getNewsFeed(int xFeeds, String yDate, String zSense) {
        return getNewsFeed(xFeeds, yDate, zSense, null);
    }

    /**
     * Delegates with null userInfo to updateAttachmentMetadata.
     */
    @Override
    public long updateAttachmentMetadata(String attachmentMD5, String attachmentMetadata, String attachmentRequestId) {
        return updateAttachmentMetadata(attachmentMD5, attachmentMetadata, attachmentRequestId, null);
    }

    /**
     * Delegates with null userInfo to linkPhone.
     */
    @Override
    public long linkPhone(int countryCode, String phone) {
        return linkPhone(countryCode, phone, null);
    }

    /**
     * Builds ListGroupAdminsRequest from the group code.
     */
    @Override
    public long listGroupAdmins(String groupSBCode, final Map<String, Object> userInfo) {
        logger.debug("ListGroupAdmins - ");
        return sendEvent(new ListGroupAdminsRequest(groupSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getApps.
     */
    @Override
    public long getApps(double latitude, double longitude) {
        return getApps(latitude, longitude, null);
    }

    /**
     * Delegates with null userInfo to getNSServers.
     */
    @Override
    public long getNSServers() {
        return getNSServers(null);
    }

    /**
     * Delegates with null userInfo to sharePicture.
     */
    @Override
    public long sharePicture(String comment, String picMD5) {
        return sharePicture(comment, picMD5, null);
    }

    /**
     * GetDiscoverNoveltiesGroups has a no-argument constructor, so mode is applied through setMode
     * inside the initializer, before setUserInfo. Both mode and userInfo are captured, so both
     * must stay final or effectively final.
     */
    @Override
    public long getDiscoverNoveltiesGroups(final String mode, final Map<String, Object> userInfo) {
        logger.debug("GetDiscoverNoveltiesGroups - ");
        return sendEvent(new GetDiscoverNoveltiesGroups() {{ this.setMode(mode); this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to search.
     */
    @Override
    public long search(String locator) {
        return search(locator, null);
    }

    /**
     * Builds RegisterAccountRequest, not RegisterAccount, so the V3 path uses a different command
     * class from registerAccount even though the names are alike. The phone is split into a
     * country code String and a number String.
     */
    @Override
    public long registerAccountV3(final String userEmail, final String userName,
                                  final String userLastName, final String userPasswordOld,
                                  final String userPasswordNew, final String userGender,
                                  final String userPhoneCC, final String userPhoneNumber,
                                  final Map<String, Object> userInfo) {
        logger.debug("RegisterAccountV3 - ");
        return sendEvent(new RegisterAccountRequest(userEmail, userName, userLastName, userPasswordOld,
                userPasswordNew, userGender, userPhoneCC, userPhoneNumber) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds RevokeFileRequest from the hash list and request id, the same shape as
     * removeFromCloud.
     */
    @Override
    public long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId, final Map<String, Object> userInfo) {
        logger.debug("RevokeFile - ");
        return sendEvent(new RevokeFileRequest(attachmentsMD5, attachmentsRequestId) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds RateSbCodeRequest with an int vote, unlike voteSBCode, whose vote is a String.
     */
    @Override
    public long rateSBCode(final String sBCode, final int vote, final Map<String, Object> userInfo) {
        logger.debug("RateSBCode - ");
        return sendEvent(new RateSbCodeRequest(sBCode, vote) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getSBUsersAround.
     */
    @Override
    public long getSBUsersAround(double latitude, double longitude) {
        return getSBUsersAround(latitude, longitude, null);
    }

    /**
     * GetDiscoverPopularGroupsRequest has no arguments; only userInfo is attached.
     */
    @Override
    public long getDiscoverPopularGroups(final Map<String, Object> userInfo) {
        logger.debug("GetDiscoverPopularGroups - ");
        return sendEvent(new GetDiscoverPopularGroupsRequest() {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds WatchMessageRequest from the message id.
     */
    @Override
    public long watchMessage(String sBMessageId, final Map<String, Object> userInfo) {
        logger.debug("WatchMessage - ");
        return sendEvent(new WatchMessageRequest(sBMessageId) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to revokeFile.
     */
    @Override
    public long revokeFile(ArrayList<String> attachmentsMD5, String attachmentsRequestId) {
        return revokeFile(attachmentsMD5, attachmentsRequestId, null);
    }

    /**
     * Builds CreateSpotRequest from the eight spot values. Only picture hashes are sent here, not
     * picture bytes.
     */
    @Override
    public long createSpot(final String spotName, final String spotDesc, final String language, final int category, final String profilePicMD5, final String profilePicMD5XL, final ArrayList<String> tags, final String spotMode, final Map<String, Object> userInfo) {
        logger.debug("CreateSpot - ");
        return sendEvent(new CreateSpotRequest(spotName, spotDesc, language, category, profilePicMD5, profilePicMD5XL, tags, spotMode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to rateSBCode.
     */
    @Override
    public long rateSBCode(String sBCode, int vote) {
        return rateSBCode(sBCode, vote, null);
    }

    /**
     * Delegates with null userInfo to uploadPhoneBook.
     */
    @Override
    public long uploadPhoneBook(String phoneBook) {
        return uploadPhoneBook(phoneBook, null);
    }

    /**
     * Delegates with null userInfo to searchAudio.
     */
    @Override
    public long searchAudio(String locator, String type) {
        return searchAudio(locator, type, null);
    }

    /**
     * Delegates with null userInfo to followApp.
     */
    @Override
    public long followApp(String appSBCode) {
        return followApp(appSBCode, null);
    }

    /**
     * Builds GetGroupSpotMembersRequest from the group code.
     */
    @Override
    public long getGroupSpotMembers(String gSSBCode, final Map<String, Object> userInfo) {
        logger.debug("GetGroupSpotMembers - ");
        return sendEvent(new GetGroupSpotMembersRequest(gSSBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getLocalRemoteBackendInfo.
     */
    @Override
    public long getLocalRemoteBackendInfo(String userEmail, String key) {
        return getLocalRemoteBackendInfo(userEmail, key, null);
    }

    /**
     * Builds CommentMessageRequest from the message id, comment text, unique id and date.
     */
    @Override
    public long commentMessage(String sBMessageId, String comment, String uniqueId, long commentDate, final Map<String, Object> userInfo) {
        logger.debug("CommentMessage - ");
        return sendEvent(new CommentMessageRequest(sBMessageId, comment, uniqueId, commentDate) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds GetRemoteBackendInfoCommand, the non-local counterpart of getLocalRemoteBackendInfo.
     */
    @Override
    public long getRemoteBackendInfo(String userEmail, String key, final Map<String, Object> userInfo) {
        logger.debug("GetRemoteBackendInfo - ");
        return sendEvent(new GetRemoteBackendInfoCommand(userEmail, key) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to removeGroupAdmin.
     */
    @Override
    public long removeGroupAdmin(String groupSBCode, String userLocator) {
        return removeGroupAdmin(groupSBCode, userLocator, null);
    }

    /**
     * Delegates with null userInfo to getRemoteBackendInfo.
     */
    @Override
    public long getRemoteBackendInfo(String userEmail, String key) {
        return getRemoteBackendInfo(userEmail, key, null);
    }

    /**
     * Delegates with null userInfo to listMyAgenda.
     */
    @Override
    public long listMyAgenda() {
        return listMyAgenda(null);
    }

    /**
     * Unlike uploadProfilePic, the group code comes last, after both byte arrays and the hash,
     * when building UpdateGsProfilePicRequest.
     */
    @Override
    public long updateGSProfilePic(final byte[] profilePic, final byte[] profilePicXL, final String profilePicMd5, final String sBCode, final Map<String, Object> userInfo) {
        logger.debug("UpdateGSProfilePic - ");
        return sendEvent(new UpdateGsProfilePicRequest(profilePic, profilePicXL, profilePicMd5, sBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to updateGSProfilePic.
     */
    @Override
    public long updateGSProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode) {
        return updateGSProfilePic(profilePic, profilePicXL, profilePicMd5, sBCode, null);
    }

    /**
     * Delegates with null userInfo to leaveGS.
     */
    @Override
    public long leaveGS(String gSSBCode) {
        return leaveGS(gSSBCode, null);
    }

    /**
     * Delegates with null userInfo, keeping the description, category, language order.
     */
    @Override
    public long promoteGroupToPublic(String gSSBCode, String gSDesc, int gSCategory, String gSLang) {
        return promoteGroupToPublic(gSSBCode, gSDesc, gSCategory, gSLang, null);
    }

    /**
     * Delegates with null userInfo to uploadAttachment.
     */
    @Override
    public long uploadAttachment(String attachmentType, byte[] attachmentPayload, byte[] attachmentPayloadExt1, String attachmentMetadata) {
        return uploadAttachment(attachmentType, attachmentPayload, attachmentPayloadExt1, attachmentMetadata, null);
    }

    /**
     * Delegates with null userInfo to passwordReset.
     */
    @Override
    public long passwordReset(String userEmail, String lang) {
        return passwordReset(userEmail, lang, null);
    }

    /**
     * Builds SbLikeRequest from the message id and the int like value.
     */
    @Override
    public long sbLike(final String sBMessageId, final int sBLikeValue, final Map<String, Object> userInfo) {
        logger.debug("SBLike - ");
        return sendEvent(new SbLikeRequest(sBMessageId, sBLikeValue) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getOnliners.
     */
    @Override
    public long getOnliners() {
        return getOnliners(null);
    }

    /**
     * Builds UploadAttachmentRequest2 from a String payload and has no second payload, unlike the
     * byte-array uploadAttachment.
     */
    @Override
    public long uploadAttachmentText(String attachmentType, String attachmentPayload, String attachmentMetadata, final Map<String, Object> userInfo) {
        logger.debug("UploadAttachmentText - ");
        return sendEvent(new UploadAttachmentRequest2(attachmentType, attachmentPayload, attachmentMetadata) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds AddToCloudRequest from a single hash.
     */
    @Override
    public long addToCloud(final String attachmentMD5, final Map<String, Object> userInfo) {
        logger.debug("AddToCloud - ");
        return sendEvent(new AddToCloudRequest(attachmentMD5) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds GetD3TargetsRequest from the phone book String.
     */
    @Override
    public long getD3Targets(final String whatsappPhoneBook, final Map<String, Object> userInfo) {
        logger.debug("GetD3Targets - ");
        return sendEvent(new GetD3TargetsRequest(whatsappPhoneBook) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Builds GetCloudRequest from the paging values, the int attachment type and the code.
     */
    @Override
    public long getCloud(final int xItems, final String yDate,
                         final String zSense, final int attachmentType,
                         final String sBCode, final Map<String, Object> userInfo) {
        logger.debug("GetCloud - ");
        return sendEvent(new GetCloudRequest(xItems, yDate, zSense, attachmentType, sBCode) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getProfilePic.
     */
    @Override
    public long getProfilePic(String sBCode, String profilePicMd5, int large) {
        return getProfilePic(sBCode, profilePicMd5, large, null);
    }

    /**
     * Builds UploadProfileDataRequest from the name, last name, gender, date of birth and about
     * text, all as Strings.
     */
    @Override
    public long uploadProfileData(final String userName, final String userLastName, final String userGender, final String userDOB, final String userAbout, final Map<String, Object> userInfo) {
        logger.debug("UploadProfileData - ");
        return sendEvent(new UploadProfileDataRequest(userName, userLastName, userGender, userDOB, userAbout) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to getUserTemporaryKey.
     */
    @Override
    public long getUserTemporaryKey(String userEmail, String challenge, String iV) {
        return getUserTemporaryKey(userEmail, challenge, iV, null);
    }

    /**
     * Builds UnbanUserFromGroupRequest from the group code and user locator.
     */
    @Override
    public long unbanUserFromGroup(String groupSBCode, String userLocator, final Map<String, Object> userInfo) {
        logger.debug("UnbanUserFromGroup - ");
        return sendEvent(new UnbanUserFromGroupRequest(groupSBCode, userLocator) {{ this.setUserInfo(userInfo); }});
    }

    /**
     * Delegates with null userInfo to uploadProfileData.
     */
    @Override
    public long uploadProfileData(String userName, String userLastName, String userGender, String userDOB, String userAbout) {
        return uploadProfileData(userName, userLastName, userGender, userDOB, userAbout, null);
    }

    /**
     * The one place every command in this class leaves it. Each public method returns this value
     * unchanged, so its meaning, and any failure behaviour, is set entirely by the subclass that
     * implements it.
     */
    public abstract long sendEvent(PhpEvent event);
}
