package app.chat.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.call.FileUtils
import app.mime.MediaStorage
import com.renlenix.base.AppSessionManager
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.recording.MessageStyle
import com.renlenix.spotbroslib.recording.SpotAudioPlayer
import com.renlenix.utils.FileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatMessageStore (
    private val context: Context
) {
    // Audio players by message id; the flag is true once the audio has finished processing
    private var audioPlayers: HashMap<Int, Pair<SpotAudioPlayer, Boolean>>? = null

    private var messageStyle: MessageStyle? = null

    private suspend fun FailedDownloadDispatchCoroutine(
        audioMessage: MessageStyle.AudioMessage,
    ) = withContext(Dispatchers.Main) {
        val voicePlayer = SpotAudioPlayer(
            context,
            audioMessage.audioUrl(),
            audioMessage.duration(),
            audioMessage.isOutgoing(),
            this@ChatMessageStore
        )

        if (audioPlayers == null) audioPlayers = HashMap()

        audioPlayers!![audioMessage.messageId()] = Pair(voicePlayer, false)
        // The lookup returns the player just stored under this id, so the download state is always
        // shown.
        audioPlayers!![audioMessage.messageId()]?.first?.let {
            it.setDownloadVisibility(true)
            it.showDownloadState()
        }
    }

    private fun NotifyAuditCoroutine(
        messagePath: String?,
        action: Int
    ) {
        // When the path is null, no audit action is sent.
        messagePath?.let {
            AppSessionManager.getInstance().api.notifyMessageAuditAction(
                FileUtils.getLastSegment(messagePath), action
            )
        }
    }

    private suspend fun FailedWriteAudioDispatchCoroutine(
        audioMessage: MessageStyle.AudioMessage,
    )= withContext(Dispatchers.Main) {
        val voicePlayer = SpotAudioPlayer(
            context,
            audioMessage.audioUrl(),
            audioMessage.duration(),
            audioMessage.isOutgoing(),
            this@ChatMessageStore
        )

        // Clear the stored audio files and ask every known player to download again
        if (audioPlayers != null) {
            // Stored before the loop, so the new player is also made to show its download control.
            audioPlayers!![audioMessage.messageId()] = Pair(voicePlayer, false)
            FileHelper.deleteIfExists(MediaStorage.getAudiosDir())
            for ((_, value) in audioPlayers!!) {
                value.first.setDownloadVisibility(true)
            }
        }

        // This replaces the whole map, so afterwards only this message's player is kept; the
        // players flagged in the loop above are dropped.
        audioPlayers = HashMap()
        audioPlayers!![audioMessage.messageId()] = Pair(voicePlayer, false)
        messageStyle?.notifyAudioFinish()
    }

    private suspend fun ProcessAudioFinishDispatchCoroutine(
        audioMessage: MessageStyle.AudioMessage,
    ) = withContext(Dispatchers.Main) {
        val voicePlayer = SpotAudioPlayer(
            context,
            audioMessage.audioUrl(),
            audioMessage.duration(),
            audioMessage.isOutgoing(),
            this@ChatMessageStore
        )
        voicePlayer.setLoading(false)

        if (audioPlayers == null) audioPlayers = HashMap()

        // True marks this message's audio as finished processing.
        audioPlayers!![audioMessage.messageId()] = Pair(
            voicePlayer,
            true
        )
    }

    /**
     * The playback views of a sent message's row (the player's "second" holder): the audio player
     * controls, and the loading bar and play button of a video.
     */
    class PrimaryPlaybackViews(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playerLayout: View? get() = itemView.findViewById(R.id.player_layout)
        val playView: View? get() = itemView.findViewById(R.id.play)
        val pauseView: View? get() = itemView.findViewById(R.id.pause)
        val speedLayout: FrameLayout? get() = itemView.findViewById(R.id.playback_speed_framelayout)
        val speedButton: Button? get() = itemView.findViewById(R.id.playback_speed)
        val seekBar: SeekBar? get() = itemView.findViewById(R.id.media_seekbar)
        val loadingView: ProgressBar? get() = itemView.findViewById(R.id.loading)
        val playTimeView: TextView? get() = itemView.findViewById(R.id.playback_time)
        val downloadIcon: ImageView? get() = itemView.findViewById(R.id.download_audio)
        val loadingBar: ProgressBar? get() = itemView.findViewById(R.id.loading)
        val playButton: ImageView? get() = itemView.findViewById(R.id.playButton)
    }

    /**
     * The playback views of a received message's row (the player's "first" holder), with the same
     * views as PrimaryPlaybackViews.
     */
    class SecondaryPlaybackViews(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playerLayout: View? get() = itemView.findViewById(R.id.player_layout)
        val playView: View? get() = itemView.findViewById(R.id.play)
        val pauseView: View? get() = itemView.findViewById(R.id.pause)
        val speedLayout: FrameLayout? get() = itemView.findViewById(R.id.playback_speed_framelayout)
        val speedButton: Button? get() = itemView.findViewById(R.id.playback_speed)
        val seekBar: SeekBar? get() = itemView.findViewById(R.id.media_seekbar)
        val loadingView: ProgressBar? get() = itemView.findViewById(R.id.loading)
        val playTimeView: TextView? get() = itemView.findViewById(R.id.playback_time)
        val downloadIcon: ImageView? get() = itemView.findViewById(R.id.download_audio)
        val loadingBar: ProgressBar? get() = itemView.findViewById(R.id.loading)
        val playButton: ImageView? get() = itemView.findViewById(R.id.playButton)
    }
}
