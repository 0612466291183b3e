/*
 * Shows the profile of one group or one contact, chosen by the code passed in the intent, and lets
 * the user act on it. initContent creates a ProfileViewModel, init reads the extras, builds and
 * wires the views and sends the first profile request, and observeAll then subscribes handlers to
 * the ViewModel's observable results. Actions that change a contact or group are sent as
 * performContactAction calls with an action code. Their outcomes come back through those
 * observers, which rebind views, open dialogs or start other screens. A static state value shared
 * by all instances decides when onStart, onResume and the Online event reload the profile, and
 * every close path in the class ends in the overridden finish, which hands the notification key
 * back to the caller.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.model.AppSettings;
import app.api.facade.ApiFacade;
import app.chat.model.AccountSettings;
import app.call.CallManager;
import app.call.EventConstants;
import app.viewmodel.ProfileViewModel;

import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.ToastHelper;
import com.renlenix.database.AppPreferences;
import com.renlenix.database.UserSession;
import com.renlenix.model.finallyEntities.ContactProfile;
import com.renlenix.model.finallyEntities.GroupProfile;
import com.renlenix.model.finallyEntities.RequestErrorApiEvent;
import app.chat.model.UserProfile;
import com.renlenix.service.IMBoxMeet.OngoingCallNotificationService;
import com.renlenix.spotbroslib.binding.ProfileGroupOrContactV2Binding;
import com.renlenix.spotbroslib.volley.ProfilePictureCache;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.FontUtils;
import com.renlenix.utils.InAppRatingService;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.TextUtils2;
import com.renlenix.utils.WindowUtils;
import com.renlenix.views.ListItemWithIconView;
import com.vanniktech.emoji.EmojiTextView;

import kotlin.Pair;
import kotlin.Triple;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Setup begins in initContent, an override from BaseActivity2. The ViewModel must be created there
 * before init runs, since init and every observer call into it.
 */
public class ProfileActivity extends BaseActivity2 {

    /**
     * Keys for the two intent extras read by readIntentExtras. EXTRA_SBCODE names the group or
     * contact to load; in this class EXTRA_NOTIFICATION_KEY is only echoed back in the result.
     */
    public static final String EXTRA_NOTIFICATION_KEY = "intent.profile.extra.NOTIFICATION_KEY";
    public static final String EXTRA_SBCODE = "intent.profile.extra.SBCODE";
    /**
     * Extra key under which finish returns notificationKey to the caller with RESULT_OK.
     */
    public static final String OUT_KEY_PROFILE_NOTIF = "outKeyProfileNotif";
    /**
     * openUserList forwards 0, 1 and 3 to UserListActivity as its requestCode extra. The value 2
     * is not a list code: it is the sourceType that makes openUserList take the contact instead of
     * the group as the list source.
     */
    public static final int CODE_SHOW_CONTACTS = 0;
    public static final int CODE_SHOW_MEMBERS = 1;
    public static final int CODE_SHOW_LIST_TWO = 2;
    public static final int CODE_SHOW_ADMINS = 3;
    public static final int CODE_DEFAULT_28 = 28;
    public static final int CODE_FOUR = 4;
    /**
     * Values 5 to 9 are the states stored in currentState through setState. They gate the profile
     * reloads in onStart, onResume and handleNotification.
     */
    public static final int CODE_STATE_RELOAD_PENDING = 5;
    public static final int CODE_STATE_INITIALIZED = 6;
    public static final int CODE_STATE_CONTACT_LOADED = 7;
    public static final int CODE_STATE_FINISHED = 8;
    public static final int CODE_STATE_USER_LIST_OPENED = 9;
    /**
     * Codes 10 to 16 are sent to ProfileViewModel.performContactAction. CODE_INVITE_SENT comes
     * from sendInvite, CODE_ELEVEN from the delete or cancel confirmation, CODE_UNLOCK_CONTACT
     * from requestUnlockContact, CODE_FOURTEEN from applyDescriptionChange, CODE_FIFTEEN from
     * setAdminList and CODE_SIXTEEN from requestProfile. onBlockConfirmed sends the literal 12,
     * the value of CODE_TWELVE.
     */
    public static final int CODE_INVITE_SENT = 10;
    public static final int CODE_ELEVEN = 11;
    public static final int CODE_TWELVE = 12;
    public static final int CODE_UNLOCK_CONTACT = 13;

    public static final int CODE_FOURTEEN = 14;
    public static final int CODE_FIFTEEN = 15;
    public static final int CODE_SIXTEEN = 16;
    /**
     * CODE_TWENTY_SIX is sent by requestGroupDetails and CODE_TWENTY_SEVEN by confirmLeave, both
     * on the path that follows the leave confirmation.
     */
    public static final int CODE_TWENTY_SIX = 26;
    public static final int CODE_TWENTY_SEVEN = 27;
    /**
     * Picked by onPictureClickAction and read only by openPictureViewer. They decide whether the
     * viewer gets the group's or the contact's name, code, hash and placeholder.
     */
    private static final int CODE_CONTACT_PICTURE = 17;
    private static final int CODE_CONTACT_PICTURE_VIEW = 18;
    /**
     * onAddContactClick passes this to sendInvite. Since it is not 21, adding a contact sends the
     * invite without the delivery toast.
     */
    private static final int CODE_SEVENTEEN_GROUP = 19;
    /**
     * Same values as the literals checked in showContactActionConfirm (20 for delete, 22 for
     * cancel request) and in sendInvite (21).
     */
    private static final int CODE_TWENTY_GROUP = 20;
    private static final int CODE_TWENTY_ONE = 21;
    private static final int CODE_TWENTY_TWO = 22;
    /**
     * Request code handled in onActivityResult, where a RESULT_OK reloads the contact profile.
     */
    private static final int CODE_TWENTY_THREE = 23;
    /**
     * Request code of the edit screen started by onEditGroupClick.
     */
    private static final int CODE_EDIT_GROUP = 24;
    public static final int CODE_TWENTY_FIVE = 25;
    /**
     * Static, so one value is shared by every ProfileActivity and outlives each instance. The
     * values used are CODE_STATE_RELOAD_PENDING when a reload is pending and CODE_STATE_INITIALIZED
     * after init. CODE_STATE_CONTACT_LOADED means a profile result arrived,
     * CODE_STATE_USER_LIST_OPENED means a user list was opened, and CODE_STATE_FINISHED comes from
     * the finish and flag signals. onStart and the Online notification reload whenever it is not
     * CODE_STATE_CONTACT_LOADED.
     */
    private static int currentState;
    /**
     * The contact and group layouts share these header views, so whichever bind method runs last
     * overwrites nameText, descriptionText and companyText.
     */
    private ImageView thumbnailImage;
    private EmojiTextView nameText;
    private EmojiTextView descriptionText;
    private TextView aboutMeText;
    private TextView companyText;
    private TextView passportText;

