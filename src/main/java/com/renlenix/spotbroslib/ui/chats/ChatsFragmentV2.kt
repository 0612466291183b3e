/*
 * Shows the user's conversation list inside MainActivityV2 and keeps the toolbar and app-icon
 * badges for requests and news-feed notifications in step with it. onCreateViewInternal gets the
 * MainViewModel shared with the activity, inflates the binding, registers the LiveData observers
 * and starts the notification and request loads. onViewCreated then builds the adapter and
 * RecyclerView. From then on the view model's results drive the screen: conversation lists fill
 * the adapter and the static chat cache, counts feed the badges through AppPreferences flags, and
 * loaded messages open ChatActivity. Typing events show an indicator that a shared Handler hides
 * after 4000 ms of silence, and the per-conversation options dialog handles mute, close, leave and
 * profile actions.
 */
package com.renlenix.spotbroslib.ui.chats

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renlenix.adapters.ChatFragmentsAdapter
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.RenlenixFragment
import com.renlenix.base.ThemeHelper
import com.renlenix.database.AppPreferences
import com.renlenix.database.UserSession
import com.renlenix.model.finallyEntities.Conversation
import app.chat.model.UserProfile
import com.renlenix.spotbroslib.AgendaActivity
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.spotbroslib.ContactPickerActivity
import com.renlenix.spotbroslib.MainActivityV2
import com.renlenix.spotbroslib.NewsFeedActivity
import com.renlenix.spotbroslib.ProfileActivity
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.RequestActivity
import com.renlenix.spotbroslib.SearchAnyThingActivity
import com.renlenix.spotbroslib.UserListActivity
import com.renlenix.spotbroslib.binding.ChatsFragmentV2Binding
import com.renlenix.utils.Analytics
import com.renlenix.utils.WindowUtils
import com.renlenix.utils.InAppRatingService
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.MapIconBuilder
import app.viewmodel.MainViewModel
import com.vanniktech.emoji.EmojiTextView

class ChatsFragmentV2 : RenlenixFragment(), ChatFragmentsAdapter.OnClickConversation {

    /**
     * Set in onCreateViewInternal and nulled in onDestroyView; all access goes through the
     * nullable binding, so late callbacks touch no view.
     */
    private var _binding: ChatsFragmentV2Binding? = null
    /**
     * Scoped to the host activity, so other screens of MainActivityV2 share its LiveData. It is
     * nulled with the view and fetched again when a new view is created; every call uses ?. and
     * does nothing in between.
     */
    private var viewModel: MainViewModel? = null
    private var adapterChatsFragment: ChatFragmentsAdapter? = null
    /**
     * Set in onCreateOptionsMenu; the badge methods do nothing while either menu item is still
     * null, but the counts are kept and shown once the menu exists.
     */
    private var currentMenuItem: MenuItem? = null
    private var currentMenuItemNewsFeed: MenuItem? = null
    /**
     * Both counts are clamped to MAX_NOTI when drawn and reset to 0 when their badge is tapped.
     */
    private var pendingRequest = 0
    private var pendingNotificationNewsFeed = 0
    /**
     * Last conversation tapped or long-clicked; onLastAdminLeaveSpotOptionClick sends it to the
     * contact picker, falling back to "" when null.
     */
    private var currentSbcodeItemSelected: String? = null
    private var currentConvTypeItemSelected: String? = null
    /**
     * Set true in onViewCreated and cleared by the first non-empty list, so
     * loadVisibleConversations runs once per view.
     */
    private var firstTimeCreateView = false
    private var isLocationEnable = false
    /**
     * Badges never show more than this; for example, 150 pending requests are stored and shown as
     * 99.
     */
    private val MAX_NOTI = 99
    /**
     * Created with the thread that builds the fragment and shared by every pending typing-hide
     * runnable, keyed in typingHideRunnables by the first element of the typing payload.
     */
    private val typingMessageHandler = Handler()
    private val typingHideRunnables = HashMap<Any?, Runnable>()

