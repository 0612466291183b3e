/*
 * Turns protocol identifiers into message objects in three independent ways. createRequest maps an
 * integer code to a fresh RequestMessage built with no arguments. parse reads an integer under the
 * key "EventType" from a MessageBuffer and hands that same buffer to the matching Event
 * constructor. parseNotification does the same for a text label read under the key "type". The
 * class has no fields, so its methods share no state, need no call order and cannot affect one
 * another through the factory. Unknown input is handled differently by each path: createRequest
 * returns null, while both parse methods throw a plain Exception naming the value they could not
 * match.
 */
package app.api.client;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.api.contract.MessageFactory;
import app.api.contract.RequestMessage;
import app.protocol.message.AcceptInvitation;
import app.protocol.message.AcceptInvitationErrorResponse;
import app.protocol.message.AcceptInvitationFailure;
import app.protocol.message.AcceptInvitationOkResponse;
import app.protocol.message.AcceptInvitationRedirectResponse;
import app.protocol.message.Ack;
import app.protocol.message.AckFailure;
import app.protocol.message.AckOkResponse;
import app.protocol.message.ActivateChannelErrorResponse;
import app.protocol.message.ActivateChannelFailure;
import app.protocol.message.ActivateChannelRedirect;
import app.protocol.message.ActivateChannelRequest;
import app.protocol.message.ActivateChannelResponse;
import app.protocol.message.AddLaceMarkerErrorResponse;
import app.protocol.message.AddLaceMarkerFailure;
import app.protocol.message.AddLaceMarkerOk;
import app.protocol.message.AddLaceMarkerRequest;
import app.protocol.message.AgendaRefreshNotification;
import app.protocol.message.BlockUser;
import app.protocol.message.BlockUserErrorMessage;
import app.protocol.message.BlockUserFailure;
import app.protocol.message.BlockUserOkResponse;
import app.protocol.message.BlockUserRedirectResponse;
import app.protocol.message.CallRingError;
import app.protocol.message.CallRingFailure;
import app.protocol.message.CallRingOk;
import app.protocol.message.CallRingRequest;
import app.protocol.message.CallUpdateStatusErrorResponse;
import app.protocol.message.CallUpdateStatusFailure;
import app.protocol.message.CallUpdateStatusRequest;
import app.protocol.message.CallUpdateStatusResponse;
import app.protocol.message.CheckOnImBoxError;
import app.protocol.message.CheckOnImBoxErrorResponse;
import app.protocol.message.CheckOnImBoxOkResponse;
import app.protocol.message.CheckOnImBoxRedirectResponse;
import app.protocol.message.CheckOnImBoxRequest;
import app.protocol.message.CheckOnNewsFeed;
import app.protocol.message.CheckOnNewsFeedError;
import app.protocol.message.CheckOnNewsFeedFailure;
import app.protocol.message.CheckOnNewsFeedRedirectMessage;
import app.protocol.message.CheckOnNewsFeedResponse;
import app.protocol.message.CheckOnPhoneLog;
import app.protocol.message.CheckOnPhoneLogErrorResponse;
import app.protocol.message.CheckOnPhoneLogOkResponse;
import app.protocol.message.CheckOnPhoneLogRequest;
import app.protocol.message.ChatMetadataNotification;
import app.protocol.message.ChatOpenedNotification;
import app.protocol.message.ChatReadNotification;
import app.protocol.message.ChatReceptionNotification;
import app.protocol.message.CloudAttachmentAction;
import app.protocol.message.CloudAttachmentActionError;
import app.protocol.message.CloudAttachmentActionOkResponse;
import app.protocol.message.CloudAttachmentActionRedirectResponse;
import app.protocol.message.CloudAttachmentActionRequest;
import app.protocol.message.CloudCollectionAction;
import app.protocol.message.CloudCollectionActionErrorResponse;
import app.protocol.message.CloudCollectionActionFailure;
import app.protocol.message.CloudCollectionActionOkResponse;
import app.protocol.message.CloudInfoUpdatedNotification;
import app.protocol.message.CommentMessageErrorResponse;
import app.protocol.message.CommentMessageFailure;
import app.protocol.message.CommentMessageRedirect;
import app.protocol.message.CommentMessageRequest;
import app.protocol.message.CommentMessageResponse;
import app.protocol.message.CompanyTagsErrorResponse;
import app.protocol.message.ContactChatAuditFetch;
import app.protocol.message.ContactMessageNotification;
import app.protocol.message.ContactRequest;
import app.protocol.message.ContactRequestNotification;
import app.protocol.message.ContactUnrequestNotification;
import app.protocol.message.CreateGroup;
import app.protocol.message.CreateGroupErrorResponse;
import app.protocol.message.CreateGroupFailure;
import app.protocol.message.CreateGroupOkMessage;
import app.protocol.message.CreateGroupRedirect;
import app.protocol.message.CreateGroupRestFailure;
import app.protocol.message.CreateMeetWebRoomErrorResponse;
import app.protocol.message.CreateMeetWebRoomFailure;
import app.protocol.message.CreateMeetWebRoomOk;
import app.protocol.message.CreateMeetWebRoomRequest;
import app.protocol.message.DeleteMessage2;
import app.protocol.message.DeleteMessage2Error;
import app.protocol.message.DeleteMessage2Failure;
import app.protocol.message.DeleteMessage2OkResponse;
import app.protocol.message.DeleteMessageRedirectResponse;
import app.protocol.message.FailedRequestNotification;
import app.protocol.message.FetchMultiConferenceData;
import app.protocol.message.FetchMultiConferenceDataErrorResponse;
import app.protocol.message.FetchMultiConferenceDataFailure;
import app.protocol.message.FetchMultiConferenceDataResponse;
import app.protocol.message.ForwardMessage;
import app.protocol.message.ForwardMessageErrorResponse;
import app.protocol.message.ForwardMessageFailure;
import app.protocol.message.ForwardMessageOk;
import app.protocol.message.ForwardMessageRedirectResponse;
import app.protocol.message.FreeChannelCommand;
import app.protocol.message.FreeChannelErrorResponse;
import app.protocol.message.FreeChannelFailed;
import app.protocol.message.FreeChannelOkReply;
import app.protocol.message.FreeChannelRedirectResponse;
import app.protocol.message.GeoFromAddressError;
import app.protocol.message.GeoFromAddressFailure;
import app.protocol.message.GeoFromAddressOkResponse;
import app.protocol.message.GeoFromAddressRequest;
import app.protocol.message.GeoFromCoordinatesError;
import app.protocol.message.GeoFromCoordinatesFailure;
import app.protocol.message.GeoFromCoordinatesOk;
import app.protocol.message.GeoFromCoordinatesRequest;
import app.protocol.message.GetAgendaErrorResponse;
import app.protocol.message.GetAgendaFailure;
import app.protocol.message.GetAgendaRedirectResponse;
import app.protocol.message.GetAgendaRequest;
import app.protocol.message.GetAgendaResponse;
import app.protocol.message.GetCompanyPolicyErrorResponse;
import app.protocol.message.GetCompanyPolicyOkResponse;
import app.protocol.message.GetCompanyPolicyRequest;
import app.protocol.message.GetCompanyPolicyResponse;
import app.protocol.message.GetCompanyTagsError;
import app.protocol.message.GetCompanyTagsOkResponse;
import app.protocol.message.GetCompanyTagsRedirectResponse;
import app.protocol.message.GetCompanyTagsRequest;
import app.protocol.message.GetContactChatAudit;
import app.protocol.message.GetContactChatAuditError;
import app.protocol.message.GetContactChatAuditRedirectMessage;
import app.protocol.message.GetContactChatAuditResponse;
import app.protocol.message.GetMentionables;
import app.protocol.message.GetMentionablesErrorResponse;
import app.protocol.message.GetMentionablesOkResponse;
import app.protocol.message.GetMentionablesRequest;
import app.protocol.message.GetMessageAudit;
import app.protocol.message.GetMessageAuditError;
import app.protocol.message.GetMessageAuditFailure;
import app.protocol.message.GetMessageAuditRedirectResponse;
import app.protocol.message.GetMessageAuditResponse;
import app.protocol.message.GetMessageErrorResponse;
import app.protocol.message.GetMessageFailure;
import app.protocol.message.GetMessageOkResponse;
import app.protocol.message.GetMessageRedirectResponse;
import app.protocol.message.GetMessageRequest;
import app.protocol.message.GetMultiConferenceDetailsErrorResponse;
import app.protocol.message.GetMultiConferenceDetailsFailure;
import app.protocol.message.GetMultiConferenceDetailsRequest;
import app.protocol.message.GetMultiConferenceTokenErrorResponse;
import app.protocol.message.GetMultiConferenceTokenFailure;
import app.protocol.message.GetMultiConferenceTokenOkResponse;
import app.protocol.message.GetMultiConferenceToken;
import app.protocol.message.GetNewsFeed;
import app.protocol.message.GetNewsFeedFailure;
import app.protocol.message.GetNewsFeedOkMessage;
import app.protocol.message.GetNewsFeedRedirect;
import app.protocol.message.GetNotificationsErrorResponse;
import app.protocol.message.GetNotificationsFailure;
import app.protocol.message.GetNotificationsOk;
import app.protocol.message.GetNotificationsRedirect;
import app.protocol.message.GetNotificationsRequest;
import app.protocol.message.GetPhoneCall;
import app.protocol.message.GetPhoneCallErrorResponse;
import app.protocol.message.GetPhoneCallFailure;
import app.protocol.message.GetPhoneCallOkResponse;
import app.protocol.message.GetPhoneLogErrorResponse;
import app.protocol.message.GetPhoneLogFailure;
import app.protocol.message.GetPhoneLogRequest;
import app.protocol.message.GetPhoneLogResponse;
import app.protocol.message.GetProfileErrorResponse;
import app.protocol.message.GetProfileFailure;
import app.protocol.message.GetProfileRequest;
import app.protocol.message.GetProfilePicErrorResponse;
import app.protocol.message.GetProfilePicFailure;
import app.protocol.message.GetProfilePicOkResponse;
import app.protocol.message.GetProfilePicRedirect;
import app.protocol.message.GetProfilePic;
import app.protocol.message.GetS3CredentialsErrorMessage;
import app.protocol.message.GetS3CredentialsFailure;
import app.protocol.message.GetS3CredentialsOkResponse;
import app.protocol.message.GetS3CredentialsRedirectResponse;
import app.protocol.message.GetS3CredentialsRequest;
import app.protocol.message.GetSecurityTokenError;
import app.protocol.message.GetSecurityTokenFailure;
import app.protocol.message.GetSecurityTokenOk;
import app.protocol.message.GetSecurityTokenRequest;
import app.protocol.message.GetSessionKeyError;
import app.protocol.message.GetSessionKeyFailure;
import app.protocol.message.GetSessionKeyRedirectResponse;
import app.protocol.message.GetSessionKeyRequest;
import app.protocol.message.GetSessionKeyResponse;
import app.protocol.message.GetSettingsErrorResponse;
import app.protocol.message.GetSettingsOkResponse;
import app.protocol.message.GetSettingsRedirectResponse;
import app.protocol.message.GetSettingsRequest;
import app.protocol.message.GetSettingsResponse;
import app.protocol.message.GetTopologyError;
import app.protocol.message.GetTopologyFailure;
import app.protocol.message.GetTopologyOkResponse;
import app.protocol.message.GetTrackerAgenda;
import app.protocol.message.GetTrackerAgendaError;
import app.protocol.message.GetTrackerAgendaResponse;
import app.protocol.message.GetTrackerLocationError;
import app.protocol.message.GetTrackerLocationFailure;
import app.protocol.message.GetTrackerLocationOkResponse;
import app.protocol.message.GetTrackerLocationRequest;
import app.protocol.message.GetUserCtkError;
import app.protocol.message.GetUserCtkFailure;
import app.protocol.message.GetUserCtkOk;
import app.protocol.message.GetUserCtkRedirectResponse;
import app.protocol.message.GetUserCtkRequest;
import app.protocol.message.GetUserToken;
import app.protocol.message.GetUserTokenErrorResponse;
import app.protocol.message.GetUserTkFailure;
import app.protocol.message.GetUserTkOkResponse;
import app.protocol.message.GetUserTkRedirectResponse;
import app.protocol.message.GetUsersByLocationRequest;
import app.protocol.message.GetUsersLlErrorResponse;
import app.protocol.message.GetUsersLlF;
import app.protocol.message.GetUsersLlOkResponse;
import app.protocol.message.GiveAccessRequest;
import app.protocol.message.GiveAccessToLlError;
import app.protocol.message.GiveAccessToLlFailure;
import app.protocol.message.GiveAccessToLlOkResponse;
import app.protocol.message.GoOldOrNew;
import app.protocol.message.GoOldOrNewErrorResponse;
import app.protocol.message.GoOldOrNewResponse;
import app.protocol.message.GroupInvitationNotification;
import app.protocol.message.GroupMessageNotification;
import app.protocol.message.InviteUserToGroupErrorResponse;
import app.protocol.message.InviteUserToGroupFailure;
import app.protocol.message.InviteUserToGroupFailure2;
import app.protocol.message.InviteUserToGroupOk;
import app.protocol.message.InviteUserToGroupRedirect;
import app.protocol.message.InviteUserToGroupRequest;
import app.protocol.message.JoinGroup;
import app.protocol.message.JoinGroupErrorResponse;
import app.protocol.message.JoinGroupFailure;
import app.protocol.message.JoinGroupOkResponse;
import app.protocol.message.JoinGroupRedirectResponse;
import app.protocol.message.KeepAlive;
import app.protocol.message.KeepAliveFailure;
import app.protocol.message.KeepAliveResponse;
import app.protocol.message.LeaveGroupErrorResponse;
import app.protocol.message.LeaveGroupFailure;
import app.protocol.message.LeaveGroupRedirect;
import app.protocol.message.LeaveGroupRequest;
import app.protocol.message.LeaveGroupResponse;
import app.protocol.message.LikeMessageErrorResponse;
import app.protocol.message.LikeMessageFailure;
import app.protocol.message.LikeMessageOkResponse;
import app.protocol.message.LikeMessageRedirectReply;
import app.protocol.message.LikeMessageRequest;
import app.protocol.message.ListGroupAdminsErrorMessage;
import app.protocol.message.ListGroupAdminsFailure;
import app.protocol.message.ListGroupAdminsOkResponse;
import app.protocol.message.ListGroupAdminsRedirectResponse;
import app.protocol.message.ListGroupAdminsRequest2;
import app.protocol.message.ListGroupBannedError;
import app.protocol.message.ListGroupBannedFailure;
import app.protocol.message.ListGroupBannedOk;
import app.protocol.message.ListGroupBannedRedirectResponse;
import app.protocol.message.ListGroupBannedRequest;
import app.protocol.message.ListGroupMembers;
import app.protocol.message.ListGroupMembersErrorResponse;
import app.protocol.message.ListGroupMembersFailure;
import app.protocol.message.ListGroupMembersFailure2;
import app.protocol.message.ListGroupMembersOkResponse;
import app.protocol.message.ListGroupMembersRedirectResponse;
import app.protocol.message.ListUserContactsErrorResponse;
import app.protocol.message.ListUserContactsF;
import app.protocol.message.ListUserContactsRedirectResponse;
import app.protocol.message.ListUserContactsRequest;
import app.protocol.message.ListUserContactsResponse;
import app.protocol.message.LocationUpdateNotification;
import app.protocol.message.MakeGroupAdminErrorResponse;
import app.protocol.message.MakeGroupAdminFailure;
import app.protocol.message.MakeGroupAdminOkResponse;
import app.protocol.message.MakeGroupAdminRedirectReply;
import app.protocol.message.MakeGroupAdminRequest;
import app.protocol.message.MarkChatAsOpenErrorMessage;
import app.protocol.message.MarkChatAsOpenFailure;
import app.protocol.message.MarkChatAsOpenOkResponse;
import app.protocol.message.MarkChatAsOpenRedirectResponse;
import app.protocol.message.MarkChatAsOpenRequest;
import app.protocol.message.MarkMessageAsError;
import app.protocol.message.MarkMessageAsFailure;
import app.protocol.message.MarkMessageAsOkResponse;
import app.protocol.message.MarkMessageAsRedirectResponse;
import app.protocol.message.MarkMessageAsRequest;
import app.protocol.message.MeetAckRing;
import app.protocol.message.MeetAckRingErrorResponse;
import app.protocol.message.MeetAckRingFailure;
import app.protocol.message.MeetAckRingOkResponse;
import app.protocol.message.MeetAnswerCall;
import app.protocol.message.MeetAnswerCallErrorResponse;
import app.protocol.message.MeetAnswerCallF;
import app.protocol.message.MeetAnswerCallResponse;
import app.protocol.message.MeetAnswerNotification;
import app.protocol.message.MeetEndCall;
import app.protocol.message.MeetEndCallCommandErrorResponse;
import app.protocol.message.MeetEndCallCommandFailure;
import app.protocol.message.MeetEndCallNotification;
import app.protocol.message.MeetEndCallOk;
import app.protocol.message.MeetHangUpCall;
import app.protocol.message.MeetHangUpCallErrorResponse;
import app.protocol.message.MeetHangUpCallFailureEvent;
import app.protocol.message.MeetHangUpCallOk;
import app.protocol.message.MeetHangUpNotification;
import app.protocol.message.MeetRingAckNotification;
import app.protocol.message.MeetRingCommandError;
import app.protocol.message.MeetRingCommandFailure;
import app.protocol.message.MeetRingCommandOkResponse;
import app.protocol.message.MeetRingCommandRequest;
import app.protocol.message.MeetRingNotification;
import app.protocol.message.MentionUserNotification;
import app.protocol.message.MessageCommentNotification;
import app.protocol.message.MultiConferenceDetailsResponse;
import app.protocol.message.NewCampaignNotification;
import app.protocol.message.NewsFeedErrorReply;
import app.protocol.message.NewsfeedCheckNotification;
import app.protocol.message.NewsfeedUpdateNotification;
import app.protocol.message.NotificationRefreshNotification;
import app.protocol.message.OldOrNewFetch;
import app.protocol.message.PasswordReset2ErrorResponse;
import app.protocol.message.PasswordReset2F;
import app.protocol.message.PasswordReset2RedirectResponse;
import app.protocol.message.PasswordReset2Response;
import app.protocol.message.PasswordResetRequest;
import app.protocol.message.PhoneAcceptedNotification;
import app.protocol.message.PhoneAbortedNotification;
import app.protocol.message.PhoneBusyNotification;
import app.protocol.message.PhoneEndedNotification;
import app.protocol.message.PhoneLogCheckedNotification;
import app.protocol.message.PhoneLogUpdatedNotification;
import app.protocol.message.PhoneRejectedNotification;
import app.protocol.message.PhoneRingAckNotification;
import app.protocol.message.PhoneRingNotification;
import app.protocol.message.PhoneValidationPush;
import app.protocol.message.PhoneValidationPushErrorResponse;
import app.protocol.message.PhoneValidationPushMessage;
import app.protocol.message.PhoneValidationPushOk;
import app.protocol.message.PhoneValidationPullErrorResponse;
import app.protocol.message.PhoneValidationPullFailure;
import app.protocol.message.PhoneValidationPullOk;
import app.protocol.message.PhoneValidationPullRequest;
import app.protocol.message.PingNotification;
import app.protocol.message.PingUserErrorResponse;
import app.protocol.message.PingUserFailure;
import app.protocol.message.PingUserRedirectResponse;
import app.protocol.message.PingUserRequest;
import app.protocol.message.PingUserResponse;
import app.protocol.message.ProfileRedirectReply;
import app.protocol.message.ProfileResponse;
import app.protocol.message.ReadCloudErrorResponse;
import app.protocol.message.ReadCloudRedirectResponse;
import app.protocol.message.ReadCloudRequest;
import app.protocol.message.ReadCloudResponse;
import app.protocol.message.ReadCloudResponse2;
import app.protocol.message.ReadGroupCloudErrorResponse;
import app.protocol.message.ReadGroupCloudFailure;
import app.protocol.message.ReadGroupCloudRedirectResponse;
import app.protocol.message.ReadGroupCloudRequest;
import app.protocol.message.ReadGroupCloudResponse;
import app.protocol.message.ReadMessages;
import app.protocol.message.ReadMessagesErrorResponse;
import app.protocol.message.ReadMessagesFetch;
import app.protocol.message.ReadMessagesRedirectMessage;
import app.protocol.message.ReadMessagesResponse;
import app.protocol.message.RegisterAttachment;
import app.protocol.message.RegisterAttachmentErrorResponse;
import app.protocol.message.RegisterAttachmentFailure;
import app.protocol.message.RegisterAttachmentOk;
import app.protocol.message.RegisterAttachmentRedirect;
import app.protocol.message.RemoveLaceMarker;
import app.protocol.message.RemoveLaceMarkerErrorResponse;
import app.protocol.message.RemoveLaceMarkerMessage;
import app.protocol.message.RemoveLaceMarkerOk;
import app.protocol.message.RemoveTrackerFromGroupErrorResponse;
import app.protocol.message.RemoveTrackerFromGroupFailure;
import app.protocol.message.RemoveTrackerFromGroupRequest;
import app.protocol.message.RemoveTrackerFromGroupResponse;
import app.protocol.message.ReportAppIssueErrorResponse;
import app.protocol.message.ReportAppIssueF;
import app.protocol.message.ReportAppIssueRequest;
import app.protocol.message.ReportAppIssueResponse;
import app.protocol.message.ReportTypingErrorResponse;
import app.protocol.message.ReportTypingFailure;
import app.protocol.message.ReportTypingOkResponse;
import app.protocol.message.ReportTypingRedirect;
import app.protocol.message.ReportTypingRequest;
import app.protocol.message.ReportUserLocationErrorReply;
import app.protocol.message.ReportUserLocationFailure;
import app.protocol.message.ReportUserLocationOk;
import app.protocol.message.ReportUserLocationRedirectResponse;
import app.protocol.message.ReportUserLocationRequest;
import app.protocol.message.RequestContactErrorResponse;
import app.protocol.message.RequestContactFailure;
import app.protocol.message.RequestContactOk;
import app.protocol.message.RequestContactRedirectResponse;
import app.protocol.message.RequestSbInvitationErrorResponse;
import app.protocol.message.RequestSbInvitationFailure;
import app.protocol.message.RequestSbInvitationOkResponse;
import app.protocol.message.RequestSbInvitationRequest;
import app.protocol.message.ResolveNotificationErrorResponse;
import app.protocol.message.ResolveNotificationFailure;
import app.protocol.message.ResolveNotificationRedirectResponse;
import app.protocol.message.ResolveNotificationRequest;
import app.protocol.message.ResolveNotificationResponse;
import app.protocol.message.RestBanUserFromGroupFailure;
import app.protocol.message.RestCommentMessageFailure;
import app.protocol.message.RestContactRequestFailure;
import app.protocol.message.RestGetActivitySinceFailure;
import app.protocol.message.RestGetMessageAuditFailure;
import app.protocol.message.RestGetS3CredentialsFailed;
import app.protocol.message.RestGetUserLocationsFailure;
import app.protocol.message.RestJoinGroupFailure;
import app.protocol.message.RestListGroupAdminsF;
import app.protocol.message.RestPingUserFailureEvent;
import app.protocol.message.RestRegisterAttachmentFailure;
import app.protocol.message.RestSearchProfilesFailure;
import app.protocol.message.RestSetLicenseLocationFailure;
import app.protocol.message.RestSetTrackerLocationsFailure;
import app.protocol.message.RestUpdateLocationFailure;
import app.protocol.message.SearchErrorResponse;
import app.protocol.message.SearchFailure;
import app.protocol.message.SearchOkResponse;
import app.protocol.message.SearchRedirectResponse;
import app.protocol.message.Search;
import app.protocol.message.SendHtmlMessageFailure;
import app.protocol.message.SendMessage;
import app.protocol.message.SendMessageError;
import app.protocol.message.SendMessageFailure;
import app.protocol.message.SendMessageOkReply;
import app.protocol.message.SendMessageRedirectResponse;
import app.protocol.message.SendTextMessageFailure;
import app.protocol.message.SetChannelToken;
import app.protocol.message.SetChannelTokenErrorResponse;
import app.protocol.message.SetChannelTokenOkResponse;
import app.protocol.message.SetChannelTokenRedirect;
import app.protocol.message.SetChannelTokenRequest;
import app.protocol.message.SetOutOfOfficeErrorResponse;
import app.protocol.message.SetOutOfOfficeFailure;
import app.protocol.message.SetOutOfOfficeOkResponse;
import app.protocol.message.SetOutOfTheOffice;
import app.protocol.message.SetSettings;
import app.protocol.message.SetSettingsErrorResponse;
import app.protocol.message.SetSettingsFailure;
import app.protocol.message.SetSettingsOkResponse;
import app.protocol.message.SetSettingsRedirectResponse;
import app.protocol.message.SetUserBannedErrorResponse;
import app.protocol.message.SetUserBannedF;
import app.protocol.message.SetUserBannedRedirectResponse;
import app.protocol.message.SetUserBannedRequest;
import app.protocol.message.SetUserBannedResponse;
import app.protocol.message.SuspendChannelErrorResponse;
import app.protocol.message.SuspendChannelFailure;
import app.protocol.message.SuspendChannelOk;
import app.protocol.message.SuspendChannelRedirectResponse;
import app.protocol.message.SuspendChannelRequest;
import app.protocol.message.SuspendUser;
import app.protocol.message.SuspendUserErrorResponse;
import app.protocol.message.SuspendUserFailure;
import app.protocol.message.SuspendUserOkResponse;
import app.protocol.message.SyncCloudErrorResponse;
import app.protocol.message.SyncCloudFailure;
import app.protocol.message.SyncCloudOk;
import app.protocol.message.SyncCloudRequest;
import app.protocol.message.TestEventErrorResponse;
import app.protocol.message.TestEventMessage;
import app.protocol.message.TestEventOk;
import app.protocol.message.TestEventOkResponse;
import app.protocol.message.TestEventOkResponse2;
import app.protocol.message.TestEventRequest;
import app.protocol.message.TestEventResponse;
import app.protocol.message.TestNotification;
import app.protocol.message.TopologyRequest;
import app.protocol.message.TrackerAgendaFetch;
import app.protocol.message.TypingReportNotification;
import app.protocol.message.UpdateChannelByTokenErrorResponse;
import app.protocol.message.UpdateChannelByTokenFailure;
import app.protocol.message.UpdateChannelByTokenOk;
import app.protocol.message.UpdateChannelByTokenRedirectResponse;
import app.protocol.message.UpdateChannelByTokenRequest;
import app.protocol.message.UpdateGpsTrackerProfileCommand;
import app.protocol.message.UpdateGpsTrackerProfileErrorResponse;
import app.protocol.message.UpdateGpsTrackerProfileFailed;
import app.protocol.message.UpdateGpsTrackerProfileOkResponse;
import app.protocol.message.UpdateGroupProfile;
import app.protocol.message.UpdateGroupProfileErrorResponse;
import app.protocol.message.UpdateGroupProfileFailure;
import app.protocol.message.UpdateGroupProfileOkResponse;
import app.protocol.message.UpdateGroupProfileRedirectResponse;
import app.protocol.message.UpdateGroupProfilePicErrorResponse;
import app.protocol.message.UpdateGroupProfilePicFailure;
import app.protocol.message.UpdateGroupProfilePicOk;
import app.protocol.message.UpdateGroupProfilePicRedirectResponse;
import app.protocol.message.UpdateGroupProfilePicRequest;
import app.protocol.message.UpdatePasswordError;
import app.protocol.message.UpdatePasswordFailure;
import app.protocol.message.UpdatePasswordOkResponse;
import app.protocol.message.UpdatePasswordRedirectResponse;
import app.protocol.message.UpdatePasswordRequest;
import app.protocol.message.UpdateProfilePicErrorResponse;
import app.protocol.message.UpdateProfilePicFailure;
import app.protocol.message.UpdateProfilePicOkResponse;
import app.protocol.message.UpdateProfilePicRedirectResponse;
import app.protocol.message.UpdateProfilePicRequest;
import app.protocol.message.UpdateSelfProfileNotification;
import app.protocol.message.UpdateUserProfileErrorResponse;
import app.protocol.message.UpdateUserProfileFailure;
import app.protocol.message.UpdateUserProfileOk;
import app.protocol.message.UpdateUserProfileRedirectResponse;
import app.protocol.message.UpdateUserProfileRequest;
import app.protocol.message.UpdateUserSettingsNotification;
import app.protocol.message.UploadEmailBookError;
import app.protocol.message.UploadEmailBookFailure;
import app.protocol.message.UploadEmailBookOkResponse;
import app.protocol.message.UploadEmailBookRequest;
import app.protocol.message.UploadPhoneBookError;
import app.protocol.message.UploadPhoneBookFailure;
import app.protocol.message.UploadPhoneBookOkResponse;
import app.protocol.message.UploadPhoneBookRequest;
import app.protocol.message.ValidateLicenseErrorResponse;
import app.protocol.message.ValidateLicenseFailure;
import app.protocol.message.ValidateLicenseRedirectResponse;
import app.protocol.message.ValidateLicenseRequest;
import app.protocol.message.ValidateLicenseResponse;
import app.protocol.message.WatchMessageErrorResponse;
import app.protocol.message.WatchMessageRedirectResponse;
import app.protocol.message.WatchMessageRequest;
import app.protocol.message.WatchMessageResponse;
import app.protocol.message.WatchMessageResponse2;

