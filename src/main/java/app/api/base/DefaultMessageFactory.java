/*
 * Turns incoming wire messages into typed Event objects, and builds RequestMessage objects from a
 * numeric event type. parse reads the integer EventType field and hands the buffer to the
 * constructor of the class that its big switch picks for that value. When the value is -1 or 1,
 * parse instead calls createFromCid, which picks a class by comparing the text CID field against a
 * fixed chain of strings. createRequest reads no buffer: it maps a numeric type straight to a new
 * object, or returns null when no case matches. The class keeps no fields, so each call depends
 * only on its argument, and both parsing paths throw an Exception that names the unmatched value.
 */
package app.api.base;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.api.contract.MessageFactory;
import app.api.contract.RequestMessage;
import app.net.command.AddFailedLoginAttempt;
import app.net.command.AddFailedLoginAttemptResponse;
import app.net.command.AddItemsToCloudRequest;
import app.net.command.AddItemsToCloudFailure;
import app.net.command.AddItemsToCloudResponse;
import app.net.command.AppForegroundResponse;
import app.net.command.FollowAppRequest;
import app.net.command.GetCountryListFailure;
import app.net.command.GetMessageAuditRequest;
import app.net.command.RemoteBackendInfoResponse;
import app.net.command.GroupMessageData;
import app.net.command.ListMyAgendaRequest;
import app.net.command.ProfilePicChangeNotification;
import app.net.command.SystemStatusReport;
import app.net.command.SendContactRequest;
import app.net.command.SetGsDescriptionResponse;
import app.net.command.StartSessionV2Response;
import app.net.command.UpdateLocationFailure;
import app.net.command.UploadProfileDataResponse;
import app.net.command.ClientEndedSessionNotification;
import app.net.command.FollowAppFailure;
import app.net.command.GetCountryListResponse;
import app.net.command.GetMessageAuditFailure;
import app.net.command.GetSbCodeVotesRequest;
import app.net.command.GroupSpotInvitation;
import app.net.command.ListMyAgendaFailure;
import app.net.command.PromoteGroupToPublic;
import app.net.command.ReportSysStatusResponse;
import app.net.command.SendContactRequestFailure;
import app.net.command.SetListContactsSettings;
import app.net.command.StatusFeedData;
import app.net.command.UpdateLocationResponse;
import app.net.command.UploadProfilePic;
import app.net.command.ClientSessionEnded;
import app.net.command.FollowAppResponse;
import app.net.command.GetD3Instructions;
import app.net.command.GetMessageAuditResponse;
import app.net.command.GetSbCodeVotesFailure;
import app.net.command.InternalFailedEvent;
import app.net.command.ListMyAgendaResponse;
import app.net.command.PromoteGroupToPublicFailure;
import app.net.command.ResolveR1Notification;
import app.net.command.SendContactRequestResponse;
import app.net.command.SetListContactsSettingsFailure;
import app.net.command.UnblockUserRequest;
import app.net.command.UpdateNsLoad;
import app.net.command.UploadProfilePicFailure;
import app.net.command.ClientStartedSessionNotification;
import app.net.command.ForwardMessageRequest;
import app.net.command.GetD3InstructionsFailure;
import app.net.command.GetMessagesSinceRequest;
import app.net.command.GetSbCodeVotesResponse;
import app.net.command.InviteContactsToGroupSpot;
import app.net.command.MakeGroupAdminRequest;
import app.net.command.PromoteGroupToPublicResponse;
import app.net.command.ResolveR1NotificationFailure;
import app.net.command.SendContactUnrequest;
import app.net.command.SetListContactsSettingsResponse;
import app.net.command.UnBlockUserFailure;
import app.net.command.UpdateNsLoadResponse;
import app.net.command.UploadProfilePicResponse;
import app.net.command.CommentMessageRequest;
import app.net.command.ForwardMessageFailure;
import app.net.command.GetD3InstructionsResponse;
import app.net.command.GetMessagesSinceFailure;
import app.net.command.GetSbMessageRequest;
import app.net.command.InviteContactsToGroupSpotFailure;
import app.net.command.MakeGroupAdminFailure;
import app.net.command.RateSbCodeRequest;
import app.net.command.ResolveR1NotificationResponse;
import app.net.command.SendContactUnrequestFailure;
import app.net.command.SetProfilePicRequest;
import app.net.command.UnBlockUserResponse;
import app.net.command.UpdatePasswordRequest;
import app.net.command.UserStoppedTypingNotification;
import app.net.command.CommentMessageFailure;
import app.net.command.ForwardMessageResponse;
import app.net.command.GetD3TargetsRequest;
import app.net.command.GetMessagesSinceResponse;
import app.net.command.GetSbMessageFailure;
import app.net.command.InviteContactsToGroupSpotResponse;
import app.net.command.MakeGroupAdminResponse;
import app.net.command.RateSbCodeFailure;
import app.net.command.RevokeFileRequest;
import app.net.command.SendContactUnRequestResponse;
import app.net.command.AddToCloudRequest;
import app.net.command.SetProfilePicFailure;
import app.net.command.UnbanUserFromGroupRequest;
import app.net.command.UpdatePasswordFailure;
import app.net.command.UserToUserPing;
import app.net.command.CommentMessageResponse;
import app.net.command.GaveAdminNotification;
import app.net.command.GetD3TargetsFailure;
import app.net.command.GetMessagesTill;
import app.net.command.GetSbMessageResponse;
import app.net.command.JoinGs;
import app.net.command.MarkMessageAs;
import app.net.command.RateSbCodeResponse;
import app.net.command.RevokeFileFailure;
import app.net.command.SendMessageToGroupSpot;
import app.net.command.AddToCloudFailure;
import app.net.command.SetProfilePicResponse;
import app.net.command.UnbanUserFromGroupFailure;
import app.net.command.UpdatePasswordResponse;
import app.net.command.UserTypingNotification;
import app.net.command.CommentNotification;
import app.net.command.GetAccountInvitation;
import app.net.command.GetD3TargetsResponse;
import app.net.command.GetMessagesTillFailure;
import app.net.command.GetSbUsersAround;
import app.net.command.JoinGsFailure;
import app.net.command.MarkMessageAsFailure;
import app.net.command.RegisterAccount;
import app.net.command.RevokeFileResponse;
import app.net.command.SendMessageToGroupSpotFailure;
import app.net.command.SetUserSettings;
import app.net.command.UnbanUserFromGroupResponse;
import app.net.command.UpdateStatus;
import app.net.command.VoteSbCode;
import app.net.command.AddToCloudResponse;
import app.net.command.ContactRequestNotification;
import app.net.command.GetAccountInvitationFailure;
import app.net.command.GetDiscoverNoveltiesGroups;
import app.net.command.GetMessagesTillResponse;
import app.net.command.GetSbUsersAroundFailure;
import app.net.command.JoinGroupSpotResponse;
import app.net.command.MarkMessageAsReadResponse;
import app.net.command.RegisterAccountFailure;
import app.net.command.SbLikeRequest;
import app.net.command.SendMessageToGroupSpotResponse;
import app.net.command.BanUserFromGroupRequest;
import app.net.command.SetUserSettingsFailure;
import app.net.command.UnblockedNotification;
import app.net.command.UpdateStatusFailure;
import app.net.command.VoteSbCodeFailure;
import app.net.command.ContactUnrequestNotification;
import app.net.command.GetAccountInvitationResponse;
import app.net.command.GetDiscoverNoveltiesGroupsFailure;
import app.net.command.GetNsServersRequest;
import app.net.command.GetSbUsersAroundResponse;
import app.net.command.KeepAliveRequest;
import app.net.command.MessageReadNotification;
import app.net.command.RegisterAccountResponse;
import app.net.command.SbLikeFailure;
import app.net.command.SendMessageRequest;
import app.net.command.BanUserFromGroupFailure;
import app.net.command.SetUserSettingsResponse;
import app.net.command.UnfollowAppRequest;
import app.net.command.UpdateStatusResponse;
import app.net.command.VoteSbCodeResponse;
import app.net.command.CreateGroupRequest;
import app.net.command.GetActivityRequest;
import app.net.command.GetDiscoverNoveltiesGroupsResponse;
import app.net.command.GetNsServersFailure;
import app.net.command.GetSessionKeyRequest;
import app.net.command.KeepAliveResponse;
import app.net.command.NewContactRequest;
import app.net.command.RegisterAccountV2Request;
import app.net.command.SbLikeResponse;
import app.net.command.SendMessagesToUserFailure;
import app.net.command.BanUserFromGroupResponse;
import app.net.command.ShareLocationRequest;
import app.net.command.UnfollowAppFailure;
import app.net.command.UpdateTimeStatsRequest;
import app.net.command.WakeUpTokenRequest;
import app.net.command.CreateGroupFailure;
import app.net.command.GetActivityFailure;
import app.net.command.GetDiscoverPopularGroupsRequest;
import app.net.command.GetNsServersResponse;
import app.net.command.SessionKeyResponse;
import app.net.command.KickBanGsUserRequest;
import app.net.command.NewsFeedNotification;
import app.net.command.RegisterAccountV2Ack;
import app.net.command.ScanSpotsRequest;
import app.net.command.SendMessagesToUserResponse;
import app.net.command.BlockUserRequest;
import app.net.command.ShareLocationAck;
import app.net.command.UnfollowAppResponse;
import app.net.command.UpdateTimeStatsResponse;
import app.net.command.WakeUpTokenResponse;
import app.net.command.CreateGroupResponse;
import app.net.command.GetActivityResponse;
import app.net.command.GetDiscoverPopularGroupsAck;
import app.net.command.GetNewsFeedRequest;
import app.net.command.GetUserContactsRequest;
import app.net.command.KickBanGsUserAck;
import app.net.command.NewsFeedNotificationV2;
import app.net.command.RegisterAccountV2Response;
import app.net.command.ScanSpotsAck;
import app.net.command.PingContactRequest;
import app.net.command.BlockUserFailResponse;
import app.net.command.ShareLocationResponse;
import app.net.command.UnicastMessageData;
import app.net.command.UploadAttachmentRequest;
import app.net.command.WatchMessageRequest;
import app.net.command.CreateSpotRequest;
import app.net.command.GetAppsRequest;
import app.net.command.GetDiscoverPopularGroupsResponse;
import app.net.command.GetNewsFeedFailResponse;
import app.net.command.GetUserContactsFailResponse;
import app.net.command.KickBanGsUserResponse;
import app.net.command.NotificationReply;
import app.net.command.RegisterAccountRequest;
import app.net.command.ScanSpotsResponse;
import app.net.command.SendPingFail;
import app.net.command.BlockUserResponse;
import app.net.command.SharePictureRequest;
import app.net.command.UnwatchMessageRequest;
import app.net.command.UploadAttachmentFail;
import app.net.command.WatchMessageFail;
import app.net.command.BlockedNotificationRequest;
import app.net.command.CreateSpotFail;
import app.net.command.GetAppsFail;
import app.net.command.GetDiscoverRecommendedGroupsRequest;
import app.net.command.GetNewsFeedResponse;
import app.net.command.GetUserContactsResponse;
import app.net.command.LeaveGsRequest;
import app.net.command.NotificationReplyResponse;
import app.net.command.RegisterAccountFail;
import app.net.command.SearchRequest;
import app.net.command.SendPingResponse;
import app.net.command.SharePictureFail;
import app.net.command.UnwatchMessageFail;
import app.net.command.UploadAttachmentResponse;
import app.net.command.WatchMessageResponse;
import app.net.command.BuyPassportRequest;
import app.net.command.CreateSpotResponse;
import app.net.command.AppsSearchResponse;
import app.net.command.DiscoverRecommendedGroupsFailure;
import app.net.command.GetOnlinersRequest;
import app.net.command.GetUserMasterKeyRequest;
import app.net.command.LeaveGroupSpaceFailure;
import app.net.command.NotifyChatActivityRequest;
import app.net.command.RegisterAccountV3Response;
import app.net.command.SearchAudioRequest;
import app.net.command.SendReshoutRequest;
import app.net.command.SharePictureResponse;
import app.net.command.UnwatchMessageResponse;
import app.net.command.UploadAttachmentRequest2;
import app.net.command.WebFailedEventRequest;
import app.net.command.BuyPassportFailure;
import app.net.command.DeleteMessageRequest;
import app.net.command.GetBlockListRequest;
import app.net.command.DiscoverRecommendedGroupsResponse;
import app.net.command.GetOnlinersRequest2;
import app.net.command.GetUserMasterKeyResponse;
import app.net.command.LeaveGroupSpaceResponse;
import app.net.command.NotifyChatActivityRequest2;
import app.net.command.RemoveFromCloudCommand;
import app.net.command.SearchAudioRequest2;
import app.net.command.SendReshoutRequest2;
import app.net.command.ShareStatusCommand;
import app.net.command.UpdateAttachmentMetadataCommand;
import app.net.command.UploadAttachmentTextRequest;
import app.net.command.BuyPassportResponse;
import app.net.command.DeleteMessageRequest2;
import app.net.command.GetBlockListRequest2;
import app.net.command.GetFileInfoCommand;
import app.net.command.GetOnlinersResponse;
import app.net.command.GetUserSettingsCommand;
import app.net.command.LinkPhoneCommand;
import app.net.command.NotifyChatActivityResponse;
import app.net.command.RemoveFromCloudRequest;
import app.net.command.SearchAudioResponse;
import app.net.command.SendReshoutResponse;
import app.net.command.ShareStatusFailure;
import app.net.command.UpdateAttachmentMetadataFailure;
import app.net.command.UploadAttachmentTextResponse;
import app.net.command.ChangeEmailRequest;
import app.net.command.DeleteMessageResponse;
import app.net.command.GetBlockListResponse;
import app.net.command.GetFileInfoFailure;
import app.net.command.GetProfileRequest;
import app.net.command.GetUserSettingsFailure;
import app.net.command.LinkPhoneFailure;
import app.net.command.NotifyDisconnectedClient;
import app.net.command.RemoveFromCloudResponse;
import app.net.command.SearchFailure;
import app.net.command.SendShoutRequest;
import app.net.command.ShareStatusResponse;
import app.net.command.UpdateAttachmentMetadataResponse;
import app.net.command.UploadEmailBookRequest;
import app.net.command.ChangeEmailFailure;
import app.net.command.DeletedMessageNotification;
import app.net.command.GetCloudRequest;
import app.net.command.GetFileInfoResponse;
import app.net.command.GetProfileFailure;
import app.net.command.GetUserSettingsResponse;
import app.net.command.LinkPhoneResponse;
import app.net.command.NotifyDisconnectedClientResponse;
import app.net.command.RemoveGroupAdminRequest;
import app.net.command.SearchResponse;
import app.net.command.SendShoutRequest2;
import app.net.command.ShoutNotificationData;
import app.net.command.UpdateGroupSpaceProfileRequest;
import app.net.command.UploadEmailBookRequest2;
import app.net.command.ChangeEmailResponse;
import app.net.command.DownloadAttachmentRequest;
import app.net.command.GetCloudFailure;
import app.net.command.GetGroupSpotMembersRequest;
import app.net.command.GetProfilePicRequest;
import app.net.command.GetUserTemporaryKeyRequest;
import app.net.command.ListGroupAdminsRequest;
import app.net.command.NotifySpotVisitRequest;
import app.net.command.RemoveGroupAdminFailure;
import app.net.command.SearchTaggedRequest;
import app.net.command.SendShoutResponse;
import app.net.command.SpotMessageData;
import app.net.command.UpdateGsProfileFailure;
import app.net.command.UploadEmailBookResponse;
import app.net.command.CheckLicenseStatusRequest;
import app.net.command.DownloadAttachmentFailure;
import app.net.command.GetCloudResponse;
import app.net.command.GetGroupSpotMembersFailure;
import app.net.command.GetProfilePicFailure;
import app.net.command.GetUserTemporaryKeyFailure;
import app.net.command.ListGroupAdminsFailure;
import app.net.command.NotifySpotVisitFailure;
import app.net.command.RemoveGroupAdminResponse;
import app.net.command.SearchTaggedFailure;
import app.net.command.SetDeviceTokenRequest;
import app.net.command.StartSessionRequest;
import app.net.command.UpdateGsProfilePicRequest;
import app.net.command.UploadPhoneBookRequest;
import app.net.command.CheckLicenseStatusFailure;
import app.net.command.DownloadAttachmentResponse;
import app.net.command.GetCompanySettingsRequest;
import app.net.command.GetGroupSpotMembersResponse;
import app.net.command.GetProfilePicResponse;
import app.net.command.GetUserTemporaryKeyResponse;
import app.net.command.ListGroupAdminsResponse;
import app.net.command.NotifySpotVisitResponse;
import app.net.command.RemovedAdminNotification;
import app.net.command.SearchTaggedResponse;
import app.net.command.SetDeviceTokenFailure;
import app.net.command.StartSessionResponse;
import app.net.command.UpdateGsProfilePicFailure;
import app.net.command.UploadPhoneBookFailure;
import app.net.command.CheckLicenseStatusResponse;
import app.net.command.EmailValidatedNotification;
import app.net.command.GetCompanySettingsFailure;
import app.net.command.GetLocalRemoteBackendInfoRequest;
import app.net.command.GetProfileResponse;
import app.net.command.GetWebTokenRequest;
import app.net.command.ListGroupBansRequest;
import app.net.command.PasswordResetRequest;
import app.net.command.ReportContentCommand;
import app.net.command.SearchV2Command;
import app.net.command.SetDeviceTokenResponse;
import app.net.command.StartSessionCommand;
import app.net.command.UpdateGsProfilePicResponse;
import app.net.command.UploadPhoneBookResponse;
import app.net.command.ClientAppForegroundCommand;
import app.net.command.GetCompanySettingsResponse;
import app.net.command.GetLocalRemoteBackendInfoFailure;
import app.net.command.GetRemoteBackendInfoCommand;
import app.net.command.GetWebTokenFailure;
import app.net.command.ListGroupBansFailure;
import app.net.command.PasswordResetFailure;
import app.net.command.ReportContentFailure;
import app.net.command.SearchV2Failure;
import app.net.command.SetGsDescriptionCommand;
import app.net.command.StartSessionRequest2;
import app.net.command.UpdateGsProfileRequest;
import app.net.command.UploadProfileDataRequest;
import app.net.command.ClientAppForegroundFailure;
import app.net.command.FailedEventRequest;
import app.net.command.GetCountryListRequest;
import app.net.command.GetLocalRemoteBackendInfoResponse;
import app.net.command.GetRemoteBackendInfoFailure;
import app.net.command.GetWebTokenResponse;
import app.net.command.ListGroupBansResponse;
import app.net.command.PasswordResetResponse;
import app.net.command.ReportContentResponse;
import app.net.command.SearchV2Response;
import app.net.command.SetGsDescriptionFailure;
import app.net.command.StartSessionRequest3;
import app.net.command.UpdateLocationRequest;
import app.net.command.UploadProfileDataFailure;

