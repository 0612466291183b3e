/*
 * Feeds a RecyclerView from an in-memory list of chat messages, choosing a sent or received row
 * per message and binding its text, its time of day and, on sent rows, a failed-send marker.
 * Callers change the list through setMessages, addMessage, replace and updateMessageStatus, and
 * can find a row by position, unique id or server id. A tap opens the message in the mail viewer,
 * and a long press asks the hosting ChatActivity for its message menu. Suspend helpers switch to
 * the main thread, build a SpotAudioPlayer for an audio message and record it in a shared map
 * keyed by message id.
 */
package app.chat.adapter

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.call.FileUtils
import app.mime.MediaStorage
import com.renlenix.base.AppSessionManager
import com.renlenix.database.entities.ChatMessage
import com.renlenix.spotbroslib.ChatActivity
import com.renlenix.spotbroslib.SBMailViewerActivity
import com.renlenix.spotbroslib.binding.ItemMessageOwnNormalBinding
import com.renlenix.spotbroslib.binding.ItemMessageReceivedNormalBinding
import com.renlenix.spotbroslib.recording.MessageStyle
import com.renlenix.spotbroslib.recording.SpotAudioPlayer
import com.renlenix.utils.FileUtils as FileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The adapter is also the listener handed to every SpotAudioPlayer it builds, so player callbacks
 * arrive in the empty overrides below.
 */
