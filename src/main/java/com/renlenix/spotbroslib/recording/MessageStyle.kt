package com.renlenix.spotbroslib.recording

import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The local cache of voice notes and audio attachments, shared by the chat (ChatMessageStore) and
 * the mail viewer: an audio is downloaded once into the cache directory under its key, and the
 * listener is told where the file is. At most maxFiles are kept; the oldest go first. One instance
 * for the process (initialize / getInstance, set up by MainActivityV2).
 */
class MessageStyle private constructor(private val cacheDir: String, private val maxFiles: Int) {

    /** A voice note of the chat list, as ChatMessageStore hands it over. */
    interface AudioMessage {
        fun messageId(): Int
        fun audioUrl(): String
        fun duration(): Float
        fun isOutgoing(): Boolean
    }

    interface Listener {
        fun onAudioFileReady(audioInfo: AudioInfo)
    }

    class AudioInfo(val audioKey: String, val filePath: String)

    /** An audio to fetch: its key (the attachment MD5), URL, duration, the view holding its player and the position. */
    class AudioParams(val audioKey: String, val url: String, val duration: Float, val holder: Any?, val position: Int)

    companion object {
        @Volatile
        private var instance: MessageStyle? = null

        @JvmStatic
        fun getInstance(cacheDir: String, maxFiles: Int): MessageStyle {
            return instance ?: synchronized(this) {
                instance ?: MessageStyle(cacheDir, maxFiles).also { instance = it }
            }
        }

        @JvmStatic
        fun initialize(cacheDir: String, maxFiles: Int) {
            getInstance(cacheDir, maxFiles)
        }
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Keys being downloaded; a second request for one of them waits for the first. */
    private val pending = HashMap<String, MutableList<Listener>>()

    private fun fileFor(key: String) = File(cacheDir, key.replace('/', '_'))

    /** Calls listener.onAudioFileReady on the main thread once the audio is in the cache. */
    fun handleAudio(params: AudioParams, listener: Listener) {
        val file = fileFor(params.audioKey)
        if (file.exists() && file.length() > 0) {
            file.setLastModified(System.currentTimeMillis())
            mainHandler.post { listener.onAudioFileReady(AudioInfo(params.audioKey, file.absolutePath)) }
            return
        }
        synchronized(pending) {
            val waiting = pending[params.audioKey]
            if (waiting != null) {
                waiting.add(listener)
                return
            }
            pending[params.audioKey] = mutableListOf(listener)
        }
        executor.execute {
            val ok = download(params.url, file)
            val listeners = synchronized(pending) { pending.remove(params.audioKey) } ?: mutableListOf()
            if (ok) {
                trim()
                mainHandler.post {
                    for (l in listeners) l.onAudioFileReady(AudioInfo(params.audioKey, file.absolutePath))
                }
            }
        }
    }

    fun play(params: AudioParams, listener: Listener) = handleAudio(params, listener)

    /** Playback ended: downloads still waiting are dropped, so a new play starts them afresh. */
    fun notifyAudioFinish() {
        synchronized(pending) { pending.clear() }
    }

    private fun download(url: String, target: File): Boolean {
        val tmp = File(target.path + ".part")
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.inputStream.use { input ->
                FileOutputStream(tmp).use { output -> input.copyTo(output) }
            }
            connection.disconnect()
            tmp.renameTo(target)
        } catch (e: Exception) {
            e.printStackTrace()
            tmp.delete()
            false
        }
    }

    private fun trim() {
        val files = File(cacheDir).listFiles()?.filter { it.isFile && !it.name.endsWith(".part") } ?: return
        if (files.size <= maxFiles) return
        files.sortedBy { it.lastModified() }.take(files.size - maxFiles).forEach { it.delete() }
    }
}
