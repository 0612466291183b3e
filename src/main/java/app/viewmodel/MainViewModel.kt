/*
 * Holds the main screen's state as LiveData and fills it from the local database, the content
 * resolver and the session's API. Fragments call notifyFragment, or either of its two aliases,
 * with a fragment name and an event code; it either sets a LiveData at once or starts an IO
 * coroutine in viewModelScope that posts its result back. Small job classes with suspend invoke
 * operators do the reads. LoadImageUrlJob builds a profile picture URL on IO and hands it to
 * LoadImageUrlDisplayJob on the main thread; the view model is the image loader's listener and
 * clears lastImageUrl when a load fails. Paths that assign value must run on the main thread,
 * while coroutine results go through postValue.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.api.contract.Event
import app.api.facade.ApiFacade
import app.net.http.TextFormat
import app.protocol.message.CloudCollectionActionErrorResponse
import app.protocol.message.FreeChannelErrorResponse
import app.protocol.message.LeaveGroupErrorResponse
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import com.renlenix.base.UrlHelper
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserSession
import com.renlenix.database.mapper.NewsfeedItemMapper
import com.renlenix.database.repositories.CallsRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.repositories.ConversationRepository
import com.renlenix.database.UserCacheData
import com.renlenix.database.entities.ChatMessage
import com.renlenix.database.entitiesDB.ConversationMsgsTableDefinitions
import com.renlenix.database.repositories.DriveRepository
import com.renlenix.model.finallyEntities.CallType
import com.renlenix.model.finallyEntities.CallsInfo
import com.renlenix.model.finallyEntities.CloudDrive
import com.renlenix.model.finallyEntities.CollectionDrive
import com.renlenix.model.finallyEntities.CollectionType
import com.renlenix.model.finallyEntities.Conversation
import com.renlenix.model.finallyEntities.NewsFeedNotification
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import com.renlenix.spotbroslib.MainActivityV2
import com.renlenix.utils.ImageLoader
import com.renlenix.spotbroslib.volley.ProfilePictureCache
import com.renlenix.utils.loadUrl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends AndroidViewModel so repositories and the content resolver can use the application
 * context, which outlives any fragment holding this model.
 */
class MainViewModel(application: Application) : AndroidViewModel(application), ImageLoader.GlideListener {

    /** The URL of the last profile picture handed to an image view; null after a failed load. */
    var lastImageUrl: String? = null
    /** The token the own picture's locator URL is signed with: the signed-in user's id, as the other picture URLs take it; when empty, the signature parameters are stripped. */
    val locatorUrl: String? get() = ProfilePictureCache.getUserId()

    /**
     * Unlike the fields below, allMessages is public, so LoadAllMessagesJob can post to it
     * directly.
     */
    val allMessages = MutableLiveData<List<ConversationMsgsTableDefinitions>?>()
    /**
     * Each LiveData below is exposed through a getter further down; the nullable ones can be
     * cleared back to null, so observers must handle null.
     */
    private val requestError = MutableLiveData<RequestErrorApiEvent?>()
    private val loginState = MutableLiveData<Boolean?>()
    private val callLogs = MutableLiveData<List<*>?>()
    private val newCallMessage = MutableLiveData<String?>()
    private val loadContact = MutableLiveData<List<Conversation>?>()
    private val notifications = MutableLiveData<List<NewsFeedNotification>?>()
    private val notificationsLoaded = MutableLiveData<Boolean?>()
    private val requests = MutableLiveData<List<*>?>()
    private val addTaskView = MutableLiveData<Map<String, Int>>()
    private val loadMessages = MutableLiveData<Pair<ChatToOpen, List<ChatMessage>?>?>()
    private val loadMessagesUnRead = MutableLiveData<UnreadRequest?>()
    private val numMessagesUnRead = MutableLiveData<Int>()
    private val numMessagesUnReadV2 = MutableLiveData<Int?>()
    private val responseSleepMessage = MutableLiveData<Boolean?>()
    private val userTyping = MutableLiveData<List<String>?>()
    private val userStoppedTyping = MutableLiveData<List<String>?>()
    private val calls = MutableLiveData<List<CallsInfo>?>()
    private val lastCheckLog = MutableLiveData<String?>()
    private val cloudDrive = MutableLiveData<CloudDrive?>()
    private val responseEventError = MutableLiveData<RequestErrorApiEvent>()
    private val freeChannelLogOut = MutableLiveData<Boolean>()
    private val onlineStatus = MutableLiveData<Int?>()
    private val onResume = MutableLiveData<Boolean>()
    private val onResizeImageProfile = MutableLiveData<Boolean>()

