/*
 * Foreground Android service that fetches older chat messages from the backend, one conversation
 * at a time, until every pending conversation is marked synced in preferences. onStartCommand
 * shows a notification, goes to the foreground and launches downloadMessages once.
 * setUpPrepareListSbcodeConversations builds the pending list, whose head is the conversation in
 * progress. requestMessages asks for a page going back in time and passes this service as the
 * observer, so each reply comes back through onEventSent. That callback buffers the page and then
 * either requests the next older page or calls controlNextConversation, which drops the head and
 * stops the service once the list is empty.
 */
package com.renlenix.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.renlenix.api.core.TaskEventListener
import com.renlenix.application.RenlenixApplication
import com.renlenix.base.AppSessionManager
import app.call.EventConstants
import com.renlenix.database.AppPreferences
import com.renlenix.database.repositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.protocol.message.ReadMessagesResponse
import app.chat.model.Message2
import com.renlenix.spotbroslib.MainActivityV2
import com.renlenix.spotbroslib.R
import com.renlenix.utils.TaskProgressData

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.ArrayList
import java.util.HashMap

/**
 * Runs its sync through the TaskEventListener callbacks; only onEventSent changes state.
 */
class DownloadMessageFromBackend : Service(), TaskEventListener {

    private var pendingIntent: PendingIntent? = null
    private var manager: NotificationManager? = null
    private var handler: Handler? = null
    /**
     * Pending conversation codes; index 0 is the one currently being paged, and
     * controlNextConversation removes it when done.
     */
    private var listSbcodeConversations: MutableList<String>? = null
    private lateinit var conversationMsgsRepository: ConversationMsgsRepository
    /**
     * Both scopes run on Dispatchers.Default and are cancelled together; a cancelled scope starts
     * no new coroutines, so this instance cannot sync again after stopService.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Default)
    private val eventResponseScope = CoroutineScope(Dispatchers.Default)
    /**
     * Messages received per conversation in this run; feeds the 1000-message cap in onEventSent.
     */
    private var bookConversationWithNumMessagesLocal = HashMap<String, Int>()
    /**
     * Pages received per conversation, concatenated in arrival order and held only in memory.
     */
    private var resultMessages = HashMap<String, List<Message2>>()
    /**
     * Keeps repeated start intents from launching a second, parallel download.
     */
    private var syncStarted = false

    /**
     * Called from stopService and onDestroy; cancelling an already cancelled scope does nothing.
     */
    private fun cancelCoroutine() {
        serviceScope.cancel()
        eventResponseScope.cancel()
    }


    /**
     * Channels exist only from API 26, so older devices skip this and the manager field stays
     * null.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = RenlenixApplication.getAppContext()
                .getString(R.string.cap_other_notifications)
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(CHANNEL_ID, channelName, importance)
            manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager!!.createNotificationChannel(mChannel)
        }
    }

    /**
     * Switches to the main thread, so the repository and preference calls in setup run there.
     */
    private suspend fun downloadMessages() = withContext(Dispatchers.Main) {

        setUpPrepareListSbcodeConversations()

        if (!listSbcodeConversations.isNullOrEmpty()) {
            //init message logic
            listSbcodeConversations?.let {
                for (sbcodeConversation in it) {
                    bookConversationWithNumMessagesLocal[sbcodeConversation] = 0
                }
            }
        } else {
            // With nothing pending the service stops; the block below then finds no head and sends
            // no request.
            stopService()
        }

        listSbcodeConversations?.let {
            if (!it.isEmpty()) {
                requestMessages(it[0], null)
            }
        }

    }