/**
 * Implements MessageFactory with no instance fields, so every result comes from the argument of a
 * single call and nothing carries over between calls. The three methods share no state. They share
 * only a numbering scheme: the odd literal a request class gets in parse is the key createRequest
 * uses, and most reply classes built from a CID are also built by parse for the next even code.
 */
public class DefaultMessageFactory implements MessageFactory {

  /**
   * Resolves a message by its text CID instead of its numeric type, and is reached only from
   * parse. The tests run top to bottom and the first match returns, so order decides the result.
   * Where one string appears in more than one test ("nil" three times; "Error", "UserRegisteredOk"
   * and "attachmentUploadedOk" twice each), only the earliest branch for that string is ever
   * taken. Matching ignores case but compares whole strings, so a CID that merely starts with or
   * contains a listed string does not match it. Constructor exceptions pass straight through to
   * the caller.
   */
  private static Event createFromCid(MessageBuffer buffer) throws Exception {
    // Read once, and every test below compares against this single value. The buffer goes on to
    // the chosen constructor right after the CID has been read.
    String cid = buffer.readText("CID");
    // Because equalsIgnoreCase is used, "countrylist" and "COUNTRYLIST" both land here and yield
    // GetCountryListResponse, the same class parse builds for event type 285212674. The same
    // text-or-number pairing holds for most branches below, so a reply decodes to one class
    // whichever field identifies it.
    if (cid.equalsIgnoreCase("CountryList")) {
      return new GetCountryListResponse(buffer);
    }
    // Same class parse builds for event type 285212678, so a block confirmation decodes the same
    // way whether it carries a number or only this CID.
    if (cid.equalsIgnoreCase("UserBlockedOk")) {
      return new BlockUserResponse(buffer);
    }
    // "Profiles" and the later "Profile" must match exactly apart from case, so neither string
    // hits the other's branch. "Profiles" gives SearchResponse (parse's SearchResponse.SEARCH_R
    // label), and "Profile" gives GetProfileResponse.
    if (cid.equalsIgnoreCase("Profiles")) {
      return new SearchResponse(buffer);
    }
    // Pairs with parse's event type 285212682, which also yields GetActivityResponse.
    if (cid.equalsIgnoreCase("ActivityReport")) {
      return new GetActivityResponse(buffer);
    }
    // Matches the class parse builds for the LinkPhoneResponse.LINK_PHONE_R label.
    if (cid.equalsIgnoreCase("LinkOk")) {
      return new LinkPhoneResponse(buffer);
    }
    // Pairs with event type 285212686 in parse.
    if (cid.equalsIgnoreCase("Agenda")) {
      return new ListMyAgendaResponse(buffer);
    }
    // Pairs with event type 285212688. The next test is for "ContactUnrequestOk"; the two strings
    // differ in length, so neither can match the other.
    if (cid.equalsIgnoreCase("ContactRequestOk")) {
      return new SendContactRequestResponse(buffer);
    }
    if (cid.equalsIgnoreCase("ContactUnrequestOk")) {
      return new SendContactUnRequestResponse(buffer);
    }
    // Same class as parse's event type 285212692.
    if (cid.equalsIgnoreCase("UserUnblockedOk")) {
      return new UnBlockUserResponse(buffer);
    }
    if (cid.equalsIgnoreCase("Profile")) {
      return new GetProfileResponse(buffer);
    }
    // Whole-string comparison keeps this apart from "XMessageList" further down. "MessageList"
    // yields GetMessagesSinceResponse (event type 285212696), and "XMessageList" yields
    // GetMessagesTillResponse (event type 285212756).
    if (cid.equalsIgnoreCase("MessageList")) {
      return new GetMessagesSinceResponse(buffer);
    }
    // Pairs with event type 285212698, which parse also maps to SendMessagesToUserResponse.
    if (cid.equalsIgnoreCase("DeliveryStatus")) {
      return new SendMessagesToUserResponse(buffer);
    }
    // Same class parse builds for the UploadPhoneBookResponse.MSG_T label.
    if (cid.equalsIgnoreCase("UploadOk")) {
      return new UploadPhoneBookResponse(buffer);
    }
    // This test comes before the later "UserRegisteredOk" test, so this CID always yields
    // RegisterAccountResponse here. RegisterAccountV2Response is reached through parse's event
    // type 285212754 instead.
    if (cid.equalsIgnoreCase("UserRegisteredOk")) {
      return new RegisterAccountResponse(buffer);
    }
    // Pairs with event type 285212708 in parse.
    if (cid.equalsIgnoreCase("R1ResolvedOk")) {
      return new ResolveR1NotificationResponse(buffer);
    }
    // First of three tests for "nil", so a CID of "nil" in any letter case always produces
    // GetProfilePicResponse. The same class comes from parse for event type 285212710.
    if (cid.equalsIgnoreCase("nil")) {
      return new GetProfilePicResponse(buffer);
    }
    // Same string as the test just above, so control never gets past it to here.
    // SetProfilePicResponse is built from parse's event type 285212712.
    if (cid.equalsIgnoreCase("nil")) {
      return new SetProfilePicResponse(buffer);
    }
    // Pairs with event type 285212714, which parse maps to UploadProfileDataResponse.
    if (cid.equalsIgnoreCase("ProfileUpdatedOk")) {
      return new UploadProfileDataResponse(buffer);
    }
    // Same class as parse's GetOnlinersResponse.CODE label.
    if (cid.equalsIgnoreCase("Onliners")) {
      return new GetOnlinersResponse(buffer);
    }
    // Pairs with event type 285212718. The CID starts with a lowercase letter, which does not
    // matter here because case is ignored.
    if (cid.equalsIgnoreCase("getFileInfo")) {
      return new GetFileInfoResponse(buffer);
    }
    if (cid.equalsIgnoreCase("ProfilePicUpdatedOk")) {
      return new UploadProfilePicResponse(buffer);
    }
    // Pairs with event type 285212722 in parse.
    if (cid.equalsIgnoreCase("userContacts")) {
      return new GetUserContactsResponse(buffer);
    }
    if (cid.equalsIgnoreCase("StatusUpdatedOk")) {
      return new UpdateStatusResponse(buffer);
    }
    // Yields SendPingResponse, which parse also builds for event type 285212726.
    if (cid.equalsIgnoreCase("PingOk")) {
      return new SendPingResponse(buffer);
    }
    if (cid.equalsIgnoreCase("LocationUpdatedOk")) {
      return new UpdateLocationResponse(buffer);
    }
    // Pairs with event type 285212730.
    if (cid.equalsIgnoreCase("ShoutOk")) {
      return new SendShoutResponse(buffer);
    }
    if (cid.equalsIgnoreCase("GroupCreatedOk")) {
      return new CreateGroupResponse(buffer);
    }
    if (cid.equalsIgnoreCase("InvitationsSentOk")) {
      return new InviteContactsToGroupSpotResponse(buffer);
    }
    // Pairs with event type 285212736. The next test, "GSDeliveryStatus", is a different whole
    // string from "DeliveryStatus" above, so each keeps its own class.
    if (cid.equalsIgnoreCase("GSMembers")) {
      return new GetGroupSpotMembersResponse(buffer);
    }
    if (cid.equalsIgnoreCase("GSDeliveryStatus")) {
      return new SendMessageToGroupSpotResponse(buffer);
    }
    if (cid.equalsIgnoreCase("JoinedGSOk")) {
      return new JoinGroupSpotResponse(buffer);
    }
    // Same class as parse's LeaveGroupSpaceResponse.CODE label.
    if (cid.equalsIgnoreCase("LeftGSOk")) {
      return new LeaveGroupSpaceResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SpotList")) {
      return new ScanSpotsResponse(buffer);
    }
    // Compared as a whole string, so a plain "KickBanOk" CID does not match here and reaches
    // BanUserFromGroupResponse further down. KickBanGsUserResponse is also built by parse for
    // event type 285212746.
    if (cid.equalsIgnoreCase("KickBanOk_to_delete_this_command")) {
      return new KickBanGsUserResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SpotCreatedOk")) {
      return new CreateSpotResponse(buffer);
    }
    // Pairs with event type 285212750.
    if (cid.equalsIgnoreCase("ReShoutOk")) {
      return new SendReshoutResponse(buffer);
    }
    if (cid.equalsIgnoreCase("listContactsSettingSetOk")) {
      return new SetListContactsSettingsResponse(buffer);
    }
    // Same string as the earlier "UserRegisteredOk" test, which returns first.
    if (cid.equalsIgnoreCase("UserRegisteredOk")) {
      return new RegisterAccountV2Response(buffer);
    }
    // Pairs with event type 285212756 in parse.
    if (cid.equalsIgnoreCase("XMessageList")) {
      return new GetMessagesTillResponse(buffer);
    }
    // Yields SetGsDescriptionResponse, matching parse's event type 285212760.
    if (cid.equalsIgnoreCase("GSEditedOk")) {
      return new SetGsDescriptionResponse(buffer);
    }
    // The first of two "attachmentUploadedOk" tests, so this CID always yields
    // UploadAttachmentResponse (event type 285212762).
    if (cid.equalsIgnoreCase("attachmentUploadedOk")) {
      return new UploadAttachmentResponse(buffer);
    }
    // Not reached through this CID because the identical test above returns first.
    // UploadAttachmentTextResponse is built by parse for event type 285212764.
    if (cid.equalsIgnoreCase("attachmentUploadedOk")) {
      return new UploadAttachmentTextResponse(buffer);
    }
    // Same class as parse's GetUserSettingsResponse.GET_USER_SETTINGS_R label.
    if (cid.equalsIgnoreCase("UserSettings")) {
      return new GetUserSettingsResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SettingsUpdatedOk")) {
      return new SetUserSettingsResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SBLikeOk")) {
      return new SbLikeResponse(buffer);
    }
    if (cid.equalsIgnoreCase("CommentOk")) {
      return new CommentMessageResponse(buffer);
    }
    if (cid.equalsIgnoreCase("RateOk")) {
      return new RateSbCodeResponse(buffer);
    }
    if (cid.equalsIgnoreCase("ForwardOk")) {
      return new ForwardMessageResponse(buffer);
    }
    // Pairs with event type 285212784, not 285212778. In parse the request and reply codes for
    // this pair are not adjacent.
    if (cid.equalsIgnoreCase("SBUsersAround")) {
      return new GetSbUsersAroundResponse(buffer);
    }
    // Same class as parse's SetDeviceTokenResponse.MSG_T label.
    if (cid.equalsIgnoreCase("SessionTokenSetOk")) {
      return new SetDeviceTokenResponse(buffer);
    }
    if (cid.equalsIgnoreCase("NSServerList")) {
      return new GetNsServersResponse(buffer);
    }
    if (cid.equalsIgnoreCase("D3Targets")) {
      return new GetD3TargetsResponse(buffer);
    }
    if (cid.equalsIgnoreCase("D3Instructions")) {
      return new GetD3InstructionsResponse(buffer);
    }
    if (cid.equalsIgnoreCase("WatchSBMessageOk")) {
      return new WatchMessageResponse(buffer);
    }
    if (cid.equalsIgnoreCase("UnWatchSBMessageOk")) {
      return new UnwatchMessageResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SBMessage")) {
      return new GetSbMessageResponse(buffer);
    }
    // The search CIDs are spelled "Sorl" here and for apps below, but "Solr" for tag results. Only
    // letter case is ignored, so a sender must use each spelling exactly as written. This one
    // pairs with event type 285212800.
    if (cid.equalsIgnoreCase("SorlResults")) {
      return new SearchV2Response(buffer);
    }
    // Pairs with event type 285212804, which parse also maps to GetNewsFeedResponse.
    if (cid.equalsIgnoreCase("TLWindow")) {
      return new GetNewsFeedResponse(buffer);
    }
    if (cid.equalsIgnoreCase("StatusSharedOk")) {
      return new ShareStatusResponse(buffer);
    }
    if (cid.equalsIgnoreCase("LocationSharedOk")) {
      return new ShareLocationResponse(buffer);
    }
    if (cid.equalsIgnoreCase("PictureSharedOk")) {
      return new SharePictureResponse(buffer);
    }
    // Same class as parse's UpdateGsProfilePicResponse.MSG_T label.
    if (cid.equalsIgnoreCase("GSProfilePicUpdatedOk")) {
      return new UpdateGsProfilePicResponse(buffer);
    }
    // Builds UpdateGsProfileRequest, the same class parse returns for event type 285212814, so
    // callers get that type from either path.
    if (cid.equalsIgnoreCase("GSProfileUpdatedOk")) {
      return new UpdateGsProfileRequest(buffer);
    }
    if (cid.equalsIgnoreCase("FollowedOk")) {
      return new FollowAppResponse(buffer);
    }
    if (cid.equalsIgnoreCase("UnfollowedOk")) {
      return new UnfollowAppResponse(buffer);
    }
    // Pairs with event type 285212820, which parse maps to AppsSearchResponse.
    if (cid.equalsIgnoreCase("SorlApps")) {
      return new AppsSearchResponse(buffer);
    }
    if (cid.equalsIgnoreCase("BlockList")) {
      return new GetBlockListResponse(buffer);
    }
    if (cid.equalsIgnoreCase("ReportContentOk")) {
      return new ReportContentResponse(buffer);
    }
    // "itemAddedOk" and "itemsAddedOk" (further down) differ by one letter and are matched whole.
    // The first yields AddToCloudResponse (event type 285212826), and the second yields
    // AddItemsToCloudResponse (event type 285212848).
    if (cid.equalsIgnoreCase("itemAddedOk")) {
      return new AddToCloudResponse(buffer);
    }
    if (cid.equalsIgnoreCase("itemRemovedOk")) {
      return new RemoveFromCloudResponse(buffer);
    }
    if (cid.equalsIgnoreCase("CloudItems")) {
      return new GetCloudResponse(buffer);
    }
    // Pairs with event type 285212832.
    if (cid.equalsIgnoreCase("SolrTagResults")) {
      return new SearchTaggedResponse(buffer);
    }
    // Same class as parse's SearchAudioResponse.CODE label.
    if (cid.equalsIgnoreCase("AudioResults")) {
      return new SearchAudioResponse(buffer);
    }
    if (cid.equalsIgnoreCase("metaUpdatedOk")) {
      return new UpdateAttachmentMetadataResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SpotVisitedOk")) {
      return new NotifySpotVisitResponse(buffer);
    }
    if (cid.equalsIgnoreCase("EmailsUploadedOk")) {
      return new UploadEmailBookResponse(buffer);
    }
    // Same class as parse's ChangeEmailResponse.CHANGE_EMAIL_R label.
    if (cid.equalsIgnoreCase("EmailChangedOk")) {
      return new ChangeEmailResponse(buffer);
    }
    if (cid.equalsIgnoreCase("PasswdUpdatedOk")) {
      return new UpdatePasswordResponse(buffer);
    }
    // Same class as parse's NotifyChatActivityResponse.CODE label.
    if (cid.equalsIgnoreCase("notifChatActivityOk")) {
      return new NotifyChatActivityResponse(buffer);
    }
    if (cid.equalsIgnoreCase("itemsAddedOk")) {
      return new AddItemsToCloudResponse(buffer);
    }
    if (cid.equalsIgnoreCase("WebSessionToken")) {
      return new GetWebTokenResponse(buffer);
    }
    // Yields AppForegroundResponse, which parse builds for event type 285212852.
    if (cid.equalsIgnoreCase("checkedOnIMBoxOk")) {
      return new AppForegroundResponse(buffer);
    }
    // Pairs with event type 285212854, which parse also maps to RegisterAccountV3Response.
    if (cid.equalsIgnoreCase("IMBoxUserActivatedOk")) {
      return new RegisterAccountV3Response(buffer);
    }
    if (cid.equalsIgnoreCase("itemsRevokedOk")) {
      return new RevokeFileResponse(buffer);
    }
    // The CID string is used exactly as written. It yields the same class parse builds for event
    // type 285212858.
    if (cid.equalsIgnoreCase("subnormal")) {
      return new GetAccountInvitationResponse(buffer);
    }
    if (cid.equalsIgnoreCase("MakeGroupAdminOK")) {
      return new MakeGroupAdminResponse(buffer);
    }
    if (cid.equalsIgnoreCase("RemoveGroupAdminOK")) {
      return new RemoveGroupAdminResponse(buffer);
    }
    if (cid.equalsIgnoreCase("ListGroupAdminsOK")) {
      return new ListGroupAdminsResponse(buffer);
    }
    // Reached by a plain "KickBanOk"; the longer string tested earlier does not match it. Pairs
    // with event type 285212866.
    if (cid.equalsIgnoreCase("KickBanOk")) {
      return new BanUserFromGroupResponse(buffer);
    }
    if (cid.equalsIgnoreCase("UserUnbannedOk")) {
      return new UnbanUserFromGroupResponse(buffer);
    }
    if (cid.equalsIgnoreCase("ListGroupBansOK")) {
      return new ListGroupBansResponse(buffer);
    }
    if (cid.equalsIgnoreCase("GroupPublishedOk")) {
      return new PromoteGroupToPublicResponse(buffer);
    }
    if (cid.equalsIgnoreCase("NewGroups")) {
      return new GetDiscoverNoveltiesGroupsResponse(buffer);
    }
    // Same class as parse's DiscoverRecommendedGroupsResponse.CODE label.
    if (cid.equalsIgnoreCase("RecommendedGroups")) {
      return new DiscoverRecommendedGroupsResponse(buffer);
    }
    if (cid.equalsIgnoreCase("PassportBoughtOk")) {
      return new BuyPassportResponse(buffer);
    }
    if (cid.equalsIgnoreCase("VoteSBCodeOk")) {
      return new VoteSbCodeResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SBCodeVotes")) {
      return new GetSbCodeVotesResponse(buffer);
    }
    // Pairs with event type 285212884, which parse maps to DeleteMessageResponse.
    if (cid.equalsIgnoreCase("MsgDeletedOk")) {
      return new DeleteMessageResponse(buffer);
    }
    if (cid.equalsIgnoreCase("PopularGroups")) {
      return new GetDiscoverPopularGroupsResponse(buffer);
    }
    if (cid.equalsIgnoreCase("MessagesMarkedOk")) {
      return new MarkMessageAsReadResponse(buffer);
    }
    if (cid.equalsIgnoreCase("SBMessageAudit")) {
      return new GetMessageAuditResponse(buffer);
    }
    if (cid.equalsIgnoreCase("LicenseStatusOk")) {
      return new CheckLicenseStatusResponse(buffer);
    }
    if (cid.equalsIgnoreCase("attachmentDownloadedOk")) {
      return new DownloadAttachmentResponse(buffer);
    }
    // Same class as parse's GetCompanySettingsResponse.MSG_T label.
    if (cid.equalsIgnoreCase("CompanyTags")) {
      return new GetCompanySettingsResponse(buffer);
    }
    // Whole-string matching keeps "RemoteBkndInfo" apart from "LocalRemoteBkndInfo" below, which
    // contains it. The first pairs with event type 285212898 and the second with 285212900.
    if (cid.equalsIgnoreCase("RemoteBkndInfo")) {
      return new RemoteBackendInfoResponse(buffer);
    }
    if (cid.equalsIgnoreCase("LocalRemoteBkndInfo")) {
      return new GetLocalRemoteBackendInfoResponse(buffer);
    }
    if (cid.equalsIgnoreCase("EncryptedTemporaryKey")) {
      return new GetUserTemporaryKeyResponse(buffer);
    }
    // Pairs with event type 285212904, the highest code in that numeric run that parse maps.
    if (cid.equalsIgnoreCase("EmailSentOk")) {
      return new PasswordResetResponse(buffer);
    }
    // First of two "Error" tests, so this CID always gives WebFailedEventRequest, the class parse
    // builds for event type 301989892.
    if (cid.equalsIgnoreCase("Error")) {
      return new WebFailedEventRequest(buffer);
    }
    // The third "nil" test. The first one returns GetProfilePicResponse before control gets here,
    // so InternalFailedEvent is built only from parse's event type 301989893.
    if (cid.equalsIgnoreCase("nil")) {
      return new InternalFailedEvent(buffer);
    }
    // Same string as the "Error" test above, which returns first. FailedEventRequest is built by
    // parse for event type 369098752.
    if (cid.equalsIgnoreCase("Error")) {
      return new FailedEventRequest(buffer);
    }
    // Reached when no test matches. A CID of "Foo" yields the message "Unknown CID: Foo", and
    // parse returns this result unchanged, so the exception goes to parse's caller.
    throw new Exception("Unknown CID: " + cid);
  }