    /**
     * The adapters are kept only so that refreshCalls can redraw the calls list; they are replaced
     * or cleared through setChatsAdapter and setCallsAdapter.
     */
    private var chatsAdapter: RecyclerView.Adapter<*>? = null
    private var callsAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Holds the latest conversation load so that a new load or pauseConversationInUse can cancel
     * it.
     */
    private var conversationJob: Job? = null

    /** A chat to open: its sbcode and chat type ("C" one to one, "G" group). */
    class ChatToOpen(val sbcode: String, val chatType: String?)

    /** A request to load the unread messages of a chat. */
    class UnreadRequest(val chatKey: String?, val sbcode: String, val chatType: String?)

    /**
     * Every repository and job here takes its context from this method, never an activity, so a
     * load can outlive a rotated screen.
     */
    fun getContext(): Context = getApplication<Application>().applicationContext

    /**
     * The image loader calls this with the view model as its listener. Clearing the field makes
     * getProfilePicture return null until a later load sets a URL again.
     */
    override fun loadUrlFailed(url: String, imageView: ImageView, roundedImage: Boolean) {
        lastImageUrl = null
    }

    /**
     * Routes an event of the main screen to the data its fragment observes: chats 22 reloads the
     * conversations, 23 the newsfeed, 24 the requests, 25/26 the unread counts, 27/28 typing;
     * calls 29 the call log, 30 its last check date, 33 a call log list; drive 35/36 the drive;
     * settings 34 the connection state, 35 resume, 37 the changed configuration.
     */
    fun notifyFragment(fragment: MainActivityV2.FragmentName, event: Int, data: Any?) {
        // The when statements have no else branch, so an event code a fragment does not list is
        // silently ignored. Branches that assign value touch LiveData directly, so the caller must
        // be on the main thread.
        when (fragment) {
            MainActivityV2.FragmentName.Chats -> when (event) {
                MainActivityV2.EVENT_22 -> loadConversationInUse()
                // If data is not a Boolean, the force flag falls back to false.
                MainActivityV2.EVENT_DRIVE_OPEN -> loadNotifications(data as? Boolean ?: false)
                MainActivityV2.EVENT_24 -> loadRequests()
                MainActivityV2.EVENT_25 -> loadNumUnread()
                MainActivityV2.EVENT_26 -> loadPendingMessages()
                // Each entry is turned into a string with toString. If data is not a List, the
                // observers receive null rather than an empty list.
                MainActivityV2.EVENT_27 -> userTyping.value = (data as? List<*>)?.map { it.toString() }
                MainActivityV2.EVENT_28 -> userStoppedTyping.value = (data as? List<*>)?.map { it.toString() }
            }
            MainActivityV2.FragmentName.Calls -> when (event) {
                MainActivityV2.EVENT_29 -> viewModelScope.launch(Dispatchers.IO) { calls.postValue(LoadCallLogsJob(this@MainViewModel)()) }
                MainActivityV2.EVENT_30 -> viewModelScope.launch(Dispatchers.IO) { lastCheckLog.postValue(LoadLastCheckLogJob(this@MainViewModel)()) }
                MainActivityV2.EVENT_31 -> refreshCalls()
                // Only the CallsInfo elements of the list are kept; for example, a list of two
                // calls and one string becomes a list of two calls.
                MainActivityV2.EVENT_SETTINGS_33 -> calls.value = (data as? List<*>)?.filterIsInstance<CallsInfo>()
            }
            // The Drive branch does not look at the event code: any event sent to Drive reloads
            // the drive data.
            MainActivityV2.FragmentName.Drive -> viewModelScope.launch(Dispatchers.IO) { cloudDrive.postValue(LoadCloudDriveJob()()) }
            MainActivityV2.FragmentName.Settings -> when (event) {
                // A value that is not an Int posts null, so observers see an unknown status.
                MainActivityV2.EVENT_SETTINGS_34 -> onlineStatus.value = data as? Int
                MainActivityV2.EVENT_DRIVE_35 -> onResume.value = true
                MainActivityV2.EVENT_CONFIG_CHANGED -> onResizeImageProfile.value = true
            }
        }
    }