    /**
     * The PendingIntent is mutable from API 31 on and uses no flags below that.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun getNotification(appName: String): Notification {
        val notificationIntent = Intent(this, MainActivityV2::class.java)
        notificationIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        notificationIntent.putExtra(
            "android.provider.extra.CHANNEL_ID",
            "serviceNotificationChannelId"
        )
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        var pendingIntentFlag = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlag = PendingIntent.FLAG_MUTABLE
        }
        pendingIntent = PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            pendingIntentFlag
        )

        // The channel is created here as well, so the notification doesn't depend on when
        // onCreate's posted task runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = getSystemService(
                NotificationManager::class.java
            )?.getNotificationChannel(CHANNEL_ID)
            if (notificationChannel == null) {
                createNotificationChannel()
            }
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(appName)
            .setContentText(getString(R.string.synchronizing_txt))
            .setSmallIcon(R.drawable.logo_notif_large)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()

        return notification
    }

    /**
     * A null dateFirstMessage means the first page: the anchor is the creation date of the oldest
     * locally stored message. Later pages pass the last received message's date, and the local
     * lookup is then ignored.
     */
    private fun requestMessages(sbcode: String, dateFirstMessage: Long?) {
        try {
            var date = dateFirstMessage
            val localMessages = conversationMsgsRepository.getFirstMessage(sbcode)
            if (date == null) {
                if (localMessages.isNotEmpty()) {
                    // Throws if the value is absent or not a Long; the catch below then stops the
                    // whole service, not just this conversation.
                    date = localMessages["tbRenleNixConversationMsgsCreatedDate"] as Long
                } else {
                    // No local message means there is nothing to page back from, so the
                    // conversation is marked synced and the next one starts. This can recurse
                    // through controlNextConversation over a run of empty conversations.
                    val conversationForSync = AppPreferences.getConversationsForSync()
                    listSbcodeConversations?.let {
                        controlNextConversation(it, conversationForSync)
                    }
                    return
                }
            }

            val map = HashMap<String, Any>()
            map["gapDate"] = 0
            map["userAction"] = true
            map["fromGap"] = false
            map["observer"] = this

            // Requests NUM_MESSAGES messages before the anchor; the reply arrives asynchronously
            // in onEventSent because the observer is this service.
            AppSessionManager.getInstance()
                .api.callbacks
                .getMessagesByDirection(sbcode, date.toString(),"BACK", NUM_MESSAGES,map)

        } catch (e: Exception) {
            e.printStackTrace()
            stopService()
        }

    }

    /**
     * Both branches raise the count in the same way and differ only in whether the page is
     * appended to an existing list. Example: pages of 250 and 120 give a count of 370 and a single
     * list of 370 messages.
     */
    private fun saveMessagesControlLocale(event: ReadMessagesResponse) {
        if (resultMessages.containsKey(event.request.sbcode)) {
            var messages: List<Message2>?
            var numMessagesSaved = bookConversationWithNumMessagesLocal[event.request.sbcode]
            if (numMessagesSaved != null) {
                numMessagesSaved += event.data.messages.size
            } else {
                numMessagesSaved = event.data.messages.size
            }
            bookConversationWithNumMessagesLocal[event.request.sbcode] = numMessagesSaved
            messages = resultMessages[event.request.sbcode]
            val msgList = ArrayList<Message2>()
            if (messages != null) {
                msgList.addAll(messages.toMutableList())
            }
            msgList.addAll(event.data.messages)
            messages = msgList
            resultMessages[event.request.sbcode] = messages
        } else {
            var numMessagesSaved = bookConversationWithNumMessagesLocal[event.request.sbcode]
            if (numMessagesSaved != null) {
                numMessagesSaved += event.data.messages.size
            } else {
                numMessagesSaved = event.data.messages.size
            }
            bookConversationWithNumMessagesLocal[event.request.sbcode] = numMessagesSaved
            resultMessages[event.request.sbcode] = event.data.messages
        }
    }

    /**
     * Requires a non-empty list; listSbcodes[0] throws otherwise. The head is saved as true before
     * it is removed, so a later run skips it.
     */
    private fun controlNextConversation(
        listSbcodes: MutableList<String>,
        bookConversationsShared: HashMap<String, Boolean>
    ) {
        val sbcodeRemoved = listSbcodes[0]
        bookConversationsShared[sbcodeRemoved] = true
        AppPreferences.setConversationsForSync(bookConversationsShared)
        bookConversationWithNumMessagesLocal.remove(sbcodeRemoved)
        listSbcodes.removeAt(0)
        if (listSbcodes.isNotEmpty()) {
            // Starts the next conversation with a null date, so its anchor comes from local
            // storage.
            requestMessages(listSbcodes[0],null)
        } else {
            stopService()
        }
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {

    }

    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?
    ) {

    }

    /**
     * Does nothing; only onEventSent moves the sync forward.
     */
    override fun onEventReceived(apiEvent: Event) {}

