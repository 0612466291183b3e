package com.renlenix.spotbroslib.recording

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Audio of voice notes kept in a cache folder: handleAudio brings the audio of a message into the
 * folder (once per key) and tells the listener, on the main thread, which file to play. At most
 * maxFiles audios are kept; the least recently used ones are deleted first.
 */
class MessageStyle private constructor(
    private val cacheDir: File,
    private val maxFiles: Int
) {

    // A voice note of a chat message
    interface AudioMessage {
        fun messageId(): Int
        fun audioUrl(): String
        fun duration(): Float
        fun isOutgoing(): Boolean
    }

    // What to fetch: the key names the audio (attachment MD5), holder is the caller's view
    class AudioParams(
        val audioKey: String,
        val url: String,
        val duration: Float,
        val holder: Any?,
        val position: Int
    )

    // An audio ready in the cache folder
    class AudioInfo(
        val audioKey: String,
        val filePath: String,
        val duration: Float
    )

    interface Listener {
        fun onAudioFileReady(audioInfo: AudioInfo)
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pending = HashMap<String, MutableList<Listener>>()

    fun handleAudio(params: AudioParams, listener: Listener) {
        val file = cacheFile(params.audioKey)
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis())
            listener.onAudioFileReady(AudioInfo(params.audioKey, file.path, params.duration))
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
            val ready = try {
                fetch(params.url, file)
                trim()
                true
            } catch (e: Exception) {
                Log.e(TAG, "audio ${params.audioKey} not fetched", e)
                false
            }
            val listeners = synchronized(pending) { pending.remove(params.audioKey) } ?: return@execute
            if (ready) {
                mainHandler.post {
                    for (l in listeners) l.onAudioFileReady(AudioInfo(params.audioKey, file.path, params.duration))
                }
            }
        }
    }

    // The audio files were processed or deleted: requests still waiting are forgotten, so the next
    // handleAudio fetches again.
    fun notifyAudioFinish() {
        synchronized(pending) { pending.clear() }
    }

    private fun cacheFile(audioKey: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(audioKey.toByteArray())
        return File(cacheDir, digest.joinToString("") { "%02x".format(it) })
    }

    private fun fetch(url: String, target: File) {
        cacheDir.mkdirs()
        val tmp = File(cacheDir, target.name + ".part")
        open(url).use { input ->
            FileOutputStream(tmp).use { output -> input.copyTo(output) }
        }
        if (!tmp.renameTo(target)) {
            tmp.delete()
            throw java.io.IOException("cannot store $target")
        }
    }

    private fun open(url: String): InputStream =
        if (url.startsWith("/")) File(url).inputStream() else URL(url).openStream()

    private fun trim() {
        val files = cacheDir.listFiles { f -> f.isFile && !f.name.endsWith(".part") } ?: return
        if (files.size <= maxFiles) return
        files.sortBy { it.lastModified() }
        for (i in 0 until files.size - maxFiles) files[i].delete()
    }

    companion object {
        private const val TAG = "MessageStyle"
        private var instance: MessageStyle? = null

        @JvmStatic
        @Synchronized
        fun initialize(cacheDir: String, maxFiles: Int): MessageStyle {
            val current = instance
            if (current != null && current.cacheDir.path == cacheDir && current.maxFiles == maxFiles) return current
            return MessageStyle(File(cacheDir), maxFiles).also { instance = it }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(cacheDir: String, maxFiles: Int): MessageStyle = instance ?: initialize(cacheDir, maxFiles)
    }
}
