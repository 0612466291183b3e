/*
 * Loads a background bitmap on the IO dispatcher and publishes it together with the requested path
 * through bitmapValue. When the path does not load as an image, it is treated as a background code
 * such as "#3", and a bundled drawable scaled to the same size is used instead.
 */
package app.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.application.RenlenixApplication
import com.renlenix.spotbroslib.R
import com.renlenix.utils.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeBackgroundViewModel : ViewModel() {

  /**
   * Each value pairs the bitmap with the path it was requested for, so an observer can match a
   * result to its request. The bitmap is null when both loads fail.
   */
  val bitmapValue: MutableLiveData<Pair<Bitmap?, String>> = MutableLiveData()

  /**
   * Codes "1" to "6" each select a drawable. Any other code falls back to the same drawable as
   * "6".
   */
  private fun getDrawableIdByBackgroundCode(backgroundCode: String): Int {
    return when (backgroundCode) {
      "1" -> R.drawable.sb_chats_background
      "2" -> R.drawable.sb_chat_lightblue_bkg_preview
      "3" -> R.drawable.sb_business_background
      "4" -> R.drawable.sb_business_light_background
      "5" -> R.drawable.sb_business_pattern_light
      "6" -> R.drawable.sb_business_pattern_background
      else -> R.drawable.sb_business_pattern_background
    }
  }

  fun setBackground(path: String, width: Int, height: Int) {
    viewModelScope.launch {
      // The assignment runs on the main dispatcher once withContext returns. If setBackground is
      // called several times, whichever load finishes last sets the final value, not necessarily
      // the last call.
      bitmapValue.value =
          withContext(Dispatchers.IO) {
            var bitmap: Bitmap?

            bitmap = BitmapUtils.loadRotatedScaled(path, width, height)

            if (bitmap == null) {
              // fall back to a bundled drawable chosen by background code
              val backgroundCode = path.replace("#", "")

              bitmap =
                  BitmapUtils.loadResourceScaled(
                      RenlenixApplication.getAppContext().resources,
                      getDrawableIdByBackgroundCode(backgroundCode),
                      width,
                      height,
                  )
            }

            Pair(bitmap, path)
          }
    }
  }
}