    /**
     * updateFragmentData and sendFragmentEvent are plain aliases; all three names run the same
     * routing.
     */
    fun updateFragmentData(fragment: MainActivityV2.FragmentName, event: Int, data: Any?) = notifyFragment(fragment, event, data)

    fun sendFragmentEvent(fragment: MainActivityV2.FragmentName, event: Int, data: Any?) = notifyFragment(fragment, event, data)

    /** Asks the service to send the messages still waiting in the outbox. */
    fun loadPendingMessages() {
        AppSessionManager.getInstance().getApi().syncPending()
    }

    /** Loads what the main screen shows first: the login state, the conversations and the calls. */
    fun loadInitialData() {
        // The user counts as logged in whenever a UserSession instance exists.
        loginState.value = UserSession.getInstance() != null
        loadConversationInUse()
        // initCalls routes events 29 and 30 through notifyFragment, which loads the call log and
        // its last check date.
        initCalls()
    }

    /** Going to the calls tab: the call log (callLogs) and the date of its last check (newCallMessage), which the screen hands to the calls tab. */
    fun openCalls() {
        // Both reads run one after the other in a single coroutine, so callLogs is posted before
        // newCallMessage.
        viewModelScope.launch(Dispatchers.IO) {
            callLogs.postValue(LoadCallLogsGoToCallJob(this@MainViewModel)())
            newCallMessage.postValue(LoadGoToCallJob(this@MainViewModel)())
        }
    }

    fun getRequestError() = requestError
    /**
     * Setting null lets the screen consume an error once; observers must skip the null that
     * follows.
     */
    fun clearRequestError() { requestError.value = null }
    fun getLoginState() = loginState
    /**
     * Each pair of getters that differ only by a suffix returns the very same MutableLiveData, so
     * observers of either one see the same updates.
     */
    fun getCallLogs() = callLogs
    fun getCallLogsData() = callLogs
    fun getNewCallMessage() = newCallMessage
    fun getNewCallMessageData() = newCallMessage
    /**
     * Clearing to null stops an observer that re-subscribes from handling the same date a second
     * time.
     */
    fun onCallMessageHandled() { newCallMessage.value = null }

    fun setChatsAdapter(adapter: RecyclerView.Adapter<*>?) { chatsAdapter = adapter }
    fun setCallsAdapter(adapter: RecyclerView.Adapter<*>?) { callsAdapter = adapter }

    fun getLoadContact() = loadContact
    fun getNotifications() = notifications
    fun getNotificationsLoaded() = notificationsLoaded
    fun getRequests() = requests
    fun getAddTaskView() = addTaskView
    fun getLoadMessages() = loadMessages
    fun getLoadMessagesMutable() = loadMessages
    fun getLoadMessagesUnRead() = loadMessagesUnRead
    fun getLoadMessagesUnReadMutable() = loadMessagesUnRead
    fun getNumMessagesUnRead() = numMessagesUnRead
    fun getNumMessagesUnReadV2() = numMessagesUnReadV2
    fun getNumMessagesUnReadV2Mutable() = numMessagesUnReadV2
    fun getResponseSleepMessage() = responseSleepMessage
    fun getUserTyping() = userTyping
    fun getUserStoppedTyping() = userStoppedTyping

    /**
     * Opens a chat: the chats fragment makes it the current chat and loads its messages
     * (loadUnreadMessages), which it then opens.
     */
    fun loadChatMessages(sbCode: String, chatKey: String?, type: String?) {
        // A null chatKey falls back to the sbcode, so the request always carries a key. For
        // example, ("ab12", null, "C") yields the key "ab12".
        loadMessagesUnRead.value = UnreadRequest(chatKey ?: sbCode, sbCode, type)
    }

    /** Loads the messages of a chat from fromDate (-666: the newest) and marks them read. */
    fun loadUnreadMessages(sbCode: String, fromDate: Long, maxRows: Int, chatType: String?) {
        // The messages are paired with a ChatToOpen so that the observer knows which chat and chat
        // type they belong to, even if another chat was opened meanwhile.
        viewModelScope.launch(Dispatchers.IO) {
            val messages = ConversationMsgsRepository(getContext()).getMessagesFromDateLoader(sbCode, fromDate, maxRows)
            loadMessages.postValue(Pair(ChatToOpen(sbCode, chatType), messages))
        }
    }

