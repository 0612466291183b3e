/*
 * Drives a search screen in which one query field feeds four ViewModel searches: address-book
 * users, the network directory, stored messages and drive files. Results come back through
 * LiveData observers, which fill a combined adapter, four per-category adapters and a set of side
 * lists whose sizes decide which filter tabs show a badge. The selected tab is recorded only
 * through which underline view is visible, and whichFilterIsApplied reads that back. Tapping a
 * message or an address-book contact stores the selection in fields that the unread-count observer
 * and then the loaded-messages observer read before ChatActivity starts. Drive taps dispatch by
 * category to the image pager, the video or audio players, or storage-permission listeners that
 * open or download files.
 */
package com.renlenix.spotbroslib

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import adapters.searchAnyThingAdapter.InnerClassUseCase
import adapters.searchAnyThingAdapter.SearchAnyThingAdapter
import adapters.searchAnyThingAdapter.SearchOnlyDriveAdapter
import adapters.searchAnyThingAdapter.SearchOnlyGroupAdapter
import adapters.searchAnyThingAdapter.SearchOnlyMessageAdapter
import adapters.searchAnyThingAdapter.SearchOnlyUserAdapter
import com.renlenix.application.PermissionRequester
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import com.renlenix.base.ToastHelper
import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions
import com.renlenix.database.entities.ChatMessage
import app.chat.model.Attachment2
import app.download.FileDownloader
import app.events.OnClickItemDriveSearch
import app.events.OnClickItemMessageSearch
import app.events.OnClickViewUser
import app.mime.MediaStorage
import com.renlenix.model.finallyEntities.ItemCategory
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.recording.SpotAudioPlayer
import com.renlenix.spotbroslib.binding.SearchAnyThingBinding
import com.renlenix.spotbroslib.player.VideoPlayer
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.CommandProcessor
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.UtilSearchAnyThing
import com.renlenix.utils.WindowUtils
import app.viewmodel.SearchChatsViewModel
import java.io.File

/**
 * Implements the three click interfaces and the downloader listener. In findView, every result
 * adapter receives this activity, so user, drive and message taps can come back to onClick,
 * onClickItemCollection and onClickItemMessage.
 */
