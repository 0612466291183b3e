/*
 * Shows the user's agenda as a list backed by ContactPickerAdapter. The list is filled at once
 * from the shared cache on ChatsFragmentV2 and then from AgendaViewModel LiveData that this
 * activity observes. Two search fields narrow the adapter: etSearch, and etSearch2 in a toolbar
 * that appears when the app bar is fully collapsed. A popup type filter narrows it as well, and
 * filteredAplicated, typeFilterSelected and listAgendaSaved decide which buttons and empty-state
 * text show. Taps open chats once their messages load, or open profiles. Dialogs search by email,
 * phone, SSID or QR code, and the view model returns each result.
 */
package com.renlenix.spotbroslib

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.Menu
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.common.eventbus.Subscribe
import com.google.zxing.integration.android.IntentIntegrator
import com.hbb20.CCPCountry
import app.adapters.ContactPickerAdapter
import app.adapters.ContactPickerAdapter.Companion.CallAction
import com.renlenix.application.PermissionRequester
import com.renlenix.base.AppSessionManager
import com.renlenix.base.BaseActivity2
import com.renlenix.base.ThemeHelper
import app.call.CallManager
import com.renlenix.database.AppPreferences
import com.renlenix.database.entities.ChatMessage
import app.api.contract.Event
import app.net.http.TextFormat
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import app.chat.model.UserProfile
import com.renlenix.service.IMBoxMeet.OngoingCallNotificationService
import com.renlenix.spotbroslib.binding.ActivityAgendaBinding
import com.renlenix.spotbroslib.binding.CreateGroupOrBroadcastListBinding
import com.renlenix.spotbroslib.binding.DialogNewContactOrIotDeviceBinding
import com.renlenix.spotbroslib.binding.DialogSearchByEmailOrPhoneBinding
import com.renlenix.spotbroslib.binding.LaunchpadDialogBinding
import com.renlenix.spotbroslib.ui.chats.ChatsFragmentV2
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.InAppRatingService
import com.renlenix.utils.ContactsHelper2
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.QrScannerUtils
import app.viewmodel.AgendaViewModel
import app.viewmodel.ProfileViewModel.Companion.RequestContactStatus
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs

/**
 * Agenda is another name for total user list.
 * This activity will show all your contacts through the app. This includes:
 * Group name, bots, IoT devices and Name of other users that you could chat.
 * **/