/**
 * Implements MessageFactory with three lookup tables and nothing else. No table consults another,
 * so adding a message kind means adding a case to each table that should recognise it.
 * createRequest writes its codes in hexadecimal and parse writes them in decimal, so one number
 * can appear in two spellings. For example, 0x20000000 and 536870912 are the same int, and the two
 * methods map it to different classes.
 */
public class NotificationFactory implements MessageFactory {

	/**
	 * Each recognised code yields a new object from its no-argument constructor, so two calls with
	 * the same code never return the same instance, and the object carries no buffer data. Any
	 * code without a case falls to the default and yields null. This includes 0 and every negative
	 * int, because all case values here are positive. For 0x2000000d (536870925) this method
	 * returns GetProfileFailure, while parse builds GetProfileRequest for the same value, so the
	 * two tables must be read separately.
	 */
	@Override
	public RequestMessage createRequest(int eventType) {
		// Every case ends in return, so there is no fall-through, and the order of the cases has
		// no effect on which class is chosen. Java rejects duplicate case constants, so each code
		// can select at most one class.
		switch (eventType) {
		// 0x20009999 is 536870912 + 39321 = 536910233, the value parse maps to TestEventRequest.
		// Here the same number yields TestEventMessage instead.
		case 0x20009999:
			return new TestEventMessage();
		// To find the value parse uses for a code in this table, add the hexadecimal low part to
		// 536870912. For example, 0x20000003 = 536870912 + 3 = 536870915, which parse turns into
		// GetUserCtkRequest, while this method returns GetUserCtkFailure for it.
		case 0x20000000:
			return new GetUserTkFailure();
		case 0x20000003:
			return new GetUserCtkFailure();
		// 0x20000006 = 536870918. parse builds GetSessionKeyRequest for that value, and 0x20000009
		// (536870921) below gives ActivateChannelRequest there.
		case 0x20000006:
			return new GetSessionKeyFailure();
		case 0x20000009:
			return new ActivateChannelFailure();
		// The step here is four, from 0x20000009 to 0x2000000d (536870925). So 0x2000000c, which
		// is 536870924, falls to the default and returns null from this method, although parse
		// builds GetUserCtkRedirectResponse for 536870924.
		case 0x2000000d:
			return new GetProfileFailure();
		case 0x20000010:
			return new GetAgendaFailure();
		// 0x20000013 = 536870931, which parse maps to KeepAlive. The next code, 0x20000015
		// (536870933), is only two higher, so 0x20000014 returns null here.
		case 0x20000013:
			return new KeepAliveFailure();
		// 0x20000015 = 536870933, the value parse maps to SendMessage. parse places
		// SendMessageError much further on, at 536871191, which is 0x20000117.
		case 0x20000015:
			return new SendMessageFailure();
		case 0x20000017:
			return new AcceptInvitationFailure();
		// 0x2000001a = 536870938, which parse maps to SetUserBannedRequest. The step of three
		// resumes from here.
		case 0x2000001a:
			return new SetUserBannedF();
		case 0x2000001d:
			return new BlockUserFailure();
		// 0x20000020 = 536870944 (CheckOnImBoxRequest in parse). Here the object is
		// CheckOnImBoxError, built empty.
		case 0x20000020:
			return new CheckOnImBoxError();
		// 0x20000023 = 536870947. Here it builds CloudAttachmentAction, while parse builds
		// CloudAttachmentActionRequest from a buffer at the same value.
		case 0x20000023:
			return new CloudAttachmentAction();
		case 0x20000026:
			return new CommentMessageFailure();
		case 0x20000029:
			return new RequestContactFailure();
		case 0x2000002c:
			return new CreateGroupFailure();
		case 0x2000002f:
			return new DeleteMessage2Failure();
		// 0x20000032 = 536870962, which parse turns into ForwardMessage. The decimal rises by
		// exactly three for each step of three in hexadecimal.
		case 0x20000032:
			return new ForwardMessageFailure();
		// 0x20000035 = 536870965. parse builds GetCompanyTagsRequest there, and 536870967
		// (0x20000037) gives CompanyTagsErrorResponse.
		case 0x20000035:
			return new GetCompanyTagsError();
		case 0x20000038:
			return new GetMessageFailure();
		case 0x2000003b:
			return new GetMessageAuditFailure();
		case 0x2000003e:
			return new GetNewsFeedFailure();
		case 0x20000041:
			return new InviteUserToGroupFailure();
		case 0x20000044:
			return new JoinGroupFailure();
		case 0x20000047:
			return new LikeMessageFailure();
		case 0x2000004a:
			return new ListGroupAdminsFailure();
		case 0x2000004d:
			return new ListGroupBannedFailure();
		case 0x20000050:
			return new ListGroupMembersFailure();
		case 0x20000053:
			return new ListUserContactsF();
		case 0x20000056:
			return new MakeGroupAdminFailure();
		case 0x20000059:
			return new MarkMessageAsFailure();
		// 0x2000005c = 536871004, the value parse maps to PingUserRequest.
		case 0x2000005c:
			return new PingUserFailure();
		// 0x2000005f = 536871007. parse builds ReadCloudRequest there and ReadCloudResponse2 at
		// 536871008. This method instead returns ReadCloudResponse for 536871007.
		case 0x2000005f:
			return new ReadCloudResponse();
		// 0x20000062 = 536871010, which parse maps to ReadMessages.
		case 0x20000062:
			return new ReadMessagesFetch();
		// The step here is six. Codes 0x20000063 through 0x20000067 (536871011 to 536871015)
		// return null from this method. 0x20000068 = 536871016 is ResolveNotificationRequest in
		// parse.
		case 0x20000068:
			return new ResolveNotificationFailure();
		case 0x2000006b:
			return new UpdateGroupProfileFailure();
		case 0x2000006e:
			return new UpdatePasswordFailure();
		case 0x20000071:
			return new UpdateUserProfileFailure();
		// 0x20000074 = 536871028. parse builds WatchMessageRequest there and WatchMessageResponse2
		// at the next value, whereas this case uses WatchMessageResponse.
		case 0x20000074:
			return new WatchMessageResponse();
		case 0x20000077:
			return new SuspendChannelFailure();
		case 0x2000007a:
			return new LeaveGroupFailure();
		case 0x2000007d:
			return new SearchFailure();
		case 0x20000080:
			return new GetNotificationsFailure();
		case 0x20000083:
			return new UpdateProfilePicFailure();
		case 0x20000086:
			return new GetProfilePicFailure();
		case 0x20000089:
			return new UpdateGroupProfilePicFailure();
		case 0x2000008c:
			return new GetS3CredentialsFailure();
		case 0x2000008f:
			return new RegisterAttachmentFailure();
		case 0x20000092:
			return new CheckOnNewsFeedFailure();
		case 0x20000095:
			return new ContactChatAuditFetch();
		case 0x20000098:
			return new PasswordReset2F();
		// 0x2000009b = 536871067, the value parse maps to Ack. The next code, 0x2000009d, is only
		// two higher.
		case 0x2000009b:
			return new AckFailure();
		// 0x2000009d = 536871069, which parse turns into ReportTypingRequest. parse gives the
		// value in between, 536871068, to AckOkResponse.
		case 0x2000009d:
			return new ReportTypingFailure();
		case 0x200000a0:
			return new UpdateChannelByTokenFailure();
		case 0x200000a3:
			return new FreeChannelFailed();
		case 0x200000a6:
			return new ValidateLicenseFailure();
		// 0x200000a9 = 536871081, parse's SetChannelToken. The table then jumps twelve to
		// 0x200000b5, so codes 0x200000aa to 0x200000b4 return null.
		case 0x200000a9:
			return new SetChannelTokenRequest();
		// 0x200000b5 = 536871093, which parse maps to SetSettings. Here the empty
		// SetSettingsFailure is built.
		case 0x200000b5:
			return new SetSettingsFailure();
		// 0x200000b8 = 536871096 (GetSettingsRequest in parse). This method instead returns a
		// GetSettingsResponse.
		case 0x200000b8:
			return new GetSettingsResponse();
		// 0x200000c1 = 536871105, the value parse maps to MarkChatAsOpenRequest. The step from
		// 0xb8 is nine.
		case 0x200000c1:
			return new MarkChatAsOpenFailure();
		case 0x200000c4:
			return new ReportUserLocationFailure();
		// 0x200000ca = 536871114 (GoOldOrNew in parse). Here the empty OldOrNewFetch is returned.
		case 0x200000ca:
			return new OldOrNewFetch();
		case 0x200000cd:
			return new ReadGroupCloudFailure();
		case 0x200000d0:
			return new GetTopologyFailure();
		case 0x200000d3:
			return new SetOutOfOfficeFailure();
		case 0x200000d6:
			return new UploadEmailBookFailure();
		case 0x200000d9:
			return new UploadPhoneBookFailure();
		case 0x200000dc:
			return new GetSecurityTokenFailure();
		case 0x200000df:
			return new RequestSbInvitationFailure();
		case 0x200000e2:
			return new PhoneValidationPullFailure();
		// 0x200000e5 = 536871141. parse builds PhoneValidationPush for it, while this case builds
		// PhoneValidationPushMessage.
		case 0x200000e5:
			return new PhoneValidationPushMessage();
		// 0x200000e8 = 536871144 (GetCompanyPolicyRequest in parse). The next code, 0x200000f1
		// (536871153), is nine higher.
		case 0x200000e8:
			return new GetCompanyPolicyResponse();
		case 0x200000f1:
			return new GetMultiConferenceTokenFailure();
		case 0x200000f4:
			return new MeetRingCommandFailure();
		case 0x200000f7:
			return new MeetAnswerCallF();
		case 0x200000fa:
			return new MeetHangUpCallFailureEvent();
		case 0x200000fd:
			return new MeetEndCallCommandFailure();
		case 0x20000100:
			return new FetchMultiConferenceDataFailure();
		case 0x20000103:
			return new MeetAckRingFailure();
		case 0x20000106:
			return new SuspendUserFailure();
		case 0x20000109:
			return new SyncCloudFailure();
		// 0x2000010c = 536871180, which parse maps to CloudCollectionAction. It is the last code
		// in this stretch whose decimal value has a case in parse.
		case 0x2000010c:
			return new CloudCollectionActionFailure();
		// From 0x2000010f (536871183) through 0x2000013c (536871228), no code in this table has a
		// case at the same value in parse. An incoming buffer carrying one of these values makes
		// parse throw.
		case 0x2000010f:
			return new SendTextMessageFailure();
		case 0x20000112:
			return new RestBanUserFromGroupFailure();
		case 0x20000115:
			return new RestCommentMessageFailure();
		case 0x20000118:
			return new RestContactRequestFailure();
		case 0x2000011b:
			return new CreateGroupRestFailure();
		case 0x2000011e:
			return new RestGetActivitySinceFailure();
		case 0x20000121:
			return new RestGetMessageAuditFailure();
		case 0x20000124:
			return new RestGetS3CredentialsFailed();
		case 0x20000127:
			return new InviteUserToGroupFailure2();
		case 0x2000012a:
			return new RestJoinGroupFailure();
		case 0x2000012d:
			return new RestListGroupAdminsF();
		case 0x20000130:
			return new ListGroupMembersFailure2();
		case 0x20000133:
			return new RestPingUserFailureEvent();
		case 0x20000136:
			return new RestRegisterAttachmentFailure();
		case 0x20000139:
			return new RestSearchProfilesFailure();
		case 0x2000013c:
			return new SendHtmlMessageFailure();
		// 0x2000013f = 536871231, the value parse maps to ReportAppIssueRequest. Matching values
		// between the two tables resume here.
		case 0x2000013f:
			return new ReportAppIssueF();
		// 0x20000142 = 536871234, which parse turns into CallRingRequest.
		case 0x20000142:
			return new CallRingFailure();
		case 0x20000145:
			return new CallUpdateStatusFailure();
		// 0x20000148 = 536871240. parse builds CheckOnPhoneLog there, while this case returns
		// CheckOnPhoneLogRequest.
		case 0x20000148:
			return new CheckOnPhoneLogRequest();
		case 0x2000014b:
			return new GetPhoneLogFailure();
		case 0x2000014e:
			return new GetMultiConferenceDetailsFailure();
		case 0x20000151:
			return new CreateMeetWebRoomFailure();
		case 0x20000154:
			return new GetPhoneCallFailure();
		// 0x20000157 = 536871255. parse builds GetMentionables from a buffer there, while this
		// case returns GetMentionablesRequest.
		case 0x20000157:
			return new GetMentionablesRequest();
		case 0x2000015a:
			return new GiveAccessToLlFailure();
		case 0x2000015d:
			return new GeoFromAddressFailure();
		case 0x20000160:
			return new GeoFromCoordinatesFailure();
		case 0x20000163:
			return new GetUsersLlF();
		case 0x20000166:
			return new AddLaceMarkerFailure();
		// 0x20000169 = 536871273. parse builds RemoveLaceMarker there, and this case builds
		// RemoveLaceMarkerMessage.
		case 0x20000169:
			return new RemoveLaceMarkerMessage();
		// 0x2000016c = 536871276, the value parse maps to GetTrackerAgenda.
		case 0x2000016c:
			return new TrackerAgendaFetch();
		case 0x2000016f:
			return new GetTrackerLocationFailure();
		case 0x20000172:
			return new RemoveTrackerFromGroupFailure();
		// 0x20000175 = 536871285, parse's UpdateGpsTrackerProfileCommand. It is the highest code
		// in this table with a counterpart in parse.
		case 0x20000175:
			return new UpdateGpsTrackerProfileFailed();
		// 0x20000178 = 536871288. From here to the end, each code's decimal value has no case in
		// parse, which stops at 536871287 in this range.
		case 0x20000178:
			return new RestGetUserLocationsFailure();
		case 0x2000017b:
			return new RestSetLicenseLocationFailure();
		case 0x2000017e:
			return new RestSetTrackerLocationsFailure();
		// 0x20000181 = 536871297, the largest code this method recognises.
		case 0x20000181:
			return new RestUpdateLocationFailure();
		// Returning null instead of throwing leaves the unknown-code decision to the caller.
		// Dereferencing the result without a check raises NullPointerException at the call site,
		// not here.
		default:
			return null;
		}
	}

