/*
 * Declares the kinds of app events as one enum, plus three plain int state values.
 */
package app.call;

public class EventConstants {
	/**
	 * ordinal() follows declaration order, with Online at 0 and Offline at 1, so inserting or
	 * moving a value shifts the ordinals of every later one while name() stays the same.
	 */
	public static enum EventType {
		Online,
		Offline,
		AccountLinked,
		InvalidActivationCode,
		AccountDisabled,
		DeviceBaned,
		AccountBlockedDueToMaxAttempts,
		InvalidCredentialsWithAttemptsInfo,
		MoronRedirection,
		InvalidLicense,
		ChannelLimitReached,
		GenericLogoutError,
		PhoneValidationMandatory,
		TwoFactorAuthCodeSent,
		TwoFactorAuthCodeInvalid,
		DomainNotWhitelisted,
		AccountNeedActivation,
		FriendRequest,
		FriendUnRequest,
		GroupInvitation,
		AgendaUpdate,
		Error,
		RefreshNotificationsActivity,
		ApiConnectedWithService,
		ClientTooOld,
		RetryingLinkAccount,
		CalculatingPBDK,
		FinishedCalculatingPBDK,
		Reconnecting,
		PhoneLinkedToOtherUser,
		GetMessagesNoConnection,
		GetMessagesFinished,
		UserDoesNotExist,
		UserStartedSession,
		EventFailed,
		NotifyEventFailedByEventType,
		UserNotInGroup,
		GroupDoesNotExist,
		ServersBusy,
		UserNotYourContact,
		ValidatedEmail,
		UserReadChat,
		MessageReceived,
		NewCommentInSbMail,
		ACLSettingsChanged,
		PermissionDenied,
		PermissionDeniedSendingMessage,
		LockedByContact,
		ServiceAddressChanged,
		ChangedApiVersion,
		FileCacheRestrictionOn,
		FileCacheRestrictionOff,
		GaveAdmin,
		RemovedAdmin,
		UserBlocked,
		ServiceUnderMaintenance,
		FailedToInvite_maxUsersInPrivateGroup,
		ImageTooBig,
		DeletedMessage,
		UserTyping,
		UserStoppedTyping,
		ForcePasswordReset,
		ForceAppRestart,
		AttachmentUploadFailed,
		CompanyMessages,
		LocationServiceChanged,
		AnUserLeftAGroup,
		AnUserJoinAGroup,
		OtherMetadata,
		NewsfeedUpdate,
		CloudInfoUpdate,
		/**
		 * MissedCall is last, so values() has 72 entries and its ordinal is 71; appending after it
		 * leaves earlier ordinals unchanged.
		 */
		MissedCall
	}
	/**
	 * Plain ints 1, 2 and 3, not tied to EventType.
	 */
	public static final int STATE_ONE=1;
	public static final int STATE_TWO=2;
	public static final int STATE_THREE=3;
}
