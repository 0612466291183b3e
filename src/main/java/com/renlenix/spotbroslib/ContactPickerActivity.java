/*
 * Shows a searchable list of contacts or chats and acts on what the user picks, according to the
 * launching intent's action. It can return the chosen sbcodes, emails and names as an activity
 * result, share incoming ACTION_SEND content to one chat, forward stored messages to the checked
 * chats, or submit new members or admins for a group. initContent creates the ViewModel, builds
 * the screen from the intent extras, then registers LiveData observers. Loading starts in
 * loadInitialContacts, and the observers then build a ContactPickerAdapter2 and switch between the
 * progress, list and empty views. Checked users are held in checkedAdapter and in the contacts
 * adapter's checked set, and are mirrored to the ViewModel so they can be restored after
 * recreation.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ContactPickerAdapter2;
import app.adapters.ItemClickListener;
import app.adapters.NotifyingRecyclerAdapter;
import app.api.facade.ApiFacade;
import app.call.EventConstants;
import app.viewmodel.ContactPickerViewModel;

import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.BaseActivity2;
import com.renlenix.base.ThemeHelper;
import com.renlenix.base.ToastHelper;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.UserCacheData;
import com.renlenix.model.finallyEntities.RequestErrorApiEvent;
import app.chat.model.UserProfile;
import com.renlenix.utils.DebugLogger;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.MapIconBuilder;
import com.renlenix.utils.RenlenixUtils;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.WindowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Serves as the row callback for ContactPickerAdapter2 (onClick with an add/remove flag) and as
 * the item listener for the horizontal list of checked contacts (onItemClick removes a chip).
 */
