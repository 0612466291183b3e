package app.download

import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads one file (a message or drive attachment) from its URL to a local path on a worker
 * thread; the listener hears the progress in percent and the end (Finished, Failed, Canceled,
 * NoDiskSpace) on the main thread. A bare file name is saved in the public Downloads folder.
 */
class FileDownloader private constructor() {

    enum class DownloadStatus { Started, Finished, Failed, Canceled, NoDiskSpace }

    interface FileDownloaderListener {
        fun fileDownload(status: DownloadStatus, path: String?)
        fun progress(setProgress: Int)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun startDownload(url: String, localPath: String, listener: FileDownloaderListener) {
        val target = File(localPath).let {
            if (it.isAbsolute) it
            else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), localPath)
        }
        Thread({ download(url, target, listener) }, "FileDownloader").start()
    }

    private fun download(url: String, target: File, listener: FileDownloaderListener) {
        notify(listener, DownloadStatus.Started, target.absolutePath)
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = true
            if (connection.responseCode !in 200..299) {
                notify(listener, DownloadStatus.Failed, target.absolutePath)
                return
            }
            val total = connection.contentLengthLong
            target.parentFile?.mkdirs()
            val free = (target.parentFile ?: target).usableSpace
            if (total > 0 && free in 0 until total) {
                notify(listener, DownloadStatus.NoDiskSpace, target.absolutePath)
                return
            }
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var lastPercent = -1
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            val percent = (done * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                mainHandler.post { listener.progress(percent) }
                            }
                        }
                    }
                }
            }
            notify(listener, DownloadStatus.Finished, target.absolutePath)
        } catch (e: IOException) {
            target.delete()
            val noSpace = e.message?.contains("ENOSPC") == true || e.message?.contains("No space") == true
            notify(listener, if (noSpace) DownloadStatus.NoDiskSpace else DownloadStatus.Failed, target.absolutePath)
        } finally {
            connection?.disconnect()
        }
    }

    private fun notify(listener: FileDownloaderListener, status: DownloadStatus, path: String?) {
        mainHandler.post { listener.fileDownload(status, path) }
    }

    companion object {
        private val downloader: FileDownloader by lazy { FileDownloader() }

        fun getInstance(): FileDownloader = downloader
    }
}
