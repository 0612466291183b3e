package app.viewmodel

import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PictureRetryRunner(url: String, imageView: ImageView, flag: Boolean) {
    // Runs the whole retry on IO; PictureRetryTask itself switches to Main only for the view.
    withContext(Dispatchers.IO) { PictureRetryTask(url, imageView, flag) }
}
