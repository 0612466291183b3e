/*
 * Runs a chat search screen: each non-empty query without "/" triggers three view model searches
 * (agenda, network directory, message repository), and LiveData observers push the results into
 * SearchChatsAdapter. A popup menu toggles a single user-type filter. The filter state lives in
 * filteredApplied and typeFilterSelected, and the filter is reapplied whenever new results arrive.
 * Tapping an agenda contact records its sbcode and chat type and asks the view model for messages.
 * When getLoadMessagesUnRead emits, loadMessages is requested, and when getLoadMessages emits,
 * ChatActivity opens and this screen finishes. The binding must be inflated before init(), and the
 * adapter must exist before the observers are registered.
 */
package com.renlenix.spotbroslib

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.SearchChatsAdapter
import app.viewmodel.SearchChatsViewModel

import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.RenlenixFragmentActivity
import com.renlenix.base.ThemeHelper
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.binding.ChatsSearchActivityBinding
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.CommandProcessor
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.MapIconBuilder

/**
 * Receives row and avatar taps from SearchChatsAdapter through OnClickViewProfile; findView passes
 * this activity as both the adapter's context and its listener.
 */
class SearchChatsActivity : RenlenixFragmentActivity(), SearchChatsAdapter.OnClickViewProfile {
    private lateinit var viewModel: SearchChatsViewModel
    private lateinit var searchEditText: EditText
    private lateinit var llExplainText: View
    private lateinit var rvSearchContacts: androidx.recyclerview.widget.RecyclerView
    private lateinit var adapter: SearchChatsAdapter
    /**
     * Set in onCreateInternal; getBinding force-unwraps it, so any view access before inflation
     * throws.
     */
    private var _binding: ChatsSearchActivityBinding? = null
    /**
     * Captured on an agenda tap together with the field below; the message-load observers read
     * both for the cache key and the ChatActivity extras.
     */
    private var currentSbcodeItemSelected: String? = null
    private var currentConvTypeItemSelected: String? = null

    private var currentUserSelected: UserProfile? = null

    /**
     * Stays true when the user switches from one type to another; only tapping the active type
     * again resets it together with typeFilterSelected.
     */
    private var filteredApplied = false
    private var typeFilterSelected: String? = null

    private var dialogProgress: ProgressDialog? = null

    override fun onCreateInternal(savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this activity, so it outlives
        // configuration changes while the activity is alive.
        viewModel = ViewModelProvider(this).get(
            SearchChatsViewModel::class.java
        )
        // Must run before init(), because findView and the filter icon reach every view through
        // getBinding.
        _binding = ChatsSearchActivityBinding.inflate(layoutInflater)
        val view: View = getBinding().root
        setContentView(view)
        init()
    }

