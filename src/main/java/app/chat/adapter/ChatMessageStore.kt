package app.chat.adapter

import android.content.Context
import app.call.FileUtils
import app.mime.MediaStorage
import com.renlenix.base.AppSessionManager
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

}