    companion object {
        fun newInstance() = ChatsFragmentV2()
        // Static, so it outlives fragment instances. It is refilled in place by every non-empty
        // conversation list, and onViewCreated reads it to decide whether the list or the
        // explainer shows first.
        var currentListChats: MutableList<Conversation>? = null
        var currentListContactsAgendaCache: List<UserProfile> = ArrayList()
        // The chat list kept across views (the application empties it with the agenda cache)
        val chatCache: MutableList<Conversation>
            get() = currentListChats ?: ArrayList()
    }

    private val binding: ChatsFragmentV2Binding?
        get() {
            return _binding
        }

    /**
     * Detaches the adapter's listener before dropping it. The view model was given this adapter in
     * createView and may still hold it after the fragment's view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapterChatsFragment?.detachListener()
        adapterChatsFragment = null
        _binding = null
        viewModel = null
    }

    /**
     * Also used as the click handler of the empty-state search box set up in createView.
     */
    override fun onClickItemSearchContact() {
        val intent = Intent(activity, SearchAnyThingActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * Both cases post the activity launch to run after this menu callback returns. Every item,
     * matched or not, is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_notifications) {
            Handler().post { showNotificationsPopup() }
        }
        if (item.itemId == R.id.btn_friend_requests) {
            Handler().post { showRequestPopup() }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs from onViewCreated. It creates the adapter, hands it to the view model and attaches it
     * with a vertical layout manager. The item animator is cast to SimpleItemAnimator, which the
     * default animator is, to turn off change animations so rows updated by typing events or
     * notifyItemChanged redraw in place. The empty-state search box and its icon are tinted with
     * the theme's primary color.
     */
    fun createView() {
        adapterChatsFragment = ChatFragmentsAdapter(requireContext(), this)
        viewModel?.setChatsAdapter(adapterChatsFragment)
        (binding?.rvChatsFragment?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding?.rvChatsFragment?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.rvChatsFragment?.adapter = adapterChatsFragment
        binding?.fabChatFragment?.setOnClickListener {
            val intent = Intent(activity, AgendaActivity::class.java)
            activity?.startActivity(intent)
        }
        binding?.searchEmptyContact?.cvSearch?.setBackgroundColor(ThemeHelper.getPrimaryColor(context))
        binding?.searchEmptyContact?.etSearch?.setTextColor(ThemeHelper.getPrimaryColor(context))
        binding?.searchEmptyContact?.icon?.let {
            MapIconBuilder.create(requireContext())
                .withColor(ThemeHelper.getPrimaryColor(context))
                .withDrawableResource(R.drawable.ic_find)
                .tint()
                .applyToImageView(it)
        }
        binding?.searchEmptyContact?.root?.setOnClickListener { onClickItemSearchContact() }
    }

    /**
     * Only registers the observers; it is called from onCreateViewInternal before the adapter
     * exists. LiveData delivers values only to a started owner, so updates reach the adapter after
     * onViewCreated has built it.
     */
    fun init() {
        observers()
    }

    /**
     * The three view-model updates and the rating check run only while the fragment is visible.
     * The other two updates and the notification reload run on every resume.
     */
    override fun onResume() {
        super.onResume()
        DebugLogger.log("lifecycle- OnResume ChatsFragments")
        if (isVisible()) {
            viewModel?.updateFragmentData(MainActivityV2.FragmentName.Chats, 25, null)
            viewModel?.updateFragmentData(MainActivityV2.FragmentName.Chats, 26, null)
            viewModel?.updateFragmentData(MainActivityV2.FragmentName.Chats, 23, true)
            controlShowRating()
        }
        viewModel?.updateFragmentData(MainActivityV2.FragmentName.Chats, 22, null)
        viewModel?.updateFragmentData(MainActivityV2.FragmentName.Chats, 24, null)
        asyncNotifications()
    }

    /**
     * If the static cache still holds conversations from an earlier view, the list is shown
     * instead of the explainer at once. The adapter itself stays empty until the next contact-list
     * value arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createView()
        firstTimeCreateView = true
        if (currentListChats != null && currentListChats!!.isNotEmpty()) {
            binding?.llExplainText?.visibility = View.GONE
            binding?.rvChatsFragment?.visibility = View.VISIBLE
        }
    }

    /**
     * The conversation's sbcode is sent both as a non-null key, with "" when absent, and as given.
     * The result comes back through observeGetLoadMessages, which opens ChatActivity.
     */
    override fun onClickItemConversationGoingToChat(item: Conversation, position: Int) {
        currentSbcodeItemSelected = item.sbcode
        currentConvTypeItemSelected = item.type
        Analytics.startTrace()
        Analytics.addTrace("Pulsando en el chat")
        viewModel?.loadChatMessages(if (item.sbcode != null) item.sbcode!! else "", item.sbcode, item.type)
    }

    /**
     * The row position is kept so the dialog's mute and close actions can update that row later.
     */
    override fun onClickItemConversation(item: Conversation, position: Int) {
        currentSbcodeItemSelected = item.sbcode
        showAndLogicOptionItemConversation(layoutInflater.inflate(R.layout.dialog_conversation, null), item, position)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so all are removed with the view and
     * registered again by the next onCreateViewInternal.
     */
    fun observers() {
        observeLoadContact()
        observeResponseSleepMessage()
        observeRequests()
        observeNotifications()
        observeAddTaskView()
        observeNumMessagesUnRead()
        observeNumMessagesUnReadV2()
        observeGetLoadMessagesUnRead()
        observeGetLoadMessages()
        observeUserTyping()
        observeUserStoppedTyping()
    }

    /**
     * A null value is ignored. An empty list shows the explainer and leaves currentListChats
     * untouched. A non-empty list fills the adapter and replaces the cache contents in the same
     * list object, so anyone holding that list sees the new entries.
     */
    private fun observeLoadContact() {
        viewModel?.getLoadContact()?.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                if (list.isEmpty()) {
                    binding?.rvChatsFragment?.visibility = View.GONE
                    binding?.llExplainText?.visibility = View.VISIBLE
                } else {
                    binding?.llExplainText?.visibility = View.GONE
                    binding?.rvChatsFragment?.visibility = View.VISIBLE
                    adapterChatsFragment?.setConversations(list)
                    if (firstTimeCreateView) {
                        firstTimeCreateView = false
                        adapterChatsFragment?.let { viewModel?.loadVisibleConversations(it.getConversations()) }
                    }
                    if (currentListChats == null) {
                        currentListChats = ArrayList()
                        currentListChats!!.addAll(list)
                    } else {
                        currentListChats!!.clear()
                        currentListChats!!.addAll(list)
                    }
                }
            }
        }
    }

    /**
     * Only unread items are counted; for example, 5 notifications with 2 unread put 2 on the
     * badge. Both LiveData values are cleared afterwards so a re-subscribing observer does not
     * apply the same list again. An empty list changes nothing, so the previous count stays.
     */
    private fun observeNotifications() {
        viewModel?.getNotifications()?.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isNotEmpty()) {
                pendingNotificationNewsFeed = list.count { it.isUnread }
                logicShowNumPendingNotificationsNewsFeed()
                viewModel?.getNotificationsLoaded()?.value = null
                viewModel?.getNotifications()?.value = null
            }
        }
    }