public class ContactPickerActivity extends BaseActivity2 implements ItemClickListener<UserProfile>,
        ContactPickerAdapter2.OnClickAddContact {

    private ContactPickerViewModel viewModel;
    private ContactPickerAdapter2 contactsAdapter;
    private RecyclerView contactsList;
    private NotifyingRecyclerAdapter<UserProfile> checkedAdapter;
    private RecyclerView checkedContactsList;
    private View emptyView, resultsContainer, progressBar, rootView;
    private TextView titleView;
    private ImageButton actionButton;
    private ImageView clearSearchButton, iconView;
    private EditText searchEditText;

    /**
     * Read from the launching extras in readIntentExtras. Together they decide which permission is
     * asked for, what is loaded and whether other-company picks need confirming.
     */
    private boolean includeAgendaEmails, confirmOtherCompanies, fromMyCompanyOnly;
    /**
     * Upper bound on the checked list in MODE_SINGLE, which defaults to 50 when the extra is
     * missing.
     */
    private int maxCheckedCount;
    /**
     * filterMode starts from the extra and is replaced when the ViewModel reports an ACL mode.
     * returnType is tested as a bit set in hasTypeSbCodeFlag.
     */
    private int filterMode, returnType;
    /**
     * selectedSbcode is set only by onClick in MODE_MULTIPLE and is the single destination used by
     * shareContent. action is a copy of the intent action taken while reading extras.
     */
    private String sourceGroupSbcode, selectedSbcode, action, mimeType;
    private int mode;
    /**
     * Set in setupTitle when a title extra is given and the action is not the invite-tracker one.
     * It switches the search hint and marks the forwarding flow.
     */
    private boolean isFromFwdMessage = false;
    /**
     * Shared texts from ACTION_SEND / ACTION_SEND_MULTIPLE. These stay null when the intent
     * carried none.
     */
    private ArrayList<String> attachmentTexts, domainList;
    private ArrayList<Uri> attachmentUris;
    /**
     * Pairs of target sbcode and message type (1, 2 or 3), rebuilt by forwardToChats. The done
     * dialog reads only the first entry.
     */
    private List<Pair<String, Integer>> forwardTargets = new Vector<>();
    /**
     * Cleared the first time the single-target done dialog is shown, so repeated LiveData
     * emissions do not stack dialogs.
     */
    private boolean showForwardDialog = true;
    /**
     * Set for the select-admin action. It makes onUsersLoaded show group members instead of
     * marking existing members, and makes submitCheckedUsers call acceptNewAdmin.
     */
    private boolean adminSelectMode = false;
    /**
     * The full unfiltered list. The search watcher puts it back into the adapter before each
     * filter pass.
     */
    private List<UserProfile> allContacts;
    /**
     * Message ids to forward, copied from the FW_MESSAGE_ID extra into a TreeMap so they iterate
     * in ascending key order.
     */
    private SortedMap<Long, String> forwardMessageIds;

    private static final int DEFAULT_MAX_CHECKED_COUNT = 50;
    /**
     * When true, readIntentExtras asks the ViewModel for ACL domains instead of validating the
     * selection mode.
     */
    public static final String ASYNC_START_KEY = "async_start";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUBTITLE = "subtitle";
    public static final String EXTRA_MODE = "Mode";
    /**
     * Either FILTER_MODE_ALL or FILTER_MODE_DOMAIN. updateDomainFilter overrides it once the ACL
     * mode arrives.
     */
    public static final String EXTRA_INPUT_FILTER_MODE = "com.renlenix.spotbroslib.ContactPisckerActivity.INPUT_FILTER_MODE";
    public final static String EXTRA_DOMAIN_LIST_FILTER = "com.renlenix.spotbroslib.ContactPisckerActivity.DOMAIN_LIST_FILTER";
    public static final String EXTRA_MAX_CHECKED_COUNT = "maxCheckedCount";
    public static final String EXTRA_CHECKED_ITEMS = "CheckedItems";
    public static final String EXTRA_INCLUDE_AGENDA_EMAILS = "IncludeAgendaEmails";
    public static final String EXTRA_SOURCE_GROUP_SBCODE = "SourceGroupSBCode";
    public static final String EXTRA_CONFIRM_OTHER_COMPANIES = "ConfirmSelectPeopleFromOtherCompanies";
    public static final String EXTRA_FROM_MY_COMPANY_ONLY = "FromMyCompanyOnly";
    public static final String EXTRA_RETURN_TYPE = "ReturnType";
    /**
     * When this extra is present, returnResult copies its list unchanged into
     * EXTRA_OUTPUT_ATTACHMENT_LIST.
     */
    public static final String EXTRA_INPUT_ATTACHMENT_LIST = "com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST";
    public static final String EXTRA_OUTPUT_ATTACHMENT_LIST = "com.renlenix.spotbroslib.OUTPUT_ATTACHMENT_LIST";
    public static final String EXTRA_CONTACT_LIST = "contactList";
    public static final String EXTRA_SBCODE_LIST = "sbcodeList";
    public static final String EXTRA_EMAIL_LIST = "emailList";
    public static final String EXTRA_SBCODE_NAME_LIST = "sbcodenameList";
    /**
     * Expected to hold a serializable HashMap keyed by Long, which setupTitle copies into
     * forwardMessageIds.
     */
    public static final String EXTRA_FW_MESSAGE_ID = "FW_MESSAGE_ID";


    /**
     * In onClick, MODE_SINGLE adds each tapped user to the checked list up to maxCheckedCount.
     * MODE_MULTIPLE keeps only the last tapped sbcode in selectedSbcode.
     */
    public static final int MODE_MULTIPLE = 0, MODE_SINGLE = 1;

    public static final int FILTER_MODE_ALL = 0, FILTER_MODE_DOMAIN = 1;
    /**
     * Used as bit flags by hasTypeSbCodeFlag. For example, returnType 3 has the sbcode bit set and
     * returnType 2 does not.
     */
    public static final int RETURN_TYPE_SBCODE = 1, RETURN_TYPE_EMAIL = 2;
    public static final String INVITE_GROUP_CONTACT_KEY = "invite_group_contact";

    /**
     * viewModel must exist before initScreen, because readIntentExtras already calls it. Observers
     * are attached after the screen is built so that their handlers find the views in place.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(ContactPickerViewModel.class);
        initScreen(savedInstanceState);
        observeAll();
    }

    /**
     * Order matters. The content view supplies contactsList, and extras are read before setupTitle
     * uses action. The action bar creates titleView and actionButton, which setupTitle then fills.
     */
    private void initScreen(Bundle savedInstanceState) {

        setupContentView();
        readIntentExtras();
        setupActionBar();
        setupStatusBar();
        setupTitle(savedInstanceState);

        // Defaults to a cancelled result, so leaving by any path other than returnResult reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setProgressBarIndeterminateVisibility(true);

    }

    /**
     * Each call binds one ViewModel LiveData to a handler in this activity. The observer method
     * names describe the handler's job rather than the getter they observe.
     */
    private void observeAll() {
        observeDomainList();
        observeIncoming();
        observeSelectResult();
        observeContacts();
        observeFetchedContacts();
        observePrepareStatus();
        observeForwardStatus();
        observeErrorCode();
        observeMessagesPrepared();
        observeBadgeMap();
        observeFinishToMain();
        observeType();
        observeIntentResult();
    }

    /**
     * Forwards the selection mode read from the extras to the ViewModel for checking.
     */
    private void applyMode() {
        viewModel.validateSelectionMode(mode);
    }

    private void applyReturnType() {
        viewModel.validateReturnType(returnType);
    }

    /**
     * Returns false when the current intent has no action. Otherwise it compares the action stored
     * by readIntentExtras.
     */
    private boolean isInviteTrackerAction() {
        if (getIntent().getAction() == null) {
            return false;
        }
        return action.equals("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER");

    }

    /**
     * True for both single and multiple share intents.
     */
    private boolean isSendAction() {
        if (getIntent().getAction() == null) {
            return false;
        }
        return getIntent().getAction().equals(Intent.ACTION_SEND) ||
                getIntent().getAction().equals(Intent.ACTION_SEND_MULTIPLE);
    }

    /**
     * Intent action that asks for the selection to be returned as an sbcode list.
     */
    private boolean isSbCodeListAction() {

        if (getIntent().getAction() == null) {
            return false;
        }
        return getIntent().getAction().equals("com.renlenix.actions.ACTION_GET_SBCODE_LIST");
    }


    /**
     * Intent action that forwards the messages listed in FW_MESSAGE_ID.
     */
    private boolean isForwardAction() {
        if (getIntent().getAction() == null) {
            return false;
        }
        return getIntent().getAction().equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
    }

    /**
     * Without extras, every field keeps its Java default (mode 0, returnType 0, maxCheckedCount
     * 0). With extras, missing keys fall back to the constants shown.
     */
    private void readIntentExtras() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.getBoolean(ASYNC_START_KEY, false)) {
                // Load ACL model domains asynchronously
                viewModel.aclModelDomains();
            } else {
                // applyMode runs only on this branch. mode itself is read again from EXTRA_MODE
                // further down in both cases.
                mode = extras.getInt(EXTRA_MODE, MODE_SINGLE);
                applyMode();
            }

            includeAgendaEmails = extras.getBoolean(EXTRA_INCLUDE_AGENDA_EMAILS, false);
            sourceGroupSbcode = extras.getString(EXTRA_SOURCE_GROUP_SBCODE);
            confirmOtherCompanies = extras.getBoolean(EXTRA_CONFIRM_OTHER_COMPANIES, false);
            fromMyCompanyOnly = extras.getBoolean(EXTRA_FROM_MY_COMPANY_ONLY, false);
            filterMode = extras.getInt(EXTRA_INPUT_FILTER_MODE, FILTER_MODE_ALL);
            returnType = extras.getInt(EXTRA_RETURN_TYPE, RETURN_TYPE_SBCODE);
            applyReturnType();
            // Caps the checked list in onClick. For example, with the default of 50, the 51st add
            // shows contact_limit_exceeded and is unchecked again.
            maxCheckedCount = extras.getInt(EXTRA_MAX_CHECKED_COUNT, DEFAULT_MAX_CHECKED_COUNT);
            mode = extras.getInt(EXTRA_MODE, MODE_SINGLE);
            action = getIntent().getAction();

            // A single shared stream or text is wrapped in a one-element list, so shareContent
            // receives the same list types as in the multiple case. A null extra leaves its list
            // null.
            if (action != null && action.equals(Intent.ACTION_SEND)) {
                String text = null;
                Uri stream = extras.getParcelable(Intent.EXTRA_STREAM);
                text = extras.getString(Intent.EXTRA_TEXT);

                if (stream != null) {
                    attachmentUris = new ArrayList<Uri>(
                            Arrays.asList(
                                    new Uri[]{stream}
                            )
                    );
                }
                if (text != null) {
                    attachmentTexts = new ArrayList<String>(
                            Arrays.asList(
                                    new String[]{text}
                            )
                    );
                }

                mimeType = getIntent().getType();

                // Overrides any EXTRA_MODE read above. In onClick, MODE_MULTIPLE keeps one target
                // in selectedSbcode, which is what shareContent sends to.
                mode = MODE_MULTIPLE; // for Intent.ACTION_SEND force MODE_MULTIPLE
            } else if (action != null && action.equals(Intent.ACTION_SEND_MULTIPLE)) {
                // Both lists come straight from the intent and can be null when the sender left
                // them out.
                attachmentUris = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
                attachmentTexts = extras.getStringArrayList(Intent.EXTRA_TEXT);
                mimeType = getIntent().getType();

                mode = MODE_MULTIPLE; // for Intent.ACTION_SEND_MULTIPLE force MODE_MULTIPLE
            }
        }
        DebugLogger.d("filterMode: " + filterMode + ", domainList: " + domainList);
    }

    /**
     * Picks the title and decides when setupSearch runs. For share intents and whenever a title
     * extra is given, setupSearch waits for the storage permission and the activity finishes if it
     * is denied. The other paths set up search at once, so the search views stay unset until the
     * permission is granted.
     */
    private void setupTitle(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title == null) {
            if (getIntent().hasExtra(Intent.EXTRA_STREAM) || getIntent().hasExtra(EXTRA_INPUT_ATTACHMENT_LIST) || getIntent().getAction().equals(Intent.ACTION_SEND)) {
                title = getString(R.string.send_to);
                PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
                    @Override
                    public void onPermissionDenied(Activity context) {
                        finish();
                    }

                    @Override
                    public void onPermissionGranted() {
                        setupSearch(savedInstanceState);
                    }
                });

            } else {

                // The select-admin action gets its own title. Every other non-share action without
                // a title extra uses add_contacts.
                if (getIntent().getAction().equals("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN")) {
                    title = getString(R.string.select_admin);
                } else {
                    title = getString(R.string.add_contacts);
                }
                setupSearch(savedInstanceState);
            }
        } else {
            PermissionRequester.requestWriteStorage(this, new PermissionRequester.StoragePermissionListener() {
                @Override
                public void onPermissionDenied(Activity context) {
                    finish();
                }

                @Override
                public void onPermissionGranted() {
                    setupSearch(savedInstanceState);
                }
            });

            // A caller-supplied title marks the forwarding flow, except for the invite-tracker
            // action, and the message ids are then copied into a key-sorted map.
            if (!Objects.equals(action, "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER")) {
                isFromFwdMessage = true;

                HashMap hashMap = (HashMap) getIntent().getSerializableExtra(EXTRA_FW_MESSAGE_ID);

                forwardMessageIds = new TreeMap<>(hashMap);
            }
        }

        // titleView and actionButton come from createActionBarView, so setupActionBar must have
        // run before this.
        titleView.setText(title);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this::onSendClicked);
    }

    /**
     * Called from the forward-finished LiveData. Only true navigates, and CLEAR_TOP with
     * SINGLE_TOP reuses an existing main screen and drops the activities above it.
     */
    private void returnToMainActivity(Boolean isForwarded) {
        if (isForwarded) {
            Intent intent = new Intent(RenlenixApplication.getAppContext(), MainActivityV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
            finish();

            DebugLogger.d("finish activity to comeback to MainActivity");
        }
    }

    /**
     * Only a successful forward (true) leads to the done dialog; false or a failure's errno is just logged.
     */
    private void handleForwardPrepared(Object isPrepared) {
        // Boolean.TRUE.equals also treats null and any non-Boolean value as the failure case.
        if (Boolean.TRUE.equals(isPrepared)) {
            showForwardDoneDialog();
            DebugLogger.log("Forwarded message: true");
        } else {
            DebugLogger.log("Forwarded message: false");
        }
    }

    /**
     * A null emission is ignored. Otherwise it needs contactsAdapter to have been created earlier
     * by handleIncomingAction or onUsersLoaded.
     */
    private void onContactsFetched(List<UserProfile> list) {
        if (list != null) {
            contactsAdapter.setListOriginal(list);
            showContactList();

        }
    }

    private void observeFetchedContacts() {
        viewModel.getGetFinalListRv().observe(this, this::onContactsFetched);
    }

    /**
     * Checks connectivity before starting the ViewModel task. When offline it shows the connection
     * error and nothing is forwarded.
     */
    private void forwardMessages() {
        if (!viewModel.isConnectedToNetwork()) {
            showResultToast(getString(R.string.error_connection_try_later), true);
            return;
        }

        viewModel.forwardMessageTask(forwardTargets, forwardMessageIds);
    }

    /**
     * Builds the RESULT_OK intent and finishes. The sbcode, email and sbcode-to-name lists are
     * added only when the sbcode return flag is set. Attachments are echoed back only when the
     * caller sent EXTRA_INPUT_ATTACHMENT_LIST.
     */
    private void returnResult(boolean attachmentList, boolean isTypeSbCodeList, ArrayList<String> attachmentListArray, List<UserProfile> contactsChecked) {

        Intent intent = new Intent();
        if (isTypeSbCodeList) {
            HashMap<String, String> codeNameMap = viewModel.getSelectedMapSbcodeNameList(contactsChecked);
            intent.putStringArrayListExtra(EXTRA_SBCODE_LIST, viewModel.getSelectedSBCodeList(contactsChecked));
            intent.putStringArrayListExtra(EXTRA_EMAIL_LIST, viewModel.getSelectedEmailList(contactsChecked));
            intent.putParcelableArrayListExtra(EXTRA_SBCODE_NAME_LIST, viewModel.getParcelableSelectedMapSbcodeNameList(codeNameMap));
        }

        if (attachmentList) {
            intent.putStringArrayListExtra(EXTRA_OUTPUT_ATTACHMENT_LIST, attachmentListArray);
        }
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Message type 1 uses the unicast wording and types 2 and 3 the spot wording, each formatted
     * with the cached display name. Any other type returns null. For example, type 2 with a cached
     * group name "Team" gives dlg_see_msg_spot formatted with "Team".
     */
    private String buildSeeMessageText(String sbcode) {
        int spotMsgType = viewModel.getSBCodeMsgType(sbcode);
        String entityName = lookupDisplayName(sbcode, spotMsgType);

        String message = null;
        switch (spotMsgType) {
            case 1:
                message = getString(R.string.dlg_see_msg_unicast, entityName);
                break;
            case 2:
            case 3:
                message = getString(R.string.dlg_see_msg_spot, entityName);
                break;
        }
        return message;
    }

    /**
     * Type 1 looks up the user cache and types 2 and 3 the group cache. An unknown type or an
     * sbcode missing from the cache yields null.
     */
    private String lookupDisplayName(String sbcode, int msgType) {
        String entityName = null;
        switch (msgType) {
            case 1:
                Map<String, UserCacheData> unicastMap = getActivityBase().getCacheManager().getUserCache();
                if (unicastMap.containsKey(sbcode)) entityName = unicastMap.get(sbcode).getName();
                break;
            case 2:
            case 3:
                Map<String, GroupCacheData> groupMap = getActivityBase().getCacheManager().getGroupCache();
                if (groupMap.containsKey(sbcode)) entityName = groupMap.get(sbcode).getName();
                break;
        }
        return entityName;
    }

    /**
     * Opens the first forward target. Types 1, 2 and 3 map to chat types "C", "G" and "S" and open
     * ChatActivity with the forwardmessage flag, then finish this screen. Any other type opens the
     * main screen and leaves this activity running.
     */
    private void openForwardTarget(DialogInterface dialog, int which) {
        String sbCode = forwardTargets.get(0).first;

        int spotMsgType = forwardTargets.get(0).second;
        String chatType = null;
        boolean isChat = false;
        switch (spotMsgType) {
            case 1:
                chatType = "C";
                isChat = true;
                break;
            case 2:
                chatType = "G";
                isChat = true;
                break;
            case 3:
                chatType = "S";
                isChat = true;
                break;
        }

        if (isChat) {
            Intent chatIntent = new Intent(this, ChatActivity.class);
            chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            chatIntent.putExtra("sbcode", sbCode);
            chatIntent.putExtra("forwardmessage", true);
            chatIntent.putExtra("chatType", chatType);
            startActivity(chatIntent);
            finish();
        } else {

            Intent mainIntent = new Intent(this, MainActivityV2.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
        }
    }

    /**
     * With exactly one target, the dialog appears once and only while the activity is not
     * finishing. With several targets it shows a done toast and finishes. With zero targets
     * nothing happens.
     */
    private void showForwardDoneDialog() {
        if (forwardTargets.size() == 1 && !isFinishing() && showForwardDialog) {
            showForwardDialog = false;

            new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    .setMessage(buildSeeMessageText(forwardTargets.get(0).first))
                    .setPositiveButton(android.R.string.ok, this::openForwardTarget)
                    .setNeutralButton(android.R.string.cancel, this::finishOnCancel)
                    .setCancelable(false)
                    .show();
        } else if (forwardTargets.size() > 1) {
            ToastHelper toastHelper = new ToastHelper(this);
            toastHelper.showResultMessage(getString(R.string.done), true);
            finish();
        }
    }

    /**
     * Cancel on the done dialog just closes the picker without opening the chat.
     */
    private void finishOnCancel(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Rebuilds forwardTargets from the checked users and asks for confirmation, showing the target
     * count. For example, three targets append " 3" to message_will_be_forwarded_to. Sending
     * starts only when OK is pressed.
     */
    private void forwardToChats() {
        List<UserProfile> selectedUsers = checkedAdapter.getItems();

        forwardTargets = viewModel.prepareMsgToForward(forwardTargets, selectedUsers);

        if (forwardTargets.isEmpty()) {
            showToast(R.string.must_select_one_chat_to_forward);
        } else {
            StringBuilder confirmationMsg = new StringBuilder(getString(R.string.message_will_be_forwarded_to)).append(" ").append(forwardTargets.size());
            new AlertDialog.Builder(this,
                    R.style.AlertDialogCornerRodious2)
                    .setMessage(confirmationMsg)
                    .setTitle(R.string.forward)
                    .setPositiveButton(android.R.string.ok, this::onForwardConfirmed)
                    .setNeutralButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void onForwardConfirmed(DialogInterface dialog, int which) {
        forwardMessages();
    }

    /**
     * The layout is inflated without a parent and kept in rootView so that onDestroy can release
     * its resources.
     */
    private void setupContentView() {
        rootView = getLayoutInflater().inflate(R.layout.contact_picker_fragment, null);
        ViewUtils.resetViewState(rootView);
        ViewUtils.applyFontScale(rootView);
        setContentView(rootView);
        contactsList = findViewById(R.id.rv_contact);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RenlenixApplication.getAppContext(),
                LinearLayoutManager.VERTICAL,
                false);
        contactsList.setLayoutManager(layoutManager);
    }

    /**
     * The integer values from this LiveData are shown as error codes by showErrorMessage.
     */
    private void observeErrorCode() {
        viewModel.getNumOfSelectedAdmins().observe(this, this::showErrorMessage);
    }

    /**
     * Code 22 maps to the blocked-by-user message and any other code to the generic retry text.
     * The OK listener does nothing extra, because the dialog dismisses itself.
     */
    private void showErrorMessage(int errorCode) {
        String text;
        switch (errorCode) {
            case 22:
                text = getString(R.string.this_user_has_blocked_you);
                break;
            default:
                text = getString(R.string.msg_generic_failure_try_again);
                break;
        }
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void observeDomainList() {
        viewModel.getDomainValues().observe(this, this::updateDomainFilter);
    }

    /**
     * The first list element is read as the ACL mode. ACLModeOpen allows all contacts and any
     * other mode switches to domain filtering, then the ViewModel builds domainList from the same
     * list and the chosen mode.
     */
    private void updateDomainFilter(List<Object> num) {
        if (num != null) {
            RenleNixContract.Profile.AclMode aclMode = (RenleNixContract.Profile.AclMode) num.get(0);
            switch (aclMode) {
                case ACLModeOpen:
                    filterMode = FILTER_MODE_ALL;
                    break;
                default:
                    filterMode = FILTER_MODE_DOMAIN;
                    break;
            }

            domainList = viewModel.prepareDomainList(num, filterMode);
        }

    }

    private void observeBadgeMap() {
        viewModel.getAddTaskView().observe(this, this::onBadgeMapChanged);
    }

    /**
     * Reads the count stored under the string key "true" and adds it as pending requests. A
     * missing key leaves the badge unchanged.
     */
    private void onBadgeMapChanged(HashMap<String, Integer> map) {
        Integer pendingRequest = map.get("true");
        if (pendingRequest != null) {
            addPendingRequest(pendingRequest);
        }
    }

    private void observeType() {
        viewModel.getResponseEventError().observe(this, this::showErrorDialog);
    }

    private void showErrorDialog(RequestErrorApiEvent requestErrorApiEvent) {
        // A null event is ignored. Otherwise the title, message and type are passed to the shared
        // error dialog.
        if (requestErrorApiEvent != null) {
            int errorType = requestErrorApiEvent.getErrorType();
            String errorTitleFinal = requestErrorApiEvent.getTitle();
            String errorMsgFinal = requestErrorApiEvent.getMessage();
            int errorCode = requestErrorApiEvent.getErrorCode();

            // Only these three failed requests show a dialog; every other RequestErrorApiEvent is
            // ignored.
            if (errorType == 536870964
                    || errorType == 536870994
                    || errorType == 536871000) {
                DialogUtils.showDialog(this,
                        DialogUtils.buildErrorDialog(this, errorType, errorTitleFinal, errorMsgFinal),
                        null, true);
            }
        }
    }

    private void observeFinishToMain() {
        viewModel.isForwardMsg().observe(this, this::returnToMainActivity);
    }

    private void observeMessagesPrepared() {
        viewModel.getFinishLeaveGroup().observe(this, this::onSendPrepared);
    }

    private void observeIncoming() {
        // The emitted list is cast unchecked to ArrayList<Object>, and handleIncomingAction then
        // casts its elements per action.
        viewModel.getContactsAndConversation().observe(this, objects -> handleIncomingAction((ArrayList<Object>) (ArrayList<?>) objects));
    }

    /**
     * Handles the first contact load for each known action, with element 0 holding the user list.
     * allContacts is reset on each emission. Share, forward and sbcode-list actions go through
     * prepareUsersToForward with the recent/other section labels. Admin and invite actions first
     * fetch the source group's members, whose arrival is handled in onUsersLoaded. An unknown
     * action leaves the list unset.
     */
    private void handleIncomingAction(ArrayList<Object> objects) {
        if (action != null) {
            allContacts = new ArrayList<>();
            switch (action) {
                case Intent.ACTION_SEND:
                    contactsAdapter = new ContactPickerAdapter2(this, (List<UserProfile>) objects.get(0), this);
                    showUsers(viewModel.prepareUsersToForward((ArrayList) objects,
                            getString(R.string.recents_chats),
                            getString(R.string.other_chats)));
                    break;
                case Intent.ACTION_SEND_MULTIPLE:
                case "com.renlenix.actions.ACTION_GET_SBCODE_LIST":
                case "com.renlenix.actions.ACTION_FORWARD_MESSAGE":

                    showUsers(viewModel.prepareUsersToForward((ArrayList) objects,
                            getString(R.string.recents_chats),
                            getString(R.string.other_chats)));
                    break;
                case "com.renlenix.actions.ACTION_CREATE_GROUP_OR_LIST":
                    showUsers((List<UserProfile>) objects.get(0));
                    break;
                case "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN":
                    adminSelectMode = true;
                    contactsAdapter = new ContactPickerAdapter2(this, (List<UserProfile>) objects.get(0), this);
                    viewModel.getMembersGroup(activityBase, sourceGroupSbcode);
                    allContacts.addAll((List<UserProfile>) objects.get(0));
                    break;
                case "com.renlenix.actions.ACTION_INVITE_CONTACT_GROUP_OR_LIST":
                    contactsAdapter = new ContactPickerAdapter2(this, (List<UserProfile>) objects.get(0), this);
                    contactsAdapter.setMode(mode);
                    // Member lookup needs the SDK. Without it the invite list is shown as loaded,
                    // with no existing members marked.
                    if (ApiFacade.isSdkInitialized()) {
                        viewModel.getMembersGroup(activityBase, sourceGroupSbcode);
                    } else {
                        showContactList();
                    }
                    allContacts.addAll((List<UserProfile>) objects.get(0));
                    break;
                case "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER":
                    // A missing extra becomes an empty list, so prepareListGroupToCheck always
                    // receives a non-null list.
                    final ArrayList<String> inputListSbCodeGroupExist = getIntent().getExtras().getStringArrayList("input_list_sbcode_group_exist");
                    final ArrayList<String> finalInputListSbCodeGroupExist = (inputListSbCodeGroupExist == null) ? new ArrayList<>() : inputListSbCodeGroupExist;

                    viewModel.prepareListGroupToCheck(finalInputListSbCodeGroupExist, (List<UserProfile>) objects.get(0));
                    showUsers((List<UserProfile>) objects.get(0));
                    break;
            }
        }
    }

    /**
     * Replaces the adapter and appends to allContacts, which search filtering restores from. An
     * empty list shows the empty view instead of the list.
     */
    private void showUsers(List<UserProfile> users) {
        contactsAdapter = new ContactPickerAdapter2(this, users, this);
        allContacts.addAll(users);
        contactsAdapter.setMode(mode);

        if (users.isEmpty()) {
            showEmptyState();
        } else {
            showContactList();
        }
    }

    /**
     * A true value from this LiveData triggers leaveGroup for the source group.
     */
    private void onSendPrepared(Boolean success) {
        if (success) {

            viewModel.leaveGroup(sourceGroupSbcode);
        }
    }

    private void observeIntentResult() {
        viewModel.getIntentDoShareInChat().observe(this, this::startIntentOrShowError);
    }

    /**
     * true returns the selection immediately. false asks the user to confirm picking people from
     * other companies, and OK then returns the same captured lists. Cancel keeps the picker open
     * with the selection intact.
     */
    private void onConfirmSelectPeople(Boolean type) {

        boolean hasAttachmentList = getIntent().hasExtra(EXTRA_INPUT_ATTACHMENT_LIST);
        boolean isSbCodeReturnType = hasTypeSbCodeFlag();
        ArrayList<String> attachmentList = getIntent().getStringArrayListExtra(EXTRA_INPUT_ATTACHMENT_LIST);
        List<UserProfile> sbCodeList = checkedAdapter.getItems();

        if (type) {
            returnResult(hasAttachmentList, isSbCodeReturnType, attachmentList, sbCodeList);
        } else {
            new AlertDialog.Builder(this,
                    R.style.AlertDialogCornerRodious2)
                    .setMessage(R.string.dlg_confirm_select_people_from_other_company_msg)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirmOtherCompanyOk(hasAttachmentList, isSbCodeReturnType, attachmentList, sbCodeList, dialog, which))
                    .setNeutralButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Bitwise test, so any returnType with bit 1 set counts. For example, 1 and 3 pass, while 2
     * fails.
     */
    private boolean hasTypeSbCodeFlag() {
        return (returnType & RETURN_TYPE_SBCODE) != 0;
    }

    /**
     * Starts the share intent prepared by the ViewModel and closes the picker. A null intent shows
     * an error toast instead. The progress dialog opened in onSendClicked is dismissed in both
     * cases.
     */
    private void startIntentOrShowError(Intent intent) {
        if (intent != null) {
            startActivity(intent);
            finish();
        } else {
            showToast(getString(R.string.intent_null));
        }
        dismissProgressDialog();
    }

    private void onConfirmOtherCompanyOk(boolean hasAttachmentList, boolean isSbCodeReturnType, ArrayList<String> attachmentList, List<UserProfile> sbCodeList, DialogInterface dialog, int which) {
        returnResult(hasAttachmentList, isSbCodeReturnType, attachmentList, sbCodeList);
    }

    /**
     * The checked users go to acceptNewAdmin in admin mode. Otherwise they go to accept, whose
     * result comes back through onConfirmSelectPeople.
     */
    private void submitCheckedUsers() {
        List<UserProfile> selectedUsersList = checkedAdapter.getItems();
        if (adminSelectMode) {
            viewModel.acceptNewAdmin(selectedUsersList, sourceGroupSbcode);
        } else {
            viewModel.accept(confirmOtherCompanies, selectedUsersList);
        }
    }

    /**
     * Sends the shared texts and URIs to the one chat picked in MODE_MULTIPLE. The result intent
     * arrives in startIntentOrShowError.
     */
    private void shareContent() {
        viewModel.doShareInChatInBackground(selectedSbcode, attachmentTexts, attachmentUris);
    }

    /**
     * Assigns the titleView and actionButton fields as a side effect, and setupTitle depends on
     * them.
     */
    private View createActionBarView() {
        final View view = getLayoutInflater().inflate(R.layout.view_action_bar, null);
        titleView = view.findViewById(R.id.title);
        ImageButton backButton = view.findViewById(R.id.ib_backpressed);
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this::onBackClicked);
        actionButton = view.findViewById(R.id.ib_action);
        return view;
    }

    /**
     * If there is no support action bar, the custom view is never created and titleView and
     * actionButton stay null.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(createActionBarView());
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.show();
        }
    }

    private void setupStatusBar() {
        WindowUtils.BadgeUtils.setStatusBarColor(getWindow(), this,
                ThemeHelper.getPrimaryColor(this),
                R.color.white);

    }

    /**
     * Checks the actions in a fixed order and the first match wins. The create-group, invite,
     * select-admin and missing-action cases fall through to submitCheckedUsers.
     */
    private void onSendClicked(View v) {
        if (isForwardAction()) {
            forwardToChats();
        } else if (isSbCodeListAction()) {
            returnResult(getIntent().hasExtra(EXTRA_INPUT_ATTACHMENT_LIST), hasTypeSbCodeFlag(), getIntent().getStringArrayListExtra(EXTRA_INPUT_ATTACHMENT_LIST), this.checkedAdapter.getItems());
        } else if (isSendAction()) {
            showProgressDialog(getString(R.string.app_loading), true);
            shareContent();
        } else if (isInviteTrackerAction()) {
            returnResult(getIntent().hasExtra(EXTRA_INPUT_ATTACHMENT_LIST), hasTypeSbCodeFlag(), getIntent().getStringArrayListExtra(EXTRA_INPUT_ATTACHMENT_LIST), this.checkedAdapter.getItems());
        } else {
            submitCheckedUsers();
        }

    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * After recreation, the checked list is rebuilt from the copy that onClick saved in the
     * ViewModel. A fresh start begins empty.
     */
    private void setupCheckedList(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            checkedAdapter = new NotifyingRecyclerAdapter<>(this, new ArrayList<>(),
                    R.layout.row_contact_checked, BR.contact);
        } else {
            checkedAdapter = new NotifyingRecyclerAdapter<>(this,
                    viewModel.getSaveStateContactsChecked().getValue(), R.layout.row_contact_checked, BR.contact);
        }

        checkedContactsList.setAdapter(checkedAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RenlenixApplication.getAppContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        checkedContactsList.setLayoutManager(layoutManager);
    }

    /**
     * Binds the search views and tints them with the theme colour, then attaches the filter
     * watcher and the checked list. Loading starts only on a fresh start. After recreation the
     * existing ViewModel is relied on to supply the data again.
     */
    private void setupSearch(Bundle savedInstanceState) {
        progressBar = findViewById(R.id.progressBar);
        resultsContainer = findViewById(R.id.rvViewContainer);
        emptyView = findViewById(R.id.llDontContact);
        searchEditText = findViewById(R.id.searchEditText);
        clearSearchButton = findViewById(R.id.ivRemoveSearch);
        ImageView searchIconView = findViewById(R.id.ivSearch);
        FrameLayout searchBox = findViewById(R.id.boxSearch);
        searchBox.setBackgroundColor(ThemeHelper.getPrimaryColor(this));
        searchEditText.setTextColor(ThemeHelper.getPrimaryColor(this));
        searchEditText.setHintTextColor(ThemeHelper.getPrimaryColor(this));
        MapIconBuilder.create(this).withColor(ThemeHelper.getPrimaryColor(this)).withDrawableResource(R.drawable.ic_close).tint().
                applyToImageView(clearSearchButton);
        MapIconBuilder.create(this).withColor(ThemeHelper.getPrimaryColor(this)).withDrawableResource(R.drawable.ic_find).tint().
                applyToImageView(searchIconView);
        checkedContactsList = findViewById(R.id.listContactsChecked);

        if (isFromFwdMessage) {
            searchEditText.setHint(R.string.your_contact_name_here_hint);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchEditText.setAlpha(1);
                // Before every filter pass, the adapter gets back the full allContacts list, so
                // deleting characters widens the results again instead of filtering an already
                // narrowed subset.
                if (contactsAdapter != null) {
                    if (allContacts != null) {
                        contactsAdapter.setListOriginal(allContacts);
                        Filter filter = contactsAdapter.getFilter();
                        if (filter != null) {
                            filter.filter(s);
                        }
                    }
                }
                clearSearchButton.setAlpha(1);
                MapIconBuilder.create(ContactPickerActivity.this).withColorResource(R.color.primary_text_color)
                        .withDrawableResource(R.drawable.ic_close).tint().applyToImageView(clearSearchButton);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query dims the field and the clear icon back to half opacity and
                // restores the theme-coloured icon.
                if (searchEditText.getText().toString().isEmpty()) {
                    searchEditText.setAlpha((float) 0.5);
                    clearSearchButton.setAlpha((float) 0.5);
                    MapIconBuilder.create(ContactPickerActivity.this).withColor(ThemeHelper.getPrimaryColor(ContactPickerActivity.this))
                            .withDrawableResource(R.drawable.ic_close).tint().applyToImageView(clearSearchButton);
                }
            }
        });
        clearSearchButton.setOnClickListener(this::clearSearchText);
        setupCheckedList(savedInstanceState);
        if (savedInstanceState == null) {
            loadInitialContacts();
        }
    }

    /**
     * Shows the progress view, then starts loading. When agenda emails are included, the
     * read-contacts permission is requested and contacts and users load whether it is granted or
     * denied. Otherwise the invite-tracker action loads group users and every other action loads
     * contacts and users.
     */
    private void loadInitialContacts() {
        progressBar.setVisibility(View.VISIBLE);
        resultsContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        final boolean loadAppUsers = fromMyCompanyOnly;
        final boolean isFwdAction = isForwardAction();
        final boolean isSbCodeAction = isSbCodeListAction();
        final boolean isSendAction = isSendAction();

        if (includeAgendaEmails) {
            PermissionRequester.requestReadContacts(this, new PermissionRequester.OnlyContactsPermissionListener() {
                @Override
                public void onPermissionDenied(Activity activity) {
                    super.onPermissionDenied(activity);
                    viewModel.loadContactAndUser(sourceGroupSbcode, loadAppUsers, isFwdAction, isSbCodeAction, isSendAction);
                }

                @Override
                public void onPermissionGranted() {
                    viewModel.loadContactAndUser(sourceGroupSbcode, loadAppUsers, isFwdAction, isSbCodeAction, isSendAction);
                }
            });
        } else {
            if ("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER".equals(action)) {
                viewModel.loadGroupUser();
            } else {
                viewModel.loadContactAndUser(sourceGroupSbcode, loadAppUsers, isFwdAction, isSbCodeAction, isSendAction);
            }
        }
    }

    /**
     * Clearing the text fires the watcher, which refilters with an empty query.
     */
    private void clearSearchText(View view) {
        searchEditText.setText("");
    }

    /**
     * Stays null until the ViewModel has reported the ACL domains.
     */
    public ArrayList<String> getDomainList() {
        return domainList;
    }

    private void observeContacts() {
        viewModel.getGetMembersGroupBySBcode().observe(this, this::onUsersLoaded);
    }

    /**
     * In admin mode the member list, minus the current user, replaces both the adapter and
     * allContacts. Otherwise the ViewModel marks which of the currently filtered contacts are
     * already in the group.
     */
    private void onUsersLoaded(List<UserProfile> list) {
        if (list != null) {
            if (adminSelectMode) {
                List<UserProfile> userProfileList = viewModel.removeOurSelfInContactList(list);
                allContacts = userProfileList;
                contactsAdapter = new ContactPickerAdapter2(ContactPickerActivity.this, userProfileList, this);
                contactsAdapter.setMode(mode);
                showContactList();
            } else {
                viewModel.checkedAlreadyUsersInGroup(list, contactsAdapter.getItemsContactFiltered());
            }
        }
    }

    /**
     * The adapter is still attached so that later updates have a target, but only the empty view
     * is visible.
     */
    private void showEmptyState() {
        contactsList.setAdapter(contactsAdapter);
        progressBar.setVisibility(View.GONE);
        resultsContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showContactList() {
        contactsList.setAdapter(contactsAdapter);
        progressBar.setVisibility(View.GONE);
        resultsContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void observeSelectResult() {
        viewModel.getGetUsersOtherCompanys().observe(this, this::onConfirmSelectPeople);
    }

    /**
     * Only logs whether the forward messages were prepared. No UI changes.
     */
    private void observePrepareStatus() {
        viewModel.getGetMetadataMessage().observe(this, status -> {
            if (status) {
                DebugLogger.log("Status of preparation of messages for forwarding: correct");
            } else {
                DebugLogger.log("Status of preparation of messages for forwarding: failed");
            }
        });

    }

    private void observeForwardStatus() {
        viewModel.isProcessForwardFailed().observe(this, this::handleForwardPrepared);
    }

    /**
     * Required by the interface, but this screen takes no action on these events.
     */
    @Override
    public void onResultsLoaded(final EventConstants.EventType notificationType, int eventType, List<String> params) {

    }


    /**
     * In MODE_SINGLE, adding respects maxCheckedCount, clears the search, appends a chip, scrolls
     * to it and saves the checked list in the ViewModel for restore. In MODE_MULTIPLE, any earlier
     * selection is cleared and only the tapped user's sbcode is kept. Removal updates both lists
     * only in MODE_SINGLE.
     */
    @Override
    public void onClick(boolean add, UserProfile user) {
        if (add) {
            switch (mode) {
                case MODE_SINGLE:
                    int size = checkedAdapter.getItems().size();
                    if (size >= maxCheckedCount) {
                        showToast(getString(R.string.contact_limit_exceeded, maxCheckedCount));
                        contactsAdapter.removeCheckedUser(user);
                    } else {
                        searchEditText.setText("");
                        checkedAdapter.addItem(user);
                        // addItem has just run, so the count is at least 1 and the scroll position
                        // is never negative.
                        checkedContactsList.smoothScrollToPosition(checkedAdapter.getItemCount()-1);

                        contactsAdapter.addCheckedUser(user);
                        viewModel.saveStateContactsAdapter(checkedAdapter.getItems());

                    }
                    break;
                case MODE_MULTIPLE:
                    if (!contactsAdapter.getSelected().isEmpty()) {
                        contactsAdapter.clearSelection();
                    }
                    selectedSbcode = user.getSbcode();
                    break;
            }
        } else {
            if (mode == MODE_SINGLE) {
                checkedAdapter.removeItem(user);
                contactsAdapter.removeCheckedUser(user);
            }
        }
    }

    /**
     * Tapping a chip in the checked strip unchecks that user in both adapters.
     */
    @Override
    public void onItemClick(@NonNull UserProfile user, View cardView) {
        checkedAdapter.removeItem(user);
        contactsAdapter.removeCheckedUser(user);
    }

    /**
     * Reports a cancel before closing and plays the slide-out animation.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);
    }

    @Override
    protected void onDestroy() {
        RenlenixUtils.releaseViewResources(rootView);
        super.onDestroy();
    }

    /**
     * Later getIntent() calls read the new intent, but fields already filled by readIntentExtras
     * keep their old values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
