/*
 * Backs a chat screen: it loads, caches and searches the messages of one conversation through the
 * conversation repository, sends text and attachment messages to the backend, runs group
 * invitations one contact at a time, and polls and merges the locations other users share. Most
 * requests go out through the session API with an observersFlags map whose "observer" entry is
 * this view model, and replies come back through onEventSent, which switches on the numeric event
 * type and turns most of them into values on the LiveData fields the screen observes. Repository
 * work is launched in viewModelScope, so it is cancelled when the view model is cleared, and
 * onCleared also shuts down the executor that polls shared locations. State that a reply handler
 * reads, such as firstMessage, pendingStopShare, inviteContactsFailed and the invite lists held in
 * ChatActivity, must be set before the matching request is made.
 */
package app.viewmodel

import android.app.Application
import android.graphics.Typeface
import android.net.Uri
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.UserShareLocationChatAdapter
import app.chat.adapter.ChatMessageStore
import app.api.contract.RequestMessage
import app.api.contract.Event
import app.api.facade.ApiFacade
import app.api.facade.ApiModelConverter
import app.attachment.AttachmentPreview
import app.attachment.FilePreview
import app.attachment.ImagePreview
import app.attachment.VideoPreview
import app.chat.model.AccountSettings
import app.chat.model.Command
import app.chat.model.LocationUpdate2
import app.model.entities.MessageProfile
import app.protocol.message.SendMessageOkReply
import app.events.CallbackToPrepareAttachment
import app.mapping.entity.UserProfileMapper
import app.model.Attachment
import app.model.SbMessage
import app.call.EventConstants
import app.protocol.message.DeleteMessage2Error
import app.protocol.message.GetContactChatAuditResponse
import app.protocol.message.GetMentionablesErrorResponse
import app.protocol.message.GetMentionablesOkResponse
import app.protocol.message.GetUsersLlErrorResponse
import app.protocol.message.GetUsersLlOkResponse
import app.protocol.message.GiveAccessToLlError
import app.protocol.message.InviteUserToGroupErrorResponse
import app.protocol.message.ReadGroupCloudResponse
import app.protocol.message.ReadMessagesErrorResponse
import app.protocol.message.ReadMessagesResponse
import app.protocol.message.SetUserBannedErrorResponse
import com.facebook.react.bridge.UiThreadUtil
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlenix.api.core.TaskEventListener
import com.renlenix.base.AppSessionManager
import com.renlenix.database.AppPreferences
import com.renlenix.database.RenleNixContract
import com.renlenix.database.ChatMessagesList
import com.renlenix.database.UserSession
import com.renlenix.database.entities.ChatMessage
import com.renlenix.database.repositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.model.finallyEntities.AttachmentType
import com.renlenix.model.finallyEntities.Conversation
import com.renlenix.model.finallyEntities.DataAttachmentSend
import com.renlenix.model.finallyEntities.MarkerLocation
import com.renlenix.model.finallyEntities.RequestErrorApiEvent
import app.chat.model.UserProfile
import com.renlenix.model.finallyEntities.UserShareLocation
import com.renlenix.model.finallyEntities.mapperBackendToMarkerLocation
import com.renlenix.model.finallyEntities.mapperBackendToUserShareLocation
import com.renlenix.service.LocationService
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.spotbroslib.LocationGoogleMapActivity
import com.renlenix.spotbroslib.MainActivityV2
import com.renlenix.spotbroslib.recording.ChatRecordingView
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.DebugLogger
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.MathUtilsMaps
import com.renlenix.utils.AppConstants
import com.renlenix.utils.RenlenixUtils
import com.renlenix.utils.TaskProgressData
import com.renlenix.utils.attachments.AttachmentManager
import com.renlenix.utils.attachments.PrepareAttachmentToSend
import com.renlenix.utils.attachments.PrepareVideoAndPictureTask
import json.buffer.JsonBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.streams.toList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import android.content.Context
import com.renlenix.database.repositories.ConversationRepository
import java.util.HashMap

class ChatViewModel(app: Application) : AndroidViewModel(app), TaskEventListener {

    /**
     * Set from the isOldMessages argument of readMessagesFromBackend or by setFirstMessage. The
     * ReadMessagesResponse branch of onEventSent reads it: when it is false and the reply holds
     * messages, loadMoreMessages gets true; when it is true, loadMoreMessages gets false.
     */
    private var firstMessage = false
    /**
     * Set to true by each invite error reply and read by the next successful invite reply. When
     * nothing is left pending at that point, the flag is reset and inviteContact gets false just
     * before the unconditional true.
     */
    private var inviteContactsFailed = false

    private val tag = ChatViewModel::class.java.simpleName

    /**
     * Posted by LoadMessagesTask while holding lock; getFirstMessages and getGetFirstMessages both
     * return this same instance.
     */
    private val firstMessages = MutableLiveData<List<ChatMessage>>()
    private val loadMessages = MutableLiveData<List<ChatMessage>>()
    /**
     * Posted only by the read-messages reply, and only when that reply carries at least one
     * message; its value is the negation of firstMessage.
     */
    private val loadMoreMessages = MutableLiveData<Boolean>()
    private val sendMessage = MutableLiveData<Boolean>()
    private val loadMessagesUnRead = MutableLiveData<Int>()
    private val loadMessagesUnReadForResume = MutableLiveData<Int>()
    private val loadFirstMessages = MutableLiveData<Boolean>()
    /**
     * Gets the locally built message from sendAttachment, and also the stored message that
     * QueryMessageByUniqueIdTask finds by unique id.
     */
    private val newMessageAttachment = MutableLiveData<ChatMessage>()
    /**
     * True when a read-messages reply, after compat metadata messages are appended, still holds no
     * messages.
     */
    private val chatFreeMessage = MutableLiveData<Boolean>()
    private val loadMessagesPostReconnecting = MutableLiveData<ChatMessage>()
    /**
     * Result of the invite chain started by inviteContactCall: false when it ends with nothing
     * pending and no successful reply left to report, true after each successful reply.
     */
    private val inviteContact = MutableLiveData<Boolean>()
    /**
     * Set to true after a message status is changed in the adapter, so observers redraw it.
     */
    private val changeStatus = MutableLiveData<Boolean>()
    private val messageFailedRequest = MutableLiveData<RequestErrorApiEvent>()

    // eventos de errores en request
    var requestErrorApiEvent: RequestErrorApiEvent? = null
    /**
     * Each error branch of onEventSent wraps the reply's code, message and payload in a
     * RequestErrorApiEvent tagged with that reply's event type and posts it here.
     */
    private val responseEventError = MutableLiveData<RequestErrorApiEvent>()
    /**
     * Holds a single-entry map: key "true" with the backend event id when a request was queued, or
     * key "false" with -1 when it was not. It is written with setValue, which LiveData only allows
     * on the main thread, so every writer must run there.
     */
    private val addTaskView = MutableLiveData<HashMap<String, Int>>()
    private val recoveredGroupCacheData = MutableLiveData<Boolean>()
    private val timeSleepToPlayAudio = MutableLiveData<Boolean>()
    private val listMentionables = MutableLiveData<List<UserProfile>>()
    private val goingToLogin = MutableLiveData<Boolean>()
    /**
     * First element: users who share their location; second: map markers, both already mapped from
     * the backend reply. prepareList merges the two into one list.
     */
    private val listUsersShareLocation =
        MutableLiveData<Pair<List<UserShareLocation>, List<MarkerLocation>>>()
    /**
     * False after the reply to a stop-share request, true after the reply to any other access
     * request; pendingStopShare tells the two apart.
     */
    private val giveAccessToLLOkDefautlR = MutableLiveData<Boolean>()
    /**
     * Single thread that runs the per-minute poll of taskGetUserLLEveryMin. It is a var because a
     * shut-down executor cannot be reused, so the poll creates a new one when needed.
     */
    private var executorUserShareLocation: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    /**
     * Set just before a stop-share request and cleared by the first access reply that reads it, so
     * only that one reply posts false.
     */
    private var pendingStopShare: Boolean = false


    fun getAddTaskView() = addTaskView
    fun getAttachmentsMessage() = attachmentsMessage
    fun getChangeStatus() = changeStatus
    fun getChatFreeMessage() = chatFreeMessage
    fun getGetFirstMessages() = firstMessages


    /**
     * Marks an image, file or video preview as revoked by its owner and stores the preview's text
     * for the message's unique id. A preview of any other type, a preview that is already revoked,
     * or one that does not parse leaves the database untouched.
     */
    fun updatePreviewDataByMessage(message: ChatMessage) {
        val context = getApplication<Application>().applicationContext
        val attachmentPreview = AttachmentPreview.fromJson(message.preview)
        attachmentPreview?.let {
            var originalPreviewText: String? = null
            when (it) {
                is ImagePreview -> {
                    if (!it.revoked3) {
                        it.updateRevokedByOwner(true)
                        originalPreviewText = it.previewText
                    }
                }

                is FilePreview -> {
                    if (!it.revoked4) {
                        it.updateRevokedByOwner(true)
                        originalPreviewText = it.previewText
                    }
                }

                is VideoPreview -> {
                    if (!it.revoked2) {
                        it.updateRevokedByOwner(true)
                        originalPreviewText = it.previewText
                    }
                }
            }

            // originalPreviewText is only set inside a branch that just marked the preview, so a
            // null here means there was nothing to change. The write runs later in viewModelScope
            // and is dropped if the view model is cleared first.
            originalPreviewText?.let { previewText ->
                viewModelScope.launch {
                    AppSessionManager.getInstance().getDatabase().messageDao()
                        .updatePreviewData(context, message.unique_id, previewText)

                }
            }
        }
    }


