package app.viewmodel

import android.widget.ImageView
import com.renlenix.base.UrlHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PictureRetryTask(url: String, imageView: ImageView, flag: Boolean) {
    try {
        val urlDirection = UrlHelper.resolveRedirects(url)
        // Only the view update hops to Main, because views must be touched on the main thread.
        withContext(Dispatchers.Main) { PictureLoadTask(imageView, urlDirection, flag) }
    } catch (e: Exception) {
        // If resolution throws, PictureLoadTask is never called and the image is left untouched.
        e.printStackTrace()
    }
}