	/**
	 * Reads the discriminator first and then passes the whole buffer to the chosen constructor,
	 * which reads the remaining fields itself. This method never decodes a payload. Any exception
	 * a constructor throws propagates unchanged, because the method declares throws Exception.
	 * Each successful call returns a new Event.
	 */
	@Override
	public Event parse(MessageBuffer mb) throws Exception
	{
		// The single int read under the literal name "EventType" decides everything below. A
		// sender must write the code under exactly this key for any case to be reached.
		int eventType = mb.readInt("EventType");
		
		// The cases are grouped, not sorted. For example, 369098752 and 536871191 appear after the
		// 5536… values near the end. Because each case returns, placement does not change
		// matching. Java rejects a duplicate constant, so a new code cannot silently shadow an
		// existing one.
		switch(eventType)
		{
		// 536870912 is 0x20000000. The consecutive values 536870912, 536870913 and 536870914 build
		// three distinct classes, and this block continues in runs of consecutive values.
		case 536870912:
			return new GetUserToken(mb);
		case 536870913:
			return new GetUserTkOkResponse(mb);
		case 536870914:
			return new GetUserTokenErrorResponse(mb);
		case 536870915:
			return new GetUserCtkRequest(mb);
		case 536870916:
			return new GetUserCtkOk(mb);
		case 536870917:
			return new GetUserCtkError(mb);
		case 536870918:
			return new GetSessionKeyRequest(mb);
		case 536870919:
			return new GetSessionKeyResponse(mb);
		case 536870920:
			return new GetSessionKeyError(mb);
		case 536870921:
			return new ActivateChannelRequest(mb);
		case 536870922:
			return new ActivateChannelResponse(mb);
		case 536870923:
			return new ActivateChannelErrorResponse(mb);
		// 536870924 is 0x2000000c, a value createRequest does not handle. It sits between the
		// ActivateChannel values 536870921–536870923 and GetProfileRequest at 536870925.
		case 536870924:
			return new GetUserCtkRedirectResponse(mb);
		case 536870925:
			return new GetProfileRequest(mb);
		case 536870926:
			return new ProfileResponse(mb);
		case 536870927:
			return new GetProfileErrorResponse(mb);
		case 536870928:
			return new GetAgendaRequest(mb);
		case 536870929:
			return new GetAgendaResponse(mb);
		case 536870930:
			return new GetAgendaErrorResponse(mb);
		// Only 536870931 and 536870932 are taken here before 536870933 moves on to SendMessage. So
		// the run for this pair is two values long, not three.
		case 536870931:
			return new KeepAlive(mb);
		case 536870932:
			return new KeepAliveResponse(mb);
		// 536870933 and 536870934 form the SendMessage run here. SendMessageError is reached only
		// through 536871191, near the end of the switch.
		case 536870933:
			return new SendMessage(mb);
		case 536870934:
			return new SendMessageOkReply(mb);
		case 536870935:
			return new AcceptInvitation(mb);
		case 536870936:
			return new AcceptInvitationOkResponse(mb);
		case 536870937:
			return new AcceptInvitationErrorResponse(mb);
		case 536870938:
			return new SetUserBannedRequest(mb);
		case 536870939:
			return new SetUserBannedResponse(mb);
		case 536870940:
			return new SetUserBannedErrorResponse(mb);
		case 536870941:
			return new BlockUser(mb);
		case 536870942:
			return new BlockUserOkResponse(mb);
		case 536870943:
			return new BlockUserErrorMessage(mb);
		case 536870944:
			return new CheckOnImBoxRequest(mb);
		case 536870945:
			return new CheckOnImBoxOkResponse(mb);
		case 536870946:
			return new CheckOnImBoxErrorResponse(mb);
		case 536870947:
			return new CloudAttachmentActionRequest(mb);
		case 536870948:
			return new CloudAttachmentActionOkResponse(mb);
		case 536870949:
			return new CloudAttachmentActionError(mb);
		case 536870950:
			return new CommentMessageRequest(mb);
		case 536870951:
			return new CommentMessageResponse(mb);
		case 536870952:
			return new CommentMessageErrorResponse(mb);
		case 536870953:
			return new ContactRequest(mb);
		case 536870954:
			return new RequestContactOk(mb);
		case 536870955:
			return new RequestContactErrorResponse(mb);
		case 536870956:
			return new CreateGroup(mb);
		case 536870957:
			return new CreateGroupOkMessage(mb);
		case 536870958:
			return new CreateGroupErrorResponse(mb);
		case 536870959:
			return new DeleteMessage2(mb);
		case 536870960:
			return new DeleteMessage2OkResponse(mb);
		case 536870961:
			return new DeleteMessage2Error(mb);
		case 536870962:
			return new ForwardMessage(mb);
		case 536870963:
			return new ForwardMessageOk(mb);
		case 536870964:
			return new ForwardMessageErrorResponse(mb);
		case 536870965:
			return new GetCompanyTagsRequest(mb);
		case 536870966:
			return new GetCompanyTagsOkResponse(mb);
		case 536870967:
			return new CompanyTagsErrorResponse(mb);
		case 536870968:
			return new GetMessageRequest(mb);
		case 536870969:
			return new GetMessageOkResponse(mb);
		case 536870970:
			return new GetMessageErrorResponse(mb);
		case 536870971:
			return new GetMessageAudit(mb);
		case 536870972:
			return new GetMessageAuditResponse(mb);
		case 536870973:
			return new GetMessageAuditError(mb);
		case 536870974:
			return new GetNewsFeed(mb);
		case 536870975:
			return new GetNewsFeedOkMessage(mb);
		case 536870976:
			return new NewsFeedErrorReply(mb);
		case 536870977:
			return new InviteUserToGroupRequest(mb);
		case 536870978:
			return new InviteUserToGroupOk(mb);
		case 536870979:
			return new InviteUserToGroupErrorResponse(mb);
		case 536870980:
			return new JoinGroup(mb);
		case 536870981:
			return new JoinGroupOkResponse(mb);
		case 536870982:
			return new JoinGroupErrorResponse(mb);
		case 536870983:
			return new LikeMessageRequest(mb);
		case 536870984:
			return new LikeMessageOkResponse(mb);
		case 536870985:
			return new LikeMessageErrorResponse(mb);
		case 536870986:
			return new ListGroupAdminsRequest2(mb);
		case 536870987:
			return new ListGroupAdminsOkResponse(mb);
		case 536870988:
			return new ListGroupAdminsErrorMessage(mb);
		case 536870989:
			return new ListGroupBannedRequest(mb);
		case 536870990:
			return new ListGroupBannedOk(mb);
		case 536870991:
			return new ListGroupBannedError(mb);
		case 536870992:
			return new ListGroupMembers(mb);
		case 536870993:
			return new ListGroupMembersOkResponse(mb);
		case 536870994:
			return new ListGroupMembersErrorResponse(mb);
		case 536870995:
			return new ListUserContactsRequest(mb);
		case 536870996:
			return new ListUserContactsResponse(mb);
		case 536870997:
			return new ListUserContactsErrorResponse(mb);
		case 536870998:
			return new MakeGroupAdminRequest(mb);
		case 536870999:
			return new MakeGroupAdminOkResponse(mb);
		case 536871000:
			return new MakeGroupAdminErrorResponse(mb);
		case 536871001:
			return new MarkMessageAsRequest(mb);
		case 536871002:
			return new MarkMessageAsOkResponse(mb);
		case 536871003:
			return new MarkMessageAsError(mb);
		case 536871004:
			return new PingUserRequest(mb);
		case 536871005:
			return new PingUserResponse(mb);
		case 536871006:
			return new PingUserErrorResponse(mb);
		case 536871007:
			return new ReadCloudRequest(mb);
		// 536871008 builds ReadCloudResponse2 from the buffer. createRequest, given 0x2000005f
		// (536871007), returns the different class ReadCloudResponse.
		case 536871008:
			return new ReadCloudResponse2(mb);
		case 536871009:
			return new ReadCloudErrorResponse(mb);
		case 536871010:
			return new ReadMessages(mb);
		case 536871011:
			return new ReadMessagesResponse(mb);
		case 536871012:
			return new ReadMessagesErrorResponse(mb);
		// The values 536871013 to 536871015 have no case and fall to the default, which throws.
		// The run resumes at 536871016.
		case 536871016:
			return new ResolveNotificationRequest(mb);
		case 536871017:
			return new ResolveNotificationResponse(mb);
		case 536871018:
			return new ResolveNotificationErrorResponse(mb);
		case 536871019:
			return new UpdateGroupProfile(mb);
		case 536871020:
			return new UpdateGroupProfileOkResponse(mb);
		case 536871021:
			return new UpdateGroupProfileErrorResponse(mb);
		case 536871022:
			return new UpdatePasswordRequest(mb);
		case 536871023:
			return new UpdatePasswordOkResponse(mb);
		case 536871024:
			return new UpdatePasswordError(mb);
		case 536871025:
			return new UpdateUserProfileRequest(mb);
		case 536871026:
			return new UpdateUserProfileOk(mb);
		case 536871027:
			return new UpdateUserProfileErrorResponse(mb);
		case 536871028:
			return new WatchMessageRequest(mb);
		// 536871029 builds WatchMessageResponse2. createRequest uses WatchMessageResponse for
		// 0x20000074, which is 536871028.
		case 536871029:
			return new WatchMessageResponse2(mb);
		case 536871030:
			return new WatchMessageErrorResponse(mb);
		case 536871031:
			return new SuspendChannelRequest(mb);
		case 536871032:
			return new SuspendChannelOk(mb);
		case 536871033:
			return new SuspendChannelErrorResponse(mb);
		case 536871034:
			return new LeaveGroupRequest(mb);
		case 536871035:
			return new LeaveGroupResponse(mb);
		case 536871036:
			return new LeaveGroupErrorResponse(mb);
		case 536871037:
			return new Search(mb);
		case 536871038:
			return new SearchOkResponse(mb);
		case 536871039:
			return new SearchErrorResponse(mb);
		case 536871040:
			return new GetNotificationsRequest(mb);
		case 536871041:
			return new GetNotificationsOk(mb);
		case 536871042:
			return new GetNotificationsErrorResponse(mb);
		case 536871043:
			return new UpdateProfilePicRequest(mb);
		case 536871044:
			return new UpdateProfilePicOkResponse(mb);
		case 536871045:
			return new UpdateProfilePicErrorResponse(mb);
		case 536871046:
			return new GetProfilePic(mb);
		case 536871047:
			return new GetProfilePicOkResponse(mb);
		case 536871048:
			return new GetProfilePicErrorResponse(mb);
		case 536871049:
			return new UpdateGroupProfilePicRequest(mb);
		case 536871050:
			return new UpdateGroupProfilePicOk(mb);
		case 536871051:
			return new UpdateGroupProfilePicErrorResponse(mb);
		case 536871052:
			return new GetS3CredentialsRequest(mb);
		case 536871053:
			return new GetS3CredentialsOkResponse(mb);
		case 536871054:
			return new GetS3CredentialsErrorMessage(mb);
		case 536871055:
			return new RegisterAttachment(mb);
		case 536871056:
			return new RegisterAttachmentOk(mb);
		case 536871057:
			return new RegisterAttachmentErrorResponse(mb);
		case 536871058:
			return new CheckOnNewsFeed(mb);
		case 536871059:
			return new CheckOnNewsFeedResponse(mb);
		case 536871060:
			return new CheckOnNewsFeedError(mb);
		case 536871061:
			return new GetContactChatAudit(mb);
		case 536871062:
			return new GetContactChatAuditResponse(mb);
		case 536871063:
			return new GetContactChatAuditError(mb);
		case 536871064:
			return new PasswordResetRequest(mb);
		case 536871065:
			return new PasswordReset2Response(mb);
		case 536871066:
			return new PasswordReset2ErrorResponse(mb);
		// Ack at 536871067 and AckOkResponse at 536871068 take two values. The next value,
		// 536871069, already belongs to ReportTypingRequest.
		case 536871067:
			return new Ack(mb);
		case 536871068:
			return new AckOkResponse(mb);
		case 536871069:
			return new ReportTypingRequest(mb);
		case 536871070:
			return new ReportTypingOkResponse(mb);
		case 536871071:
			return new ReportTypingErrorResponse(mb);
		case 536871072:
			return new UpdateChannelByTokenRequest(mb);
		case 536871073:
			return new UpdateChannelByTokenOk(mb);
		case 536871074:
			return new UpdateChannelByTokenErrorResponse(mb);
		case 536871075:
			return new FreeChannelCommand(mb);
		case 536871076:
			return new FreeChannelOkReply(mb);
		case 536871077:
			return new FreeChannelErrorResponse(mb);
		case 536871078:
			return new ValidateLicenseRequest(mb);
		case 536871079:
			return new ValidateLicenseResponse(mb);
		case 536871080:
			return new ValidateLicenseErrorResponse(mb);
		// 536871081 is 0x200000a9. The following case, 536871088, is 0x200000b0, so the six values
		// between them throw.
		case 536871081:
			return new SetChannelToken(mb);
		case 536871088:
			return new SetChannelTokenOkResponse(mb);
		case 536871089:
			return new SetChannelTokenErrorResponse(mb);
		// 536871093 is 0x200000b5, matching the createRequest code that returns
		// SetSettingsFailure.
		case 536871093:
			return new SetSettings(mb);
		case 536871094:
			return new SetSettingsOkResponse(mb);
		case 536871095:
			return new SetSettingsErrorResponse(mb);
		case 536871096:
			return new GetSettingsRequest(mb);
		case 536871097:
			return new GetSettingsOkResponse(mb);
		// 536871104 is 0x200000c0, six above the preceding 536871097 (0x200000b9). The values
		// between them throw.
		case 536871104:
			return new GetSettingsErrorResponse(mb);
		case 536871105:
			return new MarkChatAsOpenRequest(mb);
		case 536871106:
			return new MarkChatAsOpenOkResponse(mb);
		case 536871107:
			return new MarkChatAsOpenErrorMessage(mb);
		case 536871108:
			return new ReportUserLocationRequest(mb);
		case 536871109:
			return new ReportUserLocationOk(mb);
		case 536871110:
			return new ReportUserLocationErrorReply(mb);
		// 536871114 is 0x200000ca. The values 536871111 to 536871113 have no case.
		case 536871114:
			return new GoOldOrNew(mb);
		case 536871115:
			return new GoOldOrNewResponse(mb);
		case 536871116:
			return new GoOldOrNewErrorResponse(mb);
		case 536871117:
			return new ReadGroupCloudRequest(mb);
		case 536871118:
			return new ReadGroupCloudResponse(mb);
		case 536871119:
			return new ReadGroupCloudErrorResponse(mb);
		case 536871120:
			return new TopologyRequest(mb);
		case 536871121:
			return new GetTopologyOkResponse(mb);
		case 536871122:
			return new GetTopologyError(mb);
		case 536871123:
			return new SetOutOfTheOffice(mb);
		case 536871124:
			return new SetOutOfOfficeOkResponse(mb);
		case 536871125:
			return new SetOutOfOfficeErrorResponse(mb);
		case 536871126:
			return new UploadEmailBookRequest(mb);
		case 536871127:
			return new UploadEmailBookOkResponse(mb);
		case 536871128:
			return new UploadEmailBookError(mb);
		case 536871129:
			return new UploadPhoneBookRequest(mb);
		case 536871130:
			return new UploadPhoneBookOkResponse(mb);
		case 536871131:
			return new UploadPhoneBookError(mb);
		case 536871132:
			return new GetSecurityTokenRequest(mb);
		case 536871133:
			return new GetSecurityTokenOk(mb);
		case 536871134:
			return new GetSecurityTokenError(mb);
		case 536871135:
			return new RequestSbInvitationRequest(mb);
		case 536871136:
			return new RequestSbInvitationOkResponse(mb);
		case 536871137:
			return new RequestSbInvitationErrorResponse(mb);
		case 536871138:
			return new PhoneValidationPullRequest(mb);
		case 536871139:
			return new PhoneValidationPullOk(mb);
		case 536871140:
			return new PhoneValidationPullErrorResponse(mb);
		case 536871141:
			return new PhoneValidationPush(mb);
		case 536871142:
			return new PhoneValidationPushOk(mb);
		case 536871143:
			return new PhoneValidationPushErrorResponse(mb);
		case 536871144:
			return new GetCompanyPolicyRequest(mb);
		case 536871145:
			return new GetCompanyPolicyOkResponse(mb);
		// 536871152 is 0x200000f0. It follows 536871145 (0x200000e9), so the six values between
		// them throw.
		case 536871152:
			return new GetCompanyPolicyErrorResponse(mb);
		case 536871153:
			return new GetMultiConferenceToken(mb);
		case 536871154:
			return new GetMultiConferenceTokenOkResponse(mb);
		case 536871155:
			return new GetMultiConferenceTokenErrorResponse(mb);
		case 536871156:
			return new MeetRingCommandRequest(mb);
		case 536871157:
			return new MeetRingCommandOkResponse(mb);
		case 536871158:
			return new MeetRingCommandError(mb);
		case 536871159:
			return new MeetAnswerCall(mb);
		case 536871160:
			return new MeetAnswerCallResponse(mb);
		case 536871161:
			return new MeetAnswerCallErrorResponse(mb);
		case 536871162:
			return new MeetHangUpCall(mb);
		case 536871163:
			return new MeetHangUpCallOk(mb);
		case 536871164:
			return new MeetHangUpCallErrorResponse(mb);
		case 536871165:
			return new MeetEndCall(mb);
		case 536871166:
			return new MeetEndCallOk(mb);
		case 536871167:
			return new MeetEndCallCommandErrorResponse(mb);
		case 536871168:
			return new FetchMultiConferenceData(mb);
		case 536871169:
			return new FetchMultiConferenceDataResponse(mb);
		case 536871170:
			return new FetchMultiConferenceDataErrorResponse(mb);
		case 536871171:
			return new MeetAckRing(mb);
		case 536871172:
			return new MeetAckRingOkResponse(mb);
		case 536871173:
			return new MeetAckRingErrorResponse(mb);
		case 536871174:
			return new SuspendUser(mb);
		case 536871175:
			return new SuspendUserOkResponse(mb);
		case 536871176:
			return new SuspendUserErrorResponse(mb);
		case 536871177:
			return new SyncCloudRequest(mb);
		case 536871178:
			return new SyncCloudOk(mb);
		case 536871179:
			return new SyncCloudErrorResponse(mb);
		case 536871180:
			return new CloudCollectionAction(mb);
		case 536871181:
			return new CloudCollectionActionOkResponse(mb);
		case 536871182:
			return new CloudCollectionActionErrorResponse(mb);
		// 536871231 is 0x2000013f. Nothing between 536871182 (0x2000010e) and this value is
		// handled, except 536871191 further down.
		case 536871231:
			return new ReportAppIssueRequest(mb);
		case 536871232:
			return new ReportAppIssueResponse(mb);
		case 536871233:
			return new ReportAppIssueErrorResponse(mb);
		case 536871234:
			return new CallRingRequest(mb);
		case 536871235:
			return new CallRingOk(mb);
		case 536871236:
			return new CallRingError(mb);
		case 536871237:
			return new CallUpdateStatusRequest(mb);
		case 536871238:
			return new CallUpdateStatusResponse(mb);
		case 536871239:
			return new CallUpdateStatusErrorResponse(mb);
		case 536871240:
			return new CheckOnPhoneLog(mb);
		case 536871241:
			return new CheckOnPhoneLogOkResponse(mb);
		case 536871242:
			return new CheckOnPhoneLogErrorResponse(mb);
		case 536871243:
			return new GetPhoneLogRequest(mb);
		case 536871244:
			return new GetPhoneLogResponse(mb);
		case 536871245:
			return new GetPhoneLogErrorResponse(mb);
		case 536871246:
			return new GetMultiConferenceDetailsRequest(mb);
		case 536871247:
			return new MultiConferenceDetailsResponse(mb);
		case 536871248:
			return new GetMultiConferenceDetailsErrorResponse(mb);
		case 536871249:
			return new CreateMeetWebRoomRequest(mb);
		case 536871250:
			return new CreateMeetWebRoomOk(mb);
		case 536871251:
			return new CreateMeetWebRoomErrorResponse(mb);
		case 536871252:
			return new GetPhoneCall(mb);
		case 536871253:
			return new GetPhoneCallOkResponse(mb);
		case 536871254:
			return new GetPhoneCallErrorResponse(mb);
		case 536871255:
			return new GetMentionables(mb);
		case 536871256:
			return new GetMentionablesOkResponse(mb);
		case 536871257:
			return new GetMentionablesErrorResponse(mb);
		case 536871258:
			return new GiveAccessRequest(mb);
		case 536871259:
			return new GiveAccessToLlOkResponse(mb);
		case 536871260:
			return new GiveAccessToLlError(mb);
		case 536871261:
			return new GeoFromAddressRequest(mb);
		case 536871262:
			return new GeoFromAddressOkResponse(mb);
		case 536871263:
			return new GeoFromAddressError(mb);
		case 536871264:
			return new GeoFromCoordinatesRequest(mb);
		case 536871265:
			return new GeoFromCoordinatesOk(mb);
		case 536871266:
			return new GeoFromCoordinatesError(mb);
		case 536871267:
			return new GetUsersByLocationRequest(mb);
		case 536871268:
			return new GetUsersLlOkResponse(mb);
		case 536871269:
			return new GetUsersLlErrorResponse(mb);
		case 536871270:
			return new AddLaceMarkerRequest(mb);
		case 536871271:
			return new AddLaceMarkerOk(mb);
		case 536871272:
			return new AddLaceMarkerErrorResponse(mb);
		case 536871273:
			return new RemoveLaceMarker(mb);
		case 536871274:
			return new RemoveLaceMarkerOk(mb);
		case 536871275:
			return new RemoveLaceMarkerErrorResponse(mb);
		case 536871276:
			return new GetTrackerAgenda(mb);
		case 536871277:
			return new GetTrackerAgendaResponse(mb);
		case 536871278:
			return new GetTrackerAgendaError(mb);
		case 536871279:
			return new GetTrackerLocationRequest(mb);
		case 536871280:
			return new GetTrackerLocationOkResponse(mb);
		case 536871281:
			return new GetTrackerLocationError(mb);
		case 536871282:
			return new RemoveTrackerFromGroupRequest(mb);
		case 536871283:
			return new RemoveTrackerFromGroupResponse(mb);
		case 536871284:
			return new RemoveTrackerFromGroupErrorResponse(mb);
		case 536871285:
			return new UpdateGpsTrackerProfileCommand(mb);
		case 536871286:
			return new UpdateGpsTrackerProfileOkResponse(mb);
		case 536871287:
			return new UpdateGpsTrackerProfileErrorResponse(mb);
		// 536910233 is 0x20009999, the same int createRequest maps to TestEventMessage. The next
		// five values build five more classes.
		case 536910233:
			return new TestEventRequest(mb);
		case 536910234:
			return new TestEventOkResponse2(mb);
		case 536910235:
			return new TestEventOk(mb);
		case 536910236:
			return new TestEventOkResponse(mb);
		case 536910237:
			return new TestEventErrorResponse(mb);
		case 536910238:
			return new TestEventResponse(mb);
		// 553648128 is 0x21000000. The notification classes built from here on are the same ones
		// parseNotification builds from text labels. For example, this value and the label
		// "GROUP_INVITATION" both give GroupInvitationNotification.
		case 553648128:
			return new GroupInvitationNotification(mb);
		case 553648129:
			return new ContactMessageNotification(mb);
		case 553648130:
			return new GroupMessageNotification(mb);
		case 553648131:
			return new MessageCommentNotification(mb);
		case 553648132:
			return new AgendaRefreshNotification(mb);
		// 369098752 is 0x16000000, the only value in this switch below 536870912. The label
		// "FAILED_REQUEST" in parseNotification reaches the same class.
		case 369098752:
			return new FailedRequestNotification(mb);
		// 536871191 is 0x20000117. This case is the only route to SendMessageError, far from
		// SendMessage at 536870933.
		case 536871191:
			return new SendMessageError(mb);
		// 536936450 is 536870914 + 65536 (0x20010002). Here 536870914 is the value that builds
		// GetUserTokenErrorResponse above.
		case 536936450:
			return new GetUserTkRedirectResponse(mb);
		// 536936456 is 536870920 + 65536. That lower value builds GetSessionKeyError.
		case 536936456:
			return new GetSessionKeyRedirectResponse(mb);
		case 536936459:
			return new ActivateChannelRedirect(mb);
		case 536936463:
			return new ProfileRedirectReply(mb);
		case 536936466:
			return new GetAgendaRedirectResponse(mb);
		// 536936471 is 536870935 + 65536, and 536870935 builds AcceptInvitation above.
		// AcceptInvitationRedirectResponse follows at 536936473, which is 536870937 + 65536.
		case 536936471:
			return new SendMessageRedirectResponse(mb);
		case 536936473:
			return new AcceptInvitationRedirectResponse(mb);
		case 536936476:
			return new SetUserBannedRedirectResponse(mb);
		case 536936479:
			return new BlockUserRedirectResponse(mb);
		case 536936482:
			return new CheckOnImBoxRedirectResponse(mb);
		case 536936485:
			return new CloudAttachmentActionRedirectResponse(mb);
		case 536936488:
			return new CommentMessageRedirect(mb);
		case 536936491:
			return new RequestContactRedirectResponse(mb);
		case 536936494:
			return new CreateGroupRedirect(mb);
		case 536936497:
			return new DeleteMessageRedirectResponse(mb);
		case 536936500:
			return new ForwardMessageRedirectResponse(mb);
		case 536936503:
			return new GetCompanyTagsRedirectResponse(mb);
		case 536936506:
			return new GetMessageRedirectResponse(mb);
		case 536936509:
			return new GetMessageAuditRedirectResponse(mb);
		case 536936512:
			return new GetNewsFeedRedirect(mb);
		case 536936515:
			return new InviteUserToGroupRedirect(mb);
		case 536936518:
			return new JoinGroupRedirectResponse(mb);
		case 536936521:
			return new LikeMessageRedirectReply(mb);
		case 536936524:
			return new ListGroupAdminsRedirectResponse(mb);
		case 536936527:
			return new ListGroupBannedRedirectResponse(mb);
		case 536936530:
			return new ListGroupMembersRedirectResponse(mb);
		case 536936533:
			return new ListUserContactsRedirectResponse(mb);
		case 536936536:
			return new MakeGroupAdminRedirectReply(mb);
		case 536936539:
			return new MarkMessageAsRedirectResponse(mb);
		case 536936542:
			return new PingUserRedirectResponse(mb);
		case 536936545:
			return new ReadCloudRedirectResponse(mb);
		case 536936548:
			return new ReadMessagesRedirectMessage(mb);
		// 536936554 is 536871018 + 65536, and that lower value builds
		// ResolveNotificationErrorResponse. The step of six from 536936548 mirrors the gap at
		// 536871013–536871015.
		case 536936554:
			return new ResolveNotificationRedirectResponse(mb);
		case 536936557:
			return new UpdateGroupProfileRedirectResponse(mb);
		case 536936560:
			return new UpdatePasswordRedirectResponse(mb);
		case 536936563:
			return new UpdateUserProfileRedirectResponse(mb);
		case 536936566:
			return new WatchMessageRedirectResponse(mb);
		case 536936569:
			return new SuspendChannelRedirectResponse(mb);
		case 536936572:
			return new LeaveGroupRedirect(mb);
		case 536936575:
			return new SearchRedirectResponse(mb);
		case 536936578:
			return new GetNotificationsRedirect(mb);
		case 536936581:
			return new UpdateProfilePicRedirectResponse(mb);
		case 536936584:
			return new GetProfilePicRedirect(mb);
		case 536936587:
			return new UpdateGroupProfilePicRedirectResponse(mb);
		case 536936590:
			return new GetS3CredentialsRedirectResponse(mb);
		case 536936593:
			return new RegisterAttachmentRedirect(mb);
		case 536936596:
			return new CheckOnNewsFeedRedirectMessage(mb);
		case 536936599:
			return new GetContactChatAuditRedirectMessage(mb);
		case 536936602:
			return new PasswordReset2RedirectResponse(mb);
		// 536936607 is 536871071 + 65536. The value 536936604, which would pair with 536871068,
		// has no case and throws.
		case 536936607:
			return new ReportTypingRedirect(mb);
		case 536936610:
			return new UpdateChannelByTokenRedirectResponse(mb);
		case 536936613:
			return new FreeChannelRedirectResponse(mb);
		case 536936616:
			return new ValidateLicenseRedirectResponse(mb);
		// 536936625 is 536871089 + 65536, the value that builds SetChannelTokenErrorResponse.
		case 536936625:
			return new SetChannelTokenRedirect(mb);
		case 536936631:
			return new SetSettingsRedirectResponse(mb);
		// 536936640 is 536871104 + 65536, the value that builds GetSettingsErrorResponse.
		case 536936640:
			return new GetSettingsRedirectResponse(mb);
		case 536936643:
			return new MarkChatAsOpenRedirectResponse(mb);
		case 536936646:
			return new ReportUserLocationRedirectResponse(mb);
		// 536936655 is 536871119 + 65536, and that lower value builds ReadGroupCloudErrorResponse.
		// It is the last value in this redirect run.
		case 536936655:
			return new ReadGroupCloudRedirectResponse(mb);
		// 553648142 is 553648128 + 14. The values 553648133 to 553648141 have no case and throw.
		// The label "PING" reaches the same class.
		case 553648142:
			return new PingNotification(mb);
		case 553648143:
			return new ChatMetadataNotification(mb);
		case 553648144:
			return new NewsfeedUpdateNotification(mb);
		case 553648145:
			return new ContactRequestNotification(mb);
		case 553648146:
			return new ContactUnrequestNotification(mb);
		case 553648147:
			return new ChatReadNotification(mb);
		case 553648148:
			return new ChatReceptionNotification(mb);
		case 553648149:
			return new NotificationRefreshNotification(mb);
		case 553648150:
			return new NewsfeedCheckNotification(mb);
		case 553648151:
			return new UpdateSelfProfileNotification(mb);
		case 553648152:
			return new TypingReportNotification(mb);
		case 553648153:
			return new UpdateUserSettingsNotification(mb);
		case 553648154:
			return new ChatOpenedNotification(mb);
		// 553648155 is 553648128 + 27, the value for the class the label "MEET_RING" also selects.
		case 553648155:
			return new MeetRingNotification(mb);
		case 553648156:
			return new MeetAnswerNotification(mb);
		case 553648157:
			return new MeetHangUpNotification(mb);
		case 553648158:
			return new MeetEndCallNotification(mb);
		case 553648159:
			return new MeetRingAckNotification(mb);
		case 553648160:
			return new CloudInfoUpdatedNotification(mb);
		// 553648161 is 553648128 + 33. It and the label "PHONE_RING" both build
		// PhoneRingNotification.
		case 553648161:
			return new PhoneRingNotification(mb);
		case 553648162:
			return new PhoneRingAckNotification(mb);
		case 553648163:
			return new PhoneAbortedNotification(mb);
		case 553648164:
			return new PhoneRejectedNotification(mb);
		case 553648165:
			return new PhoneAcceptedNotification(mb);
		case 553648166:
			return new PhoneEndedNotification(mb);
		case 553648167:
			return new PhoneLogUpdatedNotification(mb);
		case 553648168:
			return new PhoneLogCheckedNotification(mb);
		case 553648169:
			return new PhoneBusyNotification(mb);
		case 553648170:
			return new MentionUserNotification(mb);
		case 553648171:
			return new NewCampaignNotification(mb);
		// 553648172 is 553648128 + 44, the highest notification value. The label "LOCATION_UPDATE"
		// gives the same class.
		case 553648172:
			return new LocationUpdateNotification(mb);
		// 553687449 is 553648128 + 39321 (0x21009999). Its low part matches that of 0x20009999 in
		// createRequest. The label "TEST_NOTIFICATION" reaches the same class.
		case 553687449:
			return new TestNotification(mb);
		// The message carries the value in decimal, so an input of 0 gives "Unable to parse: 0".
		// Unlike createRequest, this path never returns null.
		default:
			throw new Exception("Unable to parse: "+eventType);
		}
	}
	