  /**
   * Builds an empty RequestMessage for a numeric event type without reading any buffer. The keys
   * are the odd codes that parse maps to request classes: 285212673 parses as
   * GetCountryListRequest and here yields GetCountryListFailure. Most results have failure-style
   * names, but some do not, such as GetOnlinersRequest2, ScanSpotsAck and RemoveFromCloudRequest.
   * Callers get each one only as a RequestMessage. Any value without a case gives null rather than
   * an exception.
   */
  @Override
  public RequestMessage createRequest(int eventType) {
    // Every label is a literal and they rise in order, so any code not listed falls through to
    // null. For example 285212675, 285212699, 285212703, 285212757 and 285212779 through 285212783
    // all return null.
    switch (eventType) {
      // Worked case: createRequest(285212673) returns a new GetCountryListFailure. parse turns the
      // same number into GetCountryListRequest and the next code, 285212674, into
      // GetCountryListResponse.
      case 285212673:
        return new GetCountryListFailure();
      case 285212677:
        return new BlockUserFailResponse();
      case 285212679:
        return new SearchFailure();
      case 285212681:
        return new GetActivityFailure();
      case 285212683:
        return new LinkPhoneFailure();
      case 285212685:
        return new ListMyAgendaFailure();
      case 285212687:
        return new SendContactRequestFailure();
      case 285212689:
        return new SendContactUnrequestFailure();
      case 285212691:
        return new UnBlockUserFailure();
      case 285212693:
        return new GetProfileFailure();
      case 285212695:
        return new GetMessagesSinceFailure();
      case 285212697:
        return new SendMessagesToUserFailure();
      // The key jumps from 285212697 to 285212701, so 285212699 has no case here and returns null.
      case 285212701:
        return new UploadPhoneBookFailure();
      case 285212705:
        return new RegisterAccountFailure();
      case 285212707:
        return new ResolveR1NotificationFailure();
      case 285212709:
        return new GetProfilePicFailure();
      case 285212711:
        return new SetProfilePicFailure();
      case 285212713:
        return new UploadProfileDataFailure();
      // For this key the result is GetOnlinersRequest2, whereas parse builds GetOnlinersRequest
      // for the same number 285212715.
      case 285212715:
        return new GetOnlinersRequest2();
      case 285212717:
        return new GetFileInfoFailure();
      case 285212719:
        return new UploadProfilePicFailure();
      case 285212721:
        return new GetUserContactsFailResponse();
      case 285212723:
        return new UpdateStatusFailure();
      case 285212725:
        return new SendPingFail();
      case 285212727:
        return new UpdateLocationFailure();
      // Returns SendShoutRequest2 for 285212729, which parse turns into SendShoutRequest.
      case 285212729:
        return new SendShoutRequest2();
      case 285212731:
        return new CreateGroupFailure();
      case 285212733:
        return new InviteContactsToGroupSpotFailure();
      case 285212735:
        return new GetGroupSpotMembersFailure();
      case 285212737:
        return new SendMessageToGroupSpotFailure();
      case 285212739:
        return new JoinGsFailure();
      case 285212741:
        return new LeaveGroupSpaceFailure();
      // ScanSpotsAck and KickBanGsUserAck come back for 285212743 and 285212745; parse maps those
      // codes to ScanSpotsRequest and KickBanGsUserRequest.
      case 285212743:
        return new ScanSpotsAck();
      case 285212745:
        return new KickBanGsUserAck();
      case 285212747:
        return new CreateSpotFail();
      case 285212749:
        return new SendReshoutRequest2();
      case 285212751:
        return new SetListContactsSettingsFailure();
      // Returns RegisterAccountV2Ack for the code parse maps to RegisterAccountV2Request.
      case 285212753:
        return new RegisterAccountV2Ack();
      // The next key is 285212759, so 285212757 returns null. In parse that code's slot is covered
      // by the SetGsDescriptionCommand.MSG_T label rather than a literal.
      case 285212755:
        return new GetMessagesTillFailure();
      case 285212759:
        return new SetGsDescriptionFailure();
      case 285212761:
        return new UploadAttachmentFail();
      // Key 285212763 yields UploadAttachmentTextRequest, while parse builds
      // UploadAttachmentRequest2 for the same value.
      case 285212763:
        return new UploadAttachmentTextRequest();
      case 285212765:
        return new GetUserSettingsFailure();
      case 285212767:
        return new SetUserSettingsFailure();
      case 285212769:
        return new SbLikeFailure();
      case 285212771:
        return new CommentMessageFailure();
      case 285212773:
        return new RateSbCodeFailure();
      case 285212775:
        return new ForwardMessageFailure();
      case 285212777:
        return new GetSbUsersAroundFailure();
      // Keys skip from 285212777 to 285212785, so 285212779 through 285212783 return null.
      case 285212785:
        return new SetDeviceTokenFailure();
      case 285212787:
        return new GetNsServersFailure();
      case 285212789:
        return new GetD3TargetsFailure();
      case 285212791:
        return new GetD3InstructionsFailure();
      case 285212793:
        return new WatchMessageFail();
      case 285212795:
        return new UnwatchMessageFail();
      case 285212797:
        return new GetSbMessageFailure();
      case 285212799:
        return new SearchV2Failure();
      // Key 285212801 has no case (the list jumps from 285212799 to 285212803), so it returns
      // null.
      case 285212803:
        return new GetNewsFeedFailResponse();
      case 285212805:
        return new ShareStatusFailure();
      // Returns ShareLocationAck for the code that parse turns into ShareLocationRequest.
      case 285212807:
        return new ShareLocationAck();
      case 285212809:
        return new SharePictureFail();
      case 285212811:
        return new UpdateGsProfilePicFailure();
      case 285212813:
        return new UpdateGsProfileFailure();
      case 285212815:
        return new FollowAppFailure();
      case 285212817:
        return new UnfollowAppFailure();
      case 285212819:
        return new GetAppsFail();
      // GetBlockListRequest2 here, GetBlockListRequest in parse, both for 285212821.
      case 285212821:
        return new GetBlockListRequest2();
      case 285212823:
        return new ReportContentFailure();
      case 285212825:
        return new AddToCloudFailure();
      // RemoveFromCloudRequest for 285212827. In parse the matching slot is the
      // RemoveFromCloudCommand.CODE label.
      case 285212827:
        return new RemoveFromCloudRequest();
      case 285212829:
        return new GetCloudFailure();
      case 285212831:
        return new SearchTaggedFailure();
      // Returns SearchAudioRequest2 for the code parse maps to SearchAudioRequest.
      case 285212833:
        return new SearchAudioRequest2();
      case 285212835:
        return new UpdateAttachmentMetadataFailure();
      case 285212837:
        return new NotifySpotVisitFailure();
      // UploadEmailBookRequest2 and, two keys later, NotifyChatActivityRequest2 pair with parse's
      // UploadEmailBookRequest and NotifyChatActivityRequest.
      case 285212839:
        return new UploadEmailBookRequest2();
      case 285212841:
        return new ChangeEmailFailure();
      case 285212843:
        return new UpdatePasswordFailure();
      case 285212845:
        return new NotifyChatActivityRequest2();
      case 285212847:
        return new AddItemsToCloudFailure();
      case 285212849:
        return new GetWebTokenFailure();
      case 285212851:
        return new ClientAppForegroundFailure();
      // RegisterAccountFail for 285212853 is a different class from RegisterAccountFailure for
      // 285212705. parse maps 285212853 to RegisterAccountRequest.
      case 285212853:
        return new RegisterAccountFail();
      case 285212855:
        return new RevokeFileFailure();
      case 285212857:
        return new GetAccountInvitationFailure();
      case 285212859:
        return new MakeGroupAdminFailure();
      case 285212861:
        return new RemoveGroupAdminFailure();
      case 285212863:
        return new ListGroupAdminsFailure();
      case 285212865:
        return new BanUserFromGroupFailure();
      case 285212867:
        return new UnbanUserFromGroupFailure();
      case 285212869:
        return new ListGroupBansFailure();
      case 285212871:
        return new PromoteGroupToPublicFailure();
      case 285212873:
        return new GetDiscoverNoveltiesGroupsFailure();
      case 285212875:
        return new DiscoverRecommendedGroupsFailure();
      case 285212877:
        return new BuyPassportFailure();
      case 285212879:
        return new VoteSbCodeFailure();
      case 285212881:
        return new GetSbCodeVotesFailure();
      // DeleteMessageRequest2 for 285212883, and GetDiscoverPopularGroupsAck for the next key,
      // where parse gives DeleteMessageRequest and GetDiscoverPopularGroupsRequest.
      case 285212883:
        return new DeleteMessageRequest2();
      case 285212885:
        return new GetDiscoverPopularGroupsAck();
      case 285212887:
        return new MarkMessageAsFailure();
      case 285212889:
        return new GetMessageAuditFailure();
      case 285212891:
        return new CheckLicenseStatusFailure();
      case 285212893:
        return new DownloadAttachmentFailure();
      case 285212895:
        return new GetCompanySettingsFailure();
      case 285212897:
        return new GetRemoteBackendInfoFailure();
      case 285212899:
        return new GetLocalRemoteBackendInfoFailure();
      case 285212901:
        return new GetUserTemporaryKeyFailure();
      // The highest key here. Larger codes that parse does handle, such as 335544320, still fall
      // through to null.
      case 285212903:
        return new PasswordResetFailure();
    }
    // Reached for every unlisted value, including negatives and zero, so callers must check for
    // null before using the result.
    return null;
  }