    var sbcodeChat: String? = null

    @JvmName("getRequestErrorApiEvent1")
    fun getRequestErrorApiEvent() = requestErrorApiEvent

    @JvmName("setRequestErrorApiEvent1")
    fun setRequestErrorApiEvent(newRequestError: RequestErrorApiEvent) {
        requestErrorApiEvent = newRequestError
    }

    fun getResponseEventError() = responseEventError

    fun getMessageFailedRequest() = messageFailedRequest


    /**
     * Guards MainActivityV2.messagesCache writes in saveCacheMessages and the firstMessages post
     * in LoadMessagesTask, so the two do not interleave.
     */
    private val lock = Any()
    /**
     * -1 until setCurrentPosItemeDrawOnScreen stores a position.
     */
    private var currentPosItemeDrawOnScreen = -1
    /**
     * Stays at (0, 0) until setCurrentLatLng is called. Distances in prepareList and
     * locationUpdateNotification, and every getUsersLL request made by the poll, use it as the
     * origin.
     */
    private var currentLatLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Fallback upload list: sendMessageAsync sends a copy of it when it is called with null
     * attachments. sendAttachment and setAttachmentsMessage replace it.
     */
    private var attachmentsMessage = arrayListOf<Attachment>()


    /**
     * Loads up to numRowsToLoad messages of the conversation from the given date, then stores them
     * in the shared message cache under sbcode, replacing whatever list that key held.
     */
    fun saveCacheMessages(sbcode: String, date: Long, numRowsToLoad: Int) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            val messages =
                ConversationMsgsRepository(context).loadMessages(sbcode, date, numRowsToLoad)
            synchronized(lock) {
                cacheMessagesForSbcode(messages, sbcode)
            }
        }
    }


    fun getTimeSleepToPlayAudio() = timeSleepToPlayAudio

    /**
     * The repository receives this view model as the target of its result, so the count comes back
     * through this object, not as a return value.
     */
    fun getMessagesUnRead(sbcode: String) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).getMessagesUnRead(sbcode, this@ChatViewModel)
        }
    }

    fun getSendMessage() = sendMessage

    fun getLoadMessages() = loadMessages

    fun getFirstMessages() = firstMessages

    fun getLoadFirstMessages() = loadFirstMessages

    fun getLoadMessagesPostReconnecting() = loadMessagesPostReconnecting

    fun getLoadMessagesUnRead() = loadMessagesUnRead

    fun getLoadMessagesUnReadForResume() = loadMessagesUnReadForResume

    fun getRecoveredGroupCacheData() = recoveredGroupCacheData

    fun getNewMessageAttachment() = newMessageAttachment

    fun setAttachmentsMessage(list: ArrayList<Attachment>) {
        attachmentsMessage = list
    }

    /**
     * Changes only the adapter's last item; its status is set to 2, the same value
     * sendMessageErrorDefault passes to updateMessageStatus.
     */
    fun setStatusMessageContact(adapter: ChatMessageStore) {
        // Obtiene el último mensaje del adaptador y actualiza su estado
        adapter.getItemAt(adapter.itemCount - 1)?.let {
            it.status = 2
            changeStatus.postValue(true)
        }
    }


    /**
     * Builds the outgoing ChatMessage for the current conversation and keeps the attachments in
     * attachmentsMessage, so a later sendMessageAsync with null attachments uploads them. The
     * message reaches the screen through newMessageAttachment; nothing is sent to the backend
     * here. attachments must be non-null, since !! throws otherwise.
     */
    fun sendAttachment(dataToSend: DataAttachmentSend) {
        if (sbcodeChat != "") {
            val newMessageChat: ChatMessage =
                prepareMessageForSend(dataToSend, sbcodeChat!!)
            attachmentsMessage = dataToSend.attachments!!
            newMessageAttachment.postValue(newMessageChat)
        }
    }


    fun getMessageWithUniqueId(uniqueId: String) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).getMessageWithUniqueId(
                uniqueId,
                this@ChatViewModel
            )
        }
    }


    /**
     * Requests up to 100 older messages ("BACK") of a conversation. The reply is handled by the
     * ReadMessagesResponse branch of onEventSent, which reads the firstMessage value stored here.
     */
    fun readMessagesFromBackend(sbcode: String, fromIndex: Long, isOldMessages: Boolean) {
        firstMessage = isOldMessages
        val observersFlags = HashMap<String, Any>().apply {
            put("gapDate", 0)
            put("userAction", true)
            put("fromGap", false)
            put("observer", this@ChatViewModel)
        }

        // The anchor is the message just before fromIndex. Example: fromIndex 42 gives "41". A
        // value of 0 or less gives a single space, which requests from the newest end.
        val afterMessageUniqueId = if (fromIndex > 0) {
            try {
                (fromIndex - 1).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                " "
            }
        } else " "

        AppSessionManager.getInstance().getApi().callbacks.getMessagesByDirection(
            sbcode,
            afterMessageUniqueId,
            "BACK",
            100,
            observersFlags
        )
    }


    fun getLoadMoreMessages() = loadMoreMessages


    /**
     * Returns 1 when there is an image or video attachment, 7 otherwise.
     */
    fun getTypeAttachmentForAttachments(attachments: ArrayList<Attachment>): Int {
        // Stops at the first attachment of type 1, 3 or 4. Example: types [2, 3, 5] return 1 after
        // two steps; [2, 5] and an empty list return 7.
        var hasImageOrVideo = false
        var i = 0
        while (!hasImageOrVideo && i < attachments.size) {
            val attachment = attachments[i]
            if (attachment.attachmentType == 1 || attachment.attachmentType == 3 || attachment.attachmentType == 4) {
                hasImageOrVideo = true
            }
            i++
        }
        return if (hasImageOrVideo) 1 else 7

    }

    fun retryLoadPicture(
        url: String,
        imageView: ImageView,
        roundedImage: Boolean
    ) {
        viewModelScope.launch {
            PictureRetryRunner(
                url,
                imageView,
                roundedImage
            )
        }
    }

    fun getGiveAccessToLLOkDefautlR() = giveAccessToLLOkDefautlR


    /**
     * Sets sbcodeChat, which sendAttachment, markChatRead (type 28), the invite calls and the
     * sent-message reload all read; call it before any of them.
     */
    fun setSbcodeGroupOrListOrContact(sbcode: String) {
        sbcodeChat = sbcode
    }


    /**
     * Calls the backend for the given use case code.
     */
    fun callApiFromUseCase(sbcodeChat: String, type: Int) {
        // Types 25 to 30 each map to one backend call; any other type does nothing. Only types 26
        // and 28 pass observersFlags, so only their replies are routed to onEventSent through this
        // view model.
        val api = AppSessionManager.getInstance().getApi()
        val observersFlags = HashMap<String, Any>()
        observersFlags["observer"] = this
        when (type) {
            25 ->
                api.callbacks.getUserStatus(sbcodeChat, System.currentTimeMillis().toString())

            26 -> {
                observersFlags["chatSBCode"] = sbcodeChat
                api.callbacks.getUserGroups(sbcodeChat, observersFlags)

            }

            27 ->
                api.callbacks.getMessagesSince(sbcodeChat, System.currentTimeMillis().toString(), "0")

            // markChatRead uses the sbcodeChat field set by setSbcodeGroupOrListOrContact, not the
            // sbcodeChat parameter. A return value other than -1 publishes {"true": lastEventId}
            // on addTaskView; -1 publishes nothing.
            28 -> {
                val addTask = HashMap<String, Int>()
                val result = api.callbacks.markChatRead(
                    this.sbcodeChat,
                    RenlenixUtils.generateUniqueId(),
                    System.currentTimeMillis(),
                    observersFlags
                )
                if (result != -1L) {
                    addTask["true"] = api.lastEventId
                    addTaskView.value = (addTask)
                }

            }

            29 ->
                api.callbacks.getUserInfo(sbcodeChat)

            30 ->
                api.callbacks.getContactStatus(sbcodeChat)

        }

    }

    fun getTAG() = tag

    fun prepareAndSendAttachments(
        attachments: MutableList<Uri>,
        subjectText: CharSequence,
        totalInfo: Conversation,
        activity: ChatActivity,
        sendTasksExecutor: ThreadPoolExecutor,
        directSend: Boolean,
        callBackFinishPrepareAttachment: CallbackToPrepareAttachment
    ) {
        // Marks the upcoming message as the user's own before any preparation starts, so the
        // screen can tell it from incoming ones.
        activity.setMyOwnSendMessage(true)
        // The current time in milliseconds serves as the id and is passed on as the message's
        // dateTimestamp after being turned back into a Long.
        val uniqueId = System.currentTimeMillis().toString()

        dispatchAttachments(
            attachments,
            subjectText,
            true,
            totalInfo,
            uniqueId.toLong(),
            activity,
            sendTasksExecutor,
            directSend,
            callBackFinishPrepareAttachment
        )
    }

    fun prepareAndSendAttachmentsV2(
        listUrisPicture: MutableList<Uri>,
        listUrisVideo: MutableList<Uri>,
        subject: CharSequence,
        totalInfo: Conversation,
        activity: ChatActivity,
        sendTasksExecutor: ThreadPoolExecutor,
        directSend: Boolean,
        callBackFinishPrepareAttachment: PrepareVideoAndPictureTask.CallBackFinishPrepareVideoAndPicture
    ) {
        // Always prepares a mixed picture and video send with forward false, notify true and the
        // current time as timestamp. Progress is reported only through
        // callBackFinishPrepareAttachment (listenerV2); the older listener is null.
        activity.setMyOwnSendMessage(true)
        val infoAttachmentSend = DataAttachmentSend(
            chatSBcode = totalInfo.sbcode,
            text = subject.toString(),
            multimediaAndAudio = listUrisPicture,
            forward = false,
            notify = true,
            dateTimestamp = System.currentTimeMillis(),
            mimeType = null,
            maxSize = null,
            fromMessage = null,
            typeAttachment = AttachmentType.VIDEOANDIMAGE,
            listUrisVideo = listUrisVideo
        )

        PrepareAttachmentToSend(
            attachment = infoAttachmentSend,
            activity = activity,
            tasksExecutor = sendTasksExecutor,
            listener = null,
            listenerV2 = callBackFinishPrepareAttachment
        )


    }

    /**
     * Dispatch attachments by type
     */
    private fun dispatchAttachments(
        attachments: List<Uri>?,
        subjectText: CharSequence,
        fromMessage: Boolean, //siempre true
        totalInfo: Conversation,
        uniqueId: Long,
        activity: ChatActivity,
        sendTasksExecutor: ThreadPoolExecutor,
        directSend: Boolean,
        callBackFinishPrepareAttachment: CallbackToPrepareAttachment?
    ) {
        // The extension of the first URI decides how the whole list is sent, so mixed lists follow
        // their first element. A null or empty list sends nothing.
        if (attachments != null && attachments.isNotEmpty()) {
            val attachement = attachments[0]
            var ext: String?
            try {
                // getExtension may throw on URIs without a real file. The fallback keeps only the
                // three exact marker strings; any other URI gets null and falls through to the
                // IMAGE branch below.
                ext = AttachmentManager.getExtension(attachement.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                ext = when (attachement.toString()) {
                    "youtube/" -> "youtube/"
                    "file/" -> "file/"
                    "coordinates/" -> "coordinates/"
                    else -> null
                }

            }

            // Branch order matters, because each test is a substring check: audio, then youtube,
            // then coordinates, then image, then video, then everything else as FILE. Example: an
            // extension "audio/ogg" takes the audio branch even if a later test would also match.
            if (!TextUtils.isEmpty(ext)) {
                // Only the audio branch passes directSend as forward; every other branch here
                // sends forward false.
                if (ext!!.contains("audio/")) {
                    val infoAttachmentSend = DataAttachmentSend(
                        chatSBcode = totalInfo.sbcode,
                        text = subjectText.toString(),
                        multimediaAndAudio = attachments,
                        forward = directSend,
                        notify = fromMessage,
                        dateTimestamp = uniqueId,
                        mimeType = attachement.toString(),
                        maxSize = null,
                        fromMessage = null,
                        typeAttachment = AttachmentType.AUDIO,
                    )

                    PrepareAttachmentToSend(
                        attachment = infoAttachmentSend,
                        activity = activity,
                        tasksExecutor = sendTasksExecutor,
                        listener = callBackFinishPrepareAttachment,
                        listenerV2 = null
                    )

                } else if (ext.contains("youtube/")) {
                    val infoAttachmentSend = DataAttachmentSend(
                        chatSBcode = totalInfo.sbcode,
                        text = subjectText.toString(),
                        multimediaAndAudio = attachments,
                        forward = false,
                        notify = fromMessage,
                        dateTimestamp = uniqueId,
                        mimeType = null,
                        maxSize = null,
                        fromMessage = null,
                        typeAttachment = AttachmentType.YOUTUBE
                    )

                    PrepareAttachmentToSend(
                        attachment = infoAttachmentSend,
                        activity = activity,
                        tasksExecutor = sendTasksExecutor,
                        listener = callBackFinishPrepareAttachment,
                        listenerV2 = null
                    )

                } else if (ext.contains("coordinates/")) {
                    val infoAttachmentSend = DataAttachmentSend(
                        chatSBcode = totalInfo.sbcode,
                        text = subjectText.toString(),
                        multimediaAndAudio = attachments,
                        forward = false,
                        notify = fromMessage,
                        dateTimestamp = uniqueId,
                        mimeType = null,
                        maxSize = null,
                        fromMessage = null,
                        typeAttachment = AttachmentType.LOCATION
                    )
                    PrepareAttachmentToSend(
                        attachment = infoAttachmentSend,
                        activity = activity,
                        tasksExecutor = sendTasksExecutor,
                        listener = callBackFinishPrepareAttachment,
                        listenerV2 = null
                    )


                } else if (ext.contains("image/")) {
                    // Images and videos go through prepareAndSendAttachmentsV2 with the activity
                    // as its completion callback, so callBackFinishPrepareAttachment is not used
                    // for them. The cast needs the caller's list to be mutable at runtime.
                    prepareAndSendAttachmentsV2(
                        listUrisPicture = attachments as MutableList<Uri>,
                        listUrisVideo = arrayListOf(),
                        subjectText,
                        totalInfo,
                        activity,
                        sendTasksExecutor,
                        directSend,
                        activity
                    )
                } else if (ext.contains("video/")) {
                    prepareAndSendAttachmentsV2(
                        listUrisPicture = arrayListOf(),
                        listUrisVideo = attachments as MutableList<Uri>,
                        subjectText,
                        totalInfo,
                        activity,
                        sendTasksExecutor,
                        directSend,
                        activity
                    )
                } else {
                    // The configured maximum file size is used as both maxSize and fileSize of the
                    // outgoing file.
                    val maxSize = AppConstants.readMaxFileSizeConfig()
                    val infoAttachmentSend = DataAttachmentSend(
                        chatSBcode = totalInfo.sbcode,
                        text = subjectText.toString(),
                        multimediaAndAudio = attachments,
                        forward = false,
                        notify = fromMessage,
                        dateTimestamp = uniqueId,
                        mimeType = attachement.toString(),
                        maxSize = maxSize,
                        fromMessage = true,
                        typeAttachment = AttachmentType.FILE
                    ).apply {
                        // PrepareAndSendFile caches the file (a path, or a content URI) within the
                        // limit and, as the mail viewer does for a file sent as it is, says it may
                        // take a while
                        fileName = if (attachement.scheme == null || attachement.scheme == "file") attachement.path else attachement.toString()
                        fileSize = maxSize
                        isLargeFile = true
                    }
                    PrepareAttachmentToSend(
                        attachment = infoAttachmentSend,
                        activity = activity,
                        tasksExecutor = sendTasksExecutor,
                        listener = callBackFinishPrepareAttachment,
                        listenerV2 = null
                    )

                }

            } else {

                // Reached when no extension was found, including URIs that made getExtension throw
                // and match none of the marker strings; they are sent as IMAGE through the older
                // listener.
                val infoAttachmentSend = DataAttachmentSend(
                    chatSBcode = totalInfo.sbcode,
                    text = subjectText.toString(),
                    multimediaAndAudio = attachments,
                    forward = false,
                    notify = fromMessage,
                    dateTimestamp = uniqueId,
                    mimeType = null,
                    maxSize = null,
                    fromMessage = null,
                    typeAttachment = AttachmentType.IMAGE
                )

                PrepareAttachmentToSend(
                    attachment = infoAttachmentSend,
                    activity = activity,
                    tasksExecutor = sendTasksExecutor,
                    listener = callBackFinishPrepareAttachment,
                    listenerV2 = null
                )
            }
        }
    }


    fun sendMessageAsync(
        totalInfo: Conversation,
        finalSubjectText: String,
        attachments: ArrayList<Attachment>?,
        uniqueId: String,
        timeDelay: Long,
        attachmentsMessage: Boolean
    ) {
        // extras travels with the request to the reply handler: whether attachments were sent, the
        // preview text, this view model as observer and a copy of the mentions map.
        val extras: MutableMap<String, Any> = HashMap()
        // clone gives a new ArrayList with the same Attachment objects, so later changes to
        // attachmentsMessage or to the caller's list do not alter what is uploaded.
        val uploads: ArrayList<Attachment> =
            if (attachments == null) this.attachmentsMessage.clone() as ArrayList<Attachment>
            else attachments.clone() as ArrayList<Attachment>
        // Only the keys of the mentions map are sent as the mention list; the whole map goes in
        // extras.
        val mentions = ChatRecordingView.mentionsAsMap()
        val mentioned = mutableListOf<String>()
        for ((key, value) in mentions) {
            mentioned.add(key)
        }
        val api = AppSessionManager.getInstance().getApi()
        extras["attachmentsSent"] = attachmentsMessage
        extras["previewText"] = finalSubjectText
        extras["observer"] = this
        extras["mentions"] = HashMap(mentions)

        Log.i(tag, "Send backend request message")

        // Contact, group and spot conversations make the same call and map the request to upload
        // progress by uniqueId. Any other type sends nothing, yet the mentions are still cleared
        // below.
        when (totalInfo.type) {
            RenleNixContract.Conversations.contactType -> {
                val eventId = api.callbacks.sendMessageWithMentions(
                    totalInfo.sbcode, finalSubjectText, uniqueId,
                    uploads, timeDelay,
                    mentioned, extras
                )
                AppSessionManager.getInstance().getNotifier().mapRequestToProgress(uniqueId, eventId)
            }

            RenleNixContract.Conversations.groupType -> {
                val eventId = api.callbacks.sendMessageWithMentions(
                    totalInfo.sbcode, finalSubjectText, uniqueId,
                    uploads, timeDelay,
                    mentioned, extras
                )
                AppSessionManager.getInstance().getNotifier().mapRequestToProgress(uniqueId, eventId)
            }

            RenleNixContract.Conversations.spotType -> {
                val eventId = api.callbacks.sendMessageWithMentions(
                    totalInfo.sbcode, finalSubjectText, uniqueId,
                    uploads, timeDelay,
                    mentioned, extras
                )
                AppSessionManager.getInstance().getNotifier().mapRequestToProgress(uniqueId, eventId)
            }

             else -> {}
        }

        // Clearing here, after the send, keeps mentions from one message out of the next.
        ChatRecordingView.clearMentions()
    }

    fun prepareMessageForSend(
        infoAttachmentSend: DataAttachmentSend,
        chatSbcodeToGroupOrListOrContact: String
    ): ChatMessage {
        // Builds the local copy of an outgoing attachment message, with sender code and full name
        // taken from getProfileCacheData. The text of infoAttachmentSend fills both preview and
        // body.
        val senderSbCode = getProfileCacheData().sbCode
        val instanceUniqueId = infoAttachmentSend.uniqueId
        val previewTxt = infoAttachmentSend.text
        val messageTxt = infoAttachmentSend.text
        // forward must be set: !! throws a NullPointerException when it is null. True becomes 1,
        // false becomes 0.
        val forwardValue = if (infoAttachmentSend.forward!!) 1 else 0
        val mimeType = infoAttachmentSend.mimeType
        return ChatMessage(
            -1,
            -1,
            senderSbCode,
            chatSbcodeToGroupOrListOrContact,
            instanceUniqueId,
            infoAttachmentSend.dateTimestamp,
            0,
            0,
            -1,
            previewTxt,
            messageTxt,
            1.toString(),
            infoAttachmentSend.fileName,
            1,
            forwardValue,
            null,
            null,
            0,
            infoAttachmentSend.duration,
            -1,
            mimeType,
            0,
            0,
            null,
            null,
            getProfileCacheData().fullName,
            infoAttachmentSend.previewPath,
            infoAttachmentSend.preview
        )
    }

    /**
     * Runs the repository search on the calling thread and returns its result directly, unlike the
     * loaders that report back through this view model.
     */
    fun getMessagesByTxt(txtSearch: String, sbcode: String): List<ChatMessage> {
        val context = getApplication<Application>().applicationContext
        val repo = ConversationMsgsRepository(context)
        return repo.getMessagesFilterByTxt(txtSearch, sbcode)
    }

    fun filterMsgs(result: List<ChatMessage>): List<ChatMessage>? {
        val msgs: MutableList<ChatMessage> = ArrayList()
        // Drops every message whose json parses as a Command of type "MESSAGE_DELETED_ENTRY". A
        // message with null json, or json that fails to parse, is kept.
        for (f in result) {
            var matchesNomol = false
            try {
                val message = f.json?.let { Command(JsonBuffer(it)) }
                matchesNomol = message != null && (message.type == "MESSAGE_DELETED_ENTRY")
            } catch (e: Exception) {}
            if (!matchesNomol) {
                msgs.add(f)
            }
        }
        return msgs.toList()
    }


    fun loadMessagesUnRead(sbcode: String) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).loadMessagesUnRead(
                sbcode,
                this@ChatViewModel
            )
        }
    }

    fun loadMessagesUnReadForResume(sbcodeChatOrGroupOrDistributionList: String) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).loadMessagesUnReadForResume(
                sbcodeChatOrGroupOrDistributionList,
                this@ChatViewModel
            )
        }
    }

    fun changeTextForSearch(txtSearch: String, message: String): CharSequence {
        return boldSearchText(message, txtSearch)
    }

    /**
     * Bolds only the first case-insensitive match. Example: fullText "Hello World" with searchText
     * "wor" bolds indexes 6 to 9, giving "Wor" in bold; with no match the plain text comes back.
     */
    private fun boldSearchText(fullText: String, searchText: String): CharSequence {
        val ssb = SpannableStringBuilder(fullText)
        if (fullText.contains(searchText, true)) {
            val i = fullText.indexOf(searchText, ignoreCase = true)
            val j = i + searchText.length
            if (i >= 0 && j <= fullText.length) {
                ssb.setSpan(StyleSpan(Typeface.BOLD), i, j, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
        return ssb
    }

    fun setCurrentPosItemeDrawOnScreen(position: Int) {
        currentPosItemeDrawOnScreen = position
    }

    fun getCurrentPosItemeDrawOnScreen() = currentPosItemeDrawOnScreen

    /**
     * Messages with a null rawMessageId are skipped; whatever adapter.positionOf returns for the
     * others is added unchanged, in the order of result.
     */
    fun getPositionsMessagesSearch(
        result: List<ChatMessage>,
        adapter: ChatMessageStore
    ): List<Int> {
        val positions: MutableList<Int> = ArrayList()
        for (f in result) {
            val request = f.rawMessageId
            if (request != null) {
                positions.add(adapter.positionOf(request))
            }
        }
        return positions.toList()
    }


    fun setCurrentLatLng(latLng: LatLng) {
        currentLatLng = latLng
    }


    fun getMessages(sbcode: String, fromIndex: Long, qtyPrev: Int) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).loadMessages(sbcode, fromIndex, qtyPrev, this@ChatViewModel)
        }
    }

    fun setInviteContactsFailed(inviteContactsFailed: Boolean) {
        this.inviteContactsFailed = inviteContactsFailed
    }

    fun getCurrentLatLng() = currentLatLng

    fun getInfoSbCode(sbCode: String?): Triple<Int, Boolean, Boolean> {
        val agenda = AppSessionManager.getInstance().getDatabase().agendaCache
        val profileCacheData = getProfileCacheData()
        return AgendaCacheRepository(agenda).getGroupOrContactOrListDistributionOrMySelf(
            sbCode, 28, profileCacheData
        )
    }

    fun getIntercomsAllowed(): AccountSettings? {
        return AppPreferences.getCompanyPolicy()
    }


    /**
     * Builds a new UserSession(null) on every call; each caller reads sbCode or fullName from its
     * own instance.
     */
    fun getProfileCacheData(): UserSession {
        return UserSession(null)
    }

    fun isMyFriend(sbcode: String): Boolean {
        return AppSessionManager.getInstance().getDatabase().isMyFriend(sbcode)
    }


    /**
     * Delegates to the repository, which sends its result back through this view model; the
     * sent-message branch of onEventSent uses this to reload 50 messages.
     */
    fun loadMessages(sbcodeChat: String, dateFrom: Long, messagesToLoad: Int) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).loadMessagesFromDate(
                sbcodeChat,
                dateFrom,
                messagesToLoad,
                this@ChatViewModel
            )
        }
    }

    /**
     * viewModelScope runs on the main dispatcher, so setting the value directly after the delay is
     * allowed. Clearing the view model before milisec have passed cancels the update.
     */
    fun sleepTimeForPlayAudio(milisec: Long, isPlayAudio: Boolean) {
        viewModelScope.launch {
            delay(milisec)
            timeSleepToPlayAudio.value = isPlayAudio
        }
    }

    /**
     * Runs on the IO dispatcher; the repository reports back through this view model.
     */
    fun setConversationInUse(sbcodeGroupOrContactOrList: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ConversationMsgsRepository(getApplication<Application>().applicationContext)
                    .setConversationInUse(
                        sbcodeGroupOrContactOrList,
                        this@ChatViewModel
                    )
            }
        }
    }

    fun getMentionables(s: String) {
        val api = AppSessionManager.getInstance().getApi()
        val observersFlags = HashMap<String, Any>()
        observersFlags["observer"] = this
        api.clientCallback.getMentionables(s, observersFlags)
    }

    /**
     * Fetches the first page of the conversation's cloud items on the IO dispatcher; the reply
     * reaches onEventSent, which only logs it.
     */
    fun getLoadCloudBySbcode(sbcode: String) {
        val observersFlags = HashMap<String, Any>()
        observersFlags["observer"] = this
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                LoadCloudBySbcodeRequest(sbcode, observersFlags).run()
            }
        }
    }

    fun banUserFromGroup(sbcodeChatOrGroupOrDistributionList: String, sbcodeUserForBan: String) {
        val api = AppSessionManager.getInstance().getApi()
        val observersFlags = HashMap<String, Any>()
        observersFlags["observer"] = this
        api.eventCallback.banUserFromGroup(sbcodeChatOrGroupOrDistributionList, sbcodeUserForBan, observersFlags)
    }

    fun makeGroupAdmin(sbcodeChatOrGroupOrDistributionList: String, sbcodeUserForBan: String) {
        val api = AppSessionManager.getInstance().getApi()
        val observersFlags = HashMap<String, Any>()
        observersFlags["observer"] = this
        api.callbacks.addGroupAdmin(sbcodeChatOrGroupOrDistributionList, sbcodeUserForBan, observersFlags)
    }

    fun setSBCodeMutedStatus(enable: Boolean, sbcode: String, udp: Boolean) {
        AppSessionManager.getInstance().getNotifier().updateMuteState(enable, sbcode, udp)
    }

    fun setFirstMessage(firstMessage: Boolean) {
        this.firstMessage = firstMessage
    }

    fun isFirstMessage(): Boolean {
        return firstMessage
    }

    /**
     * shutdown lets a running poll finish but stops future runs; taskGetUserLLEveryMin creates a
     * new executor the next time it is called.
     */
    fun destroyTaskUserShareLocation() {
        if (!executorUserShareLocation.isShutdown) {
            executorUserShareLocation.shutdown()
        }
    }

    override fun onCleared() {
        super.onCleared()
        destroyTaskUserShareLocation()
    }


    /**
     * Requests access 0 with the flag false and no coordinates, so the access reply can be told
     * apart from a share request through pendingStopShare.
     */
    fun stopShareLocationBySbcode(sbcodeUserDetail: String) {
        val api = AppSessionManager.getInstance().getApi()
        val flags = HashMap<String, Any>()
        flags["observer"] = this
        // flag checked when the backend answers the request
        pendingStopShare = true
        // pendingStopShare is set on the line above before this call, so the flag is in place even
        // if the reply arrives at once.
        api.clientCallback.giveAccessToLL(sbcodeUserDetail, 0, false, null, null, true, flags)
    }

    /**
     * duration must hold a whole number: String.toInt throws NumberFormatException otherwise.
     * Coordinates are sent as decimal strings.
     */
    fun shareLocationBySbcodeDuration(sbcodeUserDetail: String, duration: String, myLatLng: LatLng) {
        val api = AppSessionManager.getInstance().getApi()
        val flags = HashMap<String, Any>()
        flags["observer"] = this
        api.clientCallback.giveAccessToLL(
            sbcodeUserDetail, duration.toInt(), true, myLatLng.latitude.toString(),
            myLatLng.longitude.toString(), true, flags
        )
    }

    fun getListMentionables() = listMentionables


    override fun onEventReceived(eventBackendOld: Event) {
        eventBackendOld.eventType
    }

    override fun onTaskProgress(taskProgressData: TaskProgressData?) {}

    override fun onRequestFailed(
        notificationType: EventConstants.EventType?,
        eventType: Int,
        failEvent: RequestMessage?
    ) {}

    /**
     * Runs getUsersLL at once and then every minute, reading getCurrentLatLng at each run. Each
     * call schedules another periodic task on the same executor, so call
     * destroyTaskUserShareLocation before starting a poll for a different user.
     */
    fun taskGetUserLLEveryMin(sbcodeUserDetail: String) {

        if (executorUserShareLocation.isShutdown) {
            executorUserShareLocation = Executors.newSingleThreadScheduledExecutor();
        }

        executorUserShareLocation.scheduleAtFixedRate({
            getUsersLL(sbcodeUserDetail, getCurrentLatLng())
        }, 0, 1, TimeUnit.MINUTES)
    }

    override fun onEventSent(eventBackendNew: Event) {
        when (eventBackendNew.eventType) {

            // A sent message the server took: its row gets the server's message id and leaves
            // pending (the chat's row then opens the message in the mail viewer).
            536870934 -> {
                val sent = (eventBackendNew as SendMessageOkReply).payload?.messageProfile ?: return
                viewModelScope.launch {
                    val profile = MessageProfile().apply { setMessageId(sent.messageId); setUniqueId(sent.uniqueId) }
                    ConversationMsgsRepository(getApplication<Application>().applicationContext).updateSentMessage(profile, null)
                    sbcodeChat?.let { loadMessages(it, -666L, 50) }
                }
            }

            // The users-location reply: users and markers are mapped separately and posted
            // together as one pair, so observers get both lists at once.
            536871268 -> {
                val event = eventBackendNew as GetUsersLlOkResponse
                val listUserShareLocation = event.data.results
                val listUserShareLocationMapper =
                    mapperBackendToUserShareLocation(listUserShareLocation)
                val listMarkerLocation = event.data.markers
                val listMarkerLocationMapper =
                    mapperBackendToMarkerLocation(listMarkerLocation)
                listUsersShareLocation.postValue(
                    Pair(listUserShareLocationMapper, listMarkerLocationMapper))
            }

            // Error reply to getUsersLL, surfaced through responseEventError.
            536871269 -> {
                val event = eventBackendNew as GetUsersLlErrorResponse
                val message = event.data.message
                val errorCode = event.data.code
                val errorDetail = event.data.payload

                val requestErrorApiEvent = RequestErrorApiEvent(
                    error_code = errorCode,
                    server_message = message,
                    error_detail = errorDetail,
                    eve_type = 536871269,
                    reacted = null
                )

                responseEventError.postValue(requestErrorApiEvent)
            }

            // The reply to giveAccessToLL. Example: after stopShareLocationBySbcode the flag is
            // true, so it is cleared and false is posted; after shareLocationBySbcodeDuration the
            // flag is false and true is posted.
            536871259 -> {
                if (pendingStopShare) {
                    pendingStopShare = false
                    giveAccessToLLOkDefautlR.postValue(false)
                } else {
                    giveAccessToLLOkDefautlR.postValue(true)
                }
            }

            // Error reply to giveAccessToLL. pendingStopShare is not reset here, so after a failed
            // stop the next access reply still posts false.
            536871260 -> {
                val event = eventBackendNew as GiveAccessToLlError
                val message = event.data.message
                val errorCode = event.data.code
                val errorDetail = event.data.payload

                val requestErrorApiEvent = RequestErrorApiEvent(
                    error_code = errorCode,
                    server_message = message,
                    error_detail = errorDetail,
                    eve_type = 536871260,
                    reacted = null
                )

                responseEventError.postValue(requestErrorApiEvent)
            }

            // The same error wrapping as the branches above, tagged with event type 536870940.
            536870940 -> {
                val event = eventBackendNew as SetUserBannedErrorResponse
                val message = event.data.message
                val errorCode = event.data.code
                val errorDetail = event.data.payload

                val requestErrorApiEvent = RequestErrorApiEvent(
                    error_code = errorCode,
                    server_message = message,
                    error_detail = errorDetail,
                    eve_type = 536870940,
                    reacted = null
                )

                responseEventError.postValue(requestErrorApiEvent)
            }

            // The same error wrapping, tagged with event type 536870961.
            536870961 -> {
                val event = eventBackendNew as DeleteMessage2Error
                val message = event.data.message
                val errorCode = event.data.code
                val errorDetail = event.data.payload

                val requestErrorApiEvent = RequestErrorApiEvent(
                    error_code = errorCode,
                    server_message = message,
                    error_detail = errorDetail,
                    eve_type = 536870961,
                    reacted = null
                )

                responseEventError.postValue(requestErrorApiEvent)
            }

            // The cloud items are converted only for the log line; nothing is published to the
            // screen.
            536871118 -> {
                val listFiles = (eventBackendNew as ReadGroupCloudResponse).data.items
                DebugLogger.log("READ CLOUD YES " + CloudUtils.converterListCloudItemToListItemsCollectionDrive(listFiles))
            }

            536871119 -> {
                DebugLogger.log("READ CLOUD NO")
            }

            // Maps the reply to UserProfile objects and publishes them for the mention picker; the
            // cast needs the mapper to return a MutableList at runtime.
            536871256 -> {
                val event = eventBackendNew as GetMentionablesOkResponse
                val listMentions: ArrayList<UserProfile> = ArrayList()
                val mentionables = UserProfileMapper.entityBackendToEntityModel(event)
                listMentionables.postValue(mentionables as MutableList<UserProfile>)
            }

            // Here the code, message and detail come from event.payload, not event.data as in the
            // other error branches, and are passed to RequestErrorApiEvent by position.
            536871257 -> {
                val event = eventBackendNew as GetMentionablesErrorResponse
                val errorCode = event.payload.code
                val message = event.payload.message
                val errorDetail = event.payload.payload
                responseEventError.postValue(RequestErrorApiEvent(
                    errorCode,
                    message,
                    errorDetail,
                    536871257,
                    null
                ))
            }

            // The read-messages reply to readMessagesFromBackend. Records are built from the
            // reply's messages and compat metadata messages are appended; only whether the list is
            // empty and the value of firstMessage decide what is posted.
            536871011 -> {
                val messages = eventBackendNew as ReadMessagesResponse
                val userDatabase = getProfileCacheData()

                //// FIX FOR COMPAT VERSION METADATA MESSAGES /////////////////////////////////
                val uploadList = ChatMessagesList.getCompatMetadataMessages(
                    messages.data.metadatas,
                    userDatabase.sbCode
                )

                val result: MutableList<SbMessage> = ApiModelConverter.buildMessageRecords(
                    messages.request.sbcode,
                    messages.data.messages,
                    null
                )


                // Example: a reply with 0 messages but 2 compat metadata entries gives a list of
                // 2, so loadMoreMessages is posted instead of chatFreeMessage.
                if (uploadList.isNotEmpty()) {
                    result.addAll(uploadList)
                }
                if (result != null) {
                    if (result.isEmpty()) {
                        chatFreeMessage.postValue(true) // avisa que no hay mensajes
                    } else {
                        if (!firstMessage) {
                            loadMoreMessages.postValue(true)
                        } else {
                            loadMoreMessages.postValue(false)
                        }
                    }
                }
            }

            536871012 -> {
                val messages = eventBackendNew as ReadMessagesErrorResponse
                val message = messages.payload.message
                val errorCode = messages.payload.code
                val errorDetail = messages.payload.payload

                val requestErrorApiEvent = RequestErrorApiEvent(
                    error_code = errorCode,
                    server_message = message,
                    error_detail = errorDetail,
                    eve_type = 536871012,
                    reacted = null
                )

                responseEventError.postValue(requestErrorApiEvent)
            }

            536871062 -> {
                val event = eventBackendNew as GetContactChatAuditResponse
                event.request.user.equals(sbcodeChat)
            }

            // Successful invite reply. If contacts are still pending, the next one is invited, so
            // each reply drives one more request until the list is empty.
            536870978 -> {
                val addTask = HashMap<String, Int>()
                val observersFlags = HashMap<String, Any>()
                observersFlags["observer"] = this
                if (ChatActivity.pendingInviteSbcodes.size != 0) {
                    sendPendingChatMessage(addTask, observersFlags)
                } else {
                    if (inviteContactsFailed) {
                        inviteContactsFailed = false
                        inviteContact.postValue(false)
                    }
                }
                // Posted after every successful reply, also after a false posted just above when
                // the chain had failures; observers reading only the latest value see true.
                inviteContact.postValue(true)
            }

            // Invite error reply: the flag records the failure for the final success reply, and
            // the chain still moves on to the next pending contact.
            536870979 -> {
                inviteContactsFailed = true
                val addTask = HashMap<String, Int>()
                val observersFlags = HashMap<String, Any>()
                observersFlags["observer"] = this
                val event = eventBackendNew as InviteUserToGroupErrorResponse
                // Each failure adds a line "- <display name> (<server message>)" to
                // ChatActivity.failedInvites, which is kept across replies for the screen to show.
                ChatActivity.failedInvites.add(
                    "- " +
                            AppSessionManager.getInstance().getDatabase()
                                .getContactDisplayName(event.request.user) +
                            " (" + event.resultData.message + ")"
                )
                // When this error is the last reply, inviteContact gets false directly, since no
                // success reply will follow to read inviteContactsFailed.
                if (ChatActivity.pendingInviteSbcodes.size != 0) {
                    sendPendingChatMessage(addTask, observersFlags)
                } else {
                    inviteContact.postValue(false)
                }
            }
        }
    }


    /**
     * Stores the messages of a conversation in the in-memory cache.
     */
    internal fun cacheMessagesForSbcode(
        messagesList: MutableList<ChatMessage>,
        sbcodeGroupOrContactOrList: String
    ) {
        // The list is stored in the cache shared through MainActivityV2 under the conversation
        // code; saveCacheMessages calls this while holding lock.
        val recordStore = MainActivityV2.messagesCache
        recordStore.put(sbcodeGroupOrContactOrList, messagesList)
    }

    /**
     * Requests the backend to delete a message.
     */
    fun deleteMessageApi(
        sbcodeGroupOrContactOrList: String?,
        currentMsgId: String
    ) {
        // The request made is api.callbacks.forwardMessage with the message id and the
        // conversation code. chatSBCode is added to the flags only when a code is given; a null
        // code is still passed to the call.
        val api = AppSessionManager.getInstance().getApi()
        val observersFlags = HashMap<String, Any>()
        observersFlags["observer"] = this
        sbcodeGroupOrContactOrList?.let {
            observersFlags["chatSBCode"] = it
        }
        api.callbacks.forwardMessage(currentMsgId, sbcodeGroupOrContactOrList, observersFlags)

    }

    /**
     * Deletes all the messages of a conversation.
     */
    fun deleteConversationMessagesBySBCode(sbcodeGroupOrContactOrList: String) {
        // Runs on the IO dispatcher; the repository reports back through this view model.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ConversationMsgsRepository(getApplication<Application>().applicationContext)
                    .deleteConversationMessagesBySBCode(
                        sbcodeGroupOrContactOrList,
                        this@ChatViewModel
                    )
            }
        }
    }

    /**
     * Passes this view model to the repository, so the result comes back through it; the work is
     * cancelled if the view model is cleared.
     */
    fun loadMessageDeleteByUniqueId(uniqueIdMessageDelete: String) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).deleteMessageByUniqueId(
                context, uniqueIdMessageDelete,
                this@ChatViewModel
            )
        }
    }

    /**
     * Applies one location update to the share-location list. A known user is updated in place and
     * distances are recalculated; an unknown user starts a reload of the whole list. A null update
     * or adapter does nothing.
     */
    fun locationUpdateNotification(
        newLocationReceived: LocationUpdate2?,
        adapter: UserShareLocationChatAdapter?,
        getSbcodeChat: String?
    ) {
        if (newLocationReceived != null) {
            if (adapter != null) {
                val sbcode: String = newLocationReceived.activeSubject.sbcode
                val isMyself = adapter.myself(sbcode)
                val listContainsUser = adapter.containsUser(sbcode)
                val newLat = newLocationReceived.latitude
                val newLng = newLocationReceived.longitude

                // The profile is rebuilt from the update's activeSubject, so name and status
                // changes in the update reach the list too.
                if (listContainsUser) {
                    val newAltitude = newLocationReceived.altitude
                    val newTimestamp = newLocationReceived.timestamp
                    val subject = newLocationReceived.activeSubject
                    val userProfile = UserProfile(
                        sbcode,
                        subject.name,
                        subject.lastName,
                        subject.about,
                        subject.companyId,
                        subject.companyName,
                        subject.companyVisualId,
                        subject.profilePicId,
                        subject.status,
                        subject.profileHash,
                        subject.phoneKey,
                        subject.lastPhoneLogin,
                        subject.email,
                        subject.userType,
                        subject.altKey,
                        subject.extMetadata
                    )
                    val userItemOld = adapter.getUserBySbcode(sbcode)
                    // Distance, picture, type, reachability and pointer distance carry over from
                    // the previous entry. The fallback distance applies only when the adapter
                    // returns no old entry.
                    val distance = userItemOld?.distance ?: "0.0306"
                    val imageUrl = userItemOld?.imageUrl
                    val type = userItemOld?.type
                    val reachable = userItemOld?.reachable
                    val batteryLevel = newLocationReceived.batteryLevel
                    val meters = userItemOld?.meters
                    val expiry = newLocationReceived.expiry
                    adapter.swapUser(
                        userItemOld,
                        UserShareLocation(
                            getSbcodeChat,
                            distance,
                            newLat,
                            newLng,
                            newTimestamp,
                            userProfile,
                            imageUrl,
                            type,
                            expiry,
                            reachable,
                            batteryLevel,
                            meters,
                            newAltitude
                        )
                    )

                    // A move of the own user changes the distance to everyone, but it is only
                    // recalculated while LocationService runs; another user's move recalculates
                    // just that user's distance from getCurrentLatLng.
                    if (isMyself) {
                        if (LocationGoogleMapActivity.isServiceRunning(LocationService::class.java)) {
                            adapter.recalculateDistanceAll(
                                LatLng(newLat.toDouble(), newLng.toDouble()),
                                sbcode
                            )
                        }
                    } else {
                        adapter.recalculateDistanceToUser(
                            LatLng(newLat.toDouble(), newLng.toDouble()),
                            sbcode,
                            getCurrentLatLng()
                        )
                    }
                    // The adapter is redrawn on the UI thread, since this method may be called
                    // from a background callback.
                    UiThreadUtil.runOnUiThread {
                        adapter.notifyDataSetChanged()
                    }

                } else {
                    // The reload targets the conversation named in the update's context, not
                    // getSbcodeChat; its result comes back as a users-location reply through
                    // onEventSent.
                    val sbcodeChat = newLocationReceived.context
                    getUsersLL(sbcodeChat, getCurrentLatLng())
                }
            }
        }
    }

    fun prepareList(
        listLastLocationUsers: List<UserShareLocation>?,
        listMarkerLocations: List<MarkerLocation>?
    ): MutableList<UserShareLocation> {
        // Users are copied as given; each marker becomes a UserShareLocation whose type is
        // "type_marker_icon", which sortedListUserAndMarker later uses to tell markers from users.
        val result: MutableList<UserShareLocation> = ArrayList()
        if (listLastLocationUsers != null) {
            result.addAll(listLastLocationUsers)
        }
        if (listMarkerLocations != null) {
            for (marker in listMarkerLocations) {
                val myPosition = getCurrentLatLng()
                // A null latitude or longitude becomes 0.0, so such a marker is measured from (0,
                // 0).
                val markerPosition = LatLng(
                    marker.latitude?.toDouble() ?: 0.0,
                    marker.longitude?.toDouble() ?: 0.0
                )
                val distance =
                    MathUtilsMaps.distanceFromTo(myPosition, markerPosition)
                // The marker entry carries an empty timestamp, no profile and the icon resource id
                // as its image string; its distance is the result of MathUtilsMaps.distanceFromTo
                // turned into text.
                val markerLocation = UserShareLocation(
                    marker.sbcode,
                    distance.toString(),
                    marker.latitude,
                    marker.longitude,
                    "",
                    null,
                    MapIconBuilder.getIconResource(marker.markerId).toString(),
                    "type_marker_icon",
                    null,
                    null,
                    null,
                    null,
                    null
                )
                result.add(markerLocation)
            }
        }
        return result
    }

    fun getInviteContact() = inviteContact

    fun getListUsersShareLocation() = listUsersShareLocation

    fun isReportingChat(sbcodeChat: String): Boolean {
        //validar que el share geo no haya expirado
        val timerShareLocation = AppPreferences.getShareTimeLocation()
        // The stored preference is a JSON map from conversation code to a deadline compared with
        // SystemClock.elapsedRealtime. Example: a stored deadline of 5,000,000 and an elapsed time
        // of 4,000,000 give true; a missing code, a null value or an empty preference give false.
        val gson = Gson()
        var isAnyTimeValid = false
        if (!timerShareLocation.isNullOrEmpty()) {
            val longType: HashMap<String, Long> =
                gson.fromJson<HashMap<String, Long>>(
                    timerShareLocation,
                    (object : TypeToken<HashMap<String, Long>>() {}.type)
                )
            val longTime = SystemClock.elapsedRealtime()
            if (longType.containsKey(sbcodeChat)) {
                val timerShare = longType[sbcodeChat]
                if (timerShare != null) {
                    if (timerShare > longTime) {
                        isAnyTimeValid = true
                    }
                }
            }
        }
        return isAnyTimeValid
    }

    /**
     * Nothing is requested when myLatLng is null. The reply arrives through onEventSent as users
     * plus markers.
     */
    fun getUsersLL(sbcodeChat: String, myLatLng: LatLng?) {
        val api = AppSessionManager.getInstance().getApi()
        val flags = HashMap<String, Any>()
        flags["observer"] = this
        if (myLatLng != null) {
            api.clientCallback.getUsersLL(
                sbcodeChat, myLatLng.latitude.toString(), myLatLng
                    .longitude.toString(), 1000000000, 250, flags
            )
        }
    }

    /**
     * Sorts the users (own user first) and then the markers.
     */
    fun sortedListUserAndMarker(listSorted: List<UserShareLocation>): List<UserShareLocation> {
        // Markers and users are split by type, each sorted by distance, and then joined with users
        // first. The parallel streams keep list order because toList follows the encounter order.
        val result: MutableList<UserShareLocation> = ArrayList()
        val markers: List<UserShareLocation> = listSorted.parallelStream().filter(
            { "type_marker_icon" == it.type })
            .toList()
        val users: List<UserShareLocation> =
            listSorted.parallelStream().filter(
                { "type_marker_icon" != it.type })
                .toList()
        // Distances that do not parse give null, and sortedBy puts null keys first. Example:
        // distances "5.2", "abc", "1.0" sort as "abc", "1.0", "5.2".
        val listSortedUsersByDistance = users.sortedBy { it.distance?.toFloatOrNull() }
        val listShareLocationMyUsersInitialSorted =
            putSelfFirstInShareList(listSortedUsersByDistance)
        val listSortedMarkersByDistance = markers.sortedBy { it.distance?.toFloatOrNull() }
        result.addAll(listShareLocationMyUsersInitialSorted)
        result.addAll(listSortedMarkersByDistance)
        return result
    }

    /**
     * Counts entries whose profile code equals the own code. Marker entries have no profile, so
     * they match only if the own code is also null.
     */
    fun containsMyself(listUserShareLocation: List<UserShareLocation>): Long {
        val mySbcode = getProfileCacheData().sbCode

        val count = listUserShareLocation.parallelStream()
            .filter { it.profile?.sbcode == mySbcode }
            .count()

        return count
    }

    /**
     * Moves the own entry to the front only when it appears exactly once. Example: [B, me, C]
     * becomes [me, B, C]; with no own entry, or more than one, the order is unchanged.
     */
    private fun putSelfFirstInShareList(listUserShareLocation: List<UserShareLocation>): List<UserShareLocation> {
        val listShareLocationMyUsersInitialSorted: MutableList<UserShareLocation> = ArrayList()
        listShareLocationMyUsersInitialSorted.addAll(listUserShareLocation)
        val mySbcode = UserSession(null).sbCode
        val countMyUserShareLocation = containsMyself(listUserShareLocation)
        if (countMyUserShareLocation == 1L) {
            val myUserReacquired = listUserShareLocation[0]
            if (myUserReacquired.profile?.sbcode != mySbcode) {
                val myUserSortedList =
                    listUserShareLocation.parallelStream().filter { it.profile?.sbcode == mySbcode }
                        .toList()
                val myUserFiltered = myUserSortedList[0]
                listShareLocationMyUsersInitialSorted.remove(myUserFiltered)
                listShareLocationMyUsersInitialSorted.add(0, myUserFiltered)
            }
        }
        return listShareLocationMyUsersInitialSorted
    }

    /**
     * Moves the own user to the top of the list when it is not already there.
     */
    fun sortedList(listUserShareLocation: List<UserShareLocation>, myself: Long): MutableList<UserShareLocation> {
        // myself is the count from containsMyself. With a value of 1 the list must not be empty,
        // because its first entry is read before anything else is checked; any other value returns
        // an unchanged copy.
        val result: MutableList<UserShareLocation> = ArrayList()
        result.addAll(listUserShareLocation)
        val mySbcode = getProfileCacheData().sbCode
        if (myself == 1L) {
            val firstUser = listUserShareLocation[0].profile
            if (firstUser?.sbcode != mySbcode) {
                val myUserList =
                    listUserShareLocation.parallelStream().filter { it.profile?.sbcode == mySbcode }
                        .toList()
                if (!myUserList.isNullOrEmpty()) {
                    val myUser = myUserList[0]
                    result.remove(myUser)
                    result.add(0, myUser)
                }
            }
        }
        return result
    }


    /**
     * Invites the first contact of the list and keeps the rest pending.
     */
    fun inviteContactCall(sbCodeList: MutableList<String>, emails: ArrayList<String>) {
        // Starts the invite chain. sbCodeList must be a non-empty ArrayList: removeAt(0) throws on
        // an empty list, and the cast fails on other list types.
        val api = AppSessionManager.getInstance().getApi()
        val observersFlags = HashMap<String, Any>()
        observersFlags["observer"] = this
        // The caller's list object becomes ChatActivity.pendingInviteSbcodes with its first code
        // removed, so the reply handlers consume that same list. Example: [A, B, C] invites A now
        // and leaves [B, C] pending.
        val messageSBCode = sbCodeList.removeAt(0)
        ChatActivity.invitedSbcodes.add(messageSBCode)
        ChatActivity.pendingInviteSbcodes = sbCodeList as ArrayList<String>
        val addTask: HashMap<String, Int> = HashMap()
        val map = mutableListOf<Any>()
        // In test mode the whole invitedSbcodes list is sent through inviteContacts and the first
        // value returned is kept; otherwise only the code just added is invited through
        // inviteUserToGroup.
        if (ApiFacade.isTestMode()) {
            val mapToTest =
                api.callbacks.inviteContacts(
                    ChatActivity.invitedSbcodes,
                    emails, sbcodeChat, observersFlags
                )

            map.add(mapToTest[0])
        } else {
            val clientCallback = api.clientCallback
            map.add(
                clientCallback.inviteUserToGroup(
                    ChatActivity.invitedSbcodes[ChatActivity.invitedSbcodes.size - 1],
                    sbcodeChat,
                    observersFlags
                )
            )
        }
        // The returned value is read as a number; -1 means nothing was queued and publishes
        // {"false": -1}, anything else publishes {"true": lastEventId}.
        if ((map[0] as Number).toLong() != -1L) {
            addTask["true"] = api.lastEventId
            addTaskView.value = (addTask)
        } else {
            addTask["false"] = -1
            addTaskView.value = (addTask)
        }

    }

    /**
     * Runs on the IO dispatcher; the repository reports back through this view model.
     */
    fun recoverGroupDataCache() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ConversationMsgsRepository(getApplication<Application>().applicationContext)
                    .recoverGroupDataCache(this@ChatViewModel)
            }
        }
    }


    /**
     * Moves the head of pendingInviteSbcodes to invitedSbcodes and invites it. The value the call
     * returns, converted to Int, is stored under "true" as it is. The pending list must not be
     * empty; both reply branches check its size first.
     */
    private fun sendPendingChatMessage(addTask: HashMap<String, Int>, observersFlags: HashMap<String, Any>) {
        ChatActivity.invitedSbcodes.add(ChatActivity.pendingInviteSbcodes[0])
        ChatActivity.pendingInviteSbcodes.removeAt(0)
        val clientCallback = AppSessionManager.getInstance().getApi().clientCallback
        val stirng = ChatActivity.invitedSbcodes[ChatActivity.invitedSbcodes.size - 1]
        addTask["true"] = clientCallback
            .inviteUserToGroup(stirng, sbcodeChat, observersFlags).toInt()
        addTaskView.value = (addTask)
    }

    fun loggedUser() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ConversationMsgsRepository(getApplication<Application>().applicationContext)
                    .loadLoggedUser(this@ChatViewModel)
            }
        }
    }

    /**
     * Marks the message with status 2 in the adapter and signals changeStatus; it runs in
     * viewModelScope, so it is skipped if the view model is already cleared.
     */
    fun sendMessageErrorDefault(uniqueId: String, adapter: ChatMessageStore) {
        viewModelScope.launch {
            adapter.updateMessageStatus(uniqueId, 2)
            changeStatus.value = true
        }
    }

    /**
     * Stores the server's data for the sent message, then redraws and scrolls to the last item.
     * Both steps run after the repository call returns, so the list shows the updated row.
     */
    fun sendMessageOkDefault(
        message: MessageProfile,
        rvMessages: RecyclerView,
        adapter: ChatMessageStore,
        metadataDate: ChatMessage?
    ) {
        val context = getApplication<Application>().applicationContext
        viewModelScope.launch {
            ConversationMsgsRepository(context).updateSentMessage(message, metadataDate)
            adapter.notifyDataSetChanged()
            rvMessages.scrollToPosition(adapter.itemCount - 1)
        }
    }

    fun getInviteContactsFailed(): Boolean {
        return inviteContactsFailed
    }

    fun getGoingToLogin() = goingToLogin

    /**
     * Runs on the IO dispatcher; the repository reports back through this view model.
     */
    fun loadEnterNotification(sbcod: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ConversationMsgsRepository(getApplication<Application>().applicationContext)
                    .loadEnterNotificationTask(
                        sbcod,
                        this@ChatViewModel
                    )
            }
        }

    }

    /**
     * Moves the first attachment of type 1, 3 or 4 to the front and keeps the order of the rest.
     * Example: types [2, 3, 1] become [3, 2, 1]; a list with none of these types is returned as an
     * unchanged copy.
     */
    fun orderAttachmentToSend(infoAttachmentList: ArrayList<Attachment>): ArrayList<Attachment> {
        val filteredList = arrayListOf<Attachment>()
        var isOrderPictureAndVideoAttachment = false
        var elementPosition = 0
        var i = 0

        while (!isOrderPictureAndVideoAttachment && i < infoAttachmentList.size) {
            val element = infoAttachmentList[i]

            if (element.attachmentType == 1 || element.attachmentType == 3 || element.attachmentType == 4) {
                elementPosition = i
                isOrderPictureAndVideoAttachment = true
            }
            i++
        }
        filteredList.addAll(infoAttachmentList)
        if (isOrderPictureAndVideoAttachment) {
            val picturesAttachment = infoAttachmentList[elementPosition]
            filteredList.removeAt(elementPosition)

            filteredList.add(0, picturesAttachment)
        }

        return filteredList;

    }


    /**
     * Deletes the stored messages of one conversation by code; unlike
     * deleteConversationMessagesBySBCode, it does not pass the view model to the repository.
     */
    class DeleteMessagesBySbcodeTask(
        private val viewModel: ChatViewModel,
        private val sbcode: String
    ) {
        suspend fun run() {
            val conversationMessageRepo = ConversationMsgsRepository(viewModel.getApplication<Application>().applicationContext)
            conversationMessageRepo.deleteConversationMessagesBySBCode(sbcode)
        }
    }

    /**
     * Requests the first page (0) of the "default" collection with up to 50 items, anchored at the
     * current time in seconds. Example: 12,345,678 ms gives "12345".
     */
    class LoadCloudBySbcodeRequest(
        private val sbcode: String,
        private val params: HashMap<String, Any>
    ) {
        suspend fun run() {
            val api = AppSessionManager.getInstance().api
            val now = System.currentTimeMillis() / 1000
            api.getCallbacks().getCollectionItemsPage(sbcode, 0, "default", now.toString(), 50, params)
        }
    }

    /**
     * Runs the request on the IO dispatcher so the caller's thread is not blocked.
     */
    class LoadCloudBySbcodeLauncher(
        private val sbcode: String,
        private val params: HashMap<String, Any>
    ) {
        suspend fun run() = withContext(Dispatchers.IO) {
            val task = LoadCloudBySbcodeRequest(sbcode, params)
            task.run()
        }
    }

    /**
     * Publishes the first stored message with the given unique id through newMessageAttachment;
     * when none is found, nothing is published. It uses setValue, so it must run on the main
     * thread.
     */
    class QueryMessageByUniqueIdTask(
        private val context: Context,
        private val uniqueId: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            val messageRepository = ConversationMsgsRepository(context)
            val messages = messageRepository.getMessagesByUniqueId(uniqueId)
            if (messages.size > 0) {
                (viewModel.getNewMessageAttachment() as MutableLiveData<Any?>).value = messages[0]
            }
        }
    }

    /**
     * Switches to the main dispatcher so the setValue in QueryMessageByUniqueIdTask is allowed;
     * the repository query therefore runs there too. Any exception is printed and swallowed.
     */
    class GetMessageWithUniqueIdTask(
        private val context: Context,
        private val uniqueId: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            try {
                withContext(Dispatchers.Main) {
                    val loadTask = QueryMessageByUniqueIdTask(context, uniqueId, viewModel)
                    loadTask.run()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts on the IO dispatcher, but the task it runs switches to the main dispatcher for its
     * work.
     */
    class GetMessageWithUniqueIdLauncher(
        private val context: Context,
        private val uniqueId: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() = withContext(Dispatchers.IO) {
            val task = GetMessageWithUniqueIdTask(context, uniqueId, viewModel)
            task.run()
        }
    }

    /**
     * Loads up to count messages from the given date and posts them on firstMessages while holding
     * the view model's lock; a null result posts nothing.
     */
    class LoadMessagesTask(
        private val context: Context,
        private val sbcode: String,
        private val date: Long,
        private val count: Int,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            val messageRepository = ConversationMsgsRepository(context)
            val loaded = messageRepository.getMessagesFromDateLoader(sbcode, date, count)
            if (loaded != null) {
                synchronized(viewModel.lock) {
                    viewModel.getFirstMessages().postValue(loaded)
                }
            }
        }
    }

    /**
     * Wraps LoadMessagesTask on the IO dispatcher.
     */
    class LoadMessagesLauncher(
        private val context: Context,
        private val sbcode: String,
        private val date: Long,
        private val count: Int,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() = withContext(Dispatchers.IO) {
            val task = LoadMessagesTask(context, sbcode, date, count, viewModel)
            task.run()
        }
    }

    /**
     * Counts the conversation's unread messages that are not the user's own and posts the count on
     * loadMessagesUnRead.
     */
    class CountUnreadMessagesTask(
        private val context: Context,
        private val sbcode: String,
        private val viewModel: ChatViewModel
    ) {
        suspend fun run() {
            val repo = ConversationRepository(context)
            val count = repo.getConversationUnreadNotOwnMessages(sbcode)
            viewModel.getLoadMessagesUnRead().postValue(count)
        }
    }
}