    /**
     * Keeps conversations marked false or missing from the saved map, and saves missing ones as
     * false. Example: agenda [A,B,C] with saved {A:true,B:false} gives the list [B,C] and saves
     * {A:true,B:false,C:false}.
     */
    private fun setUpPrepareListSbcodeConversations() {
        conversationMsgsRepository = ConversationMsgsRepository(this)
        val agendaRepository = AgendaCacheRepository(
            AppSessionManager.getInstance().database.agenda
        )
        listSbcodeConversations = agendaRepository.getListSbcodeGroupsAndFriends() as MutableList<String>
        val allConvFromSbcode = AppPreferences.getConversationsForSync()
        val conversationNotDownloadedYet = ArrayList<String>()
        listSbcodeConversations?.let {
            for (sb in it) {
                if (allConvFromSbcode.containsKey(sb)) {
                    val bool = allConvFromSbcode[sb]!!
                    if (bool == false) {
                        conversationNotDownloadedYet.add(sb)
                    }
                } else {
                    allConvFromSbcode[sb] = false
                    conversationNotDownloadedYet.add(sb)
                }
            }
        }
        AppPreferences.setConversationsForSync(allConvFromSbcode)
        listSbcodeConversations = conversationNotDownloadedYet
    }

    /**
     * Cancelling a scope from inside one of its coroutines does not halt the non-suspending code
     * already running, so the caller's remaining statements still execute.
     */
    private fun stopService() {
        cancelCoroutine()
        stopForeground(true)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Channel creation is posted to the main looper rather than run inline.
     */
    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
        handler?.post(Runnable { this.createNotificationChannel() })

    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCoroutine()
    }

    /**
     * Any intent without the START_FOREGROUND_SERVICE action stops the service. This includes the
     * null intent that a START_STICKY restart delivers.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null && intent.action == START_FOREGROUND_SERVICE) {
            val contentText = getString(R.string.app_name)
            val notification = getNotification(contentText)
            try {
                // Notification id 1; if startForeground throws, the service stops before any sync.
                startForeground(1, notification)
                if (!syncStarted) {
                    syncStarted = true
                    serviceScope.launch {
                        downloadMessages()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                stopService()
            }

        } else {
            stopService()
        }

        return Service.START_STICKY
    }

    /**
     * Replies are handled on eventResponseScope, so each page is processed off the calling thread.
     */
    override fun onEventSent(eventBackendNew: Event) {
        eventResponseScope.launch {
            when (eventBackendNew.eventType) {
                // This branch treats the event as a ReadMessagesResponse; a cast failure is caught
                // and stops the service.
                536871011 -> {

                    try {
                        val messageResponse = eventBackendNew as ReadMessagesResponse

                        val conversationForSync = AppPreferences.getConversationsForSync()

                        // Any page that does not hold exactly 250 messages is taken as the oldest
                        // one, so its conversation is finished. This literal must match
                        // NUM_MESSAGES.
                        if (messageResponse.data.messages.size != 250) {

                            saveMessagesControlLocale(messageResponse)

                            listSbcodeConversations?.let {
                                controlNextConversation(it, conversationForSync)
                            }

                        } else {
                            val numberMessage =
                                bookConversationWithNumMessagesLocal[messageResponse.request.sbcode]

                            // The count is read before this page is added. With full pages the
                            // checks see 0, 250, 500, 750 and 1000, so one conversation receives
                            // at most five pages, 1250 messages, per run.
                            if ((numberMessage ?: 0) >= 1000) {

                                saveMessagesControlLocale(messageResponse)

                                listSbcodeConversations?.let {
                                    controlNextConversation(it, conversationForSync)
                                }

                            } else {
                                saveMessagesControlLocale(messageResponse)

                                val sbcode =
                                    messageResponse.request.sbcode

                                // The last element of the page gives the anchor date for the next
                                // older request.
                                val lastMessage =
                                    messageResponse.data.messages[messageResponse.data.messages.size - 1]

                                requestMessages(
                                    sbcode,
                                    lastMessage.date.toLong()
                                )
                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        stopService()
                    }
                }

                // This event type ends the sync; all other types are ignored.
                536871012 -> stopService()
                else -> {

                }
            }

        }
    }

    companion object {
        const val START_FOREGROUND_SERVICE = "START_FOREGROUND_SERVICE"
        const val STOP_FOREGROUND_SERVICE = "STOP_FOREGROUND_SERVICE"
        private const val CHANNEL_ID = "ForegroundServiceChannel"
        /**
         * Page size sent with each request; the full-page test in onEventSent compares against the
         * same value written as a literal.
         */
        private const val NUM_MESSAGES = 250
    }
}