    /** Reloads the conversations in use, replacing a load still running. */
    fun loadConversationInUse() {
        // Cancelling first and then storing the new job keeps conversationJob pointing at the
        // current load, which is the one pauseConversationInUse stops.
        conversationJob?.cancel()
        conversationJob = viewModelScope.launch(Dispatchers.IO) {
            val conversations = ConversationRepository(getContext()).getInUseConversations()
            val database = AppSessionManager.getInstance().database
            // Each conversation is mapped with the display name the database holds for its sbcode.
            loadContact.postValue(conversations.map { Conversation(it.sbCode, it.type, database.getContactDisplayName(it.sbCode)) })
            // The unread badge is the sum over the conversations in use; for example, three
            // conversations with 2, 0 and 5 unread messages post 7.
            numMessagesUnReadV2.postValue(conversations.sumOf { ConversationRepository(getContext()).getConversationUnreadNotOwnMessages(it.sbCode) })
        }
    }

    fun pauseConversationInUse() {
        conversationJob?.cancel()
    }

    /**
     * Computes the same sum as the end of loadConversationInUse, but posts it to numMessagesUnRead
     * instead of the V2 field.
     */
    private fun loadNumUnread() {
        viewModelScope.launch(Dispatchers.IO) {
            val repository = ConversationRepository(getContext())
            numMessagesUnRead.postValue(repository.getInUseConversations().sumOf { repository.getConversationUnreadNotOwnMessages(it.sbCode) })
        }
    }

    /** Marks that the conversations on screen are to be kept in sync. */
    fun loadVisibleConversations(conversations: List<*>?) {
        // Delegates to loadConversationInUse, so it also cancels any conversation load still
        // running.
        loadConversationInUse()
    }