    /**
     * Every request in the list counts, and an empty list sets the count to 0, which hides the
     * badge. The value is then cleared so it is consumed once.
     */
    private fun observeRequests() {
        viewModel?.getRequests()?.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                pendingRequest = list.size
                logicShowNumPendingRequest()
                viewModel?.getRequests()?.value = null
            }
        }
    }

    /**
     * Only the count stored under the key "true" is used; a map without that key is ignored.
     */
    private fun observeAddTaskView() {
        viewModel?.getAddTaskView()?.observe(viewLifecycleOwner) { map ->
            val numUnread = map["true"]
            if (numUnread != null) {
                addPendingRequest(numUnread)
            }
        }
    }

    /**
     * The loaded messages go into MainActivityV2.messagesCache under the conversation's sbcode,
     * and the intent carries only sbcode and chatType. FLAG_ACTIVITY_CLEAR_TOP closes activities
     * above an existing ChatActivity in the task instead of stacking another one. The value is
     * reset so redelivery does not reopen the chat, and a pair with no messages does nothing.
     */
    private fun observeGetLoadMessages() {
        viewModel?.getLoadMessages()?.observe(viewLifecycleOwner) { pair ->
            if (pair != null && pair.second != null) {
                MainActivityV2.messagesCache[pair.first.sbcode] = pair.second!!
                val intent = Intent(context, ChatActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("sbcode", pair.first.sbcode)
                intent.putExtra("chatType", pair.first.chatType)
                requireContext().startActivity(intent)
                viewModel?.getLoadMessagesMutable()?.value = null
            }
        }
    }

    /**
     * The notifier's current chat is set before the unread messages are requested. The event is
     * then cleared so it runs once.
     */
    private fun observeGetLoadMessagesUnRead() {
        viewModel?.getLoadMessagesUnRead()?.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                AppSessionManager.getInstance().notifier.setCurrentChat(event.chatKey)
                viewModel?.loadUnreadMessages(event.sbcode, -666L, 0, event.chatType)
                viewModel?.getLoadMessagesUnReadMutable()?.value = null
            }
        }
    }

    /**
     * The chat flag tracks whether the count is non-zero. The app-icon badge follows that flag
     * only when the news-feed and request flags are both off; otherwise it is left as those set
     * it. For example, 3 unread messages with the news-feed flag on change only the stored chat
     * flag.
     */
    private fun observeNumMessagesUnRead() {
        viewModel?.getNumMessagesUnRead()?.observe(viewLifecycleOwner) {
            if (it != 0) {
                AppPreferences.setChatsBadge(true)
            } else {
                AppPreferences.setChatsBadge(false)
            }
            if (!AppPreferences.isNewsfeedBadgeEnabled()) {
                if (!AppPreferences.isNotificationsRequestBadgeEnabled()) {
                    WindowUtils.setAppBadge(activity, AppPreferences.isChatsBadgeEnabled())
                }
            }
        }
    }

    /**
     * Uses the same badge rule as observeNumMessagesUnRead, but skips null and resets the value so
     * each count is applied once.
     */
    private fun observeNumMessagesUnReadV2() {
        viewModel?.getNumMessagesUnReadV2()?.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it == 0) {
                    AppPreferences.setChatsBadge(false)
                } else {
                    AppPreferences.setChatsBadge(true)
                }
                if (!AppPreferences.isNewsfeedBadgeEnabled()) {
                    if (!AppPreferences.isNotificationsRequestBadgeEnabled()) {
                        WindowUtils.setAppBadge(activity, AppPreferences.isChatsBadgeEnabled())
                    }
                }
                viewModel?.getNumMessagesUnReadV2Mutable()?.value = null
            }
        }
    }

    /**
     * True pauses the conversation in use, false reloads it, and null is ignored.
     */
    private fun observeResponseSleepMessage() {
        viewModel?.getResponseSleepMessage()?.observe(viewLifecycleOwner) { sleeping ->
            if (sleeping != null) {
                if (sleeping) {
                    viewModel?.pauseConversationInUse()
                } else {
                    viewModel?.loadConversationInUse()
                }
            }
        }
    }

    private fun observeUserStoppedTyping() {
        viewModel?.getUserStoppedTyping()?.observe(viewLifecycleOwner) { sbCode ->
            if (sbCode != null) {
                // Clears every pending hide on the shared handler, for all conversations, while
                // only this payload's first element is hidden right away.
                typingMessageHandler.removeCallbacksAndMessages(null)
                adapterChatsFragment?.hideTyping(sbCode[0])
            }
        }
    }

    private fun observeUserTyping() {
        viewModel?.getUserTyping()?.observe(viewLifecycleOwner) { sbCode ->
            if (sbCode != null) {
                // The full payload is used to show the indicator, and its first element is the key
                // used for hiding.
                adapterChatsFragment?.showTyping(sbCode)
                // Each conversation keeps its own pending hide, so this drops only that conversation's
                // hide before a new 4000 ms one is queued. Typing events at 0 s and 3 s therefore hide
                // the indicator at 7 s, not 4 s.
                val key = sbCode[0]
                typingHideRunnables.remove(key)?.let { typingMessageHandler.removeCallbacks(it) }
                // hides the typing indicator if no further typing event arrives
                val hide = Runnable {
                    typingHideRunnables.remove(key)
                    adapterChatsFragment?.hideTyping(key)
                }
                typingHideRunnables[key] = hide
                typingMessageHandler.postDelayed(hide, 4000)
            }
        }
    }

    /**
     * These three lookups read the cached group data for the sbcode, with null looked up as "".
     * Each returns false when no cached entry exists.
     */
    private fun isDistributionList(sbCode: String?): Boolean {
        val data = RenlenixFragment.database.getGroupCacheData(sbCode ?: "")
        return if (data != null) "1" == data.mode else false
    }

    private fun isOwn(sbCode: String?): Boolean {
        val data = RenlenixFragment.database.getGroupCacheData(sbCode ?: "")
        if (data != null) {
            val creator = data.creatorSbCode
            // True only when the logged-in user's sbCode equals the stored creator.
            return UserSession(null).sbCode == creator
        }
        return false
    }

    private fun isPublic(sbCode: String?): Boolean {
        val data = RenlenixFragment.database.getGroupCacheData(sbCode ?: "")
        return if (data != null) {
            "1" == data.access
        } else false
    }

    /**
     * Each call replaces the item's action view with a freshly inflated badge layout, so its text
     * and click listener are rebuilt every time. The layout must contain chatNumMessagesCarView,
     * or the !! throws. The clamp writes back to the field, so 120 becomes 99 for later checks. A
     * zero count hides the card and clears the icon badge only when the chat and request flags are
     * also off. Any non-zero count turns the icon badge on.
     */
    private fun logicShowNumPendingNotificationsNewsFeed() {
        val menuItem = currentMenuItemNewsFeed
        if (menuItem != null) {
            menuItem.setActionView(R.layout.notification_newsfeed_badge)
            val view = menuItem.actionView
            if (view != null) {
                val badCounter = view.findViewById<TextView>(R.id.badge_counter_newsfeed)
                val frameLayoutCounter = view.findViewById<ConstraintLayout>(R.id.notification_newsfeed)
                val numUnreadCard = view.findViewById<CardView>(R.id.chatNumMessagesCarView)!!
                if (badCounter != null) {
                    if (pendingNotificationNewsFeed > MAX_NOTI) {
                        pendingNotificationNewsFeed = MAX_NOTI
                    }
                    badCounter.text = java.lang.String.valueOf(pendingNotificationNewsFeed)
                }
                // Tapping clears the news-feed flag and count and hides the card before
                // NewsFeedActivity opens. The icon badge is cleared only if no other flag still
                // needs it.
                frameLayoutCounter?.setOnClickListener(View.OnClickListener {
                    AppPreferences.setNewsfeedBadge(false)
                    numUnreadCard.visibility = View.GONE
                    pendingNotificationNewsFeed = 0
                    if (!AppPreferences.isChatsBadgeEnabled()) {
                        if (!AppPreferences.isNotificationsRequestBadgeEnabled()) {
                            WindowUtils.setAppBadge(activity, false)
                        }
                    }
                    showNotificationsPopup()
                })
                if (pendingNotificationNewsFeed == 0) {
                    numUnreadCard.visibility = View.GONE
                    AppPreferences.setNewsfeedBadge(false)
                    if (!AppPreferences.isChatsBadgeEnabled()) {
                        if (!AppPreferences.isNotificationsRequestBadgeEnabled()) {
                            WindowUtils.setAppBadge(activity, false)
                        }
                    }
                } else {
                    AppPreferences.setNewsfeedBadge(true)
                    WindowUtils.setAppBadge(activity, true)
                }
            }
        }
    }

    /**
     * Works like logicShowNumPendingNotificationsNewsFeed, but with the request count and flag.
     * Here the chat and news-feed flags are the ones that keep the icon badge on, and a tap opens
     * RequestActivity.
     */
    private fun logicShowNumPendingRequest() {
        val menuItem = currentMenuItem
        if (menuItem != null) {
            menuItem.setActionView(R.layout.notification_badge)
            val view = menuItem.actionView
            if (view != null) {
                val badCounter = view.findViewById<TextView>(R.id.badge_counter)
                val frameLayoutCounter = view.findViewById<ConstraintLayout>(R.id.request_invitation)
                val numUnreadCard = view.findViewById<CardView>(R.id.chatNumMessagesCarView)!!
                if (badCounter != null) {
                    if (pendingRequest > MAX_NOTI) {
                        pendingRequest = MAX_NOTI
                    }
                    badCounter.text = java.lang.String.valueOf(pendingRequest)
                }
                frameLayoutCounter?.setOnClickListener(View.OnClickListener {
                    AppPreferences.setNotificationsRequestBadge(false)
                    numUnreadCard.visibility = View.GONE
                    pendingRequest = 0
                    if (!AppPreferences.isChatsBadgeEnabled()) {
                        if (!AppPreferences.isNewsfeedBadgeEnabled()) {
                            WindowUtils.setAppBadge(activity, false)
                        }
                    }
                    showRequestPopup()
                })
                if (pendingRequest == 0) {
                    numUnreadCard.visibility = View.GONE
                    AppPreferences.setNotificationsRequestBadge(false)
                    if (!AppPreferences.isChatsBadgeEnabled()) {
                        if (!AppPreferences.isNewsfeedBadgeEnabled()) {
                            WindowUtils.setAppBadge(activity, false)
                        }
                    }
                } else {
                    AppPreferences.setNotificationsRequestBadge(true)
                    WindowUtils.setAppBadge(activity, true)
                }
            }
        }
    }

    private fun asyncLoadConversationInUse() {
        viewModel?.loadConversationInUse()
    }

    private fun asyncNotifications() {
        viewModel?.loadNotifications(true)
    }

    private fun asyncRequests() {
        viewModel?.loadRequests()
    }

    /**
     * The flag is cleared before the prompt is requested, so each time it is set the rating is
     * offered at most once.
     */
    private fun controlShowRating() {
        if (AppPreferences.isAlternativeRatingApp()) {
            AppPreferences.setAlternativeRatingApp(false)
            InAppRatingService.getInstance(requireActivity()).showRating(true)
        }
    }

    /**
     * A null sbcode does nothing. Otherwise the mute state is changed, the stored conversation is
     * refreshed, and both stores are saved before the row at the position captured when the dialog
     * opened is redrawn.
     */
    private fun muteOrUnMuteConversation(isMuting: Boolean, sbCode: String?, adapterPosition: Int) {
        if (sbCode != null) {
            if (isMuting) {
                AppSessionManager.getInstance().userStore.muteChat(sbCode)
            } else {
                AppSessionManager.getInstance().userStore.unmuteChat(sbCode)
            }
            AppSessionManager.getInstance().database.refreshConversation(sbCode)
            AppSessionManager.getInstance().database.save()
            AppSessionManager.getInstance().userStore.save()
            adapterChatsFragment?.notifyItemChanged(adapterPosition)
        }
    }

    private fun leaveGroup(sbCode: String?) {
        // A null sbcode is sent as "".
        viewModel?.sendChatAction(if (sbCode != null) sbCode else "", 26)
    }

    /**
     * The own-list wording is used only when the user created the group, it is a distribution list
     * and it is not public. For example, a public distribution list the user created gets the
     * generic leave texts. Only "yes" sends the leave action; "no" just closes the dialog.
     */
    private fun logicLeaveGroup(conversation: Conversation) {
        val dialogLeaveUSerLastGroup = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        var Mtitle: Int
        var Mmsg: Int
        if (isOwn(conversation.sbcode) && isDistributionList(conversation.sbcode) && !isPublic(conversation.sbcode)) {
            Mtitle = R.string.leave_own_distribution_list
            Mmsg = R.string.msg_confirm_leave_own_distribution_list
        } else {
            Mtitle = R.string.leave_spot
            Mmsg = R.string.msg_confirm_leave_spot
        }
        dialogLeaveUSerLastGroup.setTitle(Mtitle)
        dialogLeaveUSerLastGroup.setMessage(Mmsg)
        dialogLeaveUSerLastGroup.setPositiveButton(android.R.string.yes) { _, _ -> leaveGroup(conversation.sbcode) }
        dialogLeaveUSerLastGroup.setNeutralButton(android.R.string.no, null)
        dialogLeaveUSerLastGroup.show()
    }

    private fun showNotificationsPopup() {
        val intent = Intent(requireContext(), NewsFeedActivity::class.java)
        startActivity(intent)
    }

    private fun showRequestPopup() {
        val intent = Intent(requireContext(), RequestActivity::class.java)
        startActivity(intent)
    }

    /**
     * Only the three known codes add a requestCode extra; any other code starts UserListActivity
     * without one.
     */
    private fun startUserListActivityFromCode(requestCode: Int, conversation: Conversation) {
        val intent = Intent(requireContext(), UserListActivity::class.java)
        intent.putExtra("sourceSBCode", conversation.sbcode)
        intent.putExtra("sourceName", conversation.displayName)
        when (requestCode) {
            ProfileActivity.CODE_SHOW_CONTACTS -> intent.putExtra("requestCode", ProfileActivity.CODE_SHOW_CONTACTS)
            ProfileActivity.CODE_SHOW_MEMBERS -> intent.putExtra("requestCode", ProfileActivity.CODE_SHOW_MEMBERS)
            ProfileActivity.CODE_SHOW_ADMINS -> intent.putExtra("requestCode", ProfileActivity.CODE_SHOW_ADMINS)
        }
        startActivity(intent)
    }

    /**
     * One listener serves both buttons, and only the positive one opens the contact picker for the
     * selected conversation.
     */
    fun onLastAdminLeaveSpotOptionClick() {
        val dialogClickListener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val intent = Intent(RenlenixApplication.getAppContext(), ContactPickerActivity::class.java)
                intent.putExtra("SourceGroupSBCode", currentSbcodeItemSelected ?: "")
                intent.action = "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN"
                startActivity(intent)
                DebugLogger.debug("you are the last Admin and can not leave the group")
            }
        }
        val attention = R.string.attention
        val msg_confirm_leave_listdistribution_being_last_admin = R.string.msg_confirm_leave_listdistribution_being_last_admin
        AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
            .setTitle(attention)
            .setMessage(msg_confirm_leave_listdistribution_being_last_admin)
            .setPositiveButton(android.R.string.ok, dialogClickListener)
            .setNeutralButton(android.R.string.cancel, dialogClickListener)
            .show()
    }

    /**
     * Every option dismisses the dialog. Leave dismisses first and then opens its own confirmation
     * dialog, and close removes the row at the captured position right after asking the view model
     * to close the chat.
     */
    private fun logicForClickOptionsConversation(
        profile: LinearLayout, conversation: Conversation, dialog: AlertDialog,
        viewMembers: LinearLayout, viewContacts: LinearLayout, muteON: LinearLayout,
        adapterPositionByChatId: Int, muteOFF: LinearLayout, closeChat: LinearLayout, leaveMenuItem: LinearLayout
    ) {
        profile.setOnClickListener {
            val intent = Intent(requireContext(), ProfileActivity::class.java)
            intent.putExtra("intent.profile.extra.SBCODE", conversation.sbcode)
            startActivity(intent)
            dialog.dismiss()
        }
        viewMembers.setOnClickListener {
            startUserListActivityFromCode(ProfileActivity.CODE_SHOW_MEMBERS, conversation)
            dialog.dismiss()
        }
        viewContacts.setOnClickListener {
            startUserListActivityFromCode(ProfileActivity.CODE_SHOW_CONTACTS, conversation)
            dialog.dismiss()
        }
        muteON.setOnClickListener {
            muteOrUnMuteConversation(true, conversation.sbcode, adapterPositionByChatId)
            dialog.dismiss()
        }
        muteOFF.setOnClickListener {
            muteOrUnMuteConversation(false, conversation.sbcode, adapterPositionByChatId)
            dialog.dismiss()
        }
        closeChat.setOnClickListener(View.OnClickListener {
            viewModel?.closeChat(conversation.sbcode)
            adapterChatsFragment?.removeConversation(adapterPositionByChatId)
            dialog.dismiss()
        })
        leaveMenuItem.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            logicLeaveGroup(conversation)
        })
    }

    /**
     * Type "C" hides leave and members, while "G" and "S" hide contacts and close chat. A null or
     * other type keeps all of them. Only the mute option that fits the current state stays
     * visible; for example, a muted group shows profile, members, unmute and leave.
     */
    private fun prepareOptionsDialogConversation(
        leave: ImageView, conversation: Conversation, leaveMenuItem: LinearLayout,
        seeMembersMenuItem: LinearLayout, seeContatMenuItem: LinearLayout,
        seeCloseChatMenuItem: LinearLayout, muteMode: Boolean, muteOMenuItem: LinearLayout,
        unMuteOMenuItem: LinearLayout
    ) {
        MapIconBuilder.create(requireContext())
            .withColorResource(R.color.primary_text_color)
            .withDrawableResource(R.drawable.ic_icon_leave_group)
            .tint()
            .applyToImageView(leave)
        if (conversation.type != null) {
            when (conversation.type) {
                "C" -> {
                    leaveMenuItem.visibility = View.GONE
                    seeMembersMenuItem.visibility = View.GONE
                }
                "G", "S" -> {
                    seeContatMenuItem.visibility = View.GONE
                    seeCloseChatMenuItem.visibility = View.GONE
                }
            }
        }
        if (muteMode) {
            muteOMenuItem.visibility = View.GONE
        } else {
            unMuteOMenuItem.visibility = View.GONE
        }
    }

    /**
     * A null layout does nothing. Every id looked up must exist in dialog_conversation, or the !!
     * throws. The dialog is created before the listeners are wired so each handler can dismiss it.
     */
    private fun showAndLogicOptionItemConversation(customLayout: View?, conversation: Conversation, adapterPositionByChatId: Int) {
        var builderSingle: AlertDialog.Builder
        if (customLayout != null) {
            val mNameTextView = customLayout.findViewById<EmojiTextView>(R.id.name)!!
            mNameTextView.text = conversation.displayName ?: ""
            val profileMenuItem = customLayout.findViewById<LinearLayout>(R.id.showProfileMenu)!!
            val seeMembersMenuItem = customLayout.findViewById<LinearLayout>(R.id.showMembersMenu)!!
            val seeContatMenuItem = customLayout.findViewById<LinearLayout>(R.id.showContactsMenu)!!
            val muteOMenuItem = customLayout.findViewById<LinearLayout>(R.id.muteNotificationsMenu)!!
            val unMuteOMenuItem = customLayout.findViewById<LinearLayout>(R.id.unMuteNotificationsMenu)!!
            val leaveMenuItem = customLayout.findViewById<LinearLayout>(R.id.leaveMenu)!!
            val seeCloseChatMenuItem = customLayout.findViewById<LinearLayout>(R.id.closeChatMenu)!!
            val leave = customLayout.findViewById<ImageView>(R.id.leaveGroup)!!
            val muteMode = AppSessionManager.getInstance().userStore.isChatMuted(conversation.sbcode, false)
            prepareOptionsDialogConversation(
                leave,
                conversation,
                leaveMenuItem,
                seeMembersMenuItem,
                seeContatMenuItem,
                seeCloseChatMenuItem,
                muteMode,
                muteOMenuItem,
                unMuteOMenuItem
            )
            builderSingle = AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
            builderSingle.setView(customLayout)
            val dialog = builderSingle.create()
            logicForClickOptionsConversation(
                profileMenuItem,
                conversation,
                dialog,
                seeMembersMenuItem,
                seeContatMenuItem,
                muteOMenuItem,
                adapterPositionByChatId,
                unMuteOMenuItem,
                seeCloseChatMenuItem,
                leaveMenuItem
            )
            dialog.show()
        }
    }

    /**
     * Order matters here: the view model and binding must exist before init registers observers,
     * and those observers must be in place before the loads they receive. The cast requires the
     * host activity to be MainActivityV2.
     */
    override fun onCreateViewInternal(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(activity as MainActivityV2).get(MainViewModel::class.java)
        _binding = ChatsFragmentV2Binding.inflate(inflater, container, false)
        val mView = binding?.root
        init()
        asyncNotifications()
        asyncRequests()
        return mView
    }

    /**
     * Clearing first drops any items already in the menu. The captured items then get the counts
     * kept while no menu existed.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.chats_fragment_menu, menu)
        currentMenuItem = menu.findItem(R.id.btn_friend_requests)
        currentMenuItemNewsFeed = menu.findItem(R.id.btn_notifications)
        logicShowNumPendingRequest()
        logicShowNumPendingNotificationsNewsFeed()
    }

    /**
     * Finishes the host activity instead of the default back handling.
     */
    override fun onBackPressed(): Boolean {
        requireActivity().finish()
        return false
    }
}
