package app.viewmodel

import android.widget.ImageView
import com.renlenix.application.RenlenixApplication
import com.renlenix.utils.loadUrl

internal suspend fun PictureLoadTask(view: ImageView, urlDirection: String, flag: Boolean) {
    val context = RenlenixApplication.getAppContext()
    // Must run on the main thread since it updates the view; PictureRetryTask calls it from Main.
    view.loadUrl(urlDirection, null, flag, context, null)
}