    private View descriptionSeparator;
    private TextView userBlockedYouWarning;
    private TextView suspendedText;
    private View userBlockedSeparator;
    /**
     * Contact actions, wired in bindContactActions. bindContactProfile only ever hides
     * sendMessageItem, callContactItem and showContactsItem, and nothing in this class sets them
     * visible again.
     */
    private ListItemWithIconView callContactItem;
    private ListItemWithIconView sendMessageItem;
    private ListItemWithIconView showContactsItem;
    private ListItemWithIconView lockContactItem, unlockContactItem;
    private ListItemWithIconView addContactItem;
    /**
     * Group items. bindGroupProfile fills the counts on numMembersItem and numAdminsItem,
     * leaveButton opens showLeaveDialog, and init shows editGroupItem only when the third element
     * of groupState is true.
     */
    private ListItemWithIconView deleteContactItem, numMembersItem,numAdminsItem, leaveButton, editGroupItem;
    private ListItemWithIconView cancelRequestItem;
    private ListItemWithIconView sendRequestItem;
    private ListItemWithIconView joinButton;
    /**
     * bindContactProfile and bindGroupProfile each show one of these and hide the other.
     */
    private FrameLayout groupContainer, contactContainer;
    /**
     * Stays visible until a profile is bound; both bind methods swap it for profileLayout.
     */
    private ConstraintLayout loadingLayout;

    private LinearLayout profileLayout;
    private View leaveGroupSeparator;
    /**
     * init reads this from ProfileViewModel.getAgendaStatus. The first element is a type value:
     * onPictureClickAction treats 0 and 1 as group and 2 and 3 as contact, and 1 selects the
     * distribution-list wording. showLeaveDialog reads the second element as isSpot. The third
     * gates editGroupItem in init, the admin rule in bindGroupProfile and the last-admin branch in
     * confirmLeave. Only showLeaveDialog checks it for null, so the other users rely on init
     * having set it.
     */
    private Triple<Integer, Boolean, Boolean> groupState;
    private ProfileGroupOrContactV2Binding menuHelper;

    private String sbcode;
    private String notificationKey; // returned to the caller when the activity finishes
    private ProfileViewModel viewModel;
    /**
     * setAdminList sets this and handleAdminsChanged compares against it. It stays null until the
     * admin list result has arrived.
     */
    private List<UserProfile> adminList;

    /**
     * Set only by onLeaveResult. While it is true, finish keeps the result code 5 set there
     * instead of replacing it with RESULT_OK.
     */
    private boolean finishedFlag = false;
    /**
     * Filled by handleProfileLoaded. sendInvite, showBlockUserConfirmation, requestGroupDetails,
     * applyDescriptionChange and others read these without a null check, so their actions depend
     * on the matching profile having been loaded.
     */
    private GroupProfile groupProfile = null;
    private ContactProfile contactProfile = null;
    /**
     * bindGroupProfile sets this to true for a list whose third groupState element is false, and
     * while it is true onMembersClick opens nothing. Only the non-list branch of bindGroupProfile
     * resets it.
     */
    private boolean membersCheckDisabled = false;
    /**
     * Picture URL obtained from the ViewModel in bindGroupProfile and handed to the edit screen.
     * It keeps its initial value until a group is bound.
     */
    private String groupPicUrl = "";


    /**
     * With the flag clear, this lists the group's members, and sourceType 0 selects the group as
     * the source.
     */
    private void onMembersClick(View v) {
        if (!membersCheckDisabled) {
            openUserList(CODE_SHOW_MEMBERS, 0);
        }
    }


    /**
     * Sends CODE_TWENTY_SIX for the loaded group. onLeaveConfirmed and confirmLeave call it as a
     * leave step, so groupProfile must be non-null.
     */
    private  void requestGroupDetails(){
        viewModel.performContactAction(groupProfile.getSbCode(), CODE_TWENTY_SIX);
    }


    /**
     * No flag guards this, unlike onMembersClick; openUserList still does nothing until a profile
     * has loaded.
     */
    private void onAdminsClick(View v) {

            openUserList(CODE_SHOW_ADMINS, 0);
    }

    /**
     * The confirmation text is a format resource filled with the contact's name, and accepting it
     * leads to onBlockConfirmed.
     */
    private void showBlockUserConfirmation() {
        String userName = contactProfile.getName();
        String text = getString(R.string.block_user_confirmation, userName);

        showConfirmDialog(text);
    }

    private void onLeaveClick(View v) {

        showLeaveDialog();
    }

    /**
     * The positive button is wired to onBlockConfirmed, so this dialog confirms a block whatever
     * message it is given. The neutral button only dismisses it.
     */
    private void showConfirmDialog(CharSequence alertMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2);
        builder
                .setMessage(alertMsg)
                .setPositiveButton(R.string.btn_accept,
                        this::onBlockConfirmed
                )
                .setNeutralButton(R.string.btn_cancel,
                        (dialog, which) -> dialog.dismiss()
                );
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * handleContactAction receives the outcomes of add, delete and request actions as a
     * RequestContactStatus.
     */
    private void observeContactActions(){
        viewModel.getAddOrDeleteContact().observe(this, this::handleContactAction);

    }

    private void onProfileImageClick(View v) {
        onPictureClickAction();
    }

    /**
     * handleStatusMap receives the map results from getAddTaskView and reads only the "true" key.
     */
    private void observePresence() {
        viewModel.getAddTaskView().observe(this, this::handleStatusMap);
    }

    /**
     * showConnectionError receives failures as a Boolean: true picks the connection message and
     * false a generic one.
     */
    private void observeConnectionErrors() {
        viewModel.getInternalFailedEvent().observe(this, this::showConnectionError);
    }

    /**
     * Opens the create-or-edit screen prefilled from the loaded group and does nothing if no group
     * is loaded. The result comes back to onActivityResult.
     */
    private void onEditGroupClick(View v) {
        if(groupProfile != null) {

            Intent intent = new Intent(this, GroupOrBroadcastListActivity.class);

            // The group's type code must be a decimal string. Integer.parseInt throws
            // NumberFormatException for null or non-numeric text.
            intent.putExtra("create_group_or_broadcast_list", Integer.parseInt(groupProfile.getTypeCode()));
            intent.putExtra("action_activity_create_or_edit", 0);
            intent.putExtra("edit_name_group_or_list", groupProfile.getName());
            intent.putExtra("edit_description_group_or_list", groupProfile.getDescription());
            intent.putExtra("url_image_profile_group_or_list", groupPicUrl);
            intent.putExtra("pic_md5_hash", groupProfile.getPicHash());
            intent.putExtra("sbcode_group_or_list", groupProfile.getSbCode());

            // Returns as CODE_EDIT_GROUP, which reloads the group.
            startActivityForResult(intent, CODE_EDIT_GROUP);

        }
    }
    /**
     * handleFinishSignal receives the Booleans from getErrorNotification.
     */
    private void observeFinishSignal(){
        viewModel.getErrorNotification().observe(this, this::handleFinishSignal);

    }

    /**
     * showPendingNotice receives the Triple from getGoToChatActivity and starts a chat when its
     * third item is true; no toast is shown on this path.
     */
    private void observeToastMessage() {
        viewModel.getGoToChatActivity().observe(this, this::showPendingNotice);
    }

    private void onDescriptionEditClick(View v) {
        applyDescriptionChange();
    }

    /**
     * handleFlagReset receives values from getErrorNotificationGetProfile. A true value marks the
     * state finished and turns off agenda sync.
     */
    private void observeFlagReset() {
        viewModel.getErrorNotificationGetProfile().observe(this, this::handleFlagReset);
    }