class SearchAnyThingActivity : RenlenixFragmentActivity(),
    OnClickViewUser, OnClickItemDriveSearch, OnClickItemMessageSearch,
    FileDownloader.FileDownloaderListener {

    companion object {
        /**
         * onActivityResult clears the temporary folder only for a result with this request code
         * and RESULT_OK.
         */
        private const val REQUEST_INTENT_OPEN_FILE = 10
    }

    /**
     * Assigned first in onCreateInternal, before any binding or observer work touches it.
     */
    lateinit var viewModel: SearchChatsViewModel
    private lateinit var binding: SearchAnyThingBinding
    /**
     * The combined list shows users, messages and drive items together and is visible only under
     * the General tab.
     */
    private lateinit var adapter: SearchAnyThingAdapter
    private lateinit var adapterOnlyUsers: SearchOnlyUserAdapter
    private lateinit var adapterOnlyGroups: SearchOnlyGroupAdapter
    /**
     * Selection state written by onClickItemMessage and by onClick for address-book contacts. It
     * is read later by onUnreadCountChanged and openChatWithSearchResults, and stays null until
     * one of those taps happens.
     */
    private var currentSbcodeItemSelected: String? = null
    /**
     * Holds "G" or "C" for message taps, or the profile's chatType for contact taps, and is passed
     * to ChatActivity as "chatType".
     */
    private var currentConvTypeItemSelected: String? = null
    private var currentUniqueIdMessageSelected: String? = null
    /**
     * Set true only by onClickItemMessage. openChatWithSearchResults resets it after adding the
     * message extras, so a later contact tap does not carry the old message id.
     */
    private var comeFromClickMessage = false
    private lateinit var adapterOnlyMessages: SearchOnlyMessageAdapter
    private lateinit var adapterOnlyDrive: SearchOnlyDriveAdapter
    private var videoPlayer: VideoPlayer? = null
    private var audioPlayer: SpotAudioPlayer? = null
    /**
     * Row whose statusText the download callbacks write into. While it is null, progress and
     * completion updates are skipped, including the automatic open after download.
     */
    var holderStatus: InnerClassUseCase.Companion.DriveItemViewHolder? = null
    /**
     * Most recent results for each source. The paintBall methods read only their sizes, and the
     * user and group handlers rebuild merged lists from the address-book half and the network
     * half.
     */
    private var usersBDAux: MutableList<UserProfile> = mutableListOf()
    private var usersNetworkAux: MutableList<UserProfile> = mutableListOf()
    private var groupsBDAux: MutableList<UserProfile> = mutableListOf()
    private var groupsNetworkAux: MutableList<UserProfile> = mutableListOf()
    private var messagesAux: MutableList<ConversationMsgsTableDefinitions> = mutableListOf()
    private var driveAux: MutableList<Attachment2> = mutableListOf()

    /**
     * Other is what whichFilterIsApplied returns when no underline is visible; in that state
     * showRecyclerByType shows no list.
     */
    private enum class TypeFilter {
        General, Users, Groups, Messages, Drive, Other
    }

    /**
     * **Description:** Initializes the activity content. It sets up the binding and initializes the main components of the activity.
     */
    override fun onCreateInternal(savedInstanceState: Bundle?) {
        // ViewModelProvider scopes the ViewModel to this activity, so it outlives a configuration
        // change while the views are rebuilt.
        viewModel = ViewModelProvider(this)[SearchChatsViewModel::class.java]
        binding = SearchAnyThingBinding.inflate(layoutInflater)
        // The binding must exist before init, because every step in init reads views from it.
        setContentView(binding.getRoot())
        init()
    }

    /**
     * **Description:** Initializes the core components of the activity, such as action bar setup, adapters, and observers.
     */
    private fun init() {
        // Order matters: findView creates the adapters before observers registers the callbacks
        // that write into them.
        initActionBar()
        findView()
        observers()
    }

    /**
     * **Description:** Sets up the action bar and status bar styling.
     */
    private fun initActionBar() {
        setUpActionBar()
        setUpStatusAndNavigationBar()
    }

    /**
     * **Description:** Observes all ViewModel data streams required by the activity.
     */
    private fun observers() {
        observeResultUserNetwork()
        observeResultUserAgenda()
        observeGetLoadMessagesUnRead()
        observeGetLoadMessages()
        observeGetAllMessageByTxt()
        observeGetAllDriveItemsByTxt()
    }

    /**
     * **Description:** Observes drive search results from the ViewModel.
     */
    private fun observeGetAllDriveItemsByTxt() {
        // Drive results arrive as a Set, so updateDriveResults converts it to a list in the set's
        // iteration order.
        viewModel.getAllDriveItemsByTxt.observe(this) { driveItems ->
            updateDriveResults(driveItems)
        }
    }

    /**
     * **Description:** Observes message search results from the ViewModel.
     */
    private fun observeGetAllMessageByTxt() {
        viewModel.getAllMessageByTxt.observe(this) { chatMessages ->
            updateMessageResults(chatMessages)
        }
    }

    /**
     * **Description:** Shows the found messages in the combined and the message-only lists.
     */
    private fun updateMessageResults(messages: List<ConversationMsgsTableDefinitions>) {
        // Fills the combined list and the message-only list from the same data.
        adapter.addListMessageBDNotify(messages)
        // messagesAux must be replaced before initPaintBallIfNecessary, because paintBallMessage
        // decides the badge from its size.
        messagesAux.clear()
        messagesAux.addAll(messages)
        adapterOnlyMessages.addListOnlyMessage(messages)
        initPaintBallIfNecessary()
    }

    /**
     * **Description:** Observes the unread message count and loads the messages of the selected conversation.
     */
    private fun observeGetLoadMessagesUnRead() {
        // A null value, which onUnreadCountChanged itself posts after using a count, is ignored
        // there.
        viewModel.getLoadMessagesUnRead.observe(this) { unreadCount -> onUnreadCountChanged(unreadCount)
        }
    }

    /**
     * **Description:** Configures RecyclerViews, click listeners, text watchers, and touch handling.
     */
    private fun findView() {
        // Each adapter is given this activity for every argument, and the activity also acts as
        // the click listener for its rows.
        adapter = SearchAnyThingAdapter(
            this,
            this,
            this,
            this
        )
        binding.rvSearchAnyThings.setAdapter(adapter)
        adapterOnlyUsers = SearchOnlyUserAdapter(
            this,
            this
        )
        binding.rvSearchOnlyUser.setAdapter(adapterOnlyUsers)

        adapterOnlyGroups = SearchOnlyGroupAdapter(
            this,
            this
        )
        binding.rvSearchOnlyGroup.setAdapter(adapterOnlyGroups)

        adapterOnlyMessages = SearchOnlyMessageAdapter(
            this,
            this
        )
        binding.rvSearchOnlyMessage.setAdapter(adapterOnlyMessages)

        adapterOnlyDrive = SearchOnlyDriveAdapter(
            this,
            this
        )
        binding.rvSearchOnlyDrive.setAdapter(adapterOnlyDrive)

        // Starting state: no result list is shown and the scroll view placeholder is visible. The
        // side lists are still empty, so every badge ends up invisible.
        hideAllRecyclerViews()

        // Back button
        binding.iconBackpressed.setOnClickListener { v: View -> onSearchBackClicked(this, v) }

        binding.ivSearch.setOnClickListener { v: View -> onSearchFieldClicked(this, v) }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Full opacity while text is present. afterTextChanged dims the field to 0.5 again
                // once the text is empty.
                binding.etSearch.setAlpha(1f)
                // Every adapter gets the new query on each change, before the branch below,
                // including text with a slash and the empty string.
                setTxtSearchAllAdapters(s)
                if (s.length > 0) {
                    // Text containing a slash starts no search and leaves the lists and
                    // placeholder as they are. Such text is handled only when the done action
                    // calls executeCommandManagerIfNecessary.
                    if (!s.contains("/")) {
                        // Hides the placeholder and shows only the list for the current tab; the
                        // other lists keep the visibility set by the filter handlers.
                        binding.scrollview.setVisibility(View.GONE)
                        showRecyclerByType()
                        // All four searches fire on every keystroke. Typing "ab" one letter at a
                        // time issues eight requests, and each observer updates only its own part,
                        // in whatever order the results arrive.
                        viewModel.loadFilterAgendaUser(s.toString())
                        viewModel.searchNetworkDirectory(s.toString(), false, false)
                        viewModel.searchMessageRepository(s.toString())
                        viewModel.searchDriveRepository(s.toString())
                    }
                } else {
                    // Clearing has to happen before hiding: hideAllRecyclerViews refreshes the
                    // badges from the side lists, which must already be empty by then.
                    clearAllListUse()
                    hideAllRecyclerViews()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than the Editable argument, which may be null in
                // this signature.
                if (binding.etSearch.getText().toString().length == 0) {
                    binding.etSearch.setAlpha(0.5f)
                }
            }
        })

        // Only the done action is consumed; onSearchEditorAction returns false for every other
        // action, so the default IME handling still runs.
        binding.etSearch.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onSearchEditorAction(this, v, actionId, event)
        }

        // Filters
        binding.ivFilteredItems.setOnClickListener { v -> onNoOpClick(v) }
        // Each tab handler is given this activity and the tapped view, and both are ignored. Only
        // the state of the binding matters.
        binding.boxFilters.filterGeneral.setOnClickListener { v: View ->
            onGeneralFilterClicked(
                this,
                v
            )
        }
        binding.boxFilters.filterUsers.setOnClickListener { v: View ->
            onUsersFilterClicked(
                this,
                v
            )
        }
        binding.boxFilters.filterGroups.setOnClickListener { v: View ->
            onGroupsFilterClicked(
                this,
                v
            )
        }
        binding.boxFilters.filterMessages.setOnClickListener { v: View ->
            onMessagesFilterClicked(
                this,
                v
            )
        }
        binding.boxFilters.filterDrive.setOnClickListener { v: View ->
            onDriveFilterClicked(
                this,
                v
            )
        }

        // Touching any result list closes the keyboard so the rows are not covered while
        // scrolling.
        hideKeyboardWhenTouchScroll()
        // The search box background and the hint use the theme's primary color, the same color
        // selectedFilterByType uses for the active tab icon.
        binding.boxEditText.setBackgroundColor(ThemeHelper.getPrimaryColor(this))
        binding.etSearch.setHintTextColor(ThemeHelper.getPrimaryColor(this))

        // Focuses the field and asks for the keyboard as soon as the screen is built, so the user
        // can type straight away.
        showKeyboard()
    }

    /**
     * Returns Unit and has no side effects.
     */
    private fun onNoOpClick(@Suppress("UNUSED_PARAMETER") v: View) = Unit

    /**
     * **Description:** Handles the audio player's close button like the back key.
     */
    private fun onAudioBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // When the audio layout is visible and no video player is active, onBackPressed pauses,
        // hides and releases the audio player without closing the screen.
        onBackPressed()
    }

    /**
     * **Description:** Closes the search screen when the header back button is tapped.
     */
    private fun onSearchBackClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    /**
     * **Description:** Re-opens the keyboard when the search icon is tapped.
     */
    private fun onSearchFieldClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        showKeyboard()
    }

    /**
     * **Description:** Runs manager commands when the search field receives the done action.
     */
    private fun onSearchEditorAction(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, v: TextView, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        // Any text on done goes through the command check. Returning true consumes the action even
        // when the text is not a command, so done never runs the default IME behavior.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            executeCommandManagerIfNecessary(v)
            return true
        }
        return false
    }

    /**
     * **Description:** Hides the keyboard when the user touches any result list.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun hideKeyboardWhenTouchScroll() {
        // Each listener returns false so the touch is not consumed and the RecyclerView still
        // scrolls and delivers clicks.
        binding.rvSearchAnyThings.setOnTouchListener { _, _ ->
            hideKeyBoard()
            false
        }
        binding.rvSearchOnlyDrive.setOnTouchListener { _, _ ->
            hideKeyBoard()
            false
        }
        binding.rvSearchOnlyMessage.setOnTouchListener { _, _ ->
            hideKeyBoard()
            false
        }
        binding.rvSearchOnlyGroup.setOnTouchListener { _, _ ->
            hideKeyBoard()
            false
        }
        binding.rvSearchOnlyUser.setOnTouchListener { _, _ ->
            hideKeyBoard()
            false
        }
    }

    /**
     * **Description:** Pushes the current query to every result adapter.
     */
    private fun setTxtSearchAllAdapters(s: CharSequence) {
        // Each adapter gets its own String copy of the query, so text held by the adapters stays
        // fixed while the editable field changes.
        adapter.setSearch(s.toString())
        adapterOnlyUsers.setSearch(s.toString())
        adapterOnlyGroups.setSearch(s.toString())
        adapterOnlyMessages.setSearch(s.toString())
        adapterOnlyDrive.setSearch(s.toString())
    }

    /**
     * **Description:** Chooses and displays the active result list that matches the current filter.
     */
    private fun showRecyclerByType() {
        // For Other, nothing is made visible, so after typing the screen would show neither the
        // placeholder nor a list.
        when (whichFilterIsApplied()) {
            TypeFilter.General -> binding.rvSearchAnyThings.setVisibility(View.VISIBLE)
            TypeFilter.Users -> binding.rvSearchOnlyUser.setVisibility(View.VISIBLE)
            TypeFilter.Groups -> binding.rvSearchOnlyGroup.setVisibility(View.VISIBLE)
            TypeFilter.Messages -> binding.rvSearchOnlyMessage.setVisibility(View.VISIBLE)
            TypeFilter.Drive -> binding.rvSearchOnlyDrive.setVisibility(View.VISIBLE)
            TypeFilter.Other -> Unit
        }
    }

    /**
     * **Description:** Returns the currently active search filter tab.
     */
    private fun whichFilterIsApplied(): TypeFilter = when {
        // The underlines are checked in this order and the first visible one decides.
        // selectedFilterByType keeps at most one of them visible.
        binding.boxFilters.lineFilterGeneral.visibility == View.VISIBLE -> TypeFilter.General
        binding.boxFilters.lineFilterUsers.visibility == View.VISIBLE -> TypeFilter.Users
        binding.boxFilters.lineFilterGroups.visibility == View.VISIBLE -> TypeFilter.Groups
        binding.boxFilters.lineFilterMessages.visibility == View.VISIBLE -> TypeFilter.Messages
        binding.boxFilters.lineFilterDrive.visibility == View.VISIBLE -> TypeFilter.Drive
        else -> TypeFilter.Other
    }

    /**
     * **Description:** Displays the keyboard and focuses the search field immediately.
     */
    private fun showKeyboard() {
        // Focus is requested first because showSoftInput only works for a view that currently has
        // focus.
        binding.etSearch.requestFocus()
        val imm =
            (getSystemService(INPUT_METHOD_SERVICE)) as InputMethodManager
        // SHOW_IMPLICIT is a request that the system may decline, for example when a hardware
        // keyboard is attached.
        imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * **Description:** Responds to the general-results filter tab selection.
     */
    private fun onGeneralFilterClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        // The General tab always hides the keyboard, while the other tabs hide it only when their
        // badge was showing.
        hideKeyBoard()
        selectedFilterByType(TypeFilter.General)
        // The combined list appears only when there is query text; with an empty field the
        // placeholder stays in place.
        if (binding.etSearch.getText().toString().length > 0) {
            binding.rvSearchAnyThings.setVisibility(View.VISIBLE)
        }
        binding.rvSearchOnlyUser.setVisibility(View.GONE)
        binding.rvSearchOnlyGroup.setVisibility(View.GONE)
        binding.rvSearchOnlyMessage.setVisibility(View.GONE)
        binding.rvSearchOnlyDrive.setVisibility(View.GONE)
    }

    /**
     * **Description:** Selects the active filter tab and updates filter indicators.
     */
    private fun selectedFilterByType(type: TypeFilter) {
        // For the chosen type, its underline becomes visible and the others are gone. Its icon is
        // tinted with the primary color and the others with primary_info_color, its own badge is
        // hidden and the other badges are recomputed. Underlines change before any badge call,
        // because the paintBall methods consult whichFilterIsApplied.
        when (type) {
            TypeFilter.General -> {
                // General has no badge of its own, so all four category badges are recomputed once
                // the General underline is in place.
                binding.boxFilters.lineFilterGeneral.visibility = View.VISIBLE
                binding.boxFilters.lineFilterUsers.visibility = View.GONE
                binding.boxFilters.lineFilterGroups.visibility = View.GONE
                binding.boxFilters.lineFilterMessages.visibility = View.GONE
                binding.boxFilters.lineFilterDrive.visibility = View.GONE

                initPaintBallIfNecessary()

                // Active tab icon: theme primary color. Every other icon in this branch uses
                // primary_info_color.
                MapIconBuilder
                    .create(this)
                    .withColor(ThemeHelper.getPrimaryColor(this))
                    .withDrawableResource(R.drawable.ic_icon_filter_general_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGeneral)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_user_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterUsers)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_group_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGroups)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_message_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterMessages)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_drive_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterDrive)
            }
            // Users tab: the user badge is hidden outright and the other three badges are
            // recomputed against the new underline state.
            TypeFilter.Users -> {
                binding.boxFilters.lineFilterGeneral.visibility = View.GONE
                binding.boxFilters.lineFilterUsers.visibility = View.VISIBLE
                binding.boxFilters.lineFilterGroups.visibility = View.GONE
                binding.boxFilters.lineFilterMessages.visibility = View.GONE
                binding.boxFilters.lineFilterDrive.visibility = View.GONE

                // Hidden with INVISIBLE rather than GONE, so the tab keeps its layout space.
                binding.boxFilters.notifyUsers.visibility = View.INVISIBLE
                paintBallGroup()
                paintBallMessage()
                paintBallDrive()

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_general_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGeneral)

                // Only the user icon gets the primary color in this branch.
                MapIconBuilder
                    .create(this)
                    .withColor(ThemeHelper.getPrimaryColor(this))
                    .withDrawableResource(R.drawable.ic_icon_filter_user_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterUsers)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_group_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGroups)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_message_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterMessages)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_drive_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterDrive)
            }
            // Groups tab: the same pattern as Users, with the group badge hidden and the others
            // recomputed.
            TypeFilter.Groups -> {
                binding.boxFilters.lineFilterGeneral.visibility = View.GONE
                binding.boxFilters.lineFilterUsers.visibility = View.GONE
                binding.boxFilters.lineFilterGroups.visibility = View.VISIBLE
                binding.boxFilters.lineFilterMessages.visibility = View.GONE
                binding.boxFilters.lineFilterDrive.visibility = View.GONE

                paintBallUser()
                binding.boxFilters.notifyGroups.visibility = View.INVISIBLE
                paintBallMessage()
                paintBallDrive()

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_general_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGeneral)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_user_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterUsers)

                // Only the group icon gets the primary color in this branch.
                MapIconBuilder
                    .create(this)
                    .withColor(ThemeHelper.getPrimaryColor(this))
                    .withDrawableResource(R.drawable.ic_icon_filter_group_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGroups)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_message_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterMessages)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_drive_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterDrive)
            }
            // Messages tab: the message badge is hidden and the user, group and drive badges are
            // recomputed.
            TypeFilter.Messages -> {
                binding.boxFilters.lineFilterGeneral.visibility = View.GONE
                binding.boxFilters.lineFilterUsers.visibility = View.GONE
                binding.boxFilters.lineFilterGroups.visibility = View.GONE
                binding.boxFilters.lineFilterMessages.visibility = View.VISIBLE
                binding.boxFilters.lineFilterDrive.visibility = View.GONE

                paintBallUser()
                paintBallGroup()
                binding.boxFilters.notifyMessages.visibility = View.INVISIBLE
                paintBallDrive()

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_general_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGeneral)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_user_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterUsers)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_group_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGroups)

                // Only the message icon gets the primary color in this branch.
                MapIconBuilder
                    .create(this)
                    .withColor(ThemeHelper.getPrimaryColor(this))
                    .withDrawableResource(R.drawable.ic_icon_filter_message_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterMessages)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_drive_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterDrive)
            }
            // Drive tab: the drive badge is hidden and the other three badges are recomputed.
            TypeFilter.Drive -> {
                binding.boxFilters.lineFilterGeneral.visibility = View.GONE
                binding.boxFilters.lineFilterUsers.visibility = View.GONE
                binding.boxFilters.lineFilterGroups.visibility = View.GONE
                binding.boxFilters.lineFilterMessages.visibility = View.GONE
                binding.boxFilters.lineFilterDrive.visibility = View.VISIBLE

                paintBallUser()
                paintBallGroup()
                paintBallMessage()
                binding.boxFilters.notifyDrive.visibility = View.INVISIBLE

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_general_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGeneral)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_user_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterUsers)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_group_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterGroups)

                MapIconBuilder
                    .create(this)
                    .withColorResource(R.color.primary_info_color)
                    .withDrawableResource(R.drawable.ic_icon_filter_message_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterMessages)

                // Only the drive icon gets the primary color in this branch.
                MapIconBuilder
                    .create(this)
                    .withColor(ThemeHelper.getPrimaryColor(this))
                    .withDrawableResource(R.drawable.ic_icon_filter_drive_search)
                    .tint()
                    .applyToImageView(binding.boxFilters.filterDrive)
            }
            else -> Unit
        }
    }

    /**
     * **Description:** Responds to the user-results filter tab selection.
     */
    private fun onUsersFilterClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        // The badge has to be checked before selectedFilterByType, which hides it. The keyboard
        // closes only when the badge had signalled pending user results.
        if (binding.boxFilters.notifyUsers.visibility == View.VISIBLE) {
            hideKeyBoard()
        }
        // The user tab is selected first, then every other list is hidden, then the user list is
        // shown if there is query text.
        selectedFilterByType(TypeFilter.Users)
        binding.rvSearchAnyThings.setVisibility(View.GONE)
        binding.rvSearchOnlyGroup.setVisibility(View.GONE)
        binding.rvSearchOnlyMessage.setVisibility(View.GONE)
        binding.rvSearchOnlyDrive.setVisibility(View.GONE)
        // With an empty query, no list is shown and the placeholder stays as hideAllRecyclerViews
        // left it.
        if (binding.etSearch.getText().toString().length > 0) {
            binding.rvSearchOnlyUser.setVisibility(View.VISIBLE)
        }
    }

    /**
     * **Description:** Responds to the group-results filter tab selection.
     */
    private fun onGroupsFilterClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        // The badge is checked before selectedFilterByType hides it, so the keyboard closes only
        // when group results were flagged.
        if (binding.boxFilters.notifyGroups.visibility == View.VISIBLE) {
            hideKeyBoard()
        }
        selectedFilterByType(TypeFilter.Groups)
        binding.rvSearchAnyThings.setVisibility(View.GONE)
        binding.rvSearchOnlyUser.setVisibility(View.GONE)
        binding.rvSearchOnlyMessage.setVisibility(View.GONE)
        binding.rvSearchOnlyDrive.setVisibility(View.GONE)
        if (binding.etSearch.getText().toString().length > 0) {
            binding.rvSearchOnlyGroup.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Drive tab: the keyboard closes only if the drive badge was visible, then only the drive list
     * may be shown, and only when there is query text.
     */
    private fun onDriveFilterClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        // The badge is read before selectedFilterByType sets it to INVISIBLE.
        if (binding.boxFilters.notifyDrive.visibility == View.VISIBLE) {
            hideKeyBoard()
        }
        selectedFilterByType(TypeFilter.Drive)
        binding.rvSearchAnyThings.setVisibility(View.GONE)
        binding.rvSearchOnlyUser.setVisibility(View.GONE)
        binding.rvSearchOnlyGroup.setVisibility(View.GONE)
        binding.rvSearchOnlyMessage.setVisibility(View.GONE)
        if (binding.etSearch.getText().toString().length > 0) {
            binding.rvSearchOnlyDrive.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Messages tab: the same sequence as the other category tabs, applied to the message list and
     * badge.
     */
    private fun onMessagesFilterClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        // The badge is read before selectedFilterByType sets it to INVISIBLE.
        if (binding.boxFilters.notifyMessages.visibility == View.VISIBLE) {
            hideKeyBoard()
        }
        selectedFilterByType(TypeFilter.Messages)
        binding.rvSearchAnyThings.setVisibility(View.GONE)
        binding.rvSearchOnlyUser.setVisibility(View.GONE)
        binding.rvSearchOnlyGroup.setVisibility(View.GONE)
        binding.rvSearchOnlyDrive.setVisibility(View.GONE)

        if (binding.etSearch.getText().toString().length > 0) {
            binding.rvSearchOnlyMessage.setVisibility(View.VISIBLE)
        }
    }

    /**
     * **Description:** Refreshes the message-filter badge visibility using the current local search state.
     */
    private fun paintBallMessage() {
        // The badge is visible only when there are results, the query is non-empty and another tab
        // is active. For example, with 3 messages, query "ab" and the Users tab active, it shows;
        // switching to Messages hides it.
        val messageSize = messagesAux.size
        if (messageSize > 0) {
            if (binding.etSearch.getText().toString().length > 0) {
                if (whichFilterIsApplied() != TypeFilter.Messages) {
                    binding.boxFilters.notifyMessages.visibility = View.VISIBLE
                } else {
                    binding.boxFilters.notifyMessages.visibility = View.INVISIBLE
                }
            } else {
                binding.boxFilters.notifyMessages.visibility = View.INVISIBLE
            }
        } else {
            binding.boxFilters.notifyMessages.visibility = View.INVISIBLE
        }
    }

    /**
     * **Description:** Refreshes the user-filter badge visibility using the current local search state.
     */
    private fun paintBallUser() {
        // Counts both halves. With 0 address-book users and 2 network users, the total is 2, so
        // the badge can show.
        val userNetworkSize = usersNetworkAux.size
        val userBDSize = usersBDAux.size
        // A badge appears only when the total is above zero; an empty result from either source
        // alone does not clear it while the other half has entries.
        val totalUserSize = userNetworkSize + userBDSize
        if (totalUserSize > 0) {
            if (binding.etSearch.getText().toString().length > 0) {
                if (whichFilterIsApplied() != TypeFilter.Users) {
                    binding.boxFilters.notifyUsers.visibility = View.VISIBLE
                } else {
                    binding.boxFilters.notifyUsers.visibility = View.INVISIBLE
                }
            } else {
                binding.boxFilters.notifyUsers.visibility = View.INVISIBLE
            }
        } else {
            binding.boxFilters.notifyUsers.visibility = View.INVISIBLE
        }
    }

    /**
     * **Description:** Refreshes the drive-filter badge visibility using the current local search state.
     */
    private fun paintBallDrive() {
        // Same rule as the other badges, based on the size of driveAux.
        val driveSize = driveAux.size
        if (driveSize > 0) {
            if (binding.etSearch.getText().toString().length > 0) {
                if (whichFilterIsApplied() != TypeFilter.Drive) {
                    binding.boxFilters.notifyDrive.visibility = View.VISIBLE
                } else {
                    binding.boxFilters.notifyDrive.visibility = View.INVISIBLE
                }
            } else {
                binding.boxFilters.notifyDrive.visibility = View.INVISIBLE
            }
        } else {
            binding.boxFilters.notifyDrive.visibility = View.INVISIBLE
        }
    }

    /**
     * **Description:** Refreshes the group-filter badge visibility using the current local search state.
     */
    private fun paintBallGroup() {
        // Counts both halves, like the user badge. A network-only result of 1 group with no
        // address-book groups still counts.
        val groupBDSize = groupsBDAux.size
        val groupNetworkSize = groupsNetworkAux.size
        val totalGroupSize = groupBDSize + groupNetworkSize
        if (totalGroupSize > 0) {
            if (binding.etSearch.getText().toString().length > 0) {
                if (whichFilterIsApplied() != TypeFilter.Groups) {
                    binding.boxFilters.notifyGroups.visibility = View.VISIBLE
                } else {
                    binding.boxFilters.notifyGroups.visibility = View.INVISIBLE
                }
            } else {
                binding.boxFilters.notifyGroups.visibility = View.INVISIBLE
            }
        } else {
            binding.boxFilters.notifyGroups.visibility = View.INVISIBLE
        }
    }

    /**
     * **Description:** Shows the agenda-user search results for the current text query.
     */
    private fun observeResultUserAgenda() {
        // The callback is given this activity and the profiles; the activity argument is ignored.
        viewModel.resultUserAgenda.observe(this) { profiles ->
            updateUserAgendaResults(
                this,
                profiles
            )
        }
    }

    /**
     * **Description:** Sorts the agenda results by name and splits them into the user and group lists.
     */
    private fun updateUserAgendaResults(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, profiles: List<UserProfile>?) {
        // A null list is ignored, so the lists, side lists and badges keep their previous values.
        if (profiles != null) {
            // Sorted by name with compareValues: null names come first and uppercase sorts before
            // lowercase, so "Zoe" precedes "ana".
            val profilesOder = profiles.sortedWith(UserAgendaNameComparator())
            // The combined list gets the whole sorted list, while the user-only and group-only
            // lists get the split produced by prepareListOnlyUser and prepareListOnlyGroup.
            adapter.addListUserBD(profilesOder)

            // Only the address-book half is replaced. The network half from the other observer
            // stays, so whichever result arrives last, both halves are shown. With 2 network users
            // already stored and 3 address-book users arriving now, the user list gets 5 entries,
            // address-book first.
            usersBDAux.clear()
            usersBDAux.addAll(viewModel.prepareListOnlyUser(profilesOder))
            val combinedUserList: MutableList<UserProfile> =
                ArrayList()
            combinedUserList.addAll(usersBDAux)
            combinedUserList.addAll(usersNetworkAux)

            adapterOnlyUsers.addListOnlyUser(combinedUserList)

            // The same merge for groups, with the address-book half placed ahead of the network
            // half.
            groupsBDAux.clear()
            groupsBDAux.addAll(viewModel.prepareListOnlyGroup(profilesOder))
            val combinedGroupList: MutableList<UserProfile> =
                ArrayList()
            combinedGroupList.addAll(groupsBDAux)
            combinedGroupList.addAll(groupsNetworkAux)
            adapterOnlyGroups.addListOnlyGroup(combinedGroupList)
            // Badges are refreshed only after both side lists are updated, because paintBallUser
            // and paintBallGroup read their sizes.
            initPaintBallIfNecessary()
        }
    }

    /**
     * Drive results fill the combined list, driveAux and the drive-only list, then the badges are
     * refreshed from the new size.
     */
    private fun updateDriveResults(collection: Set<Attachment2>) {
        adapter.addListItemsDriveNotify(collection.toList())
        driveAux.clear()
        // driveAux holds the same items as the set, in its iteration order, for paintBallDrive.
        driveAux.addAll(collection)
        adapterOnlyDrive.addListOnlyDrive(collection.toList())
        initPaintBallIfNecessary()
    }

    /**
     * **Description:** Shows the remote user and group search results for the current text query.
     */
    private fun observeResultUserNetwork() {
        // The callback is given this activity and the profiles; the activity argument is ignored.
        viewModel.resultUserNetwork.observe(this) { profiles ->
            updateUserNetworkResults(
                this,
                profiles
            )
        }
    }

    /**
     * The network counterpart of updateUserAgendaResults. The list is non-null here, and this
     * method replaces only the network halves.
     */
    private fun updateUserNetworkResults(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, profiles: List<UserProfile>) {
        val profilesOder = profiles.sortedWith(UserNetworkNameComparator())
        // Uses the notifying variant for the combined list, so the rows redraw for the network
        // part.
        adapter.addListUserNetworkNotify(profilesOder)

        usersNetworkAux.clear()
        // The address-book half stays in place, so the merged list below keeps address-book
        // entries ahead of network entries.
        usersNetworkAux.addAll(viewModel.prepareListOnlyUser(profilesOder))
        val combinedUserList: MutableList<UserProfile> =
            ArrayList()
        combinedUserList.addAll(usersBDAux)
        combinedUserList.addAll(usersNetworkAux)
        adapterOnlyUsers.addListOnlyUser(combinedUserList)

        groupsNetworkAux.clear()
        // Groups are split from the same sorted list and merged in the same order as users.
        groupsNetworkAux.addAll(viewModel.prepareListOnlyGroup(profilesOder))
        val combinedGroupList: MutableList<UserProfile> =
            ArrayList()
        combinedGroupList.addAll(groupsBDAux)
        combinedGroupList.addAll(groupsNetworkAux)
        adapterOnlyGroups.addListOnlyGroup(combinedGroupList)
        // Badges are recomputed after both network halves change, because the totals include these
        // lists.
        initPaintBallIfNecessary()
    }

    /**
     * **Description:** Opens the direct chat screen once the selected conversation messages are ready.
     */
    private fun observeGetLoadMessages() {
        // The last step of opening a chat: it starts after onUnreadCountChanged calls loadMessages
        // for the stored selection.
        viewModel.getLoadMessages
            .observe(this) { chatArrayList -> openChatWithSearchResults(this, chatArrayList) }
    }

    /**
     * The activity argument is ignored; only the list and the stored selection fields are used.
     */
    private fun openChatWithSearchResults(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, chatArrayList: List<ChatMessage>?) {
        // Logs the size, or "null" when the list is absent.
        DebugLogger.debug(
            "RESPUESTA BD: " + chatArrayList?.size.toString()
        )
        // Null is what this method posts back at the end, so that reset value does not open the
        // chat again.
        if (chatArrayList != null) {
            // Caches the list under the selected sbcode before ChatActivity starts. With no
            // sbcode, nothing is cached but the activity is still launched.
            currentSbcodeItemSelected?.let {
                MainActivityV2.messagesCache[it] = chatArrayList
            }
            val i = Intent(this, ChatActivity::class.java)
            // CLEAR_TOP: if a ChatActivity is already on the back stack, the activities above it
            // are closed and that instance is reused.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra("sbcode", currentSbcodeItemSelected)
            i.putExtra("chatType", currentConvTypeItemSelected)
            i.putExtra("chatType", currentConvTypeItemSelected)
            // Tells ChatActivity that the search screen opened it.
            i.putExtra("goingSearchAnyThings", true)
            // Only a message tap adds the message id and the current query, and the flag is
            // cleared at the same time so the next contact tap sends none of them.
            if (comeFromClickMessage) {
                comeFromClickMessage = false
                i.putExtra("uniqueid_message", currentUniqueIdMessageSelected)
                i.putExtra(
                    "come_text_from_search_message",
                    binding.etSearch.getText().toString()
                )
                i.putExtra("come_from_search_message", true)
            }
            // onActivityResult here acts only on REQUEST_INTENT_OPEN_FILE, so the result for this
            // request code reaches only the base class.
            startActivityForResult(i, 99999)
            // The value is reset to null so that an observer registered later, for example after
            // the activity is recreated, does not receive the old list and open the chat again.
            viewModel.getLoadMessages.setValue(
                null
            )
        }
    }

    /**
     * **Description:** Stores the unread count and loads the messages of the selected conversation.
     */
    private fun onUnreadCountChanged(i: Int?) {
        // Null is ignored. Without a selected sbcode the count is also ignored, and the value is
        // not reset.
        if (i != null) {
            currentSbcodeItemSelected?.let {
                // The count is stored globally before messages are loaded, so it is already set
                // when ChatActivity opens.
                MainActivityV2.pendingCount = i
                // The loaded list arrives through getLoadMessages and openChatWithSearchResults.
                viewModel.loadMessages(it, -666L, 0)
                // Resetting to null keeps a new observer from repeating the load with the same
                // count.
                viewModel.getLoadMessagesUnRead.setValue(null)
            }
        }
    }

    /**
     * **Description:** Opens the conversation of the tapped message result.
     */
    override fun onClickItemMessage(item: ConversationMsgsTableDefinitions, isGroup: Boolean) {
        // A message tap sets the flag and all three selection fields before loading, because
        // openChatWithSearchResults reads them later.
        hideKeyBoard()
        comeFromClickMessage = true
        currentUniqueIdMessageSelected = item.uniqueId
        currentSbcodeItemSelected = item.chatId
        // isGroup maps to "G", and anything else to "C".
        currentConvTypeItemSelected = if (isGroup) "G" else "C"
        // A message with a null chatId loads with an empty string.
        viewModel.loadMessagesBySbcode(item.chatId ?: "")
    }

    /**
     * **Description:** Opens a drive result according to its file category.
     */
    override fun onClickItemCollection(item: Attachment2, holder: InnerClassUseCase.Companion.DriveItemViewHolder) {
        // Category values that map to none of the listed cases fall to the else branch and do
        // nothing. Other shows an error toast.
        when (UtilSearchAnyThing.getCategory(item.category)) {
            ItemCategory.Image -> {
                logicClickToImageItem(item)
            }
            ItemCategory.Video -> {
                // Video and file items also pass their row holder, so playback or open status can
                // be tied to that row.
                logicClickToVideoItem(item, holder)
            }
            ItemCategory.File -> {
                logicClickToFileItem(item, holder)
            }
            ItemCategory.Audio -> {
                logicClickToAudioItem(item)
            }
            ItemCategory.Other -> {
                showToast("ERROR, unknown file ")
            }
            else -> Unit
        }
    }

    /**
     * **Description:** Plays an audio drive item from its local copy or its remote URL.
     */
    private fun logicClickToAudioItem(file: Attachment2) {
        // The keyboard is hidden before playback so it does not cover the player layout.
        hideKeyBoard()
        // With a null or empty attachmentId nothing plays, but the close button below is still
        // wired.
        if (!TextUtils.isEmpty(file.attachmentId)) {
            val url = file.attachmentId

            // A local copy is played through a FileProvider content URI once storage permission is
            // granted. Without one, the item streams from the URL built from attachmentId.
            val localPath = UtilSearchAnyThing.getLocalPath(file)
            try {
                if (localPath != null) {
                    PermissionRequester.requestWriteStorage(
                        this,
                        object : PermissionRequester.StoragePermissionListener() {
                            override fun onPermissionGranted() {
                                // getUriForFile throws IllegalArgumentException when the file is
                                // outside the paths configured for that provider authority.
                                val uri = FileProvider.getUriForFile(
                                    this@SearchAnyThingActivity,
                                    getString(R.string.file_provider_authority),
                                    File(localPath)
                                )
                                // The player starts only inside the grant callback, so nothing
                                // plays if permission is refused.
                                resumeOrCreateAudioPlayer(uri)
                            }
                        }
                    )
                } else {
                    // The remote path starts playback at once, without any permission request.
                    val uri = Uri.parse(UtilSearchAnyThing.getFileUrl(url))
                    resumeOrCreateAudioPlayer(uri)
                }
            } catch (activityNotFound: ActivityNotFoundException) {
                // The error message comes from a resource string shown in a toast.
                val message = getString(R.string.audio_application_not_found)
                ToastHelper(this).show(message)
            }
        }
        // The close button is assigned again on every audio tap; each assignment replaces the
        // previous listener.
        binding
            .audioReproductor
            .closeAudio
            .setOnClickListener {
                v: View ->
                onAudioBackClicked(
                    v
                )
            }
    }

    /**
     * **Description:** Plays a video drive item from its local copy or its remote URL.
     */
    private fun logicClickToVideoItem(
        file: Attachment2,
        holder: InnerClassUseCase.Companion.DriveItemViewHolder
    ) {
        // Same flow as audio: a local copy goes through FileProvider after permission is granted,
        // and otherwise the item is streamed. The row holder goes to playVideo.
        hideKeyBoard()
        if (!TextUtils.isEmpty(file.attachmentId)) {
            val url = file.attachmentId
            // A null local path means there is no local copy, so the else branch streams from the
            // URL.
            val localPath = UtilSearchAnyThing.getLocalPath(file)

            try {
                if (localPath != null) {
                    PermissionRequester.requestWriteStorage(
                        this,
                        object : PermissionRequester.StoragePermissionListener() {
                            override fun onPermissionGranted() {
                                val uri = FileProvider.getUriForFile(
                                    this@SearchAnyThingActivity,
                                    getString(R.string.file_provider_authority),
                                    File(localPath)
                                )
                                // Playback starts only once permission is granted.
                                playVideo(holder, uri)
                            }
                        }
                    )
                } else {
                    val uri = Uri.parse(UtilSearchAnyThing.getFileUrl(url))
                    playVideo(holder, uri)
                }
            } catch (e: ActivityNotFoundException) {
                // The message is read through the application instance's resources rather than
                // this activity.
                ToastHelper(this)
                    .show(
                    RenlenixApplication.getInstance()
                        .resources.getString(R.string.video_application_not_found)
                    )
            }
        }
    }

    /**
     * **Description:** Opens the image viewer positioned at the selected drive image.
     */
    @Suppress("UNCHECKED_CAST")
    private fun logicClickToImageItem(file: Attachment2) {
        // getImagesInfo returns image URLs, names and the tapped image's position, computed from
        // the whole drive-only list so the pager can move through every drive image.
        val imagesPathPossitionTuple = UtilSearchAnyThing.getImagesInfo(
            adapterOnlyDrive.getListOnlyDrive(),
            file
        )
        val intent = Intent(
            this,
            ImageViewerPagerActivity::class.java
        )
        // putStringArrayListExtra needs an ArrayList. The unchecked cast throws ClassCastException
        // if getImagesInfo returns another List type.
        intent.putStringArrayListExtra("IMAGES_URL", imagesPathPossitionTuple.first as ArrayList<String>)
        intent.putStringArrayListExtra("IMAGES_NAMES", imagesPathPossitionTuple.second as ArrayList<String>)
        intent.putExtra("IMAGE_POSITION", imagesPathPossitionTuple.third)
        // Passes the database's restricted flag to the viewer.
        intent.putExtra("RESTRICTED_FILE_ACCESS", activityBase.getDatabase().isRestricted())
        intent.putExtra("IMAGES_SIZE", file.size)
        intent.putExtra("OWN_CLOUD", true)
        startActivity(intent)
    }

    private fun logicClickToFileItem(
        file: Attachment2,
        holder: InnerClassUseCase.Companion.DriveItemViewHolder
    ) {
        // Opening the file waits for storage permission; the listener gets the file, this activity
        // and the row.
        val openFilePermissionListener = OpenFilePermissionListener(file, this, holder)
        PermissionRequester.requestWriteStorage(this, openFilePermissionListener)
    }

    /**
     * Public entry point: the download starts only after storage permission, inside
     * DownloadFilePermissionListener.
     */
    fun logicPressToDownloadFile(
        file: Attachment2,
        holder: InnerClassUseCase.Companion.DriveItemViewHolder
    ) {
        val downloadFilePermissionListener = DownloadFilePermissionListener(file, this, holder)
        PermissionRequester.requestWriteStorage(this, downloadFilePermissionListener)
    }

    /**
     * Finished updates the row and opens the file only when holderStatus is set. On Finished the
     * path must be non-null, because the !! throws otherwise. Statuses not listed here are
     * ignored.
     */
    override fun fileDownload(status: FileDownloader.DownloadStatus, path: String?) {
        when (status) {
            FileDownloader.DownloadStatus.Finished -> {
                if (holderStatus != null) {
                    holderStatus!!.statusText.text =
                        getString(R.string.download_completed)
                    UtilSearchAnyThing.openFile(path!!, this)
                }
            }
            // Canceled and Failed show the same message.
            FileDownloader.DownloadStatus.Canceled, FileDownloader.DownloadStatus.Failed -> showToast(
                getString(R.string.download_canceled)
            )
            FileDownloader.DownloadStatus.NoDiskSpace -> showToast(
                getString(R.string.download_memory_size)
            )
            else -> {}
        }
    }

    /**
     * Writes the raw value with a percent sign, so 42 becomes "42%". Nothing happens while
     * holderStatus is null.
     */
    override fun progress(setProgress: Int) {
        if (holderStatus != null) {
            holderStatus!!.statusText.text = "$setProgress%"
        }
    }

    /**
     * **Description:** Replaces any current video player with one for the given item and starts it.
     */
    private fun playVideo(
        holder: InnerClassUseCase.Companion.DriveItemViewHolder,
        targetUri: Uri
    ) {
        // An existing player is paused before the field is replaced, so two videos do not play at
        // once.
        if (videoPlayer != null) {
            videoPlayer!!.onPause(false)
            videoPlayer = VideoPlayer(this, holder, targetUri.toString())
        } else {
            videoPlayer = VideoPlayer(this, holder, targetUri.toString())
        }
        // The safe call covers the player just created in either branch.
        videoPlayer?.startPlayback()
    }

    /**
     * **Description:** Creates the audio player inside the player layout and starts playback.
     */
    private fun resumeOrCreateAudioPlayer(targetUri: Uri) {
        // A new AudioPlayerView is built in layoutPlayer on every call and replaces the one held
        // in the field. A player that is still shown is stopped and released first.
        if (binding.audioReproductor.layoutPlayer.visibility == View.VISIBLE) {
            // The old player is paused before it is released.
            audioPlayer?.pausePlayback()
            audioPlayer?.releasePlayer()
        }
        // Built inside layoutPlayer, the same layout whose visibility onBackPressed and this
        // method check.
        audioPlayer = SpotAudioPlayer(this, targetUri, binding.audioReproductor.layoutPlayer)

        audioPlayer?.showPlayHidePause()

        audioPlayer?.playWithAsyncPrepare()
    }

    /**
     * **Description:** Opens the chat of an agenda result, the profile of any other user or group, or the IoT device profile.
     */
    override fun onClick(userOrGroup: UserProfile, isContactAgenda: Boolean) {
        // userType values other than those listed, including null, do nothing.
        when (userOrGroup.userType) {
            "CHAT_BOT", "GROUP", "HUMAN" -> {
                // An address-book contact opens its chat through the load chain, while a network
                // result opens the profile.
                if (isContactAgenda) {
                    currentSbcodeItemSelected = userOrGroup.sbcode
                    currentConvTypeItemSelected = userOrGroup.chatType
                    // A null sbcode is passed as an empty string, but the selection field keeps
                    // the null, so onUnreadCountChanged will not continue.
                    viewModel.loadMessagesBySbcode(userOrGroup.sbcode ?: "")
                } else {
                    AppSessionManager.getInstance().openProfile(this, userOrGroup.sbcode)
                }
            }
            "IP_WEBCAM", "GPS_TRACKER" -> {
                // IoT devices always open the device profile, whatever the value of
                // isContactAgenda.
                goToProfileIoTDevice(userOrGroup)
            }
        }
    }

    /**
     * **Description:** Navigates to the selected profile from an avatar tap in any result row.
     */
    override fun onClickImageProfile(userOrGroup: UserProfile, isContactAgenda: Boolean) {
        // Avatar taps ignore isContactAgenda. Users, bots and groups open ProfileActivity, and IoT
        // types open the device screen.
        when (userOrGroup.userType) {
            "CHAT_BOT", "GROUP", "HUMAN" -> {
                // A result without an sbcode does nothing.
                userOrGroup.sbcode?.let { goToProfile(it) }
            }
            "IP_WEBCAM", "GPS_TRACKER" -> {
                goToProfileIoTDevice(userOrGroup)
            }
        }
    }

    /**
     * **Description:** Opens the shared user profile screen for the selected result.
     */
    private fun goToProfile(userSBCode: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", userSBCode)
        startActivity(intent)
        // Slides the new screen in from the right as the current one leaves to the left.
        overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right,
            R.anim.sb_activity_goes_to_left
        )
    }

    /**
     * **Description:** Opens the IoT device profile screen for the selected result.
     */
    private fun goToProfileIoTDevice(iotDevice: UserProfile) {
        val intent = Intent(this, ProfileIoTDeviceActivity::class.java)
        // The whole UserProfile is passed as an extra, so it must be Parcelable or Serializable
        // for putExtra to accept it.
        intent.putExtra("intent_iot_device", iotDevice)
        startActivity(intent)
        overridePendingTransition(
            R.anim.sb_activity_comes_in_from_right,
            R.anim.sb_activity_goes_to_left
        )
    }

    /**
     * **Description:** Clears all result lists and adapter state when the query is emptied.
     */
    private fun clearAllListUse() {
        // Clears the combined and user-only adapters and every side list. The group, message and
        // drive lists keep their rows but are hidden by the next call.
        adapter.clearAllList()
        adapterOnlyUsers.clearList()

        // Emptying the side lists makes the following badge refresh hide every badge.
        usersBDAux.clear()
        usersNetworkAux.clear()

        groupsBDAux.clear()
        groupsNetworkAux.clear()

        driveAux.clear()
        messagesAux.clear()
    }

    /**
     * **Description:** Hides combined and filtered RecyclerViews that should not appear before a search runs.
     */
    private fun hideAllRecyclerViews() {
        // All five lists are hidden, whatever tab is active.
        binding.rvSearchAnyThings.setVisibility(View.GONE)
        binding.rvSearchOnlyUser.setVisibility(View.GONE)
        binding.rvSearchOnlyGroup.setVisibility(View.GONE)
        binding.rvSearchOnlyMessage.setVisibility(View.GONE)
        binding.rvSearchOnlyDrive.setVisibility(View.GONE)
        // Badges are refreshed here because the side lists may have just been cleared.
        initPaintBallIfNecessary()

        // The placeholder comes back whenever the lists are hidden.
        binding.scrollview.setVisibility(View.VISIBLE)
    }

    /**
     * **Description:** Refreshes visibility for every filter badge based on the current result lists.
     */
    private fun initPaintBallIfNecessary() {
        // Each badge is computed on its own from its side list, the query text and the active tab.
        paintBallUser()
        paintBallGroup()
        paintBallMessage()
        paintBallDrive()
    }

    /**
     * **Description:** Hides the soft keyboard from the focused view.
     */
    private fun hideKeyBoard() {
        try {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // When no view has focus, getCurrentFocus() is null and !! throws; the catch logs it
            // and the keyboard stays as it is.
            imm.hideSoftInputFromWindow(getCurrentFocus()!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * **Description:** Deletes the temporary folder after an opened file returns, when file access is restricted.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_INTENT_OPEN_FILE && resultCode == RESULT_OK) {
            // Only restricted databases delete the temporary folder once the opened file returns.
            if (this.activityBase.getDatabase().isRestricted()) {
                FileUtils.deleteIfExists(MediaStorage.getTmpDir())
            }
        }
    }

    /**
     * **Description:** Runs the typed text as a command when it is one and shows any returned error.
     */
    private fun executeCommandManagerIfNecessary(v: TextView) {
        // Text that is not a command does nothing here, although onSearchEditorAction still
        // reports done as handled.
        val textStr = v.text.toString()
        if (CommandProcessor.isCommand(textStr)) {
            val imm =
                getSystemService(
                    INPUT_METHOD_SERVICE
                ) as InputMethodManager
            // The keyboard closes before the command runs, so an error dialog is not covered.
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            // A non-null return is an error message, shown in a dialog; null means no dialog.
            val error = viewModel.executeCommand(textStr, this)
            if (error != null) {
                DialogUtils.showMessage(this, error, null, true)
            }
        }
    }

    /**
     * **Description:** Handles back navigation and playback cleanup before allowing the screen to close.
     */
    override fun onBackPressed() {
        // Order of precedence: a fullscreen video only leaves fullscreen via onPause(false) and
        // stays; a playing video is released and the screen closes; a visible audio player is
        // paused, hidden and released and the screen stays; otherwise the screen closes.
        if (videoPlayer != null && videoPlayer!!.isFullscreen()) {
            videoPlayer!!.onPause(false)
        } else if (videoPlayer != null && videoPlayer!!.isPlaying()) {
            // The playing flag is cleared before release, then the screen closes.
            videoPlayer!!.setPlaying(false)
            videoPlayer!!.release()
            super.onBackPressed()
        } else if (binding
                .audioReproductor
                .layoutPlayer
                .visibility == View.VISIBLE) {
            // The layout is hidden between pause and release, so the next back press skips this
            // branch.
            audioPlayer?.pausePlayback()

            binding
                .audioReproductor
                .layoutPlayer
                .visibility = View.GONE

            audioPlayer?.releasePlayer()

        } else {
            // finish is called before the base back handling.
            finish()
            super.onBackPressed()
        }
    }

    /**
     * **Description:** Sets the current video player.
     */
    fun setPlayer(player: VideoPlayer) {
        // Replaces the reference without pausing the previous player, unlike playVideo.
        videoPlayer = player
    }

    /**
     * **Description:** Inflates a custom action bar view with the search title and a back button.
     */
    private fun initializeCustomActionBar(): View {
        // Inflating with a null parent means the layout params of the XML root are not applied.
        val customView: View = layoutInflater.inflate(R.layout.view_action_bar, null)
        (customView
            .findViewById<View>(R.id.title) as TextView)
            .setText(getString(R.string.chat_search))

        // !! throws if the layout has no view with this id.
        val ibBackpressed = customView.findViewById<ImageButton>(R.id.ib_backpressed)!!
        ibBackpressed.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24))
        ibBackpressed.setVisibility(View.VISIBLE)
        ibBackpressed.setOnClickListener { v -> onActionBarBackClicked(this, v) }
        // The right-hand action button is hidden, leaving only the title and the back arrow.
        customView.findViewById<ImageButton>(R.id.ib_action)!!.visibility = View.GONE
        return customView
    }

    /**
     * **Description:** Configures the support action bar used by the search layout.
     */
    private fun setUpActionBar() {
        // The support action bar is hidden; the search layout provides its own back arrow.
        supportActionBar?.hide()
    }

    /**
     * **Description:** Closes the screen from the app bar back button.
     */
    private fun onActionBarBackClicked(@Suppress("UNUSED_PARAMETER") ignored: SearchAnyThingActivity, @Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    /**
     * **Description:** Colors the status and navigation bars white and switches to dark status bar icons.
     */
    private fun setUpStatusAndNavigationBar() {
        WindowUtils.setSystemBarsColor(
            window, this,
            R.color.white, R.color.white
        )
        // Assigning replaces any other systemUiVisibility flags, leaving only light status bar
        // mode, which gives dark icons on the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * **Description:** Comparator that sorts agenda results alphabetically by display name.
     */
    private class UserAgendaNameComparator : Comparator<UserProfile> {
        /**
         * **Description:** Compares two user profiles by their display name.
         */
        override fun compare(o1: UserProfile, o2: UserProfile): Int {
            // compareValues puts null names first and compares the rest as Strings, which is
            // case-sensitive: "Bob" comes before "alice".
            return compareValues(o1.name, o2.name)
        }
    }

    /**
     * **Description:** Comparator that sorts network results alphabetically by display name.
     */
    private class UserNetworkNameComparator : Comparator<UserProfile> {
        /**
         * Same ordering as UserAgendaNameComparator: null names first, then case-sensitive String
         * order.
         */
        override fun compare(o1: UserProfile, o2: UserProfile): Int {
            return compareValues(o1.name, o2.name)
        }
    }

}