class ChatMessageStore (
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpotAudioPlayer.AudioPlayerListener {
    // Audio players by message id; the flag is true once the audio has finished processing
    private var audioPlayers: HashMap<Int, Pair<SpotAudioPlayer, Boolean>>? = null

    /**
     * Only read through a safe call, so notifyAudioFinish is skipped while it is null.
     */
    private var messageStyle: MessageStyle? = null

    /**
     * Creates the map on first use and stores the new player with the processed flag false,
     * replacing any player already kept for that id, then shows its download state. Rows whose id
     * does not parse all share key -1.
     */
    private suspend fun FailedDownloadDispatchCoroutine(
        audioMessage: MessageStyle.AudioMessage,
    ) = withContext(Dispatchers.Main) {
        val voicePlayer = SpotAudioPlayer(
            context,
            audioMessage,
            audioMessage.audioUrl(),
            audioMessage.duration(),
            this@ChatMessageStore
        )

        if (audioPlayers == null) audioPlayers = HashMap()

        audioPlayers!![audioMessage.messageId()] = Pair(voicePlayer, false)
        audioPlayers!![audioMessage.messageId()]?.first?.let {
            it.setDownloadVisibility(true)
            it.showDownloadState()
        }
    }

    /**
     * Sends the action for whatever FileUtils.getLastSegment returns for the path, not for the
     * whole path; a null path sends nothing.
     */
    private fun NotifyAuditCoroutine(
        messagePath: String?,
        action: Int
    ) {
        messagePath?.let {
            AppSessionManager.getInstance().api.setMessageAction(
                FileUtils.getLastSegment(messagePath), action
            )
        }
    }

    /**
     * When a map already exists, the new player is stored, the audio directory is deleted and
     * every stored player is set to show its download control.
     */
    private suspend fun FailedWriteAudioDispatchCoroutine(
        audioMessage: MessageStyle.AudioMessage,
    )= withContext(Dispatchers.Main) {
        val voicePlayer = SpotAudioPlayer(
            context,
            audioMessage,
            audioMessage.audioUrl(),
            audioMessage.duration(),
            this@ChatMessageStore
        )

        // Clear the stored audio files and ask every known player to download again
        if (audioPlayers != null) {
            audioPlayers!![audioMessage.messageId()] = Pair(voicePlayer, false)
            FileHelper.deleteIfExists(MediaStorage.getAudiosDir())
            for ((_, value) in audioPlayers!!) {
                value.first.setDownloadVisibility(true)
            }
        }

        // The map is replaced even when it existed, so afterwards it tracks only the new player;
        // the older players were only flagged above.
        audioPlayers = HashMap()
        audioPlayers!![audioMessage.messageId()] = Pair(voicePlayer, false)
        messageStyle?.notifyAudioFinish()
    }

    /**
     * Stores a player with loading turned off and the processed flag true, replacing any earlier
     * entry for the same id.
     */
    private suspend fun ProcessAudioFinishDispatchCoroutine(
        audioMessage: MessageStyle.AudioMessage,
    ) = withContext(Dispatchers.Main) {
        val voicePlayer = SpotAudioPlayer(
            context,
            audioMessage,
            audioMessage.audioUrl(),
            audioMessage.duration(),
            this@ChatMessageStore
        )
        voicePlayer.setLoading(false)

        if (audioPlayers == null) audioPlayers = HashMap()

        audioPlayers!![audioMessage.messageId()] = Pair(
            voicePlayer,
            true
        )
    }

    // The messages of the open conversation, oldest first
    private val messages = ArrayList<ChatMessage>()

    // How a row shows its text while the chat is searched (ChatViewModel.changeTextForSearch); null shows it plain
    private var highlight: ((String) -> CharSequence)? = null

    /**
     * Rebinds every row, because any visible text may change with the new highlight.
     */
    fun setHighlight(highlight: ((String) -> CharSequence)?) {
        this.highlight = highlight
        notifyDataSetChanged()
    }

    /**
     * A null list empties the chat.
     */
    fun setMessages(list: List<ChatMessage>?) {
        messages.clear()
        if (list != null) messages.addAll(list)
        notifyDataSetChanged()
    }

    fun addMessage(message: ChatMessage) {
        messages.add(message)
        // The new message sits at the old size, so with five messages it is inserted at position
        // 5.
        notifyItemInserted(messages.size - 1)
    }

    /**
     * Out-of-range positions, including -1, give null rather than throwing, which lets
     * updateMessageStatus pass indexOf's result straight in.
     */
    fun getItemAt(position: Int): ChatMessage? = messages.getOrNull(position)

    fun getAt(position: Int): ChatMessage? = getItemAt(position)

    fun getMessageAt(position: Int): ChatMessage? = getItemAt(position)

    // Position of the message with this unique id, -1 when it is not in the list
    fun indexOf(uniqueId: String?): Int = messages.indexOfFirst { it.unique_id == uniqueId }

    fun getPositionByUniqueId(uniqueId: String?): Int = indexOf(uniqueId)

    // Position of the message with this server message id, -1 when it is not in the list
    fun positionOf(rawMessageId: Any): Int =
        messages.indexOfFirst { it.rawMessageId == rawMessageId.toString() }

    /**
     * Sends no change notification, so the caller must refresh the row. A position outside 0 until
     * size throws IndexOutOfBoundsException.
     */
    fun replace(message: ChatMessage, position: Int) {
        messages[position] = message
    }

    /**
     * An unknown id gives -1, then null, so nothing changes and no row is refreshed.
     */
    fun updateMessageStatus(uniqueId: String, status: Int) {
        val position = indexOf(uniqueId)
        getItemAt(position)?.let {
            it.status = status
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = messages.size

    // owner 1 marks a message the user sent
    override fun getItemViewType(position: Int): Int =
        if (messages[position].owner == 1) VIEW_OWN else VIEW_RECEIVED

    /**
     * VIEW_OWN gets the sent layout; any other type gets the received layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_OWN) {
            PrimaryPlaybackViews(ItemMessageOwnNormalBinding.inflate(inflater, parent, false))
        } else {
            SecondaryPlaybackViews(ItemMessageReceivedNormalBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = messages[position]
        when (holder) {
            is PrimaryPlaybackViews -> {
                holder.item = item
                // With no highlight the raw message is shown. With a highlight, a null message is
                // passed in as "".
                holder.binding.messageTextView.text = highlight?.invoke(item.message ?: "") ?: item.message
                // DateFormat.getTimeFormat follows the device's 12 or 24 hour setting; a null date
                // leaves the time empty.
                holder.binding.timeMessageTextView.text = item.date?.let { DateFormat.getTimeFormat(context).format(Date(it)) }
                // Visibility is set both ways because holders are reused, and a failed row's
                // marker must not carry over to the next message.
                holder.binding.imgCircleFailedSend.visibility = if (item.status == -1) View.VISIBLE else View.GONE
            }
            is SecondaryPlaybackViews -> {
                holder.item = item
                holder.binding.messageTextView.text = highlight?.invoke(item.message ?: "") ?: item.message
                holder.binding.timeMessageTextView.text = item.date?.let { DateFormat.getTimeFormat(context).format(Date(it)) }
            }
        }
        // Listeners are set again on each bind so a recycled row acts on the message it now shows.
        holder.itemView.setOnClickListener { openMessage(item) }
        // The cast throws ClassCastException unless the context is a ChatActivity. Returning true
        // consumes the long press, so the tap listener does not also fire.
        holder.itemView.setOnLongClickListener { (context as ChatActivity).showMessageMenu(item); true }
    }

    // A message the server holds (it has its server id) opens in the mail viewer: its parts, likes and comments
    private fun openMessage(item: ChatMessage) {
        // Does nothing while messageId is null.
        val id = item.messageId ?: return
        context.startActivity(Intent(context, SBMailViewerActivity::class.java).putExtra(SBMailViewerActivity.MESSAGE_ID, id))
    }

    /**
     * Player progress, finish and pause events leave the rows unchanged.
     */
    override fun onPositionChanged(position: Int) {}

    override fun onPlaybackFinished(player: SpotAudioPlayer, position: Int) {}

    override fun onPaused() {}

    // Row of a message the user sent
    class PrimaryPlaybackViews(val binding: ItemMessageOwnNormalBinding) : RecyclerView.ViewHolder(binding.root), MessageStyle.AudioMessage {
        /**
         * Set on each bind; the AudioPlayerMessage methods read from it and fall back to defaults
         * while it is null.
         */
        var item: ChatMessage? = null
        /**
         * Gives -1 when the id is missing or not an integer: "17" becomes 17, "a7" becomes -1.
         */
        override fun messageId(): Int = item?.messageId?.toIntOrNull() ?: -1
        override fun audioUrl(): String = item?.fileName ?: ""
        /**
         * A missing or non-numeric duration becomes 0f, for example "" or "2s"; "2.5" becomes
         * 2.5f.
         */
        override fun duration(): Float = item?.duration?.toFloatOrNull() ?: 0f
        override fun isOutgoing(): Boolean = true
        fun getPlayerLayout() = binding.playerAudioLayout
        fun getPlayView() = binding.playAudio
        fun getPauseView() = binding.pauseAudio
        fun getSpeedLayout() = binding.playbackSpeedFramelayout
        fun getSpeedButton() = binding.playbackSpeed
        fun getSeekBar() = binding.mediaSeekbarAudio
        fun getLoadingView() = binding.loadingAudio
        fun getPlayTimeView() = binding.playbackTimeAudio
        fun getDownloadIcon() = binding.downloadAudio
        fun getLoadingBar() = binding.progressBarLoadingVideo
        fun getPlayButton() = binding.playIconVideo
    }

    // Row of a message the user received
    class SecondaryPlaybackViews(val binding: ItemMessageReceivedNormalBinding) : RecyclerView.ViewHolder(binding.root), MessageStyle.AudioMessage {
        /**
         * Mirrors the sent row; only isOutgoing differs, and the bind skips the failed-send
         * marker.
         */
        var item: ChatMessage? = null
        override fun messageId(): Int = item?.messageId?.toIntOrNull() ?: -1
        override fun audioUrl(): String = item?.fileName ?: ""
        override fun duration(): Float = item?.duration?.toFloatOrNull() ?: 0f
        override fun isOutgoing(): Boolean = false
        fun getPlayerLayout() = binding.playerAudioLayout
        fun getPlayView() = binding.playAudio
        fun getPauseView() = binding.pauseAudio
        fun getSpeedLayout() = binding.playbackSpeedFramelayout
        fun getSpeedButton() = binding.playbackSpeed
        fun getSeekBar() = binding.mediaSeekbarAudio
        fun getLoadingView() = binding.loadingAudio
        fun getPlayTimeView() = binding.playbackTimeAudio
        fun getDownloadIcon() = binding.downloadAudio
        fun getLoadingBar() = binding.progressBarLoadingVideo
        fun getPlayButton() = binding.playIconVideo
    }

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder; the two values only need
         * to differ.
         */
        private const val VIEW_OWN = 0
        private const val VIEW_RECEIVED = 1
    }
}