    /**
     * The invite is always sent as CODE_INVITE_SENT for the loaded contact, and code only decides
     * the toast. For example, onSendRequestClick passes 21 and gets the delivered message, a space
     * and the contact's name, while onAddContactClick passes 19 and gets no toast.
     */
    private void sendInvite(int code) {
        viewModel.performContactAction(contactProfile.getSbCode(), CODE_INVITE_SENT);

        if (code == 21) {
            showToast(getString(R.string.msg_invit_delivered)+
                    " " + contactProfile.getName());

        }

    }

    /**
     * onJoinResult receives the join results; a true result opens the group chat through
     * openChatWithDelay.
     */
    private void observeJoinRequest() {
        viewModel.getJoinGroup().observe(this, this::onJoinResult);
    }

    /**
     * Checks run in order, and the first one that fails ends the attempt with a message: no
     * connectivity, then an API level below Build.VERSION_CODES.M, then a pending call, an
     * incoming call notification or an audio call. Only when all pass is the call permission
     * requested. The call starts inside the grant callback, so a denial starts nothing here.
     */
    private void startCall() {
        if (!getActivityBase().getConnectivity().isConnected()) {
            showToast(R.string.msg_disconnected_try_later);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                        .setMessage(R.string.meeting_not_supported)
                        .setPositiveButton(R.string.text_ok, null)
                        .show();
            } else {
                if (CallManager.getInstance().hasPendingCalls() ||
                        OngoingCallNotificationService.hasIncomingCallNotification() ||
                        CallManager.isAudioInCall()) {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                            .setMessage(R.string.cant_call_ongoing_call_warning)
                            .setPositiveButton(R.string.accept, null)
                            .show();
                } else {
                    PermissionRequester.requestCallPermission(this, new PermissionRequester.CallPermissionListener() {
                        @Override
                        public void onPermissionGranted() {

                            // The call uses sbcode as read from the intent rather than
                            // contactProfile's code, so it targets whatever this screen was opened
                            // for.
                            CallManager.startOutgoingCall(ProfileActivity.this, sbcode, 2);
                        }
                    });
                }
            }
        }
    }

    /**
     * The delete and cancel-request confirmations share this handler, so both send CODE_ELEVEN for
     * the loaded contact.
     */
    private void onRemoveContactConfirmed(DialogInterface dialog, int which) {

        viewModel.performContactAction(contactProfile.getSbCode(), CODE_ELEVEN);

    }

    private void observeLeaveResult() {
        viewModel.getLeaveGroupEvent().observe(this, this::onLeaveResult);
    }

    private void bindContactActions(){
        addContactItem.setOnClickListener(this::onAddContactClick);

        callContactItem.setOnClickListener(this::onCallClick);
        showContactsItem.setOnClickListener(this::onShowContactsClick);
        lockContactItem.setOnClickListener(this::onLockClick);
        unlockContactItem.setOnClickListener(this::onUnlockClick);
        deleteContactItem.setOnClickListener(this::onDeleteContactClick);
        sendRequestItem.setOnClickListener(this::onSendRequestClick);
        cancelRequestItem.setOnClickListener(this::onCancelRequestClick);
        sendMessageItem.setOnClickListener(this::onSendMessageClick);

    }


    /**
     * setAdminList stores the admin lists from getListAdminsResult and then requests CODE_FIFTEEN.
     */
    private void observeAdminList() {
        viewModel.getListAdminsResult().observe(this, this::setAdminList);
    }

    /**
     * Only three group items are wired here; editGroupItem and joinButton are wired in
     * bindHeaderActions.
     */
    private void bindGroupActions() {
        numMembersItem.setOnClickListener(this::onMembersClick);
        numAdminsItem.setOnClickListener(this::onAdminsClick);
        leaveButton.setOnClickListener(this::onLeaveClick);

    }

    /**
     * Goes through the overridden onBackPressed, so the back arrow and the system back set the
     * result the same way.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * handleAdminsChanged receives the member lists from getListMembersGroupResult. It compares
     * them with adminList to choose between the last-admin dialog and the leave dialog.
     */
    private void observeAdminsChanged() {
        viewModel.getListMembersGroupResult().observe(this, this::handleAdminsChanged);
    }

    private void bindAllListeners(){
        bindHeaderActions();
        bindGroupActions();
        bindContactActions();

    }

    /**
     * updateLockButtons receives the Boolean lock results and switches between the lock and unlock
     * items.
     */
    private void observeLockState() {
        viewModel.getLockOrUnLockContact().observe(this, this::updateLockButtons);
    }
    /**
     * Clicking joinButton runs onDescriptionEditClick, which sends CODE_FOURTEEN for the group.
     */
    private void bindHeaderActions() {

        thumbnailImage.setOnClickListener(this::onProfileImageClick);
        editGroupItem.setOnClickListener(this::onEditGroupClick);
        joinButton.setOnClickListener(this::onDescriptionEditClick);

    }

    /**
     * Acts only on the positive button, and isOwnList receives showLeaveDialog's isOwnSBCode.
     * Outside test mode this always sends CODE_TWENTY_SIX. In test mode that code is sent directly
     * only when isOwnList is true, the first groupState element is 1 and the second is false;
     * otherwise confirmLeave decides. Example: isOwnList true with groupState (0, false, true)
     * goes to confirmLeave, which sends CODE_TWENTY_SEVEN because the third element is true.
     */
    private void onLeaveConfirmed(boolean isOwnList, DialogInterface dialog, int which) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            if (ApiFacade.isTestMode()) {
                if ((isOwnList) && groupState.getFirst() == 1
                        && !groupState.getSecond()) {
                    requestGroupDetails();
                } else {
                    confirmLeave();
                }
            }else{
                requestGroupDetails();
            }
        }

    }
    /**
     * handleProfileLoaded receives each profile result as a Pair of the profile and its code type.
     */
    private void observeProfileState(){
        viewModel.getProfileResult().observe(this, this::handleProfileLoaded);

    }
    /**
     * Code 20 (delete) and code 22 (cancel request) pick the message. Both confirm into
     * onRemoveContactConfirmed, so the two actions send the same CODE_ELEVEN.
     */
    private void showContactActionConfirm(int code) {
        int contactActionConfirmMsg;
        String userName = contactProfile.getName();
        String text = "";
        if (code == 20 ) {
            contactActionConfirmMsg = R.string.delete_user_confirmation;
            text = getString(contactActionConfirmMsg, userName);
        } else if (code == 22) {
            contactActionConfirmMsg = R.string.cancel_friend_request_confirmation;
            text = getString(contactActionConfirmMsg, userName);
        }

        new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok,
                        this::onRemoveContactConfirmed
                )
                .setNeutralButton(android.R.string.cancel, null)
                .show();

    }
    /**
     * handleError receives the API errors and ignores null.
     */
    private void observeApiErrors(){
        viewModel.getResponseEventError().observe(this, this::handleError);

    }

    /**
     * Returns true only for a non-null, non-empty flags string whose first character is '1'. For
     * example "10" gives true, while "01" and null give false.
     */
    public boolean hasPublicFlag(AppSettings cs) {
        String flags = cs.getFlags();
        return ((flags != null && !flags.isEmpty()) && flags.charAt(0) == '1');
    }
    /**
     * 12 equals CODE_TWELVE. The dialog is dismissed after the request has been sent.
     */
    private void onBlockConfirmed(DialogInterface dialog, int which) {
        viewModel.performContactAction(contactProfile.getSbCode(), 12);
        dialog.dismiss();
    }
    /**
     * Pairs with the ADD case of handleContactAction. That case shows a progress dialog and starts
     * agenda sync, and a true result here dismisses the dialog and opens the chat.
     */
    private void observeOpenChat() {
        viewModel.getSynchronizedAgenda().observe(this, this::onOpenChatResult);
    }
    /**
     * The visibility rules run in sequence, and later steps override earlier ones. callContactItem
     * is never set visible here, only hidden, so any rule that hides it wins. The code type from
     * the result drives the final chat-bot rule.
     */
    private void bindContactProfile(ContactProfile profileContact, String typeOfSBCode) {
        loadingLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);
        viewModel.loadProfilePicture(thumbnailImage,profileContact);
        groupContainer.setVisibility(View.GONE);
        contactContainer.setVisibility(View.VISIBLE);
        nameText.setText(profileContact.getName());
        descriptionText.setText(profileContact.getDescription());
        // In all-agenda mode the four contact-management items are hidden and the add, request and
        // cancel rules are skipped.
        boolean isAllAgenda = viewModel.isAgendaModeAll();
        boolean isContact = profileContact.isContact();
        boolean isRequestPending = profileContact.isRequestPending();
        boolean isAccepted = profileContact.isAccepted();
        boolean isHidden = profileContact.isHidden();


        boolean showAddAction;
        boolean showRequestAction;
        boolean showCancelAction;
        boolean isPending = profileContact.isPendingInvite();

        AccountSettings companyPolicy = AppPreferences.getCompanyPolicy();


        if (isAllAgenda) {
            addContactItem.setVisibility(View.GONE);
            deleteContactItem.setVisibility(View.GONE);
            sendRequestItem.setVisibility(View.GONE);
            cancelRequestItem.setVisibility(View.GONE);
        } else {

            // Test-mode rules. A hidden contact with no pending request gets add; a contact that
            // is not hidden, not pending and not accepted gets send request; one that is pending,
            // not accepted and not hidden gets cancel.
            if (ApiFacade.isTestMode()) {
                showAddAction = (!isRequestPending && isAccepted)
                        || isHidden && (!isRequestPending || !isAccepted) ;
                showRequestAction = !isRequestPending && !isAccepted && !isHidden;
                showCancelAction = isRequestPending && !isAccepted && !isHidden;
            } else {
                // A pending invite for a non-contact offers add and blocks both request and
                // cancel. With no invite: add needs an accepted, non-pending non-contact; request
                // needs a non-contact with nothing accepted or pending; cancel needs a pending
                // request not yet accepted.
                showAddAction = (!isRequestPending && isAccepted && !isPending && !isContact)
                        || (isPending && !isContact);
                showCancelAction = isRequestPending && !isAccepted && !isPending;
                showRequestAction = !isRequestPending && !isAccepted && (!isPending)&&(!isContact);
            }

            // While an add, request or cancel action is offered, calling is hidden
            if (showAddAction) {
                addContactItem.setVisibility(View.VISIBLE);
                callContactItem.setVisibility(View.GONE);
            } else {
                addContactItem.setVisibility(View.GONE);
            }

            // Independent of the three rules above: delete depends on isContact alone.
            if (isContact) {
                deleteContactItem.setVisibility(View.VISIBLE);
            } else {
                deleteContactItem.setVisibility(View.GONE);
            }

            if (showRequestAction) {
                sendRequestItem.setVisibility(View.VISIBLE);
                callContactItem.setVisibility(View.GONE);
            } else {
                sendRequestItem.setVisibility(View.GONE);
            }

            if (showCancelAction) {
                cancelRequestItem.setVisibility(View.VISIBLE);
                callContactItem.setVisibility(View.GONE);
            } else {
                cancelRequestItem.setVisibility(View.GONE);
            }
        }



        // isMuted returns a nullable Boolean, so it is checked before unboxing. Only true hides
        // the whole contact action container; null and false leave it as it is.
        if (profileContact.isMuted() != null ) {
            if (profileContact.isMuted()) {
                contactContainer.setVisibility(View.GONE);
            }
        }

        // Blocked and suspended contacts both lose message, call, contacts and unlock and show the
        // shared separator. Suspension also hides lock.
        if (profileContact.isUserBlockedYou()) {
            userBlockedYouWarning.setVisibility(View.VISIBLE);
            userBlockedSeparator.setVisibility(View.VISIBLE);
            sendMessageItem.setVisibility(View.GONE);
            callContactItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);

            unlockContactItem.setVisibility(View.GONE);
        }
        if (profileContact.isSuspended()) {
            suspendedText.setVisibility(View.VISIBLE);
            userBlockedSeparator.setVisibility(View.VISIBLE);
            sendMessageItem.setVisibility(View.GONE);
            callContactItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);

            unlockContactItem.setVisibility(View.GONE);
            lockContactItem.setVisibility(View.GONE);
        }
        // Runs after the blocked and suspended steps, so a locked contact shows unlock even when
        // one of those hid it. Example: a contact that is both suspended and locked ends with lock
        // hidden and unlock visible.
        if (profileContact.isLocked()) {
            lockContactItem.setVisibility(View.GONE);
            unlockContactItem.setVisibility(View.VISIBLE);
        }

        // Test mode hides calling and shows the passport value with web URLs turned into links.
        // The spannable buffer keeps the link spans.
        if (ApiFacade.isTestMode()){
            callContactItem.setVisibility(View.GONE);
            passportText.setVisibility(View.VISIBLE);
            String passport = "Passport " + "      " + profileContact.getPassport();
            CharSequence descriptionLinkified = TextUtils2.linkifyText(
                    passport, passportText.getTextSize(),
                    1.0F, Linkify.WEB_URLS
            );
            passportText.setText(descriptionLinkified, TextView.BufferType.SPANNABLE);

        }
        // A null policy leaves calling as the rules above set it.
        if (companyPolicy != null) {
            if (!companyPolicy.isPhoneService()) {
                // Calls are not available under the company policy
                callContactItem.setVisibility(View.GONE);
            }
        }


        // The company name is linkified for web URLs in the same way and is always shown together
        // with the separator.
        descriptionSeparator.setVisibility(View.VISIBLE);
        String company = profileContact.getCompanyName();
        CharSequence descriptionLinkified = TextUtils2.linkifyText(
                company, companyText.getTextSize(),
                1.0F, Linkify.WEB_URLS
        );
        companyText.setText(descriptionLinkified);


        // Objects.equals tolerates a null code type, which skips this rule. "CHAT_BOT" hides
        // calling and the contact list.
        if(Objects.equals(typeOfSBCode, "CHAT_BOT")){
            callContactItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);
        }
    }
    /**
     * Registers each observer with this activity as lifecycle owner. By the time this runs, init
     * has already sent the first profile request.
     */
    private void observeAll(){
        observeProfileState();
        observeJoinRequest();
        observeToastMessage();
        observeFlagReset();
        observePresence();

        observeLeaveResult();
        observeApiErrors();

       observeLockState();
       observeContactActions();
       observeAdminList();
       observeAdminsChanged();
       observeOpenChat();
       observeFinishSignal();
       observeConnectionErrors();
    }
    /**
     * Binds a group or list by hiding the whole contact container rather than the single contact
     * items. groupState must already be set.
     */
    private void bindGroupProfile(GroupProfile profileGroup) {
        aboutMeText.setText(getText(R.string.description));
        loadingLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);
        // The value from getProfilePictureUrl is kept and handed to the edit screen as the picture URL.
        groupPicUrl = viewModel.getProfilePictureUrl(profileGroup);
        viewModel.loadProfilePicture(thumbnailImage,profileGroup);
        contactContainer.setVisibility(View.GONE);
        groupContainer.setVisibility(View.VISIBLE);
        nameText.setText(profileGroup.getName());
        // isMember is a nullable Boolean. null skips this block and leaves joinButton as it was;
        // initViews starts it hidden. Join is shown only for a non-member of a group whose
        // visibility is "1", and then leave and its separator are hidden.
        boolean isMember = profileGroup.isMember() != null;
        if (isMember) {

             if (profileGroup.isMember() == false && (Objects.equals(profileGroup.getVisibility(), "1"))) {
                joinButton.setVisibility(View.VISIBLE);
                joinButton.setColorText(getColor(R.color.info_green));
                leaveButton.setVisibility(View.GONE);
                leaveGroupSeparator.setVisibility(View.GONE);
            } else {
                joinButton.setVisibility(View.GONE);
            }

        }


            // The description is linkified for web URLs and set as spannable so the link spans are
            // kept.
            descriptionSeparator.setVisibility(View.VISIBLE);
            String company = profileGroup.getDescription();
            CharSequence descriptionLinkified = TextUtils2.linkifyText(
                    company, companyText.getTextSize(),
                    1.0F, Linkify.WEB_URLS
            );
            descriptionText.setText(descriptionLinkified, TextView.BufferType.SPANNABLE);



        // These two ifs are independent, and each title is updated only when its value is present.
        // Example: three admins give the admin label followed by " (3)".
        if (profileGroup.getMembers() != null) {
            String numberMembers = profileGroup.getMembers().toString();
            String numMembers = getString(R.string.text_edit_view_members_profile) + " (" + numberMembers + ")";
            numMembersItem.setTitle(numMembers);
        }  if (profileGroup.getAdmins() != null) {
            String numberAdmins = Integer.valueOf(profileGroup.getAdmins().size()).toString();
            String numAdmins = getString(R.string.text_edit_view_admins_profile) + " (" + numberAdmins + ")";
            numAdminsItem.setTitle(numAdmins);
        }

            // The first groupState element picks the wording. 1 gives the distribution-list public
            // or private text, and any other value gives the plain text. In both cases a
            // visibility of "1" counts as public. A null visibility leaves the privacy part empty.
            String groupPrivacy = profileGroup.getVisibility();
        if (groupPrivacy != null) {

            boolean isOwnList = groupState.getFirst().equals(1);

                if (isOwnList) {
                    groupPrivacy = groupPrivacy.equals("1")
                            ? getString(R.string.visibility_distribution_list_public)
                            : getString(R.string.visibility_distribution_list_private);

                    boolean isAdmin = groupState.getThird();

                    // For a list whose third element is false, the members item stops being
                    // checkable and its click is blocked. Nothing here makes it checkable again.
                    if (!isAdmin) {
                        membersCheckDisabled = true;
                        numMembersItem.setCheckable(false);
                    }
                } else {
                    groupPrivacy = groupPrivacy.equals("1")
                            ? getString(R.string.visibility_public)
                            : getString(R.string.visibility_private);
                    membersCheckDisabled = false;
                }
            } else {
                groupPrivacy = "";
            }


        // Built as the privacy text, a space, the "with" label, the member count, the members
        // label, a line break, then the creator label and createdBy. Objects.toString turns a null
        // member count into an empty string, while a null creator is concatenated as "null" by
        // Java string rules.
        String groupDetails =
                groupPrivacy + " "
                        + getString(R.string.text_edit_with_profile) + " " + Objects.toString(profileGroup.getMembers(), "") + " " + getString(R.string.text_edit_members_profile) + "\n"
                        + getString(R.string.text_edit_created_group_profile) + " " + profileGroup.getCreatedBy();
            companyText.setText(groupDetails);
        }


    /**
     * Both buttons share onLastAdminLeaveConfirmed, which acts only on the positive one, so cancel
     * just closes the dialog.
     */
    private void showLastAdminDialog() {
        DialogInterface.OnClickListener listener = this::onLastAdminLeaveConfirmed;
        int message = R.string.msg_confirm_leave_listdistribution_being_last_admin;
        int title = R.string.attention;

        new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNeutralButton(android.R.string.cancel, listener)
                .show();
    }

    /**
     * If the third groupState element is true, this sends CODE_TWENTY_SEVEN for the group; if
     * false, it falls back to CODE_TWENTY_SIX through requestGroupDetails.
     */
    private void confirmLeave() {
        boolean lastAdmin = groupState.getThird();

        if (lastAdmin) {
            viewModel.performContactAction(groupProfile.getSbCode(), CODE_TWENTY_SEVEN);
        } else {
            requestGroupDetails();
        }
    }
    /**
     * ADD shows a progress dialog and starts agenda sync; any exception there is only printed, and
     * onOpenChatResult dismisses the dialog later. DELETE reloads the contact's profile so the
     * bind rules run again. REQUEST swaps send request for cancel request without a reload. Values
     * not listed in the switch do nothing.
     */
    private void handleContactAction(ProfileViewModel.Companion.RequestContactStatus action) {


        switch (action) {
            case ADD:
               try {

                   showProgressDialog(null, false);
                   viewModel.startSynchronizedAgenda();

               }catch (Exception e){
                    e.printStackTrace();
               }
                break;
            case DELETE:
                requestProfile(contactProfile.getSbCode());
                break;

            case REQUEST:

                sendRequestItem.setVisibility(View.GONE);
                cancelRequestItem.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Every reload path uses this, and the result returns through handleProfileLoaded.
     */
    private void requestProfile(String sbcode) {

        viewModel.performContactAction(sbcode, CODE_SIXTEEN);
    }

    /**
     * Wraps the static currentState, so a value set by one instance is seen by the next.
     */
    private int getState() {
        return currentState;
    }

    private void onMessageClick() {
        if (contactProfile.isContact()) {
            openChat();
        } else {
                sendInvite(21);
        }
    }

    private void openChat() {

        Intent intent = new Intent(this, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sbcode", contactProfile.getSbCode());
        intent.putExtra("forwardmessage", true);
        intent.putExtra("chatType", "C");
        startActivity(intent);
    }

    /**
     * Only the value under the string key "true" is read, and it must be an Integer or the cast
     * throws ClassCastException. A missing or null value skips addPendingRequest.
     */
    private void handleStatusMap(HashMap taskMap) {
        Integer value = (Integer) taskMap.get("true");
        if(value != null) {
            addPendingRequest(value);
        }
    }

    private void setState(int i) {
        currentState = i;
    }

    /**
     * The first groupState element picks the picture source: 0 or 1 opens the group picture and 2
     * or 3 the contact picture, each only if that profile is loaded. Any other value does nothing.
     */
    private void onPictureClickAction() {
        switch (groupState.getFirst()) {
            case 0:
            case 1:

                if (groupProfile != null) {
                    openPictureViewer(CODE_CONTACT_PICTURE);
                }
                break;
            case 2:
            case 3:
                if (contactProfile != null) {
                    openPictureViewer(CODE_CONTACT_PICTURE_VIEW);
                }
                break;
        }
    }

    /**
     * Passes the theme's primary colour together with the white colour resource to the status bar
     * helper.
     */
    private void applyStatusBarColor() {
        int color = ThemeHelper.getPrimaryColor(this);
        int statusBarColor = R.color.white;
        WindowUtils.BadgeUtils.setStatusBarColor(getWindow(), this, color, statusBarColor );
    }

    /**
     * getStringExtra returns null for an absent extra. A null notificationKey makes finish return
     * RESULT_OK without data.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        sbcode = intent.getStringExtra(EXTRA_SBCODE);
        notificationKey = intent.getStringExtra(EXTRA_NOTIFICATION_KEY);
    }

    /**
     * The Boolean is unboxed, so the observed value must be non-null. true selects the retry-later
     * connection message and false the generic failure message.
     */
    private void showConnectionError(Boolean conECInternalEvent) {
        String errorMessage;
        if (conECInternalEvent) {
            errorMessage = getString(R.string.error_connection_try_later);
        } else {
            errorMessage = getString(R.string.generic_action_failed_message);
        }
        showResultToast(errorMessage, true);
    }

    /**
     * The code only picks the extras: the group's name, code, hash and spots placeholder, or the
     * contact's with the unisex placeholder. Any other code opens the viewer with none. The viewer
     * starts through startActivity, so no result comes back here.
     */
    private void openPictureViewer(int requestCode) {
        Intent intent = new Intent(this, ProfilePictureViewerActivity.class);

        if (requestCode == CODE_CONTACT_PICTURE) {
            intent.putExtra("title", groupProfile.getName());
            intent.putExtra("sbcode", groupProfile.getSbCode());
            intent.putExtra("picHash", groupProfile.getPicHash());
            intent.putExtra("placeholderResId", ProfilePictureCache.getSpotsResource());
        } else if (requestCode == CODE_CONTACT_PICTURE_VIEW) {
            intent.putExtra("title", contactProfile.getName());
            intent.putExtra("sbcode", contactProfile.getSbCode());
            intent.putExtra("picHash", contactProfile.getPicHash());
            intent.putExtra("placeholderResId", ProfilePictureCache.getUnisexResource());
        }

        startActivity(intent);
    }

    /**
     * setContentView must come first, since every findViewById below looks up the new layout.
     * joinButton is hidden here, and only bindGroupProfile shows it later.
     */
    private void initViews() {

        setContentView(R.layout.profile_group_or_contact_activity_v2);
        ImageView background = findViewById(R.id.backgroundImage);
        ThemeHelper.isDefaultTheme();

        loadingLayout = findViewById(R.id.progressBarLoading);
        profileLayout = findViewById(R.id.linearlayoutProfile);
        groupContainer = findViewById(R.id.containerGroup);
        contactContainer = findViewById(R.id.containerContact);

        thumbnailImage = findViewById(R.id.thumbnailImageProfile);
        // View.setForeground is available on plain views only from API 23, hence the version
        // check. Older devices get no gradient overlay.
        if (Build.VERSION.SDK_INT >= 23) {
            Drawable foreground = AppCompatResources.getDrawable(
                    this, R.drawable.gradient_background_image_profile
            );
            thumbnailImage.setForeground(foreground);
        }
        nameText = findViewById(R.id.name);
        nameText.setLinkTextColor(this.getResources().getColor(R.color.white_translucent_strong));
        aboutMeText = findViewById(R.id.about_me_text);
        descriptionText = findViewById(R.id.descriptionText);
        companyText = findViewById(R.id.nameCompany);
        passportText = findViewById(R.id.descriptionPassport);
        descriptionSeparator = findViewById(R.id.descriptionBoxSeparator);
        editGroupItem = findViewById(R.id.edit_group);
        numMembersItem = findViewById(R.id.detail_numMembers);
        numAdminsItem = findViewById(R.id.detail_numAdmins);

        leaveButton = findViewById(R.id.leaveButton);

        // Leave, lock and delete are coloured red and unlock green once here; the bind methods
        // change only visibility.
        leaveButton.setColorText(getColor(R.color.info_red));

        joinButton = findViewById(R.id.joinButton);
        joinButton.setVisibility(View.GONE);

        leaveGroupSeparator = findViewById(R.id.leaveGroupSeparator);



        userBlockedYouWarning = findViewById(R.id.userBlockedYouWarning);
        suspendedText = findViewById(R.id.suspended);
        userBlockedSeparator = findViewById(R.id.userBlockedYouWarningBoxSeparator);


        sendMessageItem = findViewById(R.id.send_message);
        callContactItem = findViewById(R.id.call_contact);
        showContactsItem = findViewById(R.id.show_contacts);
        lockContactItem = findViewById(R.id.lock_contact);

        lockContactItem.setColorText(getColor(R.color.info_red));
        unlockContactItem = findViewById(R.id.unlock_contact);
        unlockContactItem.setColorText(getColor(R.color.info_green));
        addContactItem = findViewById(R.id.add_contact);
        deleteContactItem = findViewById(R.id.delete_contact);

        deleteContactItem.setColorText(getColor(R.color.info_red));
        sendRequestItem = findViewById(R.id.send_request);
        cancelRequestItem = findViewById(R.id.cancel_request);

        setSupportProgressBarIndeterminateVisibility(false);
        // FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

    /**
     * Does nothing until a group or contact profile is loaded. sourceType 2 uses the contact as
     * source and anything else uses the group. Only CODE_SHOW_CONTACTS, CODE_SHOW_ADMINS or
     * CODE_SHOW_MEMBERS is forwarded; any other code sends no requestCode extra.
     */
    private void openUserList(int requestCode, int sourceType) {
        // Example: onShowContactsClick calls this with (0, 2), so the contact is the source and
        // requestCode 0 is forwarded. onMembersClick passes (1, 0), so the group is the source and
        // requestCode 1 is forwarded.
        if (groupProfile != null || contactProfile != null) {
            setState(CODE_STATE_USER_LIST_OPENED);
            Intent intent = new Intent(this, UserListActivity.class);
            if (sourceType == 2) {
                if (contactProfile != null) {
                    intent.putExtra("sourceSBCode", contactProfile.getSbCode());
                    intent.putExtra("sourceName", contactProfile.getName());
                }
            } else {
                if (groupProfile != null) {
                    intent.putExtra("sourceSBCode", groupProfile.getSbCode());
                    intent.putExtra("sourceName", groupProfile.getName());
                }
            }
            if (requestCode == CODE_SHOW_CONTACTS) {
                intent.putExtra("requestCode", CODE_SHOW_CONTACTS);
            } else if (requestCode == CODE_SHOW_ADMINS) {
                intent.putExtra("requestCode", CODE_SHOW_ADMINS);
            } else if (requestCode == CODE_SHOW_MEMBERS) {
                intent.putExtra("requestCode", CODE_SHOW_MEMBERS);
            }

            startActivity(intent);
        }
    }

    /**
     * Builds the custom bar view holding only a back arrow, whose click goes through onBackClick.
     */
    private View createActionBarView() {

        View actionBarCustomView = getLayoutInflater().inflate(R.layout.view_action_bar, null);
        ImageButton ibBackpressed = actionBarCustomView.findViewById(R.id.ib_backpressed);
        ibBackpressed.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        ibBackpressed.setVisibility(View.VISIBLE);
        ibBackpressed.setOnClickListener(this::onBackClick);
        return actionBarCustomView;
    }

    /**
     * A failed request: true (offline) only marks the state finished; false closes the screen.
     */
    private void handleFinishSignal(Boolean isLock) {
        if (isLock){
            setState(CODE_STATE_FINISHED);
        } else {
            finish();
        }
    }

    /**
     * Sends CODE_UNLOCK_CONTACT for the loaded contact, so contactProfile must be set.
     */
    private void requestUnlockContact() {

        viewModel.performContactAction(contactProfile.getSbCode(), CODE_UNLOCK_CONTACT);
    }

    /**
     * Replaces the home button with the custom back view and gives the bar a transparent
     * background. The status bar colour is applied even when there is no action bar.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View actionBarCustomView = createActionBarView();
            actionBar.setCustomView(actionBarCustomView);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            Drawable icon = getResources().getDrawable(android.R.color.transparent);
            actionBar.setBackgroundDrawable(icon);
            actionBar.show();
        }
        applyStatusBarColor();
    }

    /**
     * The toast is shown before the request is sent, so it appears whatever the outcome.
     * groupProfile must be loaded.
     */
    private void applyDescriptionChange() {

        showToast(R.string.msg_applying_description_change);
        viewModel.performContactAction(groupProfile.getSbCode(), CODE_FOURTEEN);

    }

    /**
     * A null Triple or a false third item does nothing. Otherwise the first two items are passed
     * as strings to startChat on the static activityBase.
     */
    private void showPendingNotice(Triple p) {
        if (p != null && (Boolean) p.getThird()) {
            BaseActivity2.activityBase.startChat(this, (String) p.getFirst(), (String) p.getSecond());
        }
    }

    /**
     * The dialog's only button closes the screen.
     */
    private void onPermissionDeniedDismissed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Only true acts; false leaves the state and the sync as they are.
     */
    private void handleFlagReset(Boolean flag) {
        if(flag) {
            setState(CODE_STATE_FINISHED);
            viewModel.disableAgendaSync();
        }
    }

    /**
     * Runs on the UI thread. Online reloads unless a profile result has already arrived.
     * UserDoesNotExist shows an error and closes the screen. PermissionDenied shows a dialog that
     * cannot be cancelled and closes the screen on OK. Other event types are ignored.
     */
    private void handleNotification(EventConstants.EventType eventType, int action) {

        String message;
        switch (eventType) {
            case Online:
                DebugLogger.info("Requesting profile due to online");
                if (getState() != CODE_STATE_CONTACT_LOADED) {
                    requestProfile(sbcode);

                }
                break;
            case UserDoesNotExist:
                showResultToast(getString(R.string.error_msg_user_does_not_exist), true);
                finish();
                break;
            case PermissionDenied:
                message = getString(R.string.permission_denied_by_company_message);
                // One specific action value swaps in the leave-group wording; any other action
                // keeps the company message.
                if (action == 285212741) {
                    message = getString(R.string.permission_denied_leave_group);

                }

                new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                this::onPermissionDeniedDismissed
                        ).

                        setCancelable(false)
                        .show();

                break;
        }
    }

    /**
     * A false result does nothing. A true one asks the ViewModel to open the chat with the loaded
     * group's code and name, so groupProfile must be set.
     */
    private void onJoinResult(Boolean joined) {

        if (joined) {
            viewModel.openChatWithDelay(groupProfile.getSbCode(), groupProfile.getName());
        }
    }

    private void onLockClick(View v) {
        showBlockUserConfirmation();
    }


    /**
     * Order matters here. sbcode must be read from the intent before anything uses it, and
     * initViews must run before bindAllListeners or the item fields are null. The first profile
     * request is sent while the state is CODE_STATE_RELOAD_PENDING, and CODE_STATE_INITIALIZED is
     * set only afterwards.
     */
    private void init() {

        readIntentExtras();
        setupActionBar();
        initViews();

        bindAllListeners();
        currentState = CODE_STATE_RELOAD_PENDING;
        viewModel.setSbcodeGroupOrContactOrList(sbcode);
        // Read after the ViewModel has been given the code and before the first request, since the
        // bind methods and handlers depend on it.
        groupState = viewModel.getAgendaStatus(sbcode);


        requestProfile(sbcode);

        // The third element decides whether the edit item is offered.
        boolean isOwnSBCode = groupState.getThird();
        if(isOwnSBCode) {
            editGroupItem.setVisibility(View.VISIBLE);

        }else{
            editGroupItem.setVisibility(View.GONE);
        }

        setState(CODE_STATE_INITIALIZED);
    }

    /**
     * Only true acts. finishedFlag is set before finish, so the overridden finish keeps result
     * code 5 instead of RESULT_OK with the notification key.
     */
    private void onLeaveResult(Boolean leaveResult) {

        if (leaveResult) {
            finishedFlag = true;
            String name = getString(R.string.group_chat_name);
            String message = getString(R.string.msg_spot_left, name);
            ToastHelper toastHelper = new ToastHelper(this);
            toastHelper.showResultMessage(message, true);
            setResult(5);
            finish();
        }
    }

    private void onUnlockClick(View v) {

        requestUnlockContact();
    }
    /**
     * Null lists are ignored. A stored list is followed by CODE_FIFTEEN for the group, and
     * handleAdminsChanged later compares against it.
     */
    private void setAdminList(List admins) {
        if (admins != null) {

            adminList = admins;
            viewModel.performContactAction(groupProfile.getSbCode(), CODE_FIFTEEN);
        }
    }

    /**
     * Sends the same invite action as a request; passing CODE_SEVENTEEN_GROUP suppresses the
     * toast.
     */
    private void onAddContactClick(View v) {
        sendInvite(CODE_SEVENTEEN_GROUP);
    }

    /**
     * Null lists are ignored. If isSingleAdminOfGroup returns true, the last-admin dialog opens,
     * which leads to a contact picker on OK; otherwise the leave dialog opens again.
     */
    private void handleAdminsChanged(List profiles) {

        if (profiles != null) {
            boolean adminsAreModified = viewModel.isSingleAdminOfGroup(profiles, adminList);
            if (adminsAreModified) {
                showLastAdminDialog();
            } else {
                showLeaveDialog();
            }
        }
    }

    private void onSendRequestClick(View v) {
        sendInvite(21);
    }

    private void updateLockButtons(Boolean notifyEvent) {
        if (notifyEvent) {
            lockContactItem.setVisibility(View.GONE);
            unlockContactItem.setVisibility(View.VISIBLE);
        } else { lockContactItem.setVisibility(View.VISIBLE);
            unlockContactItem.setVisibility(View.GONE);
        }
    }

    private void onDeleteContactClick(View v) {

        showContactActionConfirm(20);
        }

    /**
     * The state is set before the type check, so onStart and Online stop reloading even when the
     * first item is neither type. The second item is cast to String and is used as the code type
     * only for contacts.
     */
    private void handleProfileLoaded(Pair events) {

        setState(CODE_STATE_CONTACT_LOADED);
        if (events.getFirst() instanceof ContactProfile) {
            contactProfile = (ContactProfile) (events.getFirst());
            bindContactProfile(contactProfile, (String) events.getSecond());
        } else if (events.getFirst() instanceof GroupProfile) {
            groupProfile = (GroupProfile) (events.getFirst());
            bindGroupProfile(groupProfile);
        }

    }

    private void onCancelRequestClick(View v) {
        showContactActionConfirm(22);
    }

    /**
     * Closes the screen when the other-company message is dismissed.
     */
    private void onCompanyMismatchDismissed(DialogInterface dialog, int which) {
        finish();
    }

    private void onSendMessageClick(View v) {
        onMessageClick();
    }

    /**
     * Dispatches on the error type, then on the status code for two of the types. Three types show
     * a message built from the code, subject and description. One type shows a fixed company
     * message that closes the screen on dismiss when the status is 17, and the built message
     * otherwise. Another opens the last-admin dialog when the status is 15, and the built message
     * otherwise. Other types are ignored.
     */
    private void handleError(RequestErrorApiEvent error) {
        if (error != null) {
            final int errorCode = error.getStatusCode();

            String subject = error.getSubject();
            String description = error.getDescription();

            switch (error.getErrorType()) {
                case 536870927:
                case 536870943:
                case 536870982:
                    String message0 = DialogUtils.buildErrorMessage(this, errorCode, subject, description);
                    DialogUtils.showMessageDialog(this, message0,null, true);
                    break;

                case 536870955:
                    if (errorCode == 17) {
                        int message = R.string.error_add_user_other_company;
                        DialogUtils.showMessageDialog(this, getString(message), this::onCompanyMismatchDismissed, true);
                        break;
                    } else {
                        String users = DialogUtils.buildErrorMessage(this, errorCode, subject, description);
                        DialogUtils.showMessageDialog(this, users,null, true);
                        break;
                    }

                case 536871036:
                    if (errorCode == 15) {
                        showLastAdminDialog();
                        return;
                    } else {

                    String users = DialogUtils.buildErrorMessage(this, errorCode, subject, description);
                    DialogUtils.showMessageDialog(this, users,null, true);
                        break;
                    }
            }

        }
    }

    private void onCallClick(View v) {
        startCall();
    }

    private void onOpenChatResult(Boolean result) {
        if(result) {
            dismissProgressDialog();
            openChat();
        }
    }

    private void onShowContactsClick(View v) {
        openUserList(CODE_SHOW_CONTACTS, CODE_SHOW_LIST_TWO);
    }

    /**
     * Only OK acts. It opens the contact picker with the admin-selection action and passes this
     * screen's sbcode as the source group.
     */
    private void onLastAdminLeaveConfirmed(DialogInterface dialog, int which) {

        if (which == AlertDialog.BUTTON_POSITIVE) {
            Intent  intent = new Intent(RenlenixApplication.getAppContext(), ContactPickerActivity.class);
            intent.putExtra("SourceGroupSBCode", sbcode);
            intent.setAction("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN");
            startActivity(intent);
            DebugLogger.debug("you are the last Admin and can not leave the group");
        }

    }

    /**
     * Does nothing until both a group and groupState exist. The own-list wording appears only when
     * the first element is 1, the second is false and the group code equals the session's code;
     * every other case gets the generic leave text. Example: groupState (1, true, false) always
     * gets the generic text.
     */
    public void showLeaveDialog() {
        UserSession userSession = viewModel.getUserSession();
        if (groupProfile != null) {
        if (groupState != null) {
            boolean isDistributionList;
            boolean isSpot;
            isDistributionList = groupState.getFirst().equals(1);
            isSpot = groupState.getSecond();
            // This value is passed on to onLeaveConfirmed as isOwnList.
            boolean isOwnSBCode = groupProfile.getSbCode().equals(userSession.getSbCode());
            int message;
            int title;
            if (isDistributionList && !isSpot && isOwnSBCode) {
                title = R.string.leave_own_distribution_list;
                message = R.string.msg_confirm_leave_own_distribution_list;
            } else {
                title = R.string.leave_spot;
                message = R.string.msg_confirm_leave_spot;
            }

            new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> onLeaveConfirmed(isOwnSBCode, dialog, which)
                    ).
                    setNeutralButton(android.R.string.cancel, null).show();

        }
        }

    }

    /**
     * Unless onLeaveResult set finishedFlag, the result is RESULT_OK. It carries notificationKey
     * under OUT_KEY_PROFILE_NOTIF when one was given.
     */
    @Override
    public void finish() {
        if (!finishedFlag) {
            if (notificationKey != null) {
                Intent data = new Intent();
                data.putExtra(OUT_KEY_PROFILE_NOTIF, notificationKey);
                setResult(Activity.RESULT_OK, data);
            } else {
                setResult(Activity.RESULT_OK);
            }
        }
        super.finish();
    }

    /**
     * The base handler runs first. handleNotification touches views and shows dialogs, so it is
     * posted to the UI thread.
     */
    @Override
    public void onResultsLoaded(EventConstants.EventType eventType, int action, List<String> arguments) {
        super.onResultsLoaded(eventType, action, arguments);
        runOnUiThread(() -> handleNotification(eventType, action));


    }

    /**
     * The first case compares requestCode with a fixed value. On RESULT_OK it reads call_time with
     * 0 as the default, and the in-app rating is shown when the value is above 30000 and
     * AppPreferences records no rating. Example: 45000 triggers it, 30000 does not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2873405:
                if (resultCode == Activity.RESULT_OK) {
                    long callDuration = data.getLongExtra("call_time", 0l);
                    if (callDuration > 30000 && !AppPreferences.isRatingApp()) {
                              InAppRatingService locationTracker = InAppRatingService.getInstance(this);
                              locationTracker.showRating(false);
                    }
                }
                break;
            // Reloads only on RESULT_OK. CODE_STATE_RELOAD_PENDING first marks the profile as not
            // loaded, so onStart requests it again too.
            case CODE_TWENTY_THREE:
                if (resultCode == Activity.RESULT_OK) {
                    setState(CODE_STATE_RELOAD_PENDING);
                    if (contactProfile != null) {
                        requestProfile(contactProfile.getSbCode());
                    }
                }
                break;
            // This case reloads whatever the result code, unlike CODE_TWENTY_THREE, so cancelling
            // the edit screen also refreshes the group.
            case CODE_EDIT_GROUP:
                setState(CODE_STATE_RELOAD_PENDING);
                if (groupProfile != null) {
                    requestProfile(groupProfile.getSbCode());
                }
                break;
        }
    }

    /**
     * Routes back to finish so the result is set the same way as on every other close.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from the user list opened by openUserList, which set
        // CODE_STATE_USER_LIST_OPENED.
        if (currentState == CODE_STATE_USER_LIST_OPENED) requestProfile(sbcode);
    }

    /**
     * Reloads whenever the stored state is not CODE_STATE_CONTACT_LOADED. The font is applied to
     * the root view on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(currentState != CODE_STATE_CONTACT_LOADED) {
            requestProfile(sbcode);
        }
        FontUtils.applyFont(findViewById(R.id.root),
                FontUtils.FontStyles.FontFamily.Regular);
    }

    /**
     * Order is required: the ViewModel must exist before init, which uses it, and observeAll
     * subscribes after init has read sbcode and sent the first request.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        init();
        observeAll();
    }

}