  // Messages without a usable event type are resolved by their CID field.
  @Override
  public Event parse(MessageBuffer buffer) throws Exception {
    // The second argument is the fallback passed to readIntOr. Both it and 1 send the message down
    // the CID path.
    int eventType = buffer.readIntOr("EventType", -1);
    // Only -1 and 1 (written as 0x01) are diverted. Zero is not: a value of 0 enters the switch
    // and, unless some label matches it, ends in default with "Unknown EventType: 0".
    if (eventType != -1 && eventType != 0x01) {
      // The order of case labels has no effect on the result. The labels mix literals with class
      // constants such as ShareStatusCommand.CODE, which must be compile-time constants. Java
      // rejects duplicate labels at compile time, so a new literal that equals one of those
      // constants will not compile. In most pairs the request class takes an odd code and its
      // reply the next even one, as with 285212803 and 285212804.
      switch (eventType) {
        case 285212803:
          return new GetNewsFeedRequest(buffer);
        case 285212804:
          return new GetNewsFeedResponse(buffer);
        // The label's value comes from the constant on the class it builds, so the numbers stay in
        // one place for that class.
        case ShareStatusCommand.CODE:
          return new ShareStatusCommand(buffer);
        case 285212806:
          return new ShareStatusResponse(buffer);
        case 285212807:
          return new ShareLocationRequest(buffer);
        case 285212808:
          return new ShareLocationResponse(buffer);
        case 285212809:
          return new SharePictureRequest(buffer);
        case 285212810:
          return new SharePictureResponse(buffer);
        case 285212811:
          return new UpdateGsProfilePicRequest(buffer);
        case UpdateGsProfilePicResponse.MSG_T:
          return new UpdateGsProfilePicResponse(buffer);
        case UpdateGroupSpaceProfileRequest.UPDATE_GS_PROFILE:
          return new UpdateGroupSpaceProfileRequest(buffer);
        // For 285212814 parse returns UpdateGsProfileRequest, the same class createFromCid returns
        // for the reply CID "GSProfileUpdatedOk".
        case 285212814:
          return new UpdateGsProfileRequest(buffer);
        case 285212815:
          return new FollowAppRequest(buffer);
        case 285212816:
          return new FollowAppResponse(buffer);
        case 285212817:
          return new UnfollowAppRequest(buffer);
        case 285212818:
          return new UnfollowAppResponse(buffer);
        case 285212819:
          return new GetAppsRequest(buffer);
        case 285212820:
          return new AppsSearchResponse(buffer);
        case 285212821:
          return new GetBlockListRequest(buffer);
        case 285212822:
          return new GetBlockListResponse(buffer);
        case ReportContentCommand.MSG_T:
          return new ReportContentCommand(buffer);
        case 285212824:
          return new ReportContentResponse(buffer);
        case 285212825:
          return new AddToCloudRequest(buffer);
        case 285212826:
          return new AddToCloudResponse(buffer);
        case RemoveFromCloudCommand.CODE:
          return new RemoveFromCloudCommand(buffer);
        case 285212828:
          return new RemoveFromCloudResponse(buffer);
        case 285212829:
          return new GetCloudRequest(buffer);
        case 285212830:
          return new GetCloudResponse(buffer);
        case 285212831:
          return new SearchTaggedRequest(buffer);
        case 285212832:
          return new SearchTaggedResponse(buffer);
        case 285212833:
          return new SearchAudioRequest(buffer);
        case SearchAudioResponse.CODE:
          return new SearchAudioResponse(buffer);
        case UpdateAttachmentMetadataCommand.CODE:
          return new UpdateAttachmentMetadataCommand(buffer);
        case 285212836:
          return new UpdateAttachmentMetadataResponse(buffer);
        case 285212837:
          return new NotifySpotVisitRequest(buffer);
        case 285212838:
          return new NotifySpotVisitResponse(buffer);
        case 285212839:
          return new UploadEmailBookRequest(buffer);
        case 285212840:
          return new UploadEmailBookResponse(buffer);
        case 285212841:
          return new ChangeEmailRequest(buffer);
        case ChangeEmailResponse.CHANGE_EMAIL_R:
          return new ChangeEmailResponse(buffer);
        case 285212843:
          return new UpdatePasswordRequest(buffer);
        case 285212844:
          return new UpdatePasswordResponse(buffer);
        case 285212845:
          return new NotifyChatActivityRequest(buffer);
        case NotifyChatActivityResponse.CODE:
          return new NotifyChatActivityResponse(buffer);
        case 285212847:
          return new AddItemsToCloudRequest(buffer);
        case 285212848:
          return new AddItemsToCloudResponse(buffer);
        case 285212849:
          return new GetWebTokenRequest(buffer);
        case 285212850:
          return new GetWebTokenResponse(buffer);
        case ClientAppForegroundCommand.MSG_T:
          return new ClientAppForegroundCommand(buffer);
        case 285212852:
          return new AppForegroundResponse(buffer);
        case 285212853:
          return new RegisterAccountRequest(buffer);
        case 285212854:
          return new RegisterAccountV3Response(buffer);
        case 285212855:
          return new RevokeFileRequest(buffer);
        case 285212856:
          return new RevokeFileResponse(buffer);
        case 285212857:
          return new GetAccountInvitation(buffer);
        case 285212858:
          return new GetAccountInvitationResponse(buffer);
        case 285212859:
          return new MakeGroupAdminRequest(buffer);
        case 285212860:
          return new MakeGroupAdminResponse(buffer);
        case RemoveGroupAdminRequest.REMOVE_GROUP_ADMIN:
          return new RemoveGroupAdminRequest(buffer);
        case 285212862:
          return new RemoveGroupAdminResponse(buffer);
        case 285212863:
          return new ListGroupAdminsRequest(buffer);
        case 285212864:
          return new ListGroupAdminsResponse(buffer);
        case 285212865:
          return new BanUserFromGroupRequest(buffer);
        case 285212866:
          return new BanUserFromGroupResponse(buffer);
        case 285212867:
          return new UnbanUserFromGroupRequest(buffer);
        case 285212868:
          return new UnbanUserFromGroupResponse(buffer);
        case 285212869:
          return new ListGroupBansRequest(buffer);
        case 285212870:
          return new ListGroupBansResponse(buffer);
        case 285212871:
          return new PromoteGroupToPublic(buffer);
        case 285212872:
          return new PromoteGroupToPublicResponse(buffer);
        case 285212873:
          return new GetDiscoverNoveltiesGroups(buffer);
        case 285212874:
          return new GetDiscoverNoveltiesGroupsResponse(buffer);
        case 285212875:
          return new GetDiscoverRecommendedGroupsRequest(buffer);
        case DiscoverRecommendedGroupsResponse.CODE:
          return new DiscoverRecommendedGroupsResponse(buffer);
        case 285212877:
          return new BuyPassportRequest(buffer);
        case 285212878:
          return new BuyPassportResponse(buffer);
        case 285212879:
          return new VoteSbCode(buffer);
        case 285212880:
          return new VoteSbCodeResponse(buffer);
        case 285212881:
          return new GetSbCodeVotesRequest(buffer);
        case 285212882:
          return new GetSbCodeVotesResponse(buffer);
        case 285212883:
          return new DeleteMessageRequest(buffer);
        case 285212884:
          return new DeleteMessageResponse(buffer);
        case 285212885:
          return new GetDiscoverPopularGroupsRequest(buffer);
        case 285212886:
          return new GetDiscoverPopularGroupsResponse(buffer);
        case 285212887:
          return new MarkMessageAs(buffer);
        case 285212888:
          return new MarkMessageAsReadResponse(buffer);
        case 285212889:
          return new GetMessageAuditRequest(buffer);
        case 285212890:
          return new GetMessageAuditResponse(buffer);
        case 285212891:
          return new CheckLicenseStatusRequest(buffer);
        case 285212892:
          return new CheckLicenseStatusResponse(buffer);
        case 285212893:
          return new DownloadAttachmentRequest(buffer);
        case 285212894:
          return new DownloadAttachmentResponse(buffer);
        case 285212895:
          return new GetCompanySettingsRequest(buffer);
        case GetCompanySettingsResponse.MSG_T:
          return new GetCompanySettingsResponse(buffer);
        case GetRemoteBackendInfoCommand.MSG_T:
          return new GetRemoteBackendInfoCommand(buffer);
        case 285212898:
          return new RemoteBackendInfoResponse(buffer);
        case 285212899:
          return new GetLocalRemoteBackendInfoRequest(buffer);
        case 285212900:
          return new GetLocalRemoteBackendInfoResponse(buffer);
        case 285212901:
          return new GetUserTemporaryKeyRequest(buffer);
        case 285212902:
          return new GetUserTemporaryKeyResponse(buffer);
        case 285212903:
          return new PasswordResetRequest(buffer);
        case 285212904:
          return new PasswordResetResponse(buffer);
        // 335544320 and 335544322 are the only literals in this run. 335544321 matches no literal
        // label, so unless a constant label equals it, it reaches default.
        case 335544320:
          return new KeepAliveRequest(buffer);
        case 335544322:
          return new KeepAliveResponse(buffer);
        // This is the only case that changes an event after building it, setting its PHP flag to
        // false before returning. The other failure classes at 301989892 and 301989893 are
        // returned as built. A variable declared in a case is in scope for the rest of the switch,
        // so the name event cannot be declared again in a later case.
        case 369098752:
          Event event = new FailedEventRequest(buffer);
          event.setPhpEvent(false);
          return event;
        // Start of the 385875968 run, which rises by one per literal up to 385875993. One slot in
        // the run uses the ShoutNotificationData.SHOUT_NOTIFICATION_DATA constant instead.
        case 385875968:
          return new UnicastMessageData(buffer);
        case 385875969:
          return new ProfilePicChangeNotification(buffer);
        case 385875970:
          return new BlockedNotificationRequest(buffer);
        case 385875971:
          return new UnblockedNotification(buffer);
        case 385875972:
          return new ContactRequestNotification(buffer);
        case 385875973:
          return new ContactUnrequestNotification(buffer);
        case 385875974:
          return new ClientSessionEnded(buffer);
        case 385875975:
          return new ClientStartedSessionNotification(buffer);
        case 385875976:
          return new ClientEndedSessionNotification(buffer);
        case 385875977:
          return new GroupMessageData(buffer);
        case 385875978:
          return new SpotMessageData(buffer);
        case 385875979:
          return new UserToUserPing(buffer);
        case 385875980:
          return new StatusFeedData(buffer);
        case ShoutNotificationData.SHOUT_NOTIFICATION_DATA:
          return new ShoutNotificationData(buffer);
        case 385875982:
          return new GroupSpotInvitation(buffer);
        case 385875983:
          return new NewContactRequest(buffer);
        case 385875984:
          return new NewsFeedNotification(buffer);
        case 385875985:
          return new NewsFeedNotificationV2(buffer);
        case 385875986:
          return new CommentNotification(buffer);
        case 385875987:
          return new EmailValidatedNotification(buffer);
        case 385875988:
          return new MessageReadNotification(buffer);
        case 385875989:
          return new GaveAdminNotification(buffer);
        case 385875990:
          return new RemovedAdminNotification(buffer);
        case 385875991:
          return new DeletedMessageNotification(buffer);
        case 385875992:
          return new UserTypingNotification(buffer);
        case 385875993:
          return new UserStoppedTypingNotification(buffer);
        // The older request and reply codes come after the newer ones in the source. Because
        // switch order is irrelevant, new entries may go anywhere, as long as the label is unique.
        case 285212673:
          return new GetCountryListRequest(buffer);
        case 285212674:
          return new GetCountryListResponse(buffer);
        case 285212677:
          return new BlockUserRequest(buffer);
        case 285212678:
          return new BlockUserResponse(buffer);
        case 285212679:
          return new SearchRequest(buffer);
        // Label taken from SearchResponse.SEARCH_R. createFromCid builds the same class for CID
        // "Profiles".
        case SearchResponse.SEARCH_R:
          return new SearchResponse(buffer);
        case 285212681:
          return new GetActivityRequest(buffer);
        case 285212682:
          return new GetActivityResponse(buffer);
        case LinkPhoneCommand.CODE:
          return new LinkPhoneCommand(buffer);
        case LinkPhoneResponse.LINK_PHONE_R:
          return new LinkPhoneResponse(buffer);
        case 285212685:
          return new ListMyAgendaRequest(buffer);
        case 285212686:
          return new ListMyAgendaResponse(buffer);
        case 285212687:
          return new SendContactRequest(buffer);
        case 285212688:
          return new SendContactRequestResponse(buffer);
        case 285212689:
          return new SendContactUnrequest(buffer);
        case 285212690:
          return new SendContactUnRequestResponse(buffer);
        case 285212691:
          return new UnblockUserRequest(buffer);
        case 285212692:
          return new UnBlockUserResponse(buffer);
        case 285212693:
          return new GetProfileRequest(buffer);
        case 285212694:
          return new GetProfileResponse(buffer);
        case 285212695:
          return new GetMessagesSinceRequest(buffer);
        case 285212696:
          return new GetMessagesSinceResponse(buffer);
        case 285212697:
          return new SendMessageRequest(buffer);
        case 285212698:
          return new SendMessagesToUserResponse(buffer);
        case 285212701:
          return new UploadPhoneBookRequest(buffer);
        case UploadPhoneBookResponse.MSG_T:
          return new UploadPhoneBookResponse(buffer);
        // RegisterAccount is built for 285212705, while 285212853 further up builds
        // RegisterAccountRequest. These are two separate codes with separate classes.
        case 285212705:
          return new RegisterAccount(buffer);
        case 285212706:
          return new RegisterAccountResponse(buffer);
        case 285212707:
          return new ResolveR1Notification(buffer);
        case 285212708:
          return new ResolveR1NotificationResponse(buffer);
        case 285212709:
          return new GetProfilePicRequest(buffer);
        case 285212710:
          return new GetProfilePicResponse(buffer);
        case 285212711:
          return new SetProfilePicRequest(buffer);
        case 285212712:
          return new SetProfilePicResponse(buffer);
        case 285212713:
          return new UploadProfileDataRequest(buffer);
        case 285212714:
          return new UploadProfileDataResponse(buffer);
        case 285212715:
          return new GetOnlinersRequest(buffer);
        case GetOnlinersResponse.CODE:
          return new GetOnlinersResponse(buffer);
        case GetFileInfoCommand.CODE:
          return new GetFileInfoCommand(buffer);
        case 285212718:
          return new GetFileInfoResponse(buffer);
        case 285212719:
          return new UploadProfilePic(buffer);
        case 285212720:
          return new UploadProfilePicResponse(buffer);
        case 285212721:
          return new GetUserContactsRequest(buffer);
        case 285212722:
          return new GetUserContactsResponse(buffer);
        case 285212723:
          return new UpdateStatus(buffer);
        case 285212724:
          return new UpdateStatusResponse(buffer);
        case 285212725:
          return new PingContactRequest(buffer);
        case 285212726:
          return new SendPingResponse(buffer);
        case 285212727:
          return new UpdateLocationRequest(buffer);
        case 285212728:
          return new UpdateLocationResponse(buffer);
        case 285212729:
          return new SendShoutRequest(buffer);
        case 285212730:
          return new SendShoutResponse(buffer);
        case 285212731:
          return new CreateGroupRequest(buffer);
        case 285212732:
          return new CreateGroupResponse(buffer);
        case 285212733:
          return new InviteContactsToGroupSpot(buffer);
        case 285212734:
          return new InviteContactsToGroupSpotResponse(buffer);
        case 285212735:
          return new GetGroupSpotMembersRequest(buffer);
        case 285212736:
          return new GetGroupSpotMembersResponse(buffer);
        case 285212737:
          return new SendMessageToGroupSpot(buffer);
        case 285212738:
          return new SendMessageToGroupSpotResponse(buffer);
        case 285212739:
          return new JoinGs(buffer);
        case 285212740:
          return new JoinGroupSpotResponse(buffer);
        case 285212741:
          return new LeaveGsRequest(buffer);
        case LeaveGroupSpaceResponse.CODE:
          return new LeaveGroupSpaceResponse(buffer);
        case 285212743:
          return new ScanSpotsRequest(buffer);
        case 285212744:
          return new ScanSpotsResponse(buffer);
        case 285212745:
          return new KickBanGsUserRequest(buffer);
        case 285212746:
          return new KickBanGsUserResponse(buffer);
        case 285212747:
          return new CreateSpotRequest(buffer);
        case 285212748:
          return new CreateSpotResponse(buffer);
        case 285212749:
          return new SendReshoutRequest(buffer);
        case 285212750:
          return new SendReshoutResponse(buffer);
        case 285212751:
          return new SetListContactsSettings(buffer);
        case 285212752:
          return new SetListContactsSettingsResponse(buffer);
        case 285212753:
          return new RegisterAccountV2Request(buffer);
        case 285212754:
          return new RegisterAccountV2Response(buffer);
        case 285212755:
          return new GetMessagesTill(buffer);
        case 285212756:
          return new GetMessagesTillResponse(buffer);
        case SetGsDescriptionCommand.MSG_T:
          return new SetGsDescriptionCommand(buffer);
        case 285212760:
          return new SetGsDescriptionResponse(buffer);
        case 285212761:
          return new UploadAttachmentRequest(buffer);
        case 285212762:
          return new UploadAttachmentResponse(buffer);
        case 285212763:
          return new UploadAttachmentRequest2(buffer);
        case 285212764:
          return new UploadAttachmentTextResponse(buffer);
        case GetUserSettingsCommand.CODE:
          return new GetUserSettingsCommand(buffer);
        case GetUserSettingsResponse.GET_USER_SETTINGS_R:
          return new GetUserSettingsResponse(buffer);
        case 285212767:
          return new SetUserSettings(buffer);
        case 285212768:
          return new SetUserSettingsResponse(buffer);
        case 285212769:
          return new SbLikeRequest(buffer);
        case 285212770:
          return new SbLikeResponse(buffer);
        case 285212771:
          return new CommentMessageRequest(buffer);
        case 285212772:
          return new CommentMessageResponse(buffer);
        case 285212773:
          return new RateSbCodeRequest(buffer);
        case 285212774:
          return new RateSbCodeResponse(buffer);
        case 285212775:
          return new ForwardMessageRequest(buffer);
        case 285212776:
          return new ForwardMessageResponse(buffer);
        // The request is 285212777 but its reply is 285212784. No literal label covers 285212778
        // through 285212783.
        case 285212777:
          return new GetSbUsersAround(buffer);
        case 285212784:
          return new GetSbUsersAroundResponse(buffer);
        case 285212785:
          return new SetDeviceTokenRequest(buffer);
        case SetDeviceTokenResponse.MSG_T:
          return new SetDeviceTokenResponse(buffer);
        case 285212787:
          return new GetNsServersRequest(buffer);
        case 285212788:
          return new GetNsServersResponse(buffer);
        case 285212789:
          return new GetD3TargetsRequest(buffer);
        case 285212790:
          return new GetD3TargetsResponse(buffer);
        case 285212791:
          return new GetD3Instructions(buffer);
        case 285212792:
          return new GetD3InstructionsResponse(buffer);
        case 285212793:
          return new WatchMessageRequest(buffer);
        case 285212794:
          return new WatchMessageResponse(buffer);
        case 285212795:
          return new UnwatchMessageRequest(buffer);
        case 285212796:
          return new UnwatchMessageResponse(buffer);
        case 285212797:
          return new GetSbMessageRequest(buffer);
        case 285212798:
          return new GetSbMessageResponse(buffer);
        case SearchV2Command.MSG_T:
          return new SearchV2Command(buffer);
        case 285212800:
          return new SearchV2Response(buffer);
        // WebFailedEventRequest is also the class createFromCid returns for CID "Error", so
        // callers see the same type from either path.
        case 301989892:
          return new WebFailedEventRequest(buffer);
        case 301989893:
          return new InternalFailedEvent(buffer);
        // Session setup codes start here. Labels from StartSessionCommand.MSG_T and
        // NotifyDisconnectedClientResponse.NOTIFY_DISCONNECTED_CLIENT_R sit among the literals,
        // which run up to 318767113.
        case 318767104:
          return new GetSessionKeyRequest(buffer);
        case 318767105:
          return new SessionKeyResponse(buffer);
        case 318767106:
          return new StartSessionRequest(buffer);
        case 318767107:
          return new StartSessionResponse(buffer);
        case 318767108:
          return new NotifyDisconnectedClient(buffer);
        case NotifyDisconnectedClientResponse.NOTIFY_DISCONNECTED_CLIENT_R:
          return new NotifyDisconnectedClientResponse(buffer);
        case 318767110:
          return new StartSessionRequest3(buffer);
        case 318767111:
          return new StartSessionV2Response(buffer);
        case StartSessionCommand.MSG_T:
          return new StartSessionCommand(buffer);
        case 318767113:
          return new StartSessionRequest2(buffer);
        // The next group jumps to 318771206 and continues with a few constants up to 318771219.
        case 318771206:
          return new GetUserMasterKeyRequest(buffer);
        case GetUserMasterKeyResponse.CODE:
          return new GetUserMasterKeyResponse(buffer);
        case 318771208:
          return new UpdateNsLoad(buffer);
        case 318771209:
          return new UpdateNsLoadResponse(buffer);
        case 318771210:
          return new UpdateTimeStatsRequest(buffer);
        case 318771211:
          return new UpdateTimeStatsResponse(buffer);
        case 318771212:
          return new NotificationReply(buffer);
        case 318771213:
          return new NotificationReplyResponse(buffer);
        case 318771214:
          return new WakeUpTokenRequest(buffer);
        case 318771215:
          return new WakeUpTokenResponse(buffer);
        case 318771216:
          return new SystemStatusReport(buffer);
        case 318771217:
          return new ReportSysStatusResponse(buffer);
        case 318771218:
          return new AddFailedLoginAttempt(buffer);
        case 318771219:
          return new AddFailedLoginAttemptResponse(buffer);
        // Any value not claimed by a label lands here. For example 335544321 gives "Unknown
        // EventType: 335544321", assuming no constant label equals it. No CID fallback is tried
        // once a numeric type other than -1 or 1 has been read.
        default:
          throw new Exception("Unknown EventType: " + eventType);
      }
    }
    // Reached only for -1 or 1. createFromCid reads the CID from the same buffer and throws for an
    // unknown CID, so this method never returns null.
    return createFromCid(buffer);
  }

}