@Suppress("DEPRECATION")
class AgendaActivity : BaseActivity2(), ContactPickerAdapter.OnClickContact,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * View binding inflated in initContent; every listener, watcher and observer reads views
     * through it, so it has to be set before any of them is attached.
     */
    private lateinit var binding: ActivityAgendaBinding
    private lateinit var viewModel: AgendaViewModel
    /**
     * Null until the cached list or the first agenda result arrives. Every adapter call goes
     * through ?., so search and filter events before then do nothing.
     */
    private var myContactAdapter: ContactPickerAdapter? = null
    /**
     * Written by updateKeyboardVisibility on each global layout. onOffsetChanged reads it to keep
     * the collapsed toolbar, and its search field, on screen while the user types.
     */
    var isKeyboardShowing = false
    /**
     * Row last tapped or long-pressed. The unread-count and loaded-messages observers act only
     * while it holds both an sbcode and a userType.
     */
    private var currentUserItemSelected: UserProfile? = null
    /**
     * True while a type filter from the popup is active. With it set, emptying a search field does
     * not bring back the create and add buttons. A fresh agenda result then re-applies
     * typeFilterSelected instead of rerunning the text filter.
     */
    private var filteredAplicated = false
    /**
     * Last agenda list received, or a new empty list when the result was empty. Its size picks the
     * explanation text or refreshSingleItem in controlIfEmptyAgenda and the filter methods. While
     * null, those checks are skipped.
     */
    private var listAgendaSaved: MutableList<UserProfile>? = null
    private var typeFilterSelected: TypeUserFilter? = null
    /**
     * Set on every return from ProfileIoTDeviceActivity so that the next onResume skips one agenda
     * reload. onResume clears it, and so does an update result.
     */
    private var backFromDeletingDevice = false
    /**
     * Read from the result's input_update_iot_device extra. When true, the type filter is reset
     * and the next onResume reloads the agenda.
     */
    private var backFromUpdateDevice = false
    /**
     * Type of the last accepted email, SSID or phone search, written in onSearchConfirmed together
     * with the saved text.
     */
    private var typeSearchSaved: TypeSearch? = null
    /**
     * Built by initCountryCodesMaps. Values are lists because one dialing code may belong to
     * several countries, each stored as a lowercase name code.
     */
    private var countryCodeToNames: HashMap<Int, MutableList<String>>? = null
    private var countryNameToCode: HashMap<String, Int>? = null
    /**
     * Last accepted search text: the email, the SSID, or for phone searches only the number field.
     * retrySearch reopens the dialog only when this is not empty, and the dialog refills from it.
     */
    private var txtGenericSearchSaved = ""
    /**
     * Country name code the picker held at the last accepted phone search. It is restored when the
     * phone dialog is reopened for a retry.
     */
    private var txtGenericCountryCode = ""
    /**
     * True when the new-item dialog was opened for a contact, false when opened for an IoT device.
     * It decides whether a QR result opens ProfileActivity or ProfileIoTDeviceActivity, and which
     * QR error title shows. It starts true.
     */
    private var isNewContactQrScan = true

    //region onCrete Init
    override fun initContent(savedInstanceState: Bundle?) {
        binding = ActivityAgendaBinding.inflate(layoutInflater)

        // Scoped to this activity through ViewModelProvider, so the view model and what it has
        // loaded survive configuration changes such as rotation.
        viewModel = ViewModelProvider(this)[AgendaViewModel::class.java]

        setContentView(binding.root)

        // Order: action bar and status bar first, then the app bar and button listeners, then
        // init() with its text watchers, keyboard listener and LiveData observers.
        setUpActionBar()
        setUpStatusAndNavigationBar()
        initFindViews()
        init()
        // Registers this activity with the session API so the @Subscribe onEvent handler receives
        // events; onDestroy unregisters it after super.onDestroy.
        AppSessionManager.getInstance().api.registerListener(this)
    }

    private fun init() {
        listenerChangedTextEdit()
        listenerChangedTextOnHiddenELements()
        listenerChangeVisibilityKeyboard()
        binding.ivFilteredItems.setOnClickListener {
            onFilterButtonClick(this)
        }
        observeGetMyAgendaCache()

        observeGetLoadMessagesUnRead()

        observerLoadMessage()

        observeDeleteDevice()

        observeResponseSearchUserOrIOTDevice()

        observeResponseEventError()
        //Using cache helper to load all my Contacts
        val cache = ChatsFragmentV2.currentListContactsAgendaCache
        // Fills the list at once from the shared cache that onAgendaCacheLoaded writes, so the
        // progress indicator hides before the view model answers. With an empty cache the list
        // waits for the first result.
        if (cache.isNotEmpty()) {
            binding.progressLoadContact.visibility = View.GONE
            myContactAdapter = ContactPickerAdapter(this, cache, this)
            binding.rvUsersAgenda.adapter = myContactAdapter
            binding.llExplainText.visibility = View.GONE
            binding.rvUsersAgenda.visibility = View.VISIBLE
        }
        // A fresh agenda is requested here only when the view model has none loaded. onResume also
        // calls getAgendaCache unless backFromDeletingDevice is set.
        if (viewModel.loadMyContact.isEmpty())
            viewModel.getAgendaCache()
    }

    private fun observeDeleteDevice() {
        viewModel.deleteDeviceResult.observe(this) {
            onDeleteDeviceResult(it)
        }
    }

    /**
     * Only RequestContactStatus.DELETE is acted on: it closes the progress dialog opened in
     * deleteContactOnCLick and reloads the agenda, so the deleted row disappears. Other statuses
     * and null are ignored.
     */
    private fun onDeleteDeviceResult(result: RequestContactStatus?) {
        when (result) {
            RequestContactStatus.DELETE -> {
                dismissProgressDialog()
                viewModel.getAgendaCache()
            }

            else -> {}
        }
    }

    private fun observeGetLoadMessagesUnRead() {
        viewModel.loadMessagesUnReadCount.observe(this) {
            onUnreadMessagesChanged(it)
        }
    }

    /**
     * Stores the unread count on MainActivityV2.pendingCount and requests the selected chat's
     * messages with the same arguments onClick uses, then nulls loadMessagesList. Nothing happens
     * for a null count, or without a selected row holding both sbcode and userType.
     */
    private fun onUnreadMessagesChanged(result: Int?) {
        result?.let { unreadMessageCount ->
            currentUserItemSelected?.let { chatWith ->
                if (chatWith.sbcode != null && chatWith.userType != null) {
                    MainActivityV2.pendingCount = unreadMessageCount
                    viewModel.loadMessages(chatWith.sbcode!!, -666L, 0)
                    viewModel.loadMessagesList.value = null
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeGetMyAgendaCache() {
        viewModel.listAdapter.observe(this) {
            onAgendaCacheLoaded(it)
        }
    }

    /**
     * Handles each agenda list from listAdapter. A non-empty list is kept and either fed to the
     * existing adapter or used to build the first one. An empty list shows the explanation text
     * and swaps in an adapter with no rows. A null result changes nothing, so the progress
     * indicator stays visible.
     */
    private fun onAgendaCacheLoaded(result: List<UserProfile>?) {
        result?.let {
            if (it.isNotEmpty()) {
                // The cast stores the same list object, so listAgendaSaved and the ChatsFragmentV2
                // cache refer to one instance.
                listAgendaSaved = it as MutableList<UserProfile>
                ChatsFragmentV2.currentListContactsAgendaCache = it
                myContactAdapter?.run {
                    updateList(it)
                    // An active type filter takes priority over search text: applyTypeFilter
                    // reruns the adapter's type filter on the new rows.
                    if (filteredAplicated) {
                        typeFilterSelected?.let { typeFilter ->
                            applyTypeFilter(typeFilter)
                        }
                    } else {
                        // With both fields empty the full list is redrawn; otherwise etSearch's
                        // text is filtered again. etSearch2's text reaches etSearch through
                        // copyTextOnEditTextMain when the collapsed toolbar hides.
                        if (binding.etSearch2.text.toString()
                                .isEmpty() && binding.etSearch.text.toString().isEmpty()
                        ) {
                            notifyDataSetChanged()
                        } else {
                            filter.filter(binding.etSearch.text.toString())
                        }
                    }
                } ?: run {
                    // First result with no adapter yet: the adapter is built from this list and no
                    // text or type filter is applied to it.
                    myContactAdapter = ContactPickerAdapter(this, it, this)
                    binding.rvUsersAgenda.adapter = myContactAdapter
                }
                binding.llExplainText.visibility = View.GONE
                binding.rvUsersAgenda.visibility = View.VISIBLE
            } else {
                // Empty agenda: the explanation text replaces the list, and myContactAdapter is
                // replaced by one with no rows.
                binding.llExplainText.visibility = View.VISIBLE
                binding.rvUsersAgenda.visibility = View.GONE
                listAgendaSaved = ArrayList()
                myContactAdapter = ContactPickerAdapter(this, ArrayList(), this)
                binding.rvUsersAgenda.adapter = myContactAdapter
            }
            binding.progressLoadContact.visibility = View.GONE
        }
    }

    private fun observeResponseEventError() {
        viewModel.responseEventError.observe(this) {
            onResponseEventError(it)
        }
    }

    /**
     * The progress dialog is closed for every error, including the ones not shown to the user.
     * result.code is passed as the dialog's code and again as its last argument, with 0 used there
     * when it is null.
     */
    private fun onResponseEventError(result: RequestErrorApiEvent) {
        dismissProgressDialog()
        // Only this error type is shown to the user
        if (result.errorType == 536870955) {
            DialogUtils.showDialog(
                this@AgendaActivity,
                DialogUtils.buildDialog(
                    this@AgendaActivity,
                    result.code,
                    result.title,
                    result.message,
                    result.code ?: 0
                ), null, true
            )
        }
    }

    private fun observeResponseSearchUserOrIOTDevice() {
        viewModel.responseSearchUserOrIOTDevice.observe(this) { result ->
            onSearchUserOrIoTDeviceResponse(result)
        }
    }

    /**
     * The pair holds the found profile and the search type. A found profile opens ProfileActivity
     * for email and phone searches and ProfileIoTDeviceActivity for SSID searches. For QR codes,
     * isNewContactQrScan picks between the two. With no profile, a QR search shows the QR error
     * dialog and every other type shows the retry dialog. When both parts are null, only the
     * progress dialog is closed.
     */
    private fun onSearchUserOrIoTDeviceResponse(result: Pair<UserProfile?, TypeSearch?>) {
        dismissProgressDialog()
        val user = result.first
        val typeSearch = result.second
        user?.run {
            when (typeSearch) {
                TypeSearch.Email, TypeSearch.PhoneNumber -> {
                    goToProfile(user)
                }

                TypeSearch.SSID -> {
                    goToProfileIoTDevice(user)
                }

                TypeSearch.QRCode -> {
                    // isNewContactQrScan was set by logicOnClickNewContactOrIOTDevice before the
                    // scanner started, so it reflects which dialog began the scan.
                    if (isNewContactQrScan) {
                        goToProfile(user)
                    } else {
                        goToProfileIoTDevice(user)
                    }
                }

                else -> {
                }
            }
        } ?: typeSearch?.run {
            if (this == TypeSearch.QRCode) {
                showErrorSearchQRCode()
            } else {
                controlResponseNotFoundUserOrIOTDevice(this)
            }
        }
    }

    /**
     * Human, group and bot rows start a chat: goToChatActivity and loadMessages both receive the
     * sbcode, or an empty string when it is null. openChatWithLoadedMessages opens ChatActivity
     * once the messages arrive. Tracker and webcam rows open the device profile, and any other
     * userType, including null, does nothing.
     */
    override fun onClick(item: UserProfile) {
        currentUserItemSelected = item
        when (item.userType) {
            HUMAN, GROUP, CHAT_BOT -> {
                val userOrGroupSBCODE = item.sbcode ?: ""
                viewModel.goToChatActivity(userOrGroupSBCODE)
                viewModel.loadMessages(item.sbcode ?: "", -666L, 0)
            }

            GPS_TRACKER, IP_WEBCAM -> {
                goToProfileIoTDevice(item)
            }
        }
    }

    private fun observerLoadMessage() {
        viewModel.messagesLoaded.observe(this) {
            openChatWithLoadedMessages(it)
        }
    }

    /**
     * Puts the messages into MainActivityV2.messagesCache under the sbcode before ChatActivity
     * starts, then finishes this activity. chatType is G for groups and C for every other type, so
     * both humans and bots get C. Without a selected row holding sbcode and userType, the loaded
     * list is dropped.
     */
    private fun openChatWithLoadedMessages(result: List<ChatMessage>?) {
        result?.let { messages ->
            currentUserItemSelected?.let { userOrGroup ->
                if (userOrGroup.sbcode != null && userOrGroup.userType != null) {
                    MainActivityV2.messagesCache[userOrGroup.sbcode!!] = messages
                    val chatIntent = Intent(this, ChatActivity::class.java)
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing ChatActivity in the task has the
                    // activities above it cleared and receives this intent instead of a new
                    // instance stacking up.
                    chatIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    chatIntent.putExtra(
                        "sbcode",
                        userOrGroup.sbcode
                    )
                    chatIntent.putExtra(
                        "chatType",
                        if (userOrGroup.userType!! == GROUP) "G" else "C"
                    )
                    startActivity(chatIntent)
                    finish()
                }
            }
        }
    }

    /**
     * Remembers the row and inflates a new LaunchpadDialogBinding for each long press. The local
     * name shadows the activity's binding field inside this method.
     */
    override fun onLongClick(item: UserProfile) {
        currentUserItemSelected = item
        val binding = LaunchpadDialogBinding.inflate(layoutInflater)
        showAndLogicOptionItemUser(binding, item)
    }

    /**
     * Hides options by user type. Humans and bots keep profile and contacts. Trackers and webcams
     * keep profile, admins, groups and remove. Groups keep profile and members. A null userType
     * hides nothing. Every option gets a listener even when hidden, and each handler dismisses the
     * dialog after acting.
     */
    private fun showAndLogicOptionItemUser(
        view: LaunchpadDialogBinding, userOrGroup: UserProfile
    ) {
        // a group, or a row of the agenda's search (its name is the whole name), has no last name
        view.nameText.text = (userOrGroup.getName() + " " + (userOrGroup.lastName ?: "")).trim()

        userOrGroup.userType?.let {
            when (it) {
                HUMAN -> {
                    view.showMembers.visibility = View.GONE
                    view.showManageAdmins.visibility = View.GONE
                    view.showManageGroups.visibility = View.GONE
                    view.showRemoveTracker.visibility = View.GONE
                    view.separatorMembers.visibility = View.GONE
                }

                CHAT_BOT -> {
                    view.showMembers.visibility = View.GONE
                    view.showManageAdmins.visibility = View.GONE
                    view.showManageGroups.visibility = View.GONE
                    view.showRemoveTracker.visibility = View.GONE
                    view.separatorMembers.visibility = View.GONE
                }

                GPS_TRACKER -> {
                    view.showContacts.visibility = View.GONE
                    view.showMembers.visibility = View.GONE
                }

                IP_WEBCAM -> {
                    view.showContacts.visibility = View.GONE
                    view.showMembers.visibility = View.GONE
                }

                GROUP -> {
                    view.showContacts.visibility = View.GONE
                    view.showManageAdmins.visibility = View.GONE
                    view.showManageGroups.visibility = View.GONE
                    view.showRemoveTracker.visibility = View.GONE
                    view.separatorDelete.visibility = View.GONE
                }
            }
        }

        // The dialog is created before the listeners are set so each click lambda can capture it
        // and dismiss it.
        val dialog = AlertDialog.Builder(
            this@AgendaActivity, R.style.AlertDialogCornerRodious2
        ).setView(view.root).create()
        view.showProfile.setOnClickListener { onClickProfileOption(userOrGroup, this, dialog) }
        view.showManageAdmins.setOnClickListener { onClickShowAdmins(this, userOrGroup, dialog) }
        view.showManageGroups.setOnClickListener { onClickShowGroups(this, userOrGroup, dialog) }
        view.showRemoveTracker.setOnClickListener { onClickDeleteContact(this, userOrGroup, dialog) }
        view.showContacts.setOnClickListener { onClickShowUsers(this, userOrGroup, dialog) }
        view.showMembers.setOnClickListener { onClickShowGroupUsers(this, userOrGroup, dialog) }
        dialog.show()
    }

    private fun onClickProfileOption(
        userOrGroup: UserProfile, context: AgendaActivity, dialog: AlertDialog
    ) {
        userOrGroup.userType?.let {
            when (it) {
                GPS_TRACKER -> context.goToProfileIoTDevice(userOrGroup)
                IP_WEBCAM -> context.goToProfileIoTDevice(userOrGroup)
                CHAT_BOT, GROUP, HUMAN -> context.goToProfile(userOrGroup)
            }
        }
        dialog.dismiss()
    }

    /**
     * The confirmation dialog from deleteContactOnCLick is independent of the options dialog, so
     * dismissing the options dialog right after leaves the confirmation on screen.
     */
    private fun onClickDeleteContact(
        context: AgendaActivity, userOrGroup: UserProfile, dialog: AlertDialog
    ) {
        context.deleteContactOnCLick(userOrGroup)
        dialog.dismiss()
    }

    private fun onClickShowUsers(
        context: AgendaActivity, userOrGroup: UserProfile, dialog: AlertDialog
    ) {
        context.goToUserList(ProfileActivity.CODE_SHOW_CONTACTS, userOrGroup)
        dialog.dismiss()
    }

    private fun onClickShowGroupUsers(
        context: AgendaActivity, userOrGroup: UserProfile, dialog: AlertDialog
    ) {
        context.goToUserList(ProfileActivity.CODE_SHOW_MEMBERS, userOrGroup)
        dialog.dismiss()
    }

    private fun onClickShowAdmins(
        context: AgendaActivity, userOrGroup: UserProfile, dialog: AlertDialog
    ) {
        context.goToShowAdmins(userOrGroup)
        dialog.dismiss()
    }

    private fun onClickShowGroups(
        context: AgendaActivity, userOrGroup: UserProfile, dialog: AlertDialog
    ) {
        context.goToShowGroupsList(userOrGroup)
        dialog.dismiss()
    }

    /**
     * Asks for confirmation, naming the item. On OK with a network, a progress dialog opens and
     * deleteDevice runs for the sbcode; onDeleteDeviceResult closes the dialog when DELETE comes
     * back. Offline, only the no-internet error shows. Cancel does nothing.
     */
    private fun deleteContactOnCLick(userProfile: UserProfile) {
        val result = getString(
            R.string.delete_user_confirmation, userProfile.getName()
        )
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2).setMessage(result)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (WindowUtils.isNetworkAvailable(this)) {
                    showProgressDialog("", false)
                    userProfile.sbcode?.let { viewModel.deleteDevice(it) }
                } else {
                    showNoInternetError()
                }
            }.setNeutralButton(android.R.string.cancel, null).show()
    }

    /**
     * Passes only the sbcode, under intent.profile.extra.SBCODE. ProfileActivity slides in from
     * the right while this screen leaves to the left.
     */
    private fun goToProfile(userOrGroup: UserProfile) {
        val profile = Intent(
            this, ProfileActivity::class.java
        )
        profile.putExtra("intent.profile.extra.SBCODE", userOrGroup.sbcode)
        startActivity(profile)
        overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left
        )
    }

    /**
     * Passes the whole UserProfile as an extra, so UserProfile has to be a type putExtra accepts.
     * It is started for a result under INTENT_RESULT_PROFILE_IOT_DEVICE so onActivityResult can
     * drop a deleted device or reset filters after an update.
     */
    private fun goToProfileIoTDevice(userOrGroup: UserProfile) {
        val profileIoT = Intent(this, ProfileIoTDeviceActivity::class.java)
        profileIoT.putExtra("intent_iot_device", userOrGroup)
        startActivityForResult(profileIoT, INTENT_RESULT_PROFILE_IOT_DEVICE)
        overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left
        )
    }

    private fun listenerChangeVisibilityKeyboard() {
        // Runs on every global layout of the root view, so keyboard state is measured again
        // whenever the visible window area changes.
        binding.mainLayout.rootView.viewTreeObserver.addOnGlobalLayoutListener {
            updateKeyboardVisibility()
        }
    }

    /**
     * Treats the keyboard as shown when the strip of the root view below the visible frame is
     * taller than 15% of its height. Example: root height 2000 and visible bottom 1100 give 900,
     * above 300, so isKeyboardShowing becomes true. A bottom of 1900 gives 100 and sets it false.
     */
    private fun updateKeyboardVisibility() {
        val rect = Rect()
        binding.mainLayout.getWindowVisibleDisplayFrame(rect)
        val screenHeight = binding.mainLayout.rootView.height
        val keypadHeight = screenHeight - rect.bottom
        if (keypadHeight > screenHeight * 0.15) {
            if (!isKeyboardShowing) {
                isKeyboardShowing = true
            }
        } else {
            if (isKeyboardShowing) {
                isKeyboardShowing = false
            }
        }
    }

    /**
     * An avatar tap opens a profile rather than a chat, using the device screen for trackers and
     * webcams. A null or unknown userType does nothing.
     */
    override fun onClickImageProfile(userOrGroup: UserProfile) {
        when (userOrGroup.userType) {
            GPS_TRACKER, IP_WEBCAM -> {
                goToProfileIoTDevice(userOrGroup)
            }

            CHAT_BOT, GROUP, HUMAN -> {
                goToProfile(userOrGroup)
            }
        }
    }

    /**
     * Needs a network: dismisses the new-item dialog and starts the QR scanner, whose result comes
     * back in onActivityResult. Offline, it shows the error and leaves the dialog open.
     */
    private fun onClickEnableGpsPermission(
        activity: AgendaActivity, dialog: AlertDialog
    ) {
        if (WindowUtils.isNetworkAvailable(activity)) {
            dialog.dismiss()
            QrScannerUtils.scanQR(activity)
        } else {
            activity.showNoInternetError()
        }
    }

    /**
     * Same steps as onClickEnableGpsPermission, wired to the IoT QR box. Which profile a scan
     * opens depends on isNewContactQrScan, not on which of the two ran.
     */
    private fun onClickEnableLocationPermission(
        activity: AgendaActivity, dialog: AlertDialog
    ) {
        if (WindowUtils.isNetworkAvailable(activity)) {
            dialog.dismiss()
            QrScannerUtils.scanQR(activity)
        } else {
            activity.showNoInternetError()
        }
    }

    /**
     * Runs when the app bar is fully collapsed: fades in the toolbar holding etSearch2 and removes
     * the action bar shadow. Only on API 26 and up does etSearch2 take focus and receive
     * etSearch's text.
     */
    private fun showToolbarCustom() {
        binding.toolbar.startAnimation(
            AnimationUtils.loadAnimation(
                this, R.anim.appear
            )
        )
        binding.toolbar.visibility = View.VISIBLE
        supportActionBar?.elevation = 0f
        if (SDK_INT >= Build.VERSION_CODES.O) {
            binding.etSearch2.isFocusable = true
            binding.etSearch2.isFocusableInTouchMode = true
            binding.etSearch2.requestFocus()
            if (binding.etSearch.text!!.isNotEmpty()) {
                copyTextOnEditTextHidden()
            }
        }
    }

    /**
     * Copies etSearch into etSearch2 and puts the cursor at the end. Setting the text fires
     * etSearch2's watcher, so the adapter filter runs again with the same text.
     */
    private fun copyTextOnEditTextHidden() {
        binding.etSearch2.setText(binding.etSearch.text)
        binding.etSearch2.setSelection(
            binding.etSearch2.text!!.length, binding.etSearch2.text!!.length
        )
    }

    /**
     * Reverse copy, which fires etSearch's watcher. etSearch2's watcher also calls this when that
     * field becomes empty, so clearing one field clears the other.
     */
    private fun copyTextOnEditTextMain() {
        binding.etSearch.setText(binding.etSearch2.text)
        binding.etSearch.setSelection(
            binding.etSearch.text!!.length, binding.etSearch.text!!.length
        )
    }

    /**
     * Hides the collapsed toolbar and moves focus back to etSearch. Text is copied across only
     * when etSearch2 is not empty, because an emptied etSearch2 was already copied by its watcher.
     */
    private fun hideToolbarCustom() {
        binding.toolbar.visibility = View.GONE
        binding.etSearch.isFocusable = true
        binding.etSearch.isFocusableInTouchMode = true
        binding.etSearch.requestFocus()
        if (binding.etSearch2.text!!.isNotEmpty()) {
            copyTextOnEditTextMain()
        }
    }

    /**
     * True only when both fields exist and both are empty. It guards bringing back the create and
     * add buttons when a filter is switched off.
     */
    private fun checkEditText(): Boolean {
        return binding.etSearch.text != null && binding.etSearch2.text != null && binding.etSearch.text!!.isEmpty() && binding.etSearch2.text!!.isEmpty()
    }

    /**
     * QR scanner results are tried first: IntentIntegrator.parseActivityResult returns non-null
     * only for its own request code. A scan with contents is decoded by the view model and
     * searched as TypeSearch.QRCode, while a cancelled scan does nothing. Every other request goes
     * to super and then to the device-profile and call branches below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activityResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (activityResult != null) {
            if (activityResult.contents != null) {
                val stringFromQrScan = viewModel.decodeContent(activityResult.contents)
                showProgressDialog("", false)
                viewModel.searchUserOrIoTDevice(stringFromQrScan, TypeSearch.QRCode)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
            when (requestCode) {
                INTENT_RESULT_PROFILE_IOT_DEVICE -> {
                    // Set for every return from the device profile, including a cancelled one, so
                    // the next onResume skips one reload. An update result clears it again so that
                    // onResume reloads.
                    backFromDeletingDevice = true
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val sbcodeDeviceToDelete = data.getStringExtra(SBCODE_DEVICE_DELETE)
                        backFromUpdateDevice =
                            data.getBooleanExtra("input_update_iot_device", false)
                        if (backFromUpdateDevice) {
                            backFromDeletingDevice = false
                            resetFilterWhenBackUpdateTracker()
                        }
                        // A returned device sbcode removes that row from the adapter directly,
                        // without reloading the agenda.
                        if (sbcodeDeviceToDelete?.isNotEmpty() == true) myContactAdapter?.removeItemBySbcode(
                            sbcodeDeviceToDelete
                        )
                    }
                }

                // Call result: a call_time above 30000 shows the in-app rating prompt unless
                // AppPreferences.isRemoteBackend() is true. With null data or a non-OK result,
                // nothing happens.
                2873405 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val callTime = data?.getLongExtra(
                            "call_time", 0L
                        )
                        callTime?.let {
                            if (it > 30000L && !AppPreferences.isRemoteBackend()) InAppRatingService.getInstance(this).showRating(
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears any type filter after returning from an updated device. The flags are reset, the
     * filter icon becomes the off drawable tinted with the primary color, the empty state is
     * checked again, and the adapter receives REMOVE_FILTER with an empty, inactive type pair.
     */
    private fun resetFilterWhenBackUpdateTracker() {
        val popup = binding.ivFilteredItems
        val popupMenu = PopupMenu(this, popup)
        popupMenu.menuInflater.inflate(R.menu.popup_filter_agenda, popupMenu.menu)
        resetColorIconAndText(popupMenu.menu)
        filteredAplicated = false
        typeFilterSelected = null
        binding.ivFilteredItems.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_filter_off_collection_drive,
                applicationContext.theme
            )
        )
        val ivFilter = MapIconBuilder.create(this).withColor(ThemeHelper.getPrimaryColor(this))
            .withDrawableResource(R.drawable.ic_filter_off_collection_drive).tint()
        ivFilter.applyToImageView(binding.ivFilteredItems)
        controlIfEmptyAgenda()
        filterAdapterByUserType(REMOVE_FILTER)
        myContactAdapter?.setTypeFilter(Pair("", false))
    }

    /**
     * Stores the adapter's filtered rows and etSearch's text in the view model before the activity
     * stops, so both are kept with the view model rather than the views.
     */
    override fun onStop() {
        viewModel.listFiltered = myContactAdapter?.getFilteredList()
        viewModel.search = binding.etSearch.text.toString()
        super.onStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Builds the search dialog for one type. Email and SSID use the plain text field, showing a
     * hint or refilling it from txtGenericSearchSaved on a retry. Phone hides that field and shows
     * the country picker, limited to the account's allowed prefixes, and a retry restores the
     * saved country and number. Search confirms through onSearchConfirmed; cancel only dismisses.
     * QRCode sets no field.
     */
    private fun showEditTextHidden(
        viewSearch: DialogSearchByEmailOrPhoneBinding, typeSearch: TypeSearch, backSameSearch: Boolean
    ) {
        val dialog = AlertDialog.Builder(
            this@AgendaActivity,
            R.style.AlertDialogCornerRodious2
        ).setView(viewSearch.root)
            .create()
        viewSearch.searchText.text =
            getString(R.string.chat_search).uppercase(Locale.ROOT)
        when (typeSearch) {
            TypeSearch.Email -> {
                viewSearch.nameSearchText.text = getString(R.string.user_email)
                val hint = getString(R.string.email).lowercase(Locale.ROOT)
                if (backSameSearch) {
                    fillSearchField(viewSearch)
                } else {
                    viewSearch.searchEditText.hint = hint
                }
            }

            TypeSearch.PhoneNumber -> {
                viewSearch.nameSearchText.text = getString(R.string.user_phone)
                viewSearch.separator.visibility = View.INVISIBLE
                viewSearch.searchEditText.visibility = View.INVISIBLE
                viewSearch.phoneBox.visibility = View.VISIBLE
                val settings = AppPreferences.getAccountSettings()
                // With no account settings, the picker keeps its full country list and the number
                // field is not registered with it.
                settings?.let {
                    val enabledCountryCodes = settings.phonePrefixWhitelist as ArrayList<Int>
                    setupPhoneCountryPicker(viewSearch, enabledCountryCodes)
                }

                if (backSameSearch) {
                    viewSearch.countryPicker.setCountryForNameCode(txtGenericCountryCode)
                    viewSearch.numberEditText.setText(txtGenericSearchSaved)
                    viewSearch.numberEditText.requestFocus()
                }
            }

            TypeSearch.SSID -> {
                viewSearch.nameSearchText.text = getString(R.string.device_ssid)
                if (backSameSearch) {
                    fillSearchField(viewSearch)
                } else {
                    viewSearch.searchEditText.hint = "SSID"
                }
            }

            else -> {}
        }
        viewSearch.cancelText.setOnClickListener {
            onDismissDialogClick(dialog)
        }
        viewSearch.searchText.setOnClickListener {
            onSearchDialogConfirm(this, typeSearch, viewSearch, dialog)
        }

        dialog.show()
    }

    /**
     * Checks in order: notifier connected, API level M or higher, and no call already pending,
     * in progress or ringing. Only then are call permissions requested.
     */
    private fun initCallByType(user: UserProfile, callAction: CallAction) {
        if (!AppSessionManager.getInstance().getNotifier().isOnline) {
            showToast(getString(R.string.msg_disconnected_try_later))
        } else if (SDK_INT < Build.VERSION_CODES.M) {
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.meeting_not_supported)
                .setPositiveButton(R.string.text_ok, null).show()
        } else if (CallManager.getInstance().hasPendingCalls() || OngoingCallNotificationService.hasIncomingCallNotification() || CallManager.isAudioInCall()) {
            AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setMessage(R.string.cant_call_ongoing_call_warning)
                .setPositiveButton(R.string.accept, null).show()
        } else {
            //Ask on-demand permissions
            PermissionRequester.requestCallPermission(
                this, object : PermissionRequester.CallPermissionListener() {
                    // Only onPermissionGranted is overridden here, so a denied permission ends the
                    // call attempt without further action from this class.
                    override fun onPermissionGranted() {
                        prepareCallByType(callAction, user)
                    }
                })
        }
    }

    /**
     * CallAction.Call starts an audio call and any other action starts a video call. Both pass the
     * user's sbcode and the same constant 2.
     */
    private fun prepareCallByType(callAction: CallAction, user: UserProfile) {
        if (callAction == CallAction.Call) {
            CallManager.startOutgoingCall(
                this, user.sbcode, 2
            )
        } else {
            CallManager.startOutgoingVideoCall(
                this, user.sbcode, 2
            )
        }
    }

    /**
     * Joins name and last name, trimmed so that a missing last name leaves no trailing space. The
     * request code is forwarded only when it is one of the three ProfileActivity codes; any other
     * value adds no requestCode extra.
     */
    private fun goToUserList(requestCode: Int, userOrGroup: UserProfile) {
        val userList = Intent(this, UserListActivity::class.java)
        val sourceName = (userOrGroup.getName() + " " + (userOrGroup.lastName ?: "")).trim()
        userList.putExtra("sourceSBCode", userOrGroup.sbcode)
        userList.putExtra("sourceName", sourceName)
        when (requestCode) {
            ProfileActivity.CODE_SHOW_CONTACTS -> userList.putExtra("requestCode", ProfileActivity.CODE_SHOW_CONTACTS)
            ProfileActivity.CODE_SHOW_MEMBERS -> userList.putExtra("requestCode", ProfileActivity.CODE_SHOW_MEMBERS)
            ProfileActivity.CODE_SHOW_ADMINS -> userList.putExtra("requestCode", ProfileActivity.CODE_SHOW_ADMINS)
        }
        startActivity(userList)
    }

    /**
     * Unlike goToUserList, passes getName() alone without the last name, and a fixed requestCode
     * of 11.
     */
    private fun goToShowAdmins(userOrGroup: UserProfile) {
        val userList = Intent(this, UserListActivity::class.java)
        val sourceName = userOrGroup.getName()
        userList.putExtra(
            "sourceSBCode", userOrGroup.sbcode
        )
        userList.putExtra("sourceName", sourceName)
        userList.putExtra("requestCode", 11)
        startActivity(userList)
    }

    /**
     * GroupListActivity receives only the sbcode, under input_source_sbcode.
     */
    private fun goToShowGroupsList(userOrGroup: UserProfile) {
        val userList = Intent(this, GroupListActivity::class.java)
        userList.putExtra("input_source_sbcode", userOrGroup.sbcode)
        startActivity(userList)
    }

    private fun logicToShowPopUpFilterAndActions() {
        filterItems()
    }

    /**
     * Builds the popup again on each tap. All five entries are reset to the normal colors, then
     * the active type, if any, is colored. A chosen entry goes to logicClickItemMenuByType, and
     * the listener returns true for every id, consuming the click. Icons are forced visible from
     * API 29, where setForceShowIcon exists.
     */
    private fun filterItems() {
        val popup = binding.ivFilteredItems
        val popupMenu = PopupMenu(this, popup)
        popupMenu.menuInflater.inflate(R.menu.popup_filter_search_all_app, popupMenu.menu)
        resetColorIconAndText(popupMenu.menu)

        if (filteredAplicated) {
            typeFilterSelected?.let { type -> changeColorItemMenuByType(type, popupMenu.menu) }
        }
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.filterUsers -> {
                    logicClickItemMenuByType(TypeUserFilter.Users)
                }

                R.id.filterBots -> {
                    logicClickItemMenuByType(TypeUserFilter.Bots)
                }

                R.id.filterGPSTracker -> {
                    logicClickItemMenuByType(TypeUserFilter.GPSTracker)
                }

                R.id.filterIPWebcam -> {
                    logicClickItemMenuByType(TypeUserFilter.IPWebcam)
                }

                R.id.filterGroups -> {
                    logicClickItemMenuByType(TypeUserFilter.Group)
                }
            }
            true
        }
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true)
        }
        popupMenu.show()
    }

    /**
     * Paints each of the five filter entries with the icon_tint icon tint and a primary_text_color
     * title. All five ids have to exist in the inflated menu, because the found items are used
     * without null checks.
     */
    private fun resetColorIconAndText(menu: Menu) {
        val item1 = menu.findItem(R.id.filterUsers)
        item1.icon?.setTint(getColor(R.color.icon_tint))
        val txtSearchColor1 = SpannableString(getString(R.string.txt_users_filtered))
        val color = getColor(R.color.primary_text_color)
        txtSearchColor1.setSpan(
            ForegroundColorSpan(color), 0, txtSearchColor1.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        item1.title = txtSearchColor1

        val item2 = menu.findItem(R.id.filterBots)
        item2.icon?.setTint(getColor(R.color.icon_tint))
        val txtSearchColor2 = SpannableString(getString(R.string.chat_bots))
        txtSearchColor2.setSpan(
            ForegroundColorSpan(color), 0, txtSearchColor2.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        item2.title = txtSearchColor2

        val item3 = menu.findItem(R.id.filterGPSTracker)
        item3.icon?.setTint(getColor(R.color.icon_tint))
        val txtSearchColor3 = SpannableString(getString(R.string.gps_tracker))
        txtSearchColor3.setSpan(
            ForegroundColorSpan(color), 0, txtSearchColor3.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        item3.title = txtSearchColor3

        val item4 = menu.findItem(R.id.filterIPWebcam)
        item4.icon?.setTint(getColor(R.color.icon_tint))
        val txtSearchColor4 = SpannableString(getString(R.string.ip_webcam))
        txtSearchColor4.setSpan(
            ForegroundColorSpan(color), 0, txtSearchColor4.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        item4.title = txtSearchColor4

        val item5 = menu.findItem(R.id.filterGroups)
        item5.icon?.setTint(getColor(R.color.icon_tint))
        val txtSearchColor5 = SpannableString(getString(R.string.group_chat_name_plural))
        txtSearchColor5.setSpan(
            ForegroundColorSpan(color), 0, txtSearchColor5.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        item5.title = txtSearchColor5
    }

    /**
     * Highlights only the active type's entry, using ThemeHelper's primary color on both icon and
     * title. It runs after resetColorIconAndText, so the other four keep the normal colors.
     */
    private fun changeColorItemMenuByType(
        typeFilter: TypeUserFilter, menu: Menu
    ) {
        when (typeFilter) {
            TypeUserFilter.Users -> {
                val item = menu.findItem(R.id.filterUsers)
                item.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val txtSearchColor = SpannableString(getString(R.string.txt_users_filtered))
                txtSearchColor.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)),
                    0,
                    txtSearchColor.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                item.title = txtSearchColor
            }

            TypeUserFilter.Bots -> {
                val item = menu.findItem(R.id.filterBots)
                item.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val txtSearchColor = SpannableString(getString(R.string.chat_bots))
                txtSearchColor.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)),
                    0,
                    txtSearchColor.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                item.title = txtSearchColor
            }

            TypeUserFilter.GPSTracker -> {
                val item = menu.findItem(R.id.filterGPSTracker)
                item.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val txtSearchColor = SpannableString(getString(R.string.gps_tracker))
                txtSearchColor.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)),
                    0,
                    txtSearchColor.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                item.title = txtSearchColor
            }

            TypeUserFilter.IPWebcam -> {
                val item = menu.findItem(R.id.filterIPWebcam)
                item.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val txtSearchColor = SpannableString(getString(R.string.ip_webcam))
                txtSearchColor.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)),
                    0,
                    txtSearchColor.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                item.title = txtSearchColor
            }

            TypeUserFilter.Group -> {
                val item = menu.findItem(R.id.filterGroups)
                item.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val txtSearchColor = SpannableString(getString(R.string.group_chat_name_plural))
                txtSearchColor.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)),
                    0,
                    txtSearchColor.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                item.title = txtSearchColor
            }
        }
    }

    /**
     * Watcher for etSearch2, the field in the collapsed toolbar. Each change passes the text to
     * setTextSearch and runs the adapter filter after setFilterByType(false). When etSearch2
     * becomes empty, etSearch is cleared too and the field dims to half opacity. The create and
     * add buttons come back unless a type filter is active, and any text hides them.
     */
    private fun listenerChangedTextOnHiddenELements() {
        binding.etSearch2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.etSearch2.alpha = 1f
                myContactAdapter?.setFilterByType(false)
                myContactAdapter?.run {
                    setTextSearch(s.toString())
                    filter?.filter(s)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (binding.etSearch2.text.toString().isEmpty()) {
                    copyTextOnEditTextMain()
                    binding.etSearch2.alpha = .5f
                    if (!filteredAplicated) {
                        showOrHideElements(true)
                    }
                } else {
                    showOrHideElements(false)
                }
            }
        })
    }

    /**
     * Same steps for etSearch, except that an emptied etSearch is not copied into etSearch2.
     */
    private fun listenerChangedTextEdit() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.etSearch.alpha = 1f
                myContactAdapter?.setTextSearch(s.toString())
                myContactAdapter?.setFilterByType(false)
                myContactAdapter?.filter?.filter(s)
            }

            override fun afterTextChanged(s: Editable) {
                if (binding.etSearch.text.toString().isEmpty()) {
                    binding.etSearch.alpha = .5f
                    if (!filteredAplicated) {
                        showOrHideElements(true)
                    }
                } else {
                    showOrHideElements(false)
                }
            }
        })
    }

    /**
     * Marks the run as a type filter and filters by the type string: one of the userType
     * constants, or REMOVE_FILTER to clear it.
     */
    private fun filterAdapterByUserType(type: String) {
        myContactAdapter?.setFilterByType(true)
        myContactAdapter?.filter?.filter(type)
    }

    /**
     * true shows the create-group, add-IoT and add-user buttons and lets controlIfEmptyAgenda
     * choose between list and explanation. false hides the three buttons and the explanation and
     * always shows the list, so searches with no matches show an empty list rather than the
     * explanation.
     */
    private fun showOrHideElements(show: Boolean) {
        if (show) {
            binding.createGroup.visibility = View.VISIBLE
            binding.addNewIotDevice.visibility = View.VISIBLE
            binding.addNewUser.visibility = View.VISIBLE
            controlIfEmptyAgenda()
        } else {
            binding.createGroup.visibility = View.GONE
            binding.addNewIotDevice.visibility = View.GONE
            binding.addNewUser.visibility = View.GONE
            binding.llExplainText.visibility = View.GONE
            binding.rvUsersAgenda.visibility = View.VISIBLE
        }
    }

    /**
     * An empty saved agenda shows the explanation and returns early. A single saved row calls
     * refreshSingleItem. Every other case, including a null listAgendaSaved, shows the list.
     */
    private fun controlIfEmptyAgenda() {
        listAgendaSaved?.run {
            if (isEmpty()) {
                binding.llExplainText.visibility = View.VISIBLE
                binding.rvUsersAgenda.visibility = View.GONE
                return
            } else if (size == 1) {
                myContactAdapter?.refreshSingleItem()
            }
        }
        binding.llExplainText.visibility = View.GONE
        binding.rvUsersAgenda.visibility = View.VISIBLE
    }

    /**
     * With no filter active, the chosen type is activated, and choosing a different type switches
     * to it. Choosing the active type again switches filtering off. Example: tapping Bots while
     * Bots is active clears typeFilterSelected, restores the off icon, and shows the list or
     * explanation by the saved size and search text. It then sends REMOVE_FILTER with an empty,
     * inactive type pair.
     */
    private fun logicClickItemMenuByType(typeFilter: TypeUserFilter) {
        if (filteredAplicated) {
            val type = typeFilterSelected
            if (type != null && type == typeFilter) {
                // The buttons return only when neither search field has text, matching the
                // watchers that hide them while text is present.
                if (checkEditText()) showOrHideElements(true)
                filteredAplicated = false
                typeFilterSelected = null
                binding.ivFilteredItems.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_filter_off_collection_drive,
                        applicationContext.theme
                    )
                )
                val ivFilter = MapIconBuilder.create(this).withColor(ThemeHelper.getPrimaryColor(this))
                    .withDrawableResource(R.drawable.ic_filter_off_collection_drive).tint()
                ivFilter.applyToImageView(binding.ivFilteredItems)
                listAgendaSaved?.run {
                    if (isEmpty()) {
                        if (binding.etSearch2.text.toString().isEmpty() && binding.etSearch.text.toString().isEmpty()) {
                            binding.llExplainText.visibility = View.VISIBLE
                            binding.rvUsersAgenda.visibility = View.GONE
                        }
                    } else if (size == 1) {
                        myContactAdapter?.refreshSingleItem()
                        binding.llExplainText.visibility = View.GONE
                        binding.rvUsersAgenda.visibility = View.VISIBLE
                    } else {
                        binding.llExplainText.visibility = View.GONE
                        binding.rvUsersAgenda.visibility = View.VISIBLE
                    }
                }
                filterAdapterByUserType(REMOVE_FILTER)
                myContactAdapter?.setTypeFilter(Pair("", false))
            } else {
                applyTypeFilter(typeFilter)
            }
        } else {
            filteredAplicated = true
            applyTypeFilter(typeFilter)
        }
    }

    /**
     * Hides the create and add buttons, records the type, shows the filter-on icon and the list,
     * then gives the adapter an active type pair and filters by the same string. Users maps to
     * HUMAN, Bots to CHAT_BOT, GPSTracker to GPS_TRACKER, IPWebcam to IP_WEBCAM and Group to
     * GROUP. It leaves filteredAplicated to its callers.
     */
    private fun applyTypeFilter(typeFilter: TypeUserFilter) {
        showOrHideElements(false)
        typeFilterSelected = typeFilter
        val ivFilter =
            MapIconBuilder.create(this).withColor(ThemeHelper.getPrimaryColor(this)).withDrawableResource(
                    R.drawable.ic_filter_on_collection_drive
                ).tint()
        ivFilter.applyToImageView(binding.ivFilteredItems)
        listAgendaSaved?.let {
            if (it.size == 1)
                myContactAdapter?.refreshSingleItem()
            binding.llExplainText.visibility = View.GONE
            binding.rvUsersAgenda.visibility = View.VISIBLE
        }
        when (typeFilter) {
            TypeUserFilter.Users -> {
                myContactAdapter?.setTypeFilter(Pair(HUMAN, true))
                filterAdapterByUserType(HUMAN)
            }

            TypeUserFilter.Bots -> {
                myContactAdapter?.setTypeFilter(Pair(CHAT_BOT, true))
                filterAdapterByUserType(CHAT_BOT)
            }

            TypeUserFilter.GPSTracker -> {
                myContactAdapter?.setTypeFilter(Pair(GPS_TRACKER, true))
                filterAdapterByUserType(GPS_TRACKER)
            }

            TypeUserFilter.IPWebcam -> {
                myContactAdapter?.setTypeFilter(Pair(IP_WEBCAM, true))
                filterAdapterByUserType(IP_WEBCAM)
            }

            TypeUserFilter.Group -> {
                myContactAdapter?.setTypeFilter(Pair(GROUP, true))
                filterAdapterByUserType(GROUP)
            }
        }
    }

    /**
     * Entries of the filter popup; applyTypeFilter maps each one to a userType string from the
     * companion.
     */
    enum class TypeUserFilter {
        Users, Bots, GPSTracker, IPWebcam, Group
    }

    /**
     * Reloads the agenda on every resume except the first one after returning from the device
     * profile, which only clears backFromDeletingDevice. Exceptions from getAgendaCache are
     * printed and do not stop the resume.
     */
    override fun onResume() {
        super.onResume()
        if (!backFromDeletingDevice) {
            try {
                viewModel.getAgendaCache()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            backFromDeletingDevice = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppSessionManager.getInstance().api.unregisterListener(this)
    }

    /**
     * Subscriber method; it receives events through the registerListener call in initContent. Only
     * one eventType is acted on and all others are ignored.
     */
    @Subscribe
    fun onEvent(event: Event) {
        when (event.eventType) {
            // Agenda changed: reload it
            536870929 -> viewModel.getAgendaCache()

            else -> {}
        }
    }

    /**
     * Audio and video row buttons both go through initCallByType; the CallAction passed in decides
     * the call kind in prepareCallByType.
     */
    override fun onClickItemCall(item: UserProfile, typeCall: CallAction) {
        initCallByType(item, typeCall)
    }

    override fun onClickItemVideoCall(item: UserProfile, typeCall: CallAction) {
        initCallByType(item, typeCall)
    }

    /**
     * AppBarLayout.OnOffsetChangedListener
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The toolbar with etSearch2 shows only when the app bar is fully collapsed, meaning the
        // absolute offset is at least totalScrollRange. It hides at full expansion unless the
        // keyboard is up. In between, a visible toolbar hides unless the keyboard is up and
        // etSearch2 has text. Example: range 300 with offset -300 shows it; offset -120 with the
        // keyboard down hides it.
        if (verticalOffset == 0) {
            if (binding.toolbar.visibility == View.VISIBLE) {
                if (!isKeyboardShowing) {
                    hideToolbarCustom()
                }
            }
        } else {
            val seekPosition = abs(verticalOffset)
            if (seekPosition >= appBarLayout!!.totalScrollRange) {
                if (binding.toolbar.visibility != View.VISIBLE) {
                    showToolbarCustom()
                }
            } else {
                if (binding.toolbar.visibility == View.VISIBLE) {
                    if (isKeyboardShowing) {
                        if (binding.etSearch2.text!!.isNotEmpty()) return
                    }
                    hideToolbarCustom()
                }
            }
        }
    }

    /**
     * Retry path for email and SSID: refills the text field from the last accepted search and
     * focuses it.
     */
    private fun fillSearchField(view: DialogSearchByEmailOrPhoneBinding) {
        view.searchEditText.setText(txtGenericSearchSaved)
        view.searchEditText.requestFocus()
    }

    /**
     * Validates the input and starts the search, leaving the dialog open on invalid input. An
     * email must be non-empty and match Patterns.EMAIL_ADDRESS, and an SSID must be non-empty. A
     * phone number is rejected when toCountryAndNumber gives null or empty. Accepted input is
     * saved for retries, a progress dialog opens, and the view model searches. Offline, nothing is
     * validated.
     */
    private fun onSearchConfirmed(
        typeSearch: TypeSearch,
        viewSearch: DialogSearchByEmailOrPhoneBinding,
        dialog: AlertDialog
    ) {
        if (WindowUtils.isNetworkAvailable(this)) {
            when (typeSearch) {
                TypeSearch.Email -> {
                    val email = viewSearch.searchEditText.text.toString().trim()
                    if (email.isEmpty()) {
                        showToast(getString(R.string.error_emtpy, "email"))
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        showToast(getString(R.string.error_email))
                    } else {
                        dialog.dismiss()
                        txtGenericSearchSaved = email
                        typeSearchSaved = typeSearch
                        showProgressDialog("", false)
                        viewModel.searchUserOrIoTDevice(email, typeSearch)
                    }
                }

                TypeSearch.SSID -> {
                    val ssid = viewSearch.searchEditText.text.toString().trim()
                    if (ssid.isEmpty()) {
                        showToast(getString(R.string.error_emtpy, "SSID"))
                    } else {
                        dialog.dismiss()
                        txtGenericSearchSaved = ssid
                        typeSearchSaved = typeSearch
                        showProgressDialog("", false)
                        viewModel.searchUserOrIoTDevice(ssid, typeSearch)
                    }
                }

                TypeSearch.PhoneNumber -> {
                    // fullNumberWithPlus combines the picker's selected country code with the
                    // number field registered in setupPhoneCountryPicker.
                    val phone = viewSearch.countryPicker.fullNumberWithPlus
                    val phoneKey = ContactsHelper2.toCountryAndNumber(phone)
                    if (TextFormat.isNullOrEmpty(phoneKey)) {
                        showDialogInvalidPhone()
                    } else {
                        dialog.dismiss()
                        // For phone searches only the number field is saved as text, with the
                        // country kept apart, matching what showEditTextHidden restores on retry.
                        txtGenericCountryCode = viewSearch.countryPicker.selectedCountryNameCode
                        txtGenericSearchSaved = viewSearch.numberEditText.text.toString()
                        typeSearchSaved = typeSearch
                        showProgressDialog("", false)
                        viewModel.searchUserOrIoTDevice(phoneKey, typeSearch)
                        ContactsHelper2.savePhoneNumber(phone)
                    }
                }

                else -> {}
            }
        } else {
            showNoInternetError()
        }
    }

    /**
     * Reopens the search dialog prefilled with the last accepted input, using a newly inflated
     * binding. With nothing saved, it does nothing.
     */
    private fun retrySearch(typeSearch: TypeSearch) {
        if (txtGenericSearchSaved.isNotEmpty()) {
            val viewSearch = DialogSearchByEmailOrPhoneBinding.inflate(layoutInflater)
            showEditTextHidden(viewSearch, typeSearch, true)
        }
    }

    /**
     * Error dialog that can't be cancelled; its single button leads to onRetrySearchClick. The
     * title comes from controlResponseNotFoundUserOrIOTDevice.
     */
    private fun showErrorAndControlRetrySearch(title: String, typeSearch: TypeSearch) {
        val retry = AppCompatAlertDialog.Builder(
            this@AgendaActivity, R.style.AlertDialogCornerRodious2
        ).create()
        retry.setTitle(title)
        retry.setCancelable(false)
        retry.setButton(
            DialogInterface.BUTTON_POSITIVE, getString(R.string.dlg_continue_button)
        ) { dialog, which ->
            onRetrySearchClick(this, typeSearch, dialog, which)
        }
        retry.show()
    }

    /**
     * The title depends on isNewContactQrScan. The only button dismisses the dialog and no retry
     * is offered, so a new scan starts from the new-item dialog.
     */
    private fun showErrorSearchQRCode() {
        val errorDialog = AppCompatAlertDialog.Builder(
            this@AgendaActivity, R.style.AlertDialogCornerRodious2
        ).create()
        errorDialog.setTitle(
            getString(if (isNewContactQrScan) R.string.error_user_qr_code else R.string.error_device_qr_code)
        )
        errorDialog.setCancelable(false)
        errorDialog.setButton(
            DialogInterface.BUTTON_POSITIVE, getString(R.string.dlg_continue_button)
        ) { dialog, _ ->
            dialog.dismiss()
        }
        errorDialog.show()
    }

    /**
     * Builds the code maps each time the phone dialog opens and limits the picker to the allowed
     * dialing codes. It then links the number field, which fullNumberWithPlus later reads.
     */
    private fun setupPhoneCountryPicker(
        viewSearch: DialogSearchByEmailOrPhoneBinding, enabledCountryCodes: List<Int>?
    ) {
        initCountryCodesMaps()
        enabledCountryCodes?.let { numbers ->
            applyCountryFilter(numbers, viewSearch)
        }
        viewSearch.countryPicker.registerCarrierNumberEditText(viewSearch.numberEditText)
    }

    /**
     * Maps each dialing code to the lowercase name codes of every country sharing it, and each
     * name code back to its dialing code. A code shared by two countries gets a two-entry list.
     */
    private fun initCountryCodesMaps() {
        val codeList = CCPCountry.getLibraryMasterCountriesEnglish()
        countryCodeToNames = HashMap()
        countryNameToCode = HashMap()
        for (country in codeList) {
            val name = country.nameCode.lowercase(Locale.ROOT)
            val code = country.phoneCode.toInt()
            val names = countryCodeToNames!!.getOrPut(code) { mutableListOf() }
            names.add(name)
            countryNameToCode!![name] = code
        }
    }

    /**
     * Appends the name codes for every allowed dialing code. Codes with no country are skipped,
     * and nothing is added while the maps are unbuilt.
     */
    private fun addAllGetCountryNames(
        enabledCountryCodes: List<Int>, countryNames: MutableList<String>
    ) {
        if (countryCodeToNames != null) {
            for (number in enabledCountryCodes) {
                val names = countryCodeToNames!![number]
                names?.let { countryNames.addAll(it) }
            }
        }
    }

    /**
     * Keeps the picker's current country when it is allowed. Otherwise es is chosen when allowed,
     * else the first allowed name code. With an empty list, the selection stays unchanged.
     */
    private fun addCountryName(
        countryNames: MutableList<String>, viewSearch: DialogSearchByEmailOrPhoneBinding
    ) {
        //Set country preference
        val selectedName =
            viewSearch.countryPicker.selectedCountryNameCode.lowercase(Locale.getDefault())
        if (!countryNames.contains(selectedName)) {
            if (countryNames.contains("es")) {
                viewSearch.countryPicker.setCountryForNameCode("es")
            } else if (countryNames.size > 0) {
                viewSearch.countryPicker.setCountryForNameCode(countryNames[0])
            }
        }
    }

    /**
     * The picker's country list becomes the comma-joined name codes, for example es and fr giving
     * "es,fr". The selection is adjusted next, and any preferred countries are cleared last.
     */
    private fun applyCountryFilter(
        enabledCountryCodes: List<Int>, viewSearch: DialogSearchByEmailOrPhoneBinding
    ) {
        val enabledCountryNames: MutableList<String> = ArrayList()
        addAllGetCountryNames(enabledCountryCodes, enabledCountryNames)
        viewSearch.countryPicker.setCustomMasterCountries(enabledCountryNames.joinToString(","))
        addCountryName(enabledCountryNames, viewSearch)
        viewSearch.countryPicker.setCountryPreference(null)
    }

    /*******************
     * Events on Clicks*
     ******************/

    private fun onFilterButtonClick(context: AgendaActivity) {
        context.logicToShowPopUpFilterAndActions()
    }

    /**
     * A new binding is inflated for each tap, since one view can be set on only one dialog.
     */
    private fun onAddButtonClick(context: AgendaActivity) {
        val create = CreateGroupOrBroadcastListBinding.inflate(layoutInflater)
        context.logicOnClickCreateGroupOrBroadcastList(create)
    }

    private fun onBackButtonClick(context: AgendaActivity) {
        context.onBackPressed()
    }

    /**
     * true and false pick the contact or IoT version of the same new-item dialog layout.
     */
    private fun onNewContactClick(context: AgendaActivity) {
        val newContact = DialogNewContactOrIotDeviceBinding.inflate(layoutInflater)
        context.logicOnClickNewContactOrIOTDevice(newContact, true)
    }

    private fun onNewIoTDeviceClick(context: AgendaActivity) {
        val newIoTDevice = DialogNewContactOrIotDeviceBinding.inflate(layoutInflater)
        context.logicOnClickNewContactOrIOTDevice(newIoTDevice, false)
    }

    private fun onDismissDialogClick(dialog: AlertDialog) {
        dialog.dismiss()
    }

    private fun onSearchDialogConfirm(
        context: AgendaActivity,
        typeSearch: TypeSearch,
        viewSearch: DialogSearchByEmailOrPhoneBinding,
        dialog: AlertDialog
    ) {
        context.onSearchConfirmed(typeSearch, viewSearch, dialog)
    }

    /**
     * Dismisses the error dialog and posts the retry on the main looper 300 ms later, so the
     * search dialog opens after the dismissal has run.
     */
    private fun onRetrySearchClick(
        context: AgendaActivity, typeSearch: TypeSearch, dialog: DialogInterface, which: Int
    ) {
        dialog.dismiss()
        Handler(Looper.getMainLooper()).postDelayed({
            context.retrySearch(
                typeSearch
            )
        }, 300)
    }

    /**
     * Each search box closes the new-item dialog before opening the search dialog. All three share
     * the binding inflated in logicOnClickNewContactOrIOTDevice.
     */
    private fun onEmailSearchClick(
        dialog: AlertDialog, context: AgendaActivity, viewSearch: DialogSearchByEmailOrPhoneBinding
    ) {
        dialog.dismiss()
        context.showEditTextHidden(viewSearch, TypeSearch.Email, false)
    }

    private fun onPhoneSearchClick(
        dialog: AlertDialog, context: AgendaActivity, viewSearch: DialogSearchByEmailOrPhoneBinding
    ) {
        dialog.dismiss()
        context.showEditTextHidden(viewSearch, TypeSearch.PhoneNumber, false)
    }

    private fun onSsidSearchClick(
        dialog: AlertDialog, context: AgendaActivity, viewSearch: DialogSearchByEmailOrPhoneBinding
    ) {
        dialog.dismiss()
        context.showEditTextHidden(viewSearch, TypeSearch.SSID, false)
    }

    /**
     * create_group_or_broadcast_list is 0 here and 1 in onCreateBroadcastClick;
     * action_activity_create_or_edit is 1 in both.
     */
    private fun onCreateGroupClick(dialog: AlertDialog, context: AgendaActivity) {
        dialog.dismiss()
        val intent = Intent(context, GroupOrBroadcastListActivity::class.java)
        intent.putExtra("create_group_or_broadcast_list", 0)
        intent.putExtra("action_activity_create_or_edit", 1)
        context.startActivity(intent)
        context.overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left
        )
    }

    private fun onCreateBroadcastClick(dialog: AlertDialog, context: AgendaActivity) {
        dialog.dismiss()
        val intent = Intent(context, GroupOrBroadcastListActivity::class.java)
        intent.putExtra("create_group_or_broadcast_list", 1)
        intent.putExtra("action_activity_create_or_edit", 1)
        context.startActivity(intent)
        context.overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left
        )
    }

    /**********************
     * On Click Functions *
     *********************/

    private fun logicOnClickNewContactOrIOTDevice(
        newContactDialog: DialogNewContactOrIotDeviceBinding, isNewContact: Boolean
    ) {
        // Records whether the dialog is for a contact, in this activity and in the view model,
        // before any scan starts, so the QR result is routed correctly. Contacts keep the email,
        // phone and user QR boxes; IoT devices keep the SSID and device QR boxes. Each box
        // dismisses the dialog, so one choice is made per dialog.
        val dialog = AlertDialog.Builder(
            this@AgendaActivity, R.style.AlertDialogCornerRodious2
        ).setView(newContactDialog.root)
            .create()
        isNewContactQrScan = isNewContact
        viewModel.setIsNewContact(isNewContactQrScan)
        if (isNewContact) {
            newContactDialog.boxBySSID.visibility = View.GONE
            newContactDialog.boxByQRCodeIoT.visibility = View.GONE
        } else {
            newContactDialog.boxByEmail.visibility = View.GONE
            newContactDialog.boxByPhoneNumber.visibility = View.GONE
            newContactDialog.boxByQRCodeUser.visibility = View.GONE
        }

        //Create view for each type of search
        val viewEmailOrPhone = DialogSearchByEmailOrPhoneBinding.inflate(layoutInflater)
        newContactDialog.boxByEmail.setOnClickListener { onEmailSearchClick(dialog, this, viewEmailOrPhone) }
        newContactDialog.boxByPhoneNumber.setOnClickListener { onPhoneSearchClick(dialog, this, viewEmailOrPhone) }
        newContactDialog.boxBySSID.setOnClickListener { onSsidSearchClick(dialog, this, viewEmailOrPhone) }
        newContactDialog.boxByQRCodeUser.setOnClickListener { onClickEnableGpsPermission(this, dialog) }
        newContactDialog.boxByQRCodeIoT.setOnClickListener { onClickEnableLocationPermission(this, dialog) }
        dialog.show()
    }

    /**
     * Both boxes dismiss the dialog and open GroupOrBroadcastListActivity in create mode, with a
     * group or a broadcast list.
     */
    private fun logicOnClickCreateGroupOrBroadcastList(createGroupOrBroadcastListBinding: CreateGroupOrBroadcastListBinding) {
        val dialog = AlertDialog.Builder(
            this@AgendaActivity, R.style.AlertDialogCornerRodious2
        ).setView(createGroupOrBroadcastListBinding.root)
            .create()
        createGroupOrBroadcastListBinding.boxCreateGroup.setOnClickListener { onCreateGroupClick(dialog, this) }
        createGroupOrBroadcastListBinding.boxCreateBroadcastList.setOnClickListener { onCreateBroadcastClick( dialog,this) }
        dialog.show()
    }

    /*******************
     * Custom Util Functions *
     *******************/

    private fun showDialogInvalidPhone() {
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(getString(R.string.verify_phone_number_invalid_number))
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Picks the not-found title by search type. QRCode and any other type get an empty title,
     * although QR misses go to showErrorSearchQRCode before this point.
     */
    private fun controlResponseNotFoundUserOrIOTDevice(typeSearch: TypeSearch) {
        val result = when (typeSearch) {
            TypeSearch.PhoneNumber -> getString(R.string.error_user_phone_number)
            TypeSearch.Email -> getString(R.string.error_user_email)
            TypeSearch.SSID -> getString(R.string.error_device_ssid)
            else -> ""
        }
        showErrorAndControlRetrySearch(result, typeSearch)
    }

    /**
     * Registers this activity as the app bar offset listener that drives the collapsed toolbar. It
     * also wires the three add buttons that showOrHideElements toggles.
     */
    private fun initFindViews() {
        binding.appbarLayout.addOnOffsetChangedListener(this)
        binding.createGroup.setOnClickListener { onAddButtonClick(this) }
        binding.addNewUser.setOnClickListener { onNewContactClick(this) }
        binding.addNewIotDevice.setOnClickListener { onNewIoTDeviceClick(this) }
    }

    private fun setUpStatusAndNavigationBar() {
        WindowUtils.BadgeUtils.setStatusBarColor(window, this, ThemeHelper.getPrimaryColor(this), R.color.white)
    }

    /**
     * Replaces the action bar's content with the custom view and turns off the home icon so only
     * that view shows.
     */
    private fun setUpActionBar() {
        supportActionBar?.apply {
            setCustomView(initializeCustomActionBar())
            setDisplayShowHomeEnabled(false)
            setDisplayShowCustomEnabled(true)
            show()
        }
    }

    /**
     * Inflated without a parent, which is what the lint suppression covers. The title, a visible
     * back button leading to onBackPressed, and a hidden action button are set, and
     * view_action_bar must contain all three ids.
     */
    @SuppressLint("InflateParams")
    private fun initializeCustomActionBar(): View {
        val view = layoutInflater.inflate(R.layout.view_action_bar, null)
        view.findViewById<TextView>(R.id.title)!!.text =
            getString(R.string.title_activity_agenda_v2)
        (view.findViewById<ImageButton>(R.id.ib_backpressed)!!).apply {
            setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this@AgendaActivity, R.drawable.arrow_back_24))
            visibility = View.VISIBLE
            setOnClickListener { onBackButtonClick(this@AgendaActivity) }
        }
        view.findViewById<ImageButton>(R.id.ib_action)!!.visibility = View.GONE
        return view
    }

    /**
     * The type strings are compared with UserProfile.userType and passed to the adapter filter.
     * REMOVE_FILTER is the string that clears a type filter.
     */
    companion object {

        //Keys
        const val INTENT_ADD_NEW_IOT_DEVICE = "intent_add_new_iot_device"

        //Types Constants
        const val HUMAN = "HUMAN"
        const val GPS_TRACKER = "GPS_TRACKER"
        const val CHAT_BOT = "CHAT_BOT"
        const val IP_WEBCAM = "IP_WEBCAM"
        const val REMOVE_FILTER = "REMOVE_FILTER"
        const val GROUP = "GROUP"
        /**
         * Request code for ProfileIoTDeviceActivity; SBCODE_DEVICE_DELETE names the result extra
         * that carries a deleted device's sbcode.
         */
        const val INTENT_RESULT_PROFILE_IOT_DEVICE = 0
        const val SBCODE_DEVICE_DELETE = "SBCODE_DEVICE_DELETE"

        /**
         * Kind of search sent to searchUserOrIoTDevice and returned with its result; QRCode
         * results are routed by isNewContactQrScan.
         */
        enum class TypeSearch {
            Email, PhoneNumber, SSID, QRCode
        }
    }
}