	/**
	 * Selects the notification class by a text label instead of an int, then hands the whole
	 * buffer to that class's constructor, as parse does. Any constructor exception propagates
	 * unchanged. A match yields a new Event, and no match throws.
	 */
	public Event parseNotification(MessageBuffer mb) throws Exception
	{
		// The label is read under the literal key "type", not "EventType". A sender using this
		// path must write that field. If readText yields null, the first equalsIgnoreCase call
		// throws NullPointerException before any branch is tried.
		String type = mb.readText("type");
		
		// Each test compares the whole string without case, so "test_notification" matches here.
		// Surrounding spaces are not trimmed, so "PING " with a trailing space matches nothing.
		// All labels are distinct, so the order of the tests does not change the result. Each
		// label that fails to match costs one comparison.
		if (type.equalsIgnoreCase("TEST_NOTIFICATION")) {
			return new TestNotification(mb);
		} else if (type.equalsIgnoreCase("FAILED_REQUEST")) {
			// "FAILED_REQUEST" and the integer 369098752 in parse produce the same
			// FailedRequestNotification class.
			return new FailedRequestNotification(mb);
		} else if (type.equalsIgnoreCase("GROUP_INVITATION")) {
			// "GROUP_INVITATION" mirrors 553648128 in parse. The next four labels mirror 553648129
			// to 553648132 in the same order.
			return new GroupInvitationNotification(mb);
		} else if (type.equalsIgnoreCase("CONTACT_MESSAGE")) {
			return new ContactMessageNotification(mb);
		} else if (type.equalsIgnoreCase("GROUP_MESSAGE")) {
			return new GroupMessageNotification(mb);
		} else if (type.equalsIgnoreCase("MESSAGE_COMMENT")) {
			return new MessageCommentNotification(mb);
		} else if (type.equalsIgnoreCase("AGENDA_REFRESH")) {
			return new AgendaRefreshNotification(mb);
		} else if (type.equalsIgnoreCase("PING")) {
			// "PING" corresponds to 553648142 in parse. The following labels track 553648143
			// onward in the same sequence.
			return new PingNotification(mb);
		} else if (type.equalsIgnoreCase("CHAT_METADATA")) {
			return new ChatMetadataNotification(mb);
		} else if (type.equalsIgnoreCase("NEWSFEED_UPDATE")) {
			return new NewsfeedUpdateNotification(mb);
		} else if (type.equalsIgnoreCase("CONTACT_REQUEST")) {
			return new ContactRequestNotification(mb);
		} else if (type.equalsIgnoreCase("CONTACT_UNREQUEST")) {
			return new ContactUnrequestNotification(mb);
		} else if (type.equalsIgnoreCase("CHAT_READ")) {
			return new ChatReadNotification(mb);
		} else if (type.equalsIgnoreCase("CHAT_RECEPTION")) {
			return new ChatReceptionNotification(mb);
		} else if (type.equalsIgnoreCase("NOTIFICATION_REFRESH")) {
			return new NotificationRefreshNotification(mb);
		} else if (type.equalsIgnoreCase("NEWSFEED_CHECK")) {
			return new NewsfeedCheckNotification(mb);
		} else if (type.equalsIgnoreCase("UPDATE_SELF_PROFILE")) {
			return new UpdateSelfProfileNotification(mb);
		} else if (type.equalsIgnoreCase("TYPING_REPORT")) {
			return new TypingReportNotification(mb);
		} else if (type.equalsIgnoreCase("UPDATE_USER_SETTINGS")) {
			return new UpdateUserSettingsNotification(mb);
		} else if (type.equalsIgnoreCase("CHAT_OPENED")) {
			return new ChatOpenedNotification(mb);
		} else if (type.equalsIgnoreCase("MEET_RING")) {
			// "MEET_RING" corresponds to 553648155. Because comparison is whole-string, it does
			// not match "MEET_RING_ACK", which is tested separately below.
			return new MeetRingNotification(mb);
		} else if (type.equalsIgnoreCase("MEET_ANSWER")) {
			return new MeetAnswerNotification(mb);
		} else if (type.equalsIgnoreCase("MEET_HANG_UP")) {
			return new MeetHangUpNotification(mb);
		} else if (type.equalsIgnoreCase("MEET_END_CALL")) {
			return new MeetEndCallNotification(mb);
		} else if (type.equalsIgnoreCase("MEET_RING_ACK")) {
			return new MeetRingAckNotification(mb);
		} else if (type.equalsIgnoreCase("CLOUD_INFO_UPDATED")) {
			return new CloudInfoUpdatedNotification(mb);	
		} else if (type.equalsIgnoreCase("PHONE_RING")) {
			// "PHONE_RING" corresponds to 553648161. As with the meet labels, "PHONE_RING_ACK"
			// does not match here and falls through to its own branch.
			return new PhoneRingNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_RING_ACK")) {
			return new PhoneRingAckNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_ABORTED")) {
			return new PhoneAbortedNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_REJECTED")) {
			return new PhoneRejectedNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_ACCEPTED")) {
			return new PhoneAcceptedNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_ENDED")) {
			return new PhoneEndedNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_LOG_UPDATED")) {
			return new PhoneLogUpdatedNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_LOG_CHECKED")) {
			return new PhoneLogCheckedNotification(mb);
		} else if (type.equalsIgnoreCase("PHONE_BUSY")) {
			return new PhoneBusyNotification(mb);
		} else if (type.equalsIgnoreCase("MENTION_USER")) {
			return new MentionUserNotification(mb);
		} else if (type.equalsIgnoreCase("NEW_CAMPAIGN")) {
			return new NewCampaignNotification(mb);
		} else if (type.equalsIgnoreCase("LOCATION_UPDATE")) {
			// "LOCATION_UPDATE" corresponds to 553648172, the last label tested before the chain
			// gives up.
			return new LocationUpdateNotification(mb);
		} else {
			// The exception echoes the label exactly as read, with its original case and any
			// spaces. For example, an input of "Ping " yields the message "Unable to parse
			// notification type: Ping ".
			throw new Exception("Unable to parse notification type: "+type);
		}
	}
}
