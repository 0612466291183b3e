package app.viewmodel

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CacheSaveRunner(context: Context, sbcode: String, date: Long, limit: Int, viewModel: ChatViewModel) {
    // Runs CacheSaveTask on the IO dispatcher because it queries the message repository.
    withContext(Dispatchers.IO) { CacheSaveTask(context, sbcode, date, limit, viewModel) }
}