    //<editor-fold desc="SETUP ACTION BAR">
    private fun setUpActionBar() {
        // supportActionBar is null when the theme has no action bar; in that case the custom bar
        // is skipped entirely.
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            val customView: View = initializeCustomActionBar()
            actionBar.setCustomView(customView)
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.show()
        }
    }

    private fun setUpStatusAndNavigationBar() {
        WindowUtils.setSystemBarsColor(
            window,
            this,
            ThemeHelper.getPrimaryColor(this),
            R.color.white
        )
    }

    /**
     * Records the type, swaps the filter icon to its tinted "on" drawable, then filters the
     * adapter. A type outside the five listed still updates the icon and typeFilterSelected, but
     * leaves the adapter unfiltered.
     */
    private fun showFilterOn(type:String) {
        this.typeFilterSelected = type
        MapIconBuilder.create(this)
            .withColor(ThemeHelper.getPrimaryColor(this))
            .withDrawableResource(R.drawable.ic_filter_on_collection_drive)
            .tint()
            .applyToImageView(getBinding().ivFilteredItems)
        when(type){
            "HUMAN" -> {
                filterAdapterByUserType(type)
            }
            "CHAT_BOT" -> {
                filterAdapterByUserType(type)
            }
            "IP_WEBCAM" ->  {
                filterAdapterByUserType(type)
            }
            "GPS_TRACKER" -> {
                filterAdapterByUserType(type)
            }
            "GROUP" -> {
                filterAdapterByUserType(type)
            }
        }
    }

    private fun showKeyboard() {
        searchEditText.requestFocus()
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard for the field that just
        // took focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /**
     * Highlights only the menu entry of the active type in the theme's primary color; it relies on
     * resetColorIconAndText having already set every entry to the default colors.
     */
    private fun changeColorItemMenuByType(
        type: String,
        popupMenu: Menu
    ) {
        when(type){
            "HUMAN" -> {
                val findItem = popupMenu.findItem(R.id.filterUsers)
                // Items without an icon skip the tint because of the safe call.
                findItem.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val spannableString = SpannableString(getString(R.string.txt_users_filtered))
                // The span covers the whole title, from 0 to its length, so the entire label takes
                // the primary color.
                spannableString.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)), 0, spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                findItem.title = spannableString
            }
            "CHAT_BOT" -> {
                val findItem = popupMenu.findItem(R.id.filterBots)
                findItem.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val spannableString = SpannableString(getString(R.string.chat_bots))
                spannableString.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)), 0, spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                findItem.title = spannableString
            }
            "IP_WEBCAM" ->  {
                val findItem = popupMenu.findItem(R.id.filterIPWebcam)
                findItem.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val spannableString = SpannableString(getString(R.string.ip_webcam))
                spannableString.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)), 0, spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                findItem.title = spannableString
            }
            "GPS_TRACKER" -> {
                val findItem = popupMenu.findItem(R.id.filterGPSTracker)
                findItem.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val spannableString = SpannableString(getString(R.string.gps_tracker))
                spannableString.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)), 0, spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                findItem.title = spannableString
            }
            "GROUP" -> {
                val findItem = popupMenu.findItem(R.id.filterGroups)
                findItem.icon?.setTint(ThemeHelper.getPrimaryColor(this))
                val spannableString =
                    SpannableString(getString(R.string.group_chat_name_plural))
                spannableString.setSpan(
                    ForegroundColorSpan(ThemeHelper.getPrimaryColor(this)), 0, spannableString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                findItem.title = spannableString
            }
        }
    }

    /**
     * Acts only on text that CommandProcessor recognizes: the keyboard is hidden first, and a
     * non-null reply from the view model is shown in a dialog. For plain text, Done does nothing.
     */
    private fun executeCommandManagerIfNecessary(textView: TextView) {
        val message = textView.text.toString()
        if (CommandProcessor.isCommand(message)) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(textView.windowToken, 0)
            val resp = viewModel.executeCommand(message, this)
            if (resp != null) {
                DialogUtils.showMessage(this, resp, null, true)
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="FILTER">

    private fun filterAdapterByUserType(type: String) {
        // Passes the type string, or REMOVE_FILTER to clear, as the filter constraint; the adapter
        // decides how to interpret it.
        adapter.filter.filter(type)
    }

    private fun filterItems() {
        logicToShowPopUpFilterAndActions()
    }

    //</editor-fold>

    //<editor-fold desc="FIND VIEW">

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home item is treated the same as pressing back.
        if (id == R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun findView() {
        searchEditText = getBinding().etSearch
        llExplainText = getBinding().llExplainText
        rvSearchContacts = getBinding().rvSearchContacts

        // Vertical, non-reversed list, built with the application context.
        rvSearchContacts.layoutManager =
            LinearLayoutManager(RenlenixApplication.getAppContext(), RecyclerView.VERTICAL, false)

        adapter = SearchChatsAdapter(this, 0, this)
        rvSearchContacts.adapter = adapter

        // Starting state: the explanation panel is shown and the list stays hidden until the user
        // types.
        llExplainText.visibility = View.VISIBLE
        rvSearchContacts.visibility = View.GONE

        searchEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

                // Typing restores full opacity; afterTextChanged dims the field back to 0.5
                // whenever it becomes empty.
                searchEditText.alpha = 1.0F
                // Runs on every change, including empty text and commands, before the branch
                // below.
                adapter.setSearch(s.toString())

                if (s.isNotEmpty()) {
                    // Text containing "/" is treated as a command, not as a search
                    if (!s.contains("/")) {
                        // Text containing "/" leaves the panel and list visibility as they were.
                        llExplainText.visibility = View.GONE
                        rvSearchContacts.visibility = View.VISIBLE

                        // The three searches run on every keystroke. Typing "ana" character by
                        // character fires three calls for "a", "an" and "ana", nine requests in
                        // all.
                        viewModel.loadFilterAgendaUser(s.toString())

                        viewModel.searchNetworkDirectory(s.toString(), false, false)

                        viewModel.searchMessageRepository(s.toString())
                    }
                } else {
                    // Clearing the text brings the explanation panel back; the adapter's contents
                    // are not cleared here.
                    llExplainText.visibility  = View.VISIBLE
                    rvSearchContacts.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the field itself rather than s; both hold the same text after the change.
                if (searchEditText.text.toString().isEmpty()) {
                    searchEditText.alpha = 0.5F
                }
            }
        })

        // Only IME_ACTION_DONE is consumed; returning false for other actions lets the default
        // handling run.
        searchEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                executeCommandManagerIfNecessary(v)
                true
            } else {
                false
            }
        }

        // The filter icon opens the popup menu of types.
        getBinding().ivFilteredItems.setOnClickListener{ filterItems() }

        // Tints the search box and hint with the theme's primary color, then focuses the field and
        // raises the keyboard.
        getBinding().boxEditText.setBackgroundColor(ThemeHelper.getPrimaryColor(this))
        getBinding().etSearch.setHintTextColor(ThemeHelper.getPrimaryColor(this))
        showKeyboard()
    }

    //</editor-fold>

    //<editor-fold desc="HELPER METHODS">
    private fun getBinding(): ChatsSearchActivityBinding {
        // Throws if called before onCreateInternal has inflated the binding.
        return _binding!!
    }

    //</editor-fold>

    private fun goToProfile(userSBCode: String) {
        val intent = Intent(this@SearchChatsActivity, ProfileActivity::class.java)
        // The profile screen receives only the sbcode extra.
        intent.putExtra("intent.profile.extra.SBCODE", userSBCode)
        startActivity(intent)
        // Slides the new screen in from the right while this one leaves to the left.
        overridePendingTransition(
            com.renlenix.spotbroslib.R.anim.sb_activity_comes_in_from_right,
            com.renlenix.spotbroslib.R.anim.sb_activity_goes_to_left
        )
    }

    private fun goToProfileIoTDevice(iotDevice: UserProfile) {
        val intent = Intent(this@SearchChatsActivity, ProfileIoTDeviceActivity::class.java)
        // Passes the whole UserProfile, which putExtra accepts only because UserProfile is
        // Parcelable or Serializable.
        intent.putExtra("intent_iot_device", iotDevice)
        startActivity(intent)
        overridePendingTransition(
            com.renlenix.spotbroslib.R.anim.sb_activity_comes_in_from_right,
            com.renlenix.spotbroslib.R.anim.sb_activity_goes_to_left
        )
    }

    private fun initActionBar() {
        setUpActionBar()
        setUpStatusAndNavigationBar()
    }

    private fun initializeCustomActionBar(): View {
        // Inflated without a parent; ActionBar.setCustomView then applies its own layout params.
        val v: View = layoutInflater.inflate(R.layout.view_action_bar, null)
        val title: TextView = v.findViewById(R.id.title)!!
        title.text = getString(R.string.chat_search)
        val btnBack: ImageButton = v.findViewById(R.id.ib_backpressed)!!
        btnBack.setImageDrawable(
            androidx.appcompat.content.res.AppCompatResources.getDrawable(
                this,
                R.drawable.arrow_back_24
            )
        )
        btnBack.visibility = View.VISIBLE
        btnBack.setOnClickListener {
            onBackPressed()
        }
        // The bar's action button has no use on this screen, so it is hidden.
        val ivGroupChatNFO: ImageButton = v.findViewById(R.id.ib_action)!!
        ivGroupChatNFO.visibility = View.GONE
        return v
    }

    private fun init() {
        // Order matters: observables() uses the adapter, which findView creates, so the observers
        // must be registered after it.
        initActionBar()
        findView()
        observables()
    }

    //<editor-fold desc="CLICK LOGIC FILTERS">
    private fun logicClickItemMenuByType(type: String) {
        // Three outcomes. With no filter active, the tapped type is activated. Tapping the active
        // type clears the filter. Tapping a different type switches to it. Example: HUMAN then
        // HUMAN clears the filter, while HUMAN then GROUP leaves GROUP active with filteredApplied
        // still true.
        if (filteredApplied) {
            if (typeFilterSelected !=null && typeFilterSelected == type) {
                filteredApplied = false
                typeFilterSelected = null
                val filterOffCollectionDrive = R.drawable.ic_filter_off_collection_drive
                // Sets the "off" drawable, then tints the same resource with the primary color
                // through MapIconBuilder.
                getBinding().ivFilteredItems.setImageDrawable(ResourcesCompat.getDrawable(resources, filterOffCollectionDrive, applicationContext.theme))
                MapIconBuilder.create(this)
                    .withColor(ThemeHelper.getPrimaryColor(this))
                    .withDrawableResource(filterOffCollectionDrive)
                    .tint()
                    .applyToImageView(getBinding().ivFilteredItems)
                filterAdapterByUserType("REMOVE_FILTER")
            } else {
                showFilterOn(type)
            }
        } else {
            filteredApplied = true
            showFilterOn(type)
        }
    }

    private fun logicToShowPopUpFilterAndActions() {
        // A fresh popup is built on each tap, so its colors are first reset and then only the
        // active type is highlighted.
        val popupMenu = PopupMenu(this, getBinding().ivFilteredItems)
        popupMenu.menuInflater.inflate(
            R.menu.popup_filter_search_all_app,
            popupMenu.menu
        )
        resetColorIconAndText(popupMenu.menu)
        if (filteredApplied && typeFilterSelected != null) {
            changeColorItemMenuByType(typeFilterSelected!!, popupMenu.menu)
        }
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.filterUsers -> {
                    logicClickItemMenuByType("HUMAN")
                }
                R.id.filterBots -> {
                    logicClickItemMenuByType("CHAT_BOT")
                }
                R.id.filterGPSTracker -> {
                    logicClickItemMenuByType("GPS_TRACKER")
                }
                R.id.filterIPWebcam -> {
                    logicClickItemMenuByType("IP_WEBCAM")
                }
                R.id.filterGroups -> {
                    logicClickItemMenuByType("GROUP")
                }
            }
            // Returns true for every item, including ids not matched above.
            true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setForceShowIcon exists only from API 29; on older versions the popup's icons are
            // not forced to show.
            popupMenu.setForceShowIcon(true)
        }
        popupMenu.show()
    }

    //</editor-fold>

    private fun observables() {
        observeResultUserNetwork()
        observeResultUserAgenda()
        observeGetLoadMessagesUnRead()
        observeGetLoadMessages()
        observeGetAllMessageByTxt()
    }

    private fun  observeGetAllMessageByTxt() {
        // This observer only logs the result.
        viewModel.getAllMessageByTxt.observe(this){ result ->
            DebugLogger.debug("AAA: $result")
        }
    }


    private fun observeGetLoadMessages() {
        viewModel.getLoadMessages.observe(this){
            // Null values are skipped, so resetting the LiveData below does not retrigger
            // navigation.
            DebugLogger.debug("RESPUESTA BD: " + it?.size)
            if (it != null) {
                if (currentSbcodeItemSelected != null) {
                    // The loaded list is cached in MainActivityV2.messagesCache under the selected
                    // sbcode; without a selection the chat still opens, but nothing is cached.
                    MainActivityV2.messagesCache[currentSbcodeItemSelected!!] = it
                }

                val intent =  Intent(this, ChatActivity::class.java)
                // CLEAR_TOP clears any activities above an existing ChatActivity in the task
                // instead of stacking a second one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("sbcode", currentSbcodeItemSelected)
                intent.putExtra("chatType", currentConvTypeItemSelected)
                startActivity(intent)
                finish()
                // Resets the LiveData so a later observer does not receive the stale list and
                // reopen the chat.
                viewModel.getLoadMessages.setValue(null)
            }
        }
    }

    private fun observeGetLoadMessagesUnRead() {
        viewModel.getLoadMessagesUnRead.observe(this) {
            if (it != null) {
                if (currentSbcodeItemSelected != null) {
                    // Stores the emitted unread value in MainActivityV2.pendingCount, then
                    // requests the messages for the selected sbcode. When no sbcode is selected,
                    // nothing happens and the value is not reset.
                    MainActivityV2.pendingCount = it
                    viewModel.loadMessages(currentSbcodeItemSelected!!, -666, 0)
                    viewModel.getLoadMessagesUnRead.setValue(null)
                }
            }
        }
    }

    private fun observeResultUserAgenda() {
        // With a filter active, the list is added through addListDB and the active filter is
        // reapplied; without one, addListDBNotify is used. Null results are ignored.
        viewModel.resultUserAgenda.observe(this) { result ->
            if (result != null) {
                if (filteredApplied){
                    adapter.addListDB(result)
                    if (typeFilterSelected != null) {
                        filterAdapterByUserType(typeFilterSelected!!)
                    }
                } else {
                    adapter.addListDBNotify(result)
                }
            }
        }
    }

    private fun observeResultUserNetwork() {
        // Mirrors the agenda observer, but passes the network result on without a null check.
        viewModel.resultUserNetwork.observe(this) { usersNetwork ->
            if (filteredApplied){
                adapter.addListNetwork(usersNetwork)
                if (typeFilterSelected != null) {
                    filterAdapterByUserType(typeFilterSelected!!)
                }
            } else {
                adapter.addListNetworkNotify(usersNetwork)
            }
        }
    }

    /**
     * Restores all five filter entries to the default icon tint and text color, so the highlight
     * from an earlier popup never carries over.
     */
    private fun resetColorIconAndText(menu: Menu) {
        val usersItem = menu.findItem(R.id.filterUsers)
        usersItem.icon?.setTint(getColor(R.color.icon_tint))
        val usersTitle = SpannableString(getString(R.string.txt_users_filtered))
        usersTitle.setSpan(
            ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, usersTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        usersItem.title = usersTitle
        val botsItem = menu.findItem(R.id.filterBots)
        botsItem.icon?.setTint(getColor(R.color.icon_tint))
        val botsTitle = SpannableString(getString(R.string.chat_bots))
        botsTitle.setSpan(
            ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, botsTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        botsItem.title = botsTitle
        val trackerItem = menu.findItem(R.id.filterGPSTracker)
        trackerItem.icon?.setTint(getColor(R.color.icon_tint))
        val trackerTitle = SpannableString(getString(R.string.gps_tracker))
        trackerTitle.setSpan(
            ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, trackerTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        trackerItem.title = trackerTitle
        val webcamItem = menu.findItem(R.id.filterIPWebcam)
        webcamItem.icon?.setTint(getColor(R.color.icon_tint))
        val webcamTitle = SpannableString(getString(R.string.ip_webcam))
        webcamTitle.setSpan(
            ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, webcamTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        webcamItem.title = webcamTitle
        val groupsItem = menu.findItem(R.id.filterGroups)
        groupsItem.icon?.setTint(getColor(R.color.icon_tint))
        val groupsTitle =
            SpannableString(getString(R.string.group_chat_name_plural))
        groupsTitle.setSpan(
            ForegroundColorSpan(getColor(R.color.primary_text_color)), 0, groupsTitle.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        groupsItem.title = groupsTitle
    }

    override fun onClick(userOrGroup: UserProfile, isContactAgenda: Boolean) {

        // Types outside the five listed are ignored.
        when(userOrGroup.userType){
            "CHAT_BOT",
            "GROUP",
            "HUMAN" -> {
                // Agenda contacts go to the chat through the message-load chain; other people,
                // bots and groups open their profile through AppSessionManager.
                if (isContactAgenda){
                    currentSbcodeItemSelected = userOrGroup.sbcode
                    currentConvTypeItemSelected = userOrGroup.chatType
                    // A null sbcode is sent as an empty string.
                    viewModel.loadMessagesBySbcode(userOrGroup.sbcode ?: "")

                } else {
                    AppSessionManager.getInstance().openProfile(this, userOrGroup.sbcode)
                }
            }
            "IP_WEBCAM",
            "GPS_TRACKER" -> {
                goToProfileIoTDevice(userOrGroup)
            }
        }
    }

    override fun onClickImageProfile(userOrGroup: UserProfile, isContactAgenda: Boolean) {
        // An avatar tap always opens a profile, whatever isContactAgenda says; a null sbcode does
        // nothing.
        when(userOrGroup.userType){
            "CHAT_BOT",
            "GROUP",
            "HUMAN" -> {
                val sbcode = userOrGroup.sbcode
                if (sbcode != null) {
                    goToProfile(sbcode)
                }
            }
            "IP_WEBCAM",
            "GPS_TRACKER" -> {
                goToProfileIoTDevice(userOrGroup)
            }
        }
    }
}
