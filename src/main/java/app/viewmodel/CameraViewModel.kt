/*
 * Deletes temporary video files in the background and pulls a thumbnail frame from a video file.
 * Both deletion methods launch in viewModelScope and run on the IO dispatcher. generatedThumbnail
 * runs on whatever thread calls it.
 */
package app.viewmodel

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraViewModel : ViewModel() {

  /**
   * The list is cleared only after every deletion completes without an exception. If one throws,
   * the remaining files are skipped and the list keeps all its entries.
   */
  fun deleteAllTmpVideoFiles(listVideos: MutableList<String>) {
    if (listVideos.isNotEmpty()) {
      viewModelScope.launch {
        withContext(Dispatchers.IO) {
          try {
            for (videoTmp in listVideos) {
              FileUtils.deleteFileSafely(videoTmp)
            }

            listVideos.clear()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }
    }
  }

  fun deleteVideoTmp(uriPath: String?) {
    viewModelScope.launch { withContext(Dispatchers.IO) { FileUtils.deleteFileSafely(uriPath) } }
  }

  /**
   * Sets the data source and reads a frame again until a frame is returned or the attempts run
   * out. The result is null if every attempt fails. An exception from setDataSource propagates
   * after the retriever is released.
   */
  fun generatedThumbnail(uriPath: Uri): Bitmap? {
    val path = uriPath.path

    val retriever = MediaMetadataRetriever()

    var bitmap: Bitmap?

    var i = 400

    try {
    do {
      // here we set the data source from the Uri's file path
      retriever.setDataSource(path)

      // here, we get a representative frame of the video
      bitmap = retriever.frameAtTime

      // i starts at 400, so at most 400 attempts are made.
      i--

    } while (bitmap == null && i > 0)
    } finally {
      retriever.release()
    }
    return bitmap
  }
}