    /** The newsfeed's items, the unseen ones (not yet notified) for the newsfeed badge to count. */
    fun loadNotifications(force: Boolean) {
        // The flag is set at once on the calling thread, before the query finishes, so observers
        // learn of the request before the list arrives.
        notificationsLoaded.value = force
        viewModelScope.launch(Dispatchers.IO) {
            val items = ArrayList<NewsFeedNotification>()
            // If the query returns no cursor, the empty list is still posted. use closes the
            // cursor even if mapping a row throws.
            getContext().contentResolver.query(RenleNixContract.NewsfeedItems.contentUri, RenleNixContract.NewsfeedItems.projection,
                null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val row = NewsfeedItemMapper().fromCursor(cursor)
                    // The last argument is true only when the row's notified column equals
                    // valueFalse, that is, when the item has not yet been notified.
                    items.add(NewsFeedNotification(row.key, row.type, row.timestamp.toLong(), null,
                        row.notified == RenleNixContract.NewsfeedItems.valueFalse))
                }
            }
            notifications.postValue(items)
        }
    }

    /** The requests still unanswered, which the requests badge counts. */
    fun loadRequests() {
        viewModelScope.launch(Dispatchers.IO) { requests.postValue(ConversationRepository(getContext()).getUnresolvedNotifications(true)) }
    }

    /**
     * An action on a chat of the chats list: 26 leaves the group. The request's id goes to
     * addTaskView ("true"), or "false" -> -1 when it was not queued.
     */
    fun sendChatAction(sbCode: String, action: Int) {
        // Only action 26 does anything; any other action returns without touching addTaskView.
        if (action != 26) return
        val api = AppSessionManager.getInstance().getApi()
        val result = api.getClientCallback().leaveGroup(sbCode, HashMap<String, Any>())
        // A result of -1L posts {"false" to -1}. Any other result posts {"true" to the API's last
        // event id}, so the observer can tell a queued request by its key.
        addTaskView.value = if (result != -1L) mapOf("true" to api.getLastEventId()) else mapOf("false" to -1)
    }

    /**
     * A reply that reaches the main screen (MainActivityV2.onIncomingEvent): the refusal to leave a
     * group, to act on a drive collection or to free the channel at logout is shown (requestError).
     */
    fun processIncomingEvent(event: Event) {
        // Only these three event types produce an error; every other event returns before anything
        // is posted. Each branch casts the event to the response class matching its type.
        val error = when (event.eventType) {
            536871036 -> (event as LeaveGroupErrorResponse).data
            536871182 -> (event as CloudCollectionActionErrorResponse).data
            536871077 -> (event as FreeChannelErrorResponse).data
            else -> return
        }
        // postValue lets this run on whatever thread delivers the event. The event type is kept so
        // the observer can tell which request failed.
        requestError.postValue(RequestErrorApiEvent(error.code, error.message, error.payload, event.eventType))
    }

    fun closeChat(sbCode: String?) {
        // Marks the chat's messages read up to the current time, but only for a known sbcode; the
        // conversations are reloaded in both cases.
        if (sbCode != null) AppSessionManager.getInstance().getDatabase().markMessagesRead(sbCode, System.currentTimeMillis())
        loadConversationInUse()
    }

    fun initCalls() {
        notifyFragment(MainActivityV2.FragmentName.Calls, MainActivityV2.EVENT_29, null)
        notifyFragment(MainActivityV2.FragmentName.Calls, MainActivityV2.EVENT_30, null)
    }

    fun getCalls() = calls
    fun getCallsLiveData() = calls
    fun getLastCheckLog() = lastCheckLog

    /** The rows of the calls list: first the "create call link" row (CallsAdapter draws index 0 as it), then the calls as stored. */
    fun processCalls(list: List<CallsInfo>): List<CallsInfo> =
        listOf(CallsInfo("", CallType.OutgoingCall, null, null, "", null, "0")) + list

    fun refreshCalls() {
        // Only redraws the adapter set through setCallsAdapter, and does nothing if none is set;
        // no data is reloaded.
        callsAdapter?.notifyDataSetChanged()
    }

    fun getProfileCacheData(): UserCacheData? {
        // Returns null when no user is signed in.
        val session = UserSession.getInstance() ?: return null
        return AppSessionManager.getInstance().getDatabase().getUserCache(session.getSbCode())
    }

    fun loadToolbarImage(imageView: ImageView, user: UserCacheData?) {
        val session = UserSession.getInstance() ?: return
        // The toolbar and profile loads differ only in the forceRefresh flag, false here and true
        // in loadProfileImage. Without a session, nothing is loaded.
        viewModelScope.launch(Dispatchers.IO) { LoadImageUrlJob(this@MainViewModel, session, imageView, false)() }
    }

    fun loadProfileImage(imageView: ImageView, user: UserCacheData?) {
        val session = UserSession.getInstance() ?: return
        viewModelScope.launch(Dispatchers.IO) { LoadImageUrlJob(this@MainViewModel, session, imageView, true)() }
    }

    fun getProfilePicture(): String? = lastImageUrl

    fun getResponseEventError() = responseEventError
    fun getFreeChannelLogOut() = freeChannelLogOut
    fun getOnlineStatus() = onlineStatus
    fun getOnResume() = onResume
    fun getOnResizeImageProfile() = onResizeImageProfile

    /** Logs out at the backend; the fragment finishes the logout when the channel is freed. */
    fun requestLogOut() {
        viewModelScope.launch(Dispatchers.IO) {
            // false is posted only after the logout call returns on the IO thread.
            ApiFacade.getInstance().logout(HashMap<String, Any>())
            freeChannelLogOut.postValue(false)
        }
    }

    fun completeLogOut() {
        // Clears the stored user data first, then sets the flag with value, so this must be called
        // on the main thread.
        AppSessionManager.getInstance().getDatabase().clearUserData()
        freeChannelLogOut.value = false
    }

    fun getVersionDetailText(): String =
        "${RenlenixApplication.getCurrentVersionName()} (${RenlenixApplication.getCurrentVersionCode()})"

    class DeleteConversationWork(private val sbCode: String) {
        suspend operator fun invoke() {
            AppSessionManager.getInstance().getDatabase().deleteMessages(sbCode, 0,-1L, -666L, null)
        }
    }

    class DeleteConversationJob(private val sbCode: String) {
        suspend operator fun invoke() {
            // Moves the delete onto the IO dispatcher, so the job can be invoked from a
            // main-thread coroutine.
            withContext(Dispatchers.IO) { DeleteConversationWork(sbCode)() }
        }
    }

    class LoadAllMessagesJob(private val MainViewModel: MainViewModel, private val context: Context,
                             private val sbCode: String) {
        suspend operator fun invoke() {
            // Unlike the other load jobs, this one returns nothing and posts straight to the view
            // model's public allMessages.
            MainViewModel.allMessages.postValue(ConversationMsgsRepository(context).getMessages(sbCode))
        }
    }
    /// <summary> Load CloudDrive...

    class LoadCloudDriveJob {
        suspend operator fun invoke(): CloudDrive {
            // Reads the drive on every call; nothing is cached between calls.
            val drive = DriveRepository(RenlenixApplication.getAppContext()).getDriveData()
            // Works on a mutable copy, then assigns it back to drive.collections. A drive with no
            // collections is returned unchanged.
            val collections: MutableList<CollectionDrive> ?= drive.collections?.toMutableList()
            if( collections != null ) {
                // Move the default and uploads collections to the front
                val default = collections.firstOrNull { it.type == CollectionType.Default }
                val uploads = collections.firstOrNull { it.type == CollectionType.Uploads }
                // Uploads is moved first and Default second, so Default ends up first. For
                // example, [A, Uploads, B, Default] becomes [Uploads, A, B, Default] and then
                // [Default, Uploads, A, B]. Only the first collection of each type is moved.
                if (uploads != null) { collections.remove(uploads); collections.add(0,uploads) }
                if (default != null) { collections.remove(default); collections.add(0,default) }
                drive.collections = collections
            }
            return drive
        }
    }

    class LoadCallLogsJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): List<CallsInfo> {
            // LoadCallLogsGoToCallJob runs the same query; the two differ only in which LiveData
            // their caller posts to.
            return CallsRepository(MainViewModel.getContext()).getCallsLog()
        }
    }

    class LoadLastCheckLogJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): String? {
            // LoadGoToCallJob runs the same read; openCalls posts its result to newCallMessage
            // instead of lastCheckLog.
            return CallsRepository(MainViewModel.getContext()).getCachedPhoneLogLastCheck()
        }
    }

    class LoadCallLogsGoToCallJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): List<CallsInfo> {
            return CallsRepository(MainViewModel.getContext()).getCallsLog()
        }
    }

    class LoadGoToCallJob(private val MainViewModel: MainViewModel) {
        suspend operator fun invoke(): String? {
            return CallsRepository(MainViewModel.getContext()).getCachedPhoneLogLastCheck()
        }
    }

    class LoadImageUrlJob(
        private val MainViewModel: MainViewModel, private val userSession: UserSession,
        private val imageView: ImageView, private val forceRefresh: Boolean)
    {
        /**
         * Runs on the main thread because it touches the ImageView. It receives the URL through a
         * shared Ref holder filled by the outer job.
         */
        class LoadImageUrlDisplayJob(
            private val imageUrl: Ref.ObjectRef<String?>, private val MainViewModel: MainViewModel,
            private val imageView: ImageView, private val animResId: Int,
            private val forceRefresh: Boolean
        )
        {
            suspend operator fun invoke() {
                // When TextFormat.isNullOrEmpty reports the URL as absent, neither lastImageUrl
                // nor the view changes.
                if (!TextFormat.isNullOrEmpty(imageUrl.element)) {
                    // The URL is recorded before the load starts; if the load fails, loadUrlFailed
                    // resets it to null.
                    MainViewModel.lastImageUrl = imageUrl.element
                    imageView.loadUrl(imageUrl.element ?: "", animResId, forceRefresh, MainViewModel.getContext(), MainViewModel)
                }
            }
        }

        suspend operator fun invoke() {
            val directoryLocatorUrl = MainViewModel.locatorUrl
            // Test mode builds the locator from the sbcode; otherwise it is built from the hash.
            val locatorType = if (ApiFacade.isTestMode()) UrlHelper.LocatorType.sbcode else UrlHelper.LocatorType.hash
            val userFullname = userSession.getFullName()
            val imageUrl = Ref.ObjectRef<String?>()
            imageUrl.element = UrlHelper.buildLocatorUrl(directoryLocatorUrl, userSession.getSbCode(), AppSessionManager.getInstance().getDatabase().getUserSessionKey(userSession.getSbCode()), userFullname, userSession.getSbCode(), true, locatorType)
            // TextUtils.isEmpty is true for both null and empty, so an absent user id strips the
            // signature parameters from the built URL.
            if (TextUtils.isEmpty(directoryLocatorUrl))
            {
                imageUrl.element?.let {imageUrl.element = UrlHelper.stripSignatureParams(it) }
            }
            val animResId = ProfilePictureCache.getPictureResId(ProfilePictureCache.typeDefault)
            // Building the URL stays on IO, while the display step switches to Main, because views
            // may only be changed on the UI thread.
            withContext(Dispatchers.Main) { LoadImageUrlDisplayJob(imageUrl, MainViewModel, imageView, animResId, forceRefresh)() }
        }
    }
}
